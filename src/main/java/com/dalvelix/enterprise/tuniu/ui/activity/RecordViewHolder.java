/*
 * Caches the two text views of an exchange record row, so the adapter can reuse a row without
 * looking them up again.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.widget.TextView;

class RecordViewHolder {
    public TextView contentView;
    final ExchangeActivity activity;
    public TextView timeView;

    RecordViewHolder(ExchangeActivity activity) {
        this.activity = activity;
    }
}
