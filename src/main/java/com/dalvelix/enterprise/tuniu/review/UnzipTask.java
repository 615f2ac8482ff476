/*
 * Runs off the main thread to pull one voice file out of the archive that should hold it. The
 * archive comes from the word's audio flag. Flags 1 and 2 map to fixed names. Flag 50 maps to a
 * book suffix taken from the current word book, the current phrase book, or the level position
 * found for the word's book. After a successful single-entry extraction, and only while the
 * unzipping flag is false, it posts the archive path to the handler so the whole pack gets
 * extracted.
 */
package com.dalvelix.enterprise.tuniu.review;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

final class UnzipTask implements Runnable {
    final Word wordItem;
    final Context context;
    final String zipPath;
    final Handler handler;

    UnzipTask(Word wordItem, Context context, String zipPath, Handler handler) {
        this.wordItem = wordItem;
        this.context = context;
        this.zipPath = zipPath;
        this.handler = handler;
    }

    @Override
    public void run() {
        String filePath = "";
        if (wordItem.getHaveAudioUs() == 1) {
            filePath = VoiceFiles.downloadDir + ".inside_cet6_hf_voc";
        } else if (wordItem.getHaveAudioUs() == 2) {
            filePath = VoiceFiles.downloadDir + ".ielts_to_gre_voc";
        } else if (wordItem.getHaveAudioUs() == 50) {
            // The word-book test runs before the phrase-book test, so a word in both resolves to
            // the word book's suffix.
            if (StudyPlan.isWordLearning(context) && VocabularyDao.getInstance(context).checkWordState(context, wordItem.getWordId(), 1)) {
                String fileSuffix = VoiceFiles.getVoiceSuffix(AppSettings.getWordBookIndex(context));
                filePath = VoiceFiles.downloadDir + fileSuffix;
            } else if (StudyPlan.isPhraseLearning(context) && VocabularyDao.getInstance(context).checkWordState(context, wordItem.getWordId(), 2)) {
                String fileSuffix = VoiceFiles.getVoiceSuffix(AppSettings.getPhraseBookIndex(context));
                filePath = VoiceFiles.downloadDir + fileSuffix;
            } else {
                String fileSuffix = VoiceFiles.getVoiceSuffix(VoiceFiles.findBookLevelIndex(wordItem.getWordId(), context));
                filePath = VoiceFiles.downloadDir + fileSuffix;
            }
        }
        try {
            File zipFile = new File(filePath);
            // A missing archive ends the task quietly; hasVoiceFile will start another attempt the
            // next time it is called for this word.
            if (zipFile.exists()) {
                boolean success = VoiceFiles.extractSingleEntry(zipFile, VoiceFiles.getVoiceDir(), zipPath);
                if (success) {
                    if (!VoiceFiles.unzipping) {
                        Message msg = Message.obtain();
                        msg.obj = filePath;
                        handler.sendMessage(msg);
                    }
                }
            }
        } catch (ZipException e) {
            // Failures are only printed and no message is sent, so no full extraction follows.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
