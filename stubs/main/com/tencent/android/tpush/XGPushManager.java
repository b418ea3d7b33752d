/* Stand-in for the push SDK's XGPushManager (stubs/, not the real SDK): no push server is reached;
 * registerPush remembers the account it was given. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    private static String account;

    public static void registerPush(Context context, String account) {
        XGPushManager.account = account;
    }

    public static String getRegisteredAccount() {
        return account;
    }
}
