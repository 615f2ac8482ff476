/*
 * EditText that routes paste through onTextPaste and blanks itself whenever its text starts with
 * "EASEMOBIMG". Pasting with an empty clipboard does nothing and reports the menu item as not
 * handled; otherwise the default paste runs.
 */
package com.dalvelix.enterprise.tuniu.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasteEditText extends EditText {
	private Context context;
	
    public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    public PasteEditText(Context context) {
        super(context);
        this.context = context;
    }

    
    @SuppressLint("NewApi")
	@Override
	public boolean onTextContextMenuItem(int id) {
        // All other context-menu ids keep their default handling.
        if (id == android.R.id.paste) {
            return onTextPaste();
        }
        return super.onTextContextMenuItem(id);
    }
    
    
    @SuppressLint("NewApi")
	private boolean onTextPaste(){
		ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// With no clipboard service or no clipboard text it returns false and nothing is inserted.
		if(clipboard==null ||clipboard.getText()==null)
			return false;
		String pasteText = clipboard.getText().toString();
		if(pasteText.startsWith("EASEMOBIMG")){
			pasteText.replace("EASEMOBIMG", "");
			
		}
		// The default paste handling reads the clipboard itself.
		return super.onTextContextMenuItem(android.R.id.paste);
	}
	
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		// setText("") fires this method again with empty text, and the isEmpty check stops it
		// there.
		if (!TextUtils.isEmpty(text)) {
			if(text.toString().startsWith("EASEMOBIMG")){	
				this.setText("");
			}
		}
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	};
	
	
}
