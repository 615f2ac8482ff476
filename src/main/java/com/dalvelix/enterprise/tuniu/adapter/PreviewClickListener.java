/*
 * Opens the preview dialog for a word book row. words holds book ids, so the id stored at position
 * is passed, not the position itself.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
	final WordBookListAdapter adapter;
	final int position;
	
	PreviewClickListener(WordBookListAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.showPreview(adapter.words.get(position).intValue());
	}
}
