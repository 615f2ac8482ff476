/*
 * Runnable started by startBackgroundPlanTask on its own thread; run resets new words through
 * VocabularyDao with the argument 14.
 */
package com.dalvelix.enterprise.tuniu.review;

import android.content.Context;

import com.dalvelix.enterprise.tuniu.db.VocabularyDao;

class StudyPlanTask implements Runnable{

	final StudyPlanManager2 manager;
	final Context context;

	StudyPlanTask(StudyPlanManager2 manager, Context context){
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		VocabularyDao dao = VocabularyDao.getInstance(context);
		dao.resetNewWords(14);
	}
    
}
