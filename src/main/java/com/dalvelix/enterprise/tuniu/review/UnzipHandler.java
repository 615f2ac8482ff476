/*
 * Takes an archive path from a message's obj, starts a full background extraction of that pack
 * into the voice folder, and logs the milliseconds since the start time given at construction.
 */
package com.dalvelix.enterprise.tuniu.review;

import android.os.Handler;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.util.AppLogger;

import java.io.File;

final class UnzipHandler extends Handler {
    final long startTime;

    UnzipHandler(long startTime) {
        super();
        this.startTime = startTime;
    }

    @Override
    public void handleMessage(Message msg) {
        final File packFile = new File((String) msg.obj);
        VoiceFiles.unzipInBackground(packFile);
        AppLogger.logDebug("新开线路去解压，time:" + (System.currentTimeMillis() - startTime));
    }
}
