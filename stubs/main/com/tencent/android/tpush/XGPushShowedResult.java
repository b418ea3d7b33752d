/* Stand-in for the push SDK's XGPushShowedResult (stubs/, not the real SDK): no push server sends one here. */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
