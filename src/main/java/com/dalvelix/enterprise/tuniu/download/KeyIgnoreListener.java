/*
 * Key listener that consumes no key events; returning false lets the view's default key handling
 * run.
 */
package com.dalvelix.enterprise.tuniu.download;

import android.view.KeyEvent;
import android.view.View;

class KeyIgnoreListener implements View.OnKeyListener {

	final VoicePackDownloader owner;

	KeyIgnoreListener(VoicePackDownloader downloader) {
		owner = downloader;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Key events are left unhandled
		return false;
	}

}
