/*
 * Copies a raw audio resource onto storage under VoiceFiles' download path as a ".nc" file. It
 * then derives a folder path with VoiceFiles.stripNcExtension and passes it to
 * VoiceFiles.unzipInBackground. The context is kept apart from the activity and is used only to
 * open the resource.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipException;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;

/**
 * Background runnable that copies the bundled
 * "audio_absent_in_old" archive from raw resources to a ".nc"
 * file, then unpacks it.
 */
class WelcomeResourceCopier implements Runnable {

    final WelcomeActivity activity;

    WelcomeResourceCopier(WelcomeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        // The output name joins the download path for ".audio_absent_in_old" with a ".nc" suffix.
        // An existing file with that name is overwritten by the FileOutputStream.
        String outPath = VoiceFiles.getDownloadPath(
                ".audio_absent_in_old") + ".nc";
        File outFile = new File(outPath);
        try {
            FileOutputStream fos = new FileOutputStream(outFile);
            InputStream in = this.context.getResources().openRawResource(
                    R.raw.audio_absent_in_old);
            // Copies in chunks of up to 4096 bytes for as long as the stream reports bytes
            // available. Only the count actually read is written.
            byte[] buffer = new byte[4096];
            while (in.available() > 0) {
                int len = in.read(buffer);
                if (len > 0) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
            }
            in.close();
            fos.close();

            // Unpacking starts only after both streams are closed, so it reads a complete file.
            String folderPath = VoiceFiles.stripNcExtension(outFile);
            File folderFile = new File(folderPath);
            VoiceFiles.unzipInBackground(folderFile);
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final Context context;
}
