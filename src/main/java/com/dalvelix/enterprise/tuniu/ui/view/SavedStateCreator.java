/*
 * Parcel creator callbacks for SavedState: createFromParcel rebuilds one state from a parcel with
 * the given class loader, and newArray allocates an empty array; both delegate to typed helpers.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return createState(in, loader);
    }

    @Override
    public Object[] newArray(int size) {
        return createStateArray(size);
    }

    public SavedState createState(Parcel in, ClassLoader loader) {
        return new SavedState(in, loader);
    }

    public SavedState[] createStateArray(int size) {
        return new SavedState[size];
    }
}
