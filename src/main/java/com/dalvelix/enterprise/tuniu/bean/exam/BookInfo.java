/*
 * Plain data holder for one book's id, name and word count, with getters, setters and a one-line
 * text form.
 */
package com.dalvelix.enterprise.tuniu.bean.exam;

public class BookInfo {
	// 书Id
	private int bookId;
	// 书名
	private String bookName;
	// 单词数量
	private int wordCount;

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public int getWordCount() {
		return wordCount;
	}

	public void setWordCount(int wordCount) {
		this.wordCount = wordCount;
	}

	/**
	 * 字符串描述对象.
	 */
	@Override
	public String toString() {
		// Produces text such as bookId=3,bookName=X,wordCount=500, and a null name prints as null.
		return "bookId=" + bookId + ",bookName=" + bookName + ",wordCount=" + wordCount;
	}

}
