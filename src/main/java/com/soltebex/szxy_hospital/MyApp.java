/*
 * Holds the running Application in a static field, set in onCreate, so code without a Context can
 * reach one; getInstance returns null before that.
 */
package com.soltebex.szxy_hospital;

import com.zalveno.frame.app.CusApp;

public class MyApp extends CusApp {

    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
