/*
 * Parcelable holder for a pager's current page index and its adapter's saved state. writeToParcel
 * and the Parcel constructor must keep the same field order: the int first, then the parcelable.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.view.View;

/**
 * VerticalViewPager 保存的状态：当前页和适配器的状态
 */
class SavedState extends View.BaseSavedState {
	int position;
	Parcelable adapterState;
	ClassLoader loader;

	public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

	SavedState(Parcelable superState) {
		super(superState);
	}

	SavedState(Parcel in, ClassLoader loader) {
		super(in);
		// Falls back to this class's loader when the creator passes none, so readParcelable can
		// still resolve the adapter state.
		if (loader == null) {
			loader = getClass().getClassLoader();
		}
		position = in.readInt();
		adapterState = in.readParcelable(loader);
		this.loader = loader;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(position);
		out.writeParcelable(adapterState, flags);
	}
}
