package com.dalvelix.enterprise.tuniu.ui.activity;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;

/**
 * Background task run at startup: sets the didFixWordsLogTable
 * flag and checks the words database.
 */
class WelcomeSyncThread implements Runnable {

    final WelcomeStartupTask task;

    WelcomeSyncThread(WelcomeStartupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The flag is set before the check, so the check is never retried at a later startup even
        // if it fails.
        AppSettings.setDidFixWordsLogTable(task.activity, true);
        VocabularyDao.getInstance(task.activity).checkDatabase();
    }
}
