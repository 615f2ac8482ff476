/*
 * Database task that upserts each BookInfo into word_book, with a fixed level of 9990 and ind,
 * cls_id and isused all set to 0.
 */
package com.dalvelix.enterprise.tuniu.db;

import com.dalvelix.enterprise.tuniu.bean.exam.BookInfo;

import java.util.List;

class InsertWordBooksTask implements DbTask {

    WordDatabase dao;

    List books;

    InsertWordBooksTask(WordDatabase dao, List bookInfoList) {
	this.dao = dao;
	this.books = bookInfoList;
    }

    @Override
    public void execute() {
	for (int i = 0; i < books.size(); i++) {
	    BookInfo book = (BookInfo) books.get(i);
	    // REPLACE drops any row that conflicts on a unique key before inserting. The book name is
	    // passed through escapeSql and then quoted as one literal.
	    String sql = "replace into word_book (book_id,level,ind,name,cls_id,word_count,isused) values (" + book.getBookId() + "," + 9990 + "," + 0 + "," + "'" + dao.escapeSql(book.getBookName()) + "'" + "," + 0 + "," + book.getWordCount() + "," + 0 + ")";
	    dao.getDatabase().execSQL(sql);
	}
    }

    @Override
    public void onError(Exception e) {
	e.printStackTrace();
    }

}
