/*
 * Click listener that passes a tapped row's position to the books adapter's handler as message
 * code 0, with the position in arg1, so the handler processes the click on its own thread.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.os.Message;
import android.view.View;

class DYBooksItemClickListener implements View.OnClickListener {
    final DYBooksAdapter adapter;
    final int position;

    DYBooksItemClickListener(DYBooksAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Message message = adapter.handler.obtainMessage(0);
        message.arg1 = position;
        adapter.handler.sendMessage(message);
    }
}
