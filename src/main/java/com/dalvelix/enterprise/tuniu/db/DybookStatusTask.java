/*
 * Database task that writes each DYBook's status into the dybook table, one UPDATE per item, on
 * the VocabularyDao helper's database.
 */
package com.dalvelix.enterprise.tuniu.db;

import com.dalvelix.enterprise.tuniu.bean.sync.DYBook;

import java.util.List;

class DybookStatusTask implements DbTask {
    VocabularyDao wrapper;
    List items;

    DybookStatusTask(VocabularyDao wrapper, List items) {
	this.wrapper = wrapper;
	this.items = items;
    }

    @Override
    public void execute() {
	// Each element is cast to DYBook, so any other element type throws and stops the loop.
	for (int i = 0; i < items.size(); i++) {
	    DYBook dybook = (DYBook) items.get(i);
	    String sql = "update  dybook set status=" + dybook.getStatus() + " where dybook_id=" + dybook.getDybookId();
	    wrapper.getDbHelper().getDatabase().execSQL(sql);
	}
    }

    @Override
    public void onError(Exception e) {
	e.printStackTrace();
    }

}
