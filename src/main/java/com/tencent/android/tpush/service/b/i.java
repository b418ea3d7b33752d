package com.tencent.android.tpush.service.b;

import android.content.Context;

class i implements Runnable {
   final a c;
   Context b;
   int a_3;

   public i(a outer, Context context, int reportType) {
      this.c = outer;
      this.b = context;
      this.a_3 = reportType;
   }

   @Override
   public void run() {
      switch(this.a_3) {
      case 1:
         a.access$400(this.c, this.b, null);
         break;
      case 2:
         a.access$500(this.c, this.b, -1L);
         break;
      default:
         com.tencent.android.tpush.a.a.h("MessageManager", "unknown report type");
      }

   }
}
