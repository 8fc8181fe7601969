/*
 * When a.l() returns true, calls destroy() on a.g_3. If destroy() throws, it logs the error with
 * a.h() and returns; otherwise it logs the adapter's class name.
 */
package com.google.ads;

class au implements Runnable {
   final h a;

   au(h owner) {
      a = owner;
   }

   @Override
   public void run() {
      if(a.l()) {
         com.google.ads.util.a_2.b(a.g_3);
         try {
            a.g_3.destroy();
         } catch(Throwable e) {
            com.google.ads.util.b.b("Error while destroying adapter (" + a.h() + "):", e);
            return;
         }
         com.google.ads.util.b.a("Called destroy() for adapter with class: " +
               a.g_3.getClass().getName());
      }
   }
}
