/*
 * Plays a word's voice file through one MediaPlayer owned by a lazily created singleton. Both play
 * methods resolve the file through VoiceFiles and go through playFile, and after stop the next
 * getInstance call builds a new player.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;

import java.io.File;
import java.io.IOException;

public class AudioPlayer {
    private MediaPlayer player;
    private Context context;
    private static AudioPlayer instance;

    private AudioPlayer(Context context) {
        this.context = context;
        player = new MediaPlayer();
    }

    public static AudioPlayer getInstance(Context context) {
        if (instance == null)
            instance = new AudioPlayer(context);
        return instance;
    }

    /**
     * Returns true whenever a stored voice file exists, since playFile is then called; errors
     * inside playFile are only printed.
     */
    public boolean playCachedItem(Word item) {
        boolean success = false;

        if (VoiceFiles.hasVoiceFile(context, item)) {
            File file = VoiceFiles.getVoiceFile(item);

            playFile(file);
            success = true;
        }

        return success;
    }

    public void playItem(Word item) {
        File file = VoiceFiles.getVoiceFile(item);

        playFile(file);
    }

    public void playFile(File file) {
        try {
            // reset returns the player to its idle state so a new source can be set after an
            // earlier track.
            player.reset();
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            player.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        // Only acts while something is playing: then the player is released and the singleton
        // cleared.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();

            player = null;
            instance = null;
        }
    }
}
