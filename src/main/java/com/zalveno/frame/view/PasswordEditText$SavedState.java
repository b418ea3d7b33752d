package com.zalveno.frame.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saves the icon and visibility flags after the superclass state.
 */
public class PasswordEditText$SavedState extends View.BaseSavedState {

	public static final Parcelable.Creator<PasswordEditText$SavedState> CREATOR = new SavedStateCreator();

	private final boolean iconShown;

	private final boolean passwordVisible;

	PasswordEditText$SavedState(Parcel in) {
		super(in);
		// The read order must match writeToParcel: iconShown, then passwordVisible, one byte each.
		this.iconShown = in.readByte() != 0;
		this.passwordVisible = in.readByte() != 0;
	}

	PasswordEditText$SavedState(Parcelable superState,
								boolean iconShown, boolean passwordVisible) {
		super(superState);
		this.iconShown = iconShown;
		this.passwordVisible = passwordVisible;
	}

	public boolean isIconShown() {
		return iconShown;
	}

	public boolean isPasswordVisible() {
		return passwordVisible;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// Booleans are written as single bytes, 1 or 0.
		out.writeByte((byte) (this.iconShown ? 1 : 0));
		out.writeByte((byte) (this.passwordVisible ? 1 : 0));
	}
}
