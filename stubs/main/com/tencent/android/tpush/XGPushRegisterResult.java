/* Stand-in for the push SDK's XGPushRegisterResult (stubs/, not the real SDK): no push server sends one here. */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
