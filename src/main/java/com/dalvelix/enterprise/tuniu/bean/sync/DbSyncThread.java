/*
 * Runs VocabularyDao.checkDatabase on a separate thread for the given context, getting the DAO
 * through VocabularyDao.getInstance inside run, so neither call happens on the thread that calls
 * start.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import android.content.Context;

import com.dalvelix.enterprise.tuniu.db.VocabularyDao;

final class DbSyncThread extends Thread {
    final Context context;

    DbSyncThread(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        final VocabularyDao dao = VocabularyDao.getInstance(context);
        dao.checkDatabase();
    }
}
