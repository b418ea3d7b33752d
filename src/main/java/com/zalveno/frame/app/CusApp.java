/*
 * An Application subclass that adds no behavior of its own.
 */
package com.zalveno.frame.app;

import android.app.Application;

public class CusApp extends Application {
}
