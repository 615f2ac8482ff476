/*
 * Static helpers for two other apps: reading the version of the fixed package
 * com.dalvelix.enterprise.tuniu, launching the listening app or showing an intro screen, and
 * opening a store page for either app. Installation is detected by asking PackageManager for the
 * package, with NameNotFoundException read as absent. Both store methods list the activities that
 * can view the store link, drop com.android.vending, and show a chooser of the rest, or a toast
 * when none remain.
 */
package com.dalvelix.enterprise.tuniu.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.ui.activity.ShowListenApp;
import com.dalvelix.enterprise.tuniu.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class ListenAppHelper {
	
	/**
	 * Filled by loadVersionInfo; they stay 0 and null until it runs and after a failed lookup.
	 */
	public static int versionCode = 0;
	public static String versionName = null;
	public static String appPackage = null;
	
	public static boolean enabled = true;
	
	/**
	 * On NameNotFoundException the stack trace is printed and the fields keep their earlier
	 * values.
	 */
	public static void loadVersionInfo(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo("com.dalvelix.enterprise.tuniu", 0);
			versionCode = info.versionCode;
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each branch tracks a distinct event first, so the two outcomes can be told apart.
	 */
	public static void openListenApp(Context context) {
		if(isListenInstalled(context)) {
			EventTracker.trackOpenListenApp(context, "点击跳转到星辰英语");
			launchListenApp(context);
		} else {
			EventTracker.trackOpenListenApp(context, "打开星辰英语介绍页");
			ShowListenApp.start(context);
		}
	}
	
	/**
	 * A failed lookup leaves info null, which reads as not installed; the activity list that
	 * GET_ACTIVITIES requests is not read.
	 */
	public static boolean isListenInstalled(Context context) {
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(
					"cn.edu.zjicm.listen", PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(info == null) {
			return false;
		}
		return true;
	}
	
	public static void launchListenApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Names one activity directly, and openListenApp calls this only after isListenInstalled
		// returns true.
		intent.setComponent(new ComponentName("cn.edu.zjicm.listen", "cn.edu.zjicm.listen.activity.WelcomeActivity"));
		context.startActivity(intent);
	}
	
	public static void openWordsnetMarket(Context ctx){
	    List<Intent> intentList = new ArrayList<Intent>();
	    Uri marketUri = Uri.parse("market://details?id=cn.edu.zjicm.wordsnet_d");
	    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);	
	    List<ResolveInfo> resolveinfoList = ctx.getPackageManager().queryIntentActivities(marketIntent, 0);
	    // The same toast covers two cases: nothing handles the store link at all, or the only
	    // handler is com.android.vending.
	    if(resolveinfoList.isEmpty()){ //判断手机是否有市场应用
	        Toast.makeText(ctx, "您未安装合适的应用市场软件", Toast.LENGTH_SHORT).show();
	    }else{
	        for (ResolveInfo resolveinfo : resolveinfoList) {  
	            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);  
	            // Each remaining handler gets its own intent pinned with setPackage, so each
	            // chooser entry opens that store.
	            if(!resolveinfo.activityInfo.packageName.equalsIgnoreCase("com.android.vending")){//取出谷歌市场应用
	                intent.setPackage(resolveinfo.activityInfo.packageName);
	                intentList.add(intent);
	            }
	        }

	        if(intentList.size()==0){
	            Toast.makeText(ctx, "您未安装合适的应用市场软件", Toast.LENGTH_SHORT).show();
	        }else{
	            //选择应用市场
	        	Intent chooseIntent = Intent.createChooser(intentList.remove(0), "选择要使用的应用");
	        	// The first intent is the chooser's target and the rest become extra entries; e.g.
	        	// three handlers, one being com.android.vending, leave two intents, one taken as
	        	// target and one passed here.
	        	chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[] {}));  
	        	ctx.startActivity(chooseIntent);
	        }
	    }
	}

	/**
	 * Same flow as openWordsnetMarket, differing only in the package id in the store link.
	 */
	public static void openListenMarket(Context ctx){
		List<Intent> intentList = new ArrayList<Intent>();
		Uri marketUri = Uri.parse("market://details?id=cn.edu.zjicm.listen");
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		List<ResolveInfo> resolveinfoList = ctx.getPackageManager().queryIntentActivities(marketIntent, 0);
		if(resolveinfoList.isEmpty()){ //判断手机是否有市场应用
			Toast.makeText(ctx, "您未安装合适的应用市场软件", Toast.LENGTH_SHORT).show();
		}else{
            for (ResolveInfo resolveinfo : resolveinfoList) {
                Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                if(!resolveinfo.activityInfo.packageName.equalsIgnoreCase("com.android.vending")){//取出谷歌市场应用
                    intent.setPackage(resolveinfo.activityInfo.packageName);
                    intentList.add(intent);
                }
            }
            if(intentList.size()==0){
                Toast.makeText(ctx, "您未安装合适的应用市场软件", Toast.LENGTH_SHORT).show();
            }else{
                //选择应用市场
                Intent chooseIntent = Intent.createChooser(intentList.remove(0), "选择要使用的应用");
                chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[] {}));
                ctx.startActivity(chooseIntent);
            }
        }
	}
	
}
