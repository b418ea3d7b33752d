/*
 * Rebuilds BundleParam objects from a Parcel by reading back the map that writeToParcel wrote,
 * then assigning it straight to the package-private field.
 */
package com.zalveno.frame.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

final class BundleParamCreator implements Parcelable.Creator<BundleParam> {
    public BundleParam createFromParcel(Parcel in) {
        BundleParam data = new BundleParam();
        data.params = in.readHashMap(HashMap.class.getClassLoader());
        return data;
    }

    public BundleParam[] newArray(int size) {
        return new BundleParam[size];
    }
}
