/* Stand-in for the push SDK's internal message manager (stubs/, not the real SDK): there is no push
 * server to report to, so each report is only logged. */
package com.tencent.android.tpush.service.b;

import android.content.Context;

public class a {
    static void access$400(a manager, Context context, Object messages) {
        com.tencent.android.tpush.a.a.h("MessageManager", "report received messages");
    }

    static void access$500(a manager, Context context, long messageId) {
        com.tencent.android.tpush.a.a.h("MessageManager", "report message " + messageId);
    }
}
