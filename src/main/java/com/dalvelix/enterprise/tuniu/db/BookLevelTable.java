package com.dalvelix.enterprise.tuniu.db;

/**
 * 词书编号表
 * <p>
 * 应用以“词书序号”（0~127，AppSettings 中的 WordBookIndex / PhraseBookIndex，也是用牛币购买词书时的商品 id）
 * 表示一本内置词书；词库（word_book、words_levels 的 book_id）中的词书 id 由 {@link #levels} 给出，
 * 见 ViewUtils.mapLegacyId。自定义词书的 id 大于 10000，不经过本表。
 * <p>
 * 高中（序号 6）、四级（序号 0）、六级（序号 1）、考研（序号 2）的词书 id 是二进制位 1、2、4、8：
 * 单词的 category 是它所属各词书 id 之和，如四级+六级 = 6（见 Word.getCategoryName）。
 * 其余序号的词书 id 为 1000 + 序号。
 * 原版词库中的取值不在本工程内，词库须按本表编号。
 */
public class BookLevelTable {

	/**
	 * 词书序号 -> 词库中的词书 id
	 */
	public static int[] levels = new int[128];

	/**
	 * 选书界面中的第 i 本书 -> 词书序号
	 */
	public static int[] bookIndexes = new int[128];

	static {
		for (int i = 0; i < levels.length; i++) {
			levels[i] = 1000 + i;
		}
		// Bit values for the four combinable books; all others stay 1000 + index, e.g. index 7 is
		// 1007.
		levels[6] = 1;
		levels[0] = 2;
		levels[1] = 4;
		levels[2] = 8;
		// Identity order: the i-th book in the chooser is book index i.
		for (int i = 0; i < bookIndexes.length; i++) {
			bookIndexes[i] = i;
		}
	}
}
