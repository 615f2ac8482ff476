/*
 * Defers installing a callback on a TagChooserView: when run, it passes the stored callback to the
 * view's add-tag button setter.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import com.dalvelix.enterprise.tuniu.callback.OnSimpleCallback;

class AddTagRunnable implements Runnable {
    final TagChooserView view;
    final OnSimpleCallback callback;
    AddTagRunnable(TagChooserView view,OnSimpleCallback callback){
        this.view=view;
        this.callback=callback;
    }

    @Override
    public void run() {
        view.setAddTagBtnCallBack(callback);
    }
}
