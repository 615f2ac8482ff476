/*
 * Database task that links a list of index word ids to one book in words_levels, giving each a
 * position in list order.
 */
package com.dalvelix.enterprise.tuniu.db;

import java.util.List;

class InsertWordLevelsTask implements DbTask {
    WordDatabase dao;

    List indexWordIds;

    int bookId;

    InsertWordLevelsTask(WordDatabase dao, List indexWordIds, int bookId) {
	this.dao = dao;
	this.indexWordIds = indexWordIds;
	this.bookId = bookId;
    }

    @Override
    public void execute() {
	// j always equals i, so ind mirrors the list position; for example, ids [7, 3] get ind 0 and
	// 1.
	for (int i = 0, j = 0; i < indexWordIds.size(); i++) {
	    String sql = "insert into words_levels (index_word_id,book_id,ind) values (" + ((Integer) indexWordIds.get(i)).intValue() + "," + bookId + "," + j + ")";
	    dao.getDatabase().execSQL(sql);
	    j++;
	}
    }

    @Override
    public void onError(Exception e) {
	e.printStackTrace();
    }
}
