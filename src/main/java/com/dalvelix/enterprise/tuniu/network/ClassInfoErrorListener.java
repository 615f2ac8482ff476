/*
 * Handles a failed request to save a class-info edit by putting the field's stored value back into
 * the editor's text box and, for timeout or network errors, showing a toast that names the field.
 */
package com.dalvelix.enterprise.tuniu.network;

import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class ClassInfoErrorListener implements com.android.volley.Response.ErrorListener {
    final ClassInfoEditor owner;

    ClassInfoErrorListener(ClassInfoEditor editor) {
        this.owner = editor;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        String select = "";
        // Modes 0, 1 and 2 restore name, description or rule. Any other mode leaves the text
        // unchanged and the toast's field label empty.
        switch (this.owner.mode) {
            case 0:
                select = "小班名称";
                this.owner.editText.setText(this.owner.classInfo.classinfo.name);
                break;
            case 1:
                select = "小班介绍";
                this.owner.editText.setText(this.owner.classInfo.classinfo.description);
                break;
            case 2:
                select = "班规";
                this.owner.editText.setText(this.owner.classInfo.classinfo.rule);
                break;
            default:
                break;
        }
        // Error types other than these two restore the text but show no toast.
        if (error instanceof com.android.volley.TimeoutError) {
            ToastUtil.showToast(this.owner.context, "修改" + select + "失败，服务器繁忙");
        } else if (error instanceof com.android.volley.NetworkError) {
            ToastUtil.showToast(this.owner.context, "修改" + select + "失败，请检查网络连接");
        }
    }
}
