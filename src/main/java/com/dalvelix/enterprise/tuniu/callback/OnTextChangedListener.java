/*
 * Callback that delivers the changed text as a String.
 */
package com.dalvelix.enterprise.tuniu.callback;

public interface OnTextChangedListener {
	public void onTextChanged(String text);
}
