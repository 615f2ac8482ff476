/*
 * Keeps the shared NetworkState in step with connectivity broadcasts. Losing the connection marks
 * both wifi and mobile as disconnected; any other connectivity change asks NetworkState to refresh
 * itself.
 */
package com.dalvelix.enterprise.tuniu.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.NetworkState;

public class NetWorkStateBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// Broadcasts with any other action are ignored.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean noconnectivity = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			// The extra defaults to false, so a broadcast without it takes the refresh path.
			if (noconnectivity) {
				AppLogger.logErrorTagged("网络状态改变", "没有网络");
				NetworkState.initialize(context).setWifiConnected(false);
				NetworkState.initialize(context).setMobileConnected(false);
			} else {
				AppLogger.logErrorTagged("网络状态改变", "有网络");
				NetworkState.initialize(context).refreshConnection();
			}

		}
	}
}
