/*
 * Records whether the active network is Wi-Fi or mobile, read from ConnectivityManager at
 * construction and on each refreshConnection call. Both flags are false without a connected,
 * available network, and at most one is true. initialize replaces the shared static instance on
 * every call. The setters override the flags until the next refresh.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {
   private static NetworkState instance;
   private Context context;
   private boolean wifiConnected = false;
   private boolean mobileConnected = false;
      
   public static NetworkState initialize(Context context) {
      instance = new NetworkState(context);
      return instance;
   }
   public NetworkState(Context context) {
      this.context = context;
      NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      // Other connection types, such as Ethernet, leave both flags false even while connected.
      if (info != null && info.isConnected() && info.isAvailable()) {
         wifiConnected = info.getType() == ConnectivityManager.TYPE_WIFI;
         mobileConnected = info.getType() == ConnectivityManager.TYPE_MOBILE;
      } else {
         wifiConnected = false;
         mobileConnected = false;
      }
   }
   
   public void refreshConnection() {
      AppLogger.logDebugTagged("刷新网络", "刷新网络连接状态");
      NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      if (info != null && info.isConnected() && info.isAvailable()) {
         wifiConnected = info.getType() == ConnectivityManager.TYPE_WIFI;
         mobileConnected = info.getType() == ConnectivityManager.TYPE_MOBILE;
      } else {
    	 wifiConnected = false;
         mobileConnected = false;
      }
   }

   public boolean getWifiConnected() {
      return wifiConnected;
   }
   
   public void setWifiConnected(boolean isConnected) {
      wifiConnected = isConnected;
   }
   
   public boolean getMobileConnected() {
      return mobileConnected;
   }
   
   public void setMobileConnected(boolean isConnected) {
      mobileConnected = isConnected;
   }
}
