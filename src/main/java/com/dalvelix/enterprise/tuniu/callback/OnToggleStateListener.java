/*
 * Callback with four methods, one per toggle, each passing whether that toggle is on.
 */
package com.dalvelix.enterprise.tuniu.callback;

public interface OnToggleStateListener {
	public void onFirstToggle(boolean isTurnOn);
	public void onSecondToggle(boolean isTurnOn);
	public void onThirdToggle(boolean isTurnOn);
	public void onFourthToggle(boolean isTurnOn);
}
