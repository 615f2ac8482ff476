/*
 * Defines a closed set of voice packs as constants, each with a name, a description, a size in MB
 * and a dot-prefixed folder name, and lists them in ALL_PACKS in download-list order. Name lookups
 * scan that list and return the first match, so names must stay unique for fromName and the size
 * helpers to find the intended pack. The server path is the folder name without its leading dot.
 */
package com.dalvelix.enterprise.tuniu.bean;

import java.util.ArrayList;

/**
 * 语音包
 * <p>
 * 语音包以名称区分；下载地址为语音包服务器上的 {@link #getUrlPath()}，下载后存为下载目录中的
 * {@link #getFolderSuffix()}，大小超过 {@link #getSizeMb()} 即视为完整（见 VoiceFiles.isPackComplete）。
 * 原版的目录（名称、大小、地址）不在本工程内，这里的大小和地址须与语音包服务器上的文件一致。
 */
public class VocabPack {

	public static final VocabPack BASIC_VOICE = new VocabPack("基础语音包",
			"六级以内高频单词的发音", 50, ".inside_cet6_hf_voc");
	public static final VocabPack ADVANCED_VOICE = new VocabPack("高级语音包",
			"六级以上单词（雅思、托福、专业英语等）的发音", 30, ".outside_cet6_voc");
	public static final VocabPack ZHONGKAO_PHRASE = new VocabPack("中考词组语音包",
			"中考词组的发音", 5, ".wg_zk_voc");
	public static final VocabPack GAOKAO_PHRASE = new VocabPack("高考词组语音包",
			"高考词组的发音", 5, ".wg_gk_voc");
	public static final VocabPack CET4_PHRASE = new VocabPack("四级词组语音包",
			"四级词组的发音", 8, ".wg_cet4_voc");
	public static final VocabPack CET6_PHRASE = new VocabPack("六级词组语音包",
			"六级词组的发音", 8, ".wg_cet6_voc");
	public static final VocabPack POSTGRADUATE_PHRASE = new VocabPack("考研词组语音包",
			"考研词组的发音", 8, ".wg_ky_voc");
	public static final VocabPack IELTS_PHRASE = new VocabPack("雅思词组语音包",
			"雅思词组的发音", 6, ".wg_ielts_voc");
	public static final VocabPack TOEFL_PHRASE = new VocabPack("托福词组语音包",
			"托福词组的发音", 6, ".wg_toefl_voc");
	public static final VocabPack JUNIOR_TEXTBOOK_PHRASE = new VocabPack("初中课本语音包",
			"初中课本单词和词组的发音", 10, ".wg_junior_pt_voc");
	public static final VocabPack SENIOR_TEXTBOOK_PHRASE = new VocabPack("高中课本语音包",
			"高中课本单词和词组的发音", 10, ".wg_senior_pt_voc");

	/**
	 * 下载列表中的全部语音包
	 */
	public static final ArrayList<VocabPack> ALL_PACKS = new ArrayList<VocabPack>();

	static {
		// This block must stay after the constant declarations: static initialisers run in text
		// order, and placed earlier it would add nulls.
		ALL_PACKS.add(BASIC_VOICE);
		ALL_PACKS.add(ADVANCED_VOICE);
		ALL_PACKS.add(ZHONGKAO_PHRASE);
		ALL_PACKS.add(GAOKAO_PHRASE);
		ALL_PACKS.add(CET4_PHRASE);
		ALL_PACKS.add(CET6_PHRASE);
		ALL_PACKS.add(POSTGRADUATE_PHRASE);
		ALL_PACKS.add(IELTS_PHRASE);
		ALL_PACKS.add(TOEFL_PHRASE);
		ALL_PACKS.add(JUNIOR_TEXTBOOK_PHRASE);
		ALL_PACKS.add(SENIOR_TEXTBOOK_PHRASE);
	}

	private String name;
	private String description;
	private int sizeMb;
	private String folderSuffix;

	/**
	 * The constructor is private, so the constants above are the only packs there can be.
	 */
	private VocabPack(String name, String description, int sizeMb, String folderSuffix) {
		this.name = name;
		this.description = description;
		this.sizeMb = sizeMb;
		this.folderSuffix = folderSuffix;
	}

	/**
	 * @return 名称为 name 的语音包，没有时为 null
	 */
	public static VocabPack fromName(String name) {
		for (VocabPack pack : ALL_PACKS) {
			// A null name matches nothing and yields null.
			if (pack.name.equals(name)) {
				return pack;
			}
		}
		return null;
	}

	/**
	 * @return 名称为 name 的语音包的大小（MB），没有时为 0
	 */
	public static int sizeMbOf(String name) {
		VocabPack pack = fromName(name);
		return pack != null ? pack.sizeMb : 0;
	}

	/**
	 * @return 名称为 name 的语音包的大小（字节），没有时为 0
	 */
	public static int sizeBytesOf(String name) {
		// Example: 50 MB gives 50 × 1024 × 1024 = 52,428,800 bytes; an unknown name gives 0.
		return sizeMbOf(name) * 1024 * 1024;
	}

	public String getName() {
		return name;
	}

	public CharSequence getDescription() {
		return description;
	}

	public int getSizeMb() {
		return sizeMb;
	}

	/**
	 * 语音包服务器上的路径
	 */
	public String getUrlPath() {
		// Drops the first character, so ".wg_zk_voc" becomes "wg_zk_voc".
		return folderSuffix.substring(1);
	}

	/**
	 * 下载目录中的文件名
	 */
	public String getFolderSuffix() {
		return folderSuffix;
	}
}
