/*
 * Keeps the current mode in static fields, in step with the day/night setting in AppSettings.
 * loadMode reads the setting and setMode writes it. Both recompute modeTwoEnabled, which is true
 * only for mode 2 and stays false until one of them runs.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.content.Context;

import com.dalvelix.enterprise.tuniu.db.AppSettings;

public class LearningMode {

   private static int mode = 1; 
   private static boolean modeTwoEnabled = false;
   
   public static int loadMode(Context context) {
      mode = AppSettings.getDayNightMode(context);
      if (mode == 2) {
         modeTwoEnabled = true;
      } else {modeTwoEnabled = false;}
      return mode;
   }
   
   public static void setMode(Context context,int mode) {
      LearningMode.mode = mode;
      if (LearningMode.mode == 2) {
         modeTwoEnabled = true;
      } else {
         modeTwoEnabled = false;
      }
      AppSettings.setDayNightMode(context, LearningMode.mode);
   }

   public static boolean getModeTwoEnabled() {
      return modeTwoEnabled;
   }

}
