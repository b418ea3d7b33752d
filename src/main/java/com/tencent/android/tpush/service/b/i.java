/*
 * Runnable that dispatches on reportType when run. 1 calls a.access$400 on outer with a null
 * argument, and 2 calls a.access$500 with -1L. Any other value passes the text "unknown report
 * type" with the tag "MessageManager" to com.tencent.android.tpush.a.a.h.
 */
package com.tencent.android.tpush.service.b;

import android.content.Context;

class i implements Runnable {
   final a outer;
   Context context;
   int reportType;

   public i(a outer, Context context, int reportType) {
      this.outer = outer;
      this.context = context;
      this.reportType = reportType;
   }

   @Override
   public void run() {
      switch(this.reportType) {
      case 1:
         a.access$400(this.outer, this.context, null);
         break;
      case 2:
         a.access$500(this.outer, this.context, -1L);
         break;
      default:
         com.tencent.android.tpush.a.a.h("MessageManager", "unknown report type");
      }

   }
}
