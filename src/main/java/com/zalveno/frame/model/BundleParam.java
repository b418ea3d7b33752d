/*
 * Wraps a map of named values so it can travel as one Parcelable extra. writeToParcel writes only
 * the map, and BundleParamCreator rebuilds an instance from it.
 */
package com.zalveno.frame.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class BundleParam implements Parcelable {
    public static final Parcelable.Creator<BundleParam> CREATOR = new BundleParamCreator();
    /**
     * Package-private so BundleParamCreator can set it directly; it stays null until setParams is
     * called.
     */
    HashMap<String, Object> params;

    public BundleParam setParams(HashMap<String, Object> params) {
        this.params = params;
        return this;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeMap(params);
    }
}
