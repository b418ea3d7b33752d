/*
 * A Parcelable creator that rebuilds PasswordEditText.SavedState through its Parcel constructor
 * and makes typed arrays of it.
 */
package com.zalveno.frame.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<PasswordEditText.SavedState> {
    public PasswordEditText.SavedState createFromParcel(Parcel in) {
        return new PasswordEditText.SavedState(in);
    }

    public PasswordEditText.SavedState[] newArray(int size) {
        return new PasswordEditText.SavedState[size];
    }
}
