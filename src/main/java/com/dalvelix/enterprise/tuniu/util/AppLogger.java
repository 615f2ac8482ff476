/*
 * Wraps android.util.Log so that debug, info and error messages are written only while
 * ViewUtils.isHighlightEnabled() returns true, each prefixed with the calling method and line.
 * Each log method builds a Throwable to read the stack. captureCaller copies the caller's frame
 * into shared static fields, and formatMessage reads them back, so the two must run in that order.
 * Untagged variants use the caller's source file name as the tag.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.os.Environment;
import android.util.Log;

import java.text.SimpleDateFormat;

public class AppLogger {
   
    public static String logFilePath = Environment.getExternalStorageDirectory().toString() + "/iwordnet/log.txt";
    
   static String callerFileName;
   static String callerMethod;
   static int callerLine;
   static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

   private static String formatMessage(String message) {
      StringBuffer buffer = new StringBuffer();
      buffer.append("[").append(callerMethod).append(":").append(callerLine).append("]");
      buffer.append(message);
      return buffer.toString();
   }

   private static void captureCaller(StackTraceElement[] stack) {
      // Frame 0 is the log method that created the Throwable, so frame 1 is the code that called
      // it; routing captureCaller through another helper method would shift this index.
      callerFileName = stack[1].getFileName();
      callerMethod = stack[1].getMethodName();
      callerLine = stack[1].getLineNumber();
   }
   
   public static void logSuppressed(String message) {
      // Does nothing.
   }
   
   public static void logError(String message) {
      if (ViewUtils.isHighlightEnabled()) {
         captureCaller(new Throwable().getStackTrace());
         Log.e(callerFileName,  formatMessage(message));
      }
   }

   public static void logErrorTagged(String tag, String message) {
      if (ViewUtils.isHighlightEnabled()) {
         captureCaller(new Throwable().getStackTrace());
         Log.e(tag,  formatMessage(message));
      }
   }

   public static void logInfo(String message) {
      if (ViewUtils.isHighlightEnabled()) {
         captureCaller(new Throwable().getStackTrace());
         Log.i(callerFileName,  formatMessage(message));
      }
   }

   public static void logInfoTagged(String tag, String message) {
      if (ViewUtils.isHighlightEnabled()) {
         captureCaller(new Throwable().getStackTrace());
         Log.i(tag,  formatMessage(message));
      }
   }

   public static void logDebug(String message) {
      if (ViewUtils.isHighlightEnabled()) {
         captureCaller(new Throwable().getStackTrace());
         Log.d(callerFileName,  formatMessage(message));
      }
   }

   public static void logDebugTagged(String tag, String message) {
      if (ViewUtils.isHighlightEnabled()) {
         captureCaller(new Throwable().getStackTrace());
         Log.d(tag,  formatMessage(message));
      }
   }

}
