/*
 * Finds the app's distribution channel name and caches it in a static field. Lookup goes from that
 * field to the value saved in default SharedPreferences, which is used only while its saved
 * version code equals the installed one. Next it tries a META-INF entry in the APK file, and
 * finally falls back to the given default. A channel read from the APK is saved together with the
 * current version code, so after an update the APK is scanned again.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    private static String cachedChannel;

    public static String getChannel(Context context) {
        // Falls back to 'Internal testing' when no channel is found.
        return getChannel(context, "Internal testing");
    }


    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        } else {
            cachedChannel = loadSavedChannel(context);
            if (!TextUtils.isEmpty(cachedChannel)) {
                return cachedChannel;
            } else {
                cachedChannel = readChannelFromApk(context, "channel");
                if (!TextUtils.isEmpty(cachedChannel)) {
                    saveChannel(context, cachedChannel);
                    return cachedChannel;
                }
                // The default is not cached, so cachedChannel stays empty and every later call
                // repeats the preference and APK lookups.
                return defaultChannel;
            }
        }
    }

    private static String readChannelFromApk(Context context, String CHANNEL_KEY) {
        ZipFile zipfile = null;
        // The channel is the part after the first "_" of a META-INF/<key>_... entry in the APK
        String ret = "";
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String key = "META-INF/" + CHANNEL_KEY;
        ZipEntry ze = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ze = (ZipEntry) entries.nextElement();
                String entryName = ze.getName();
                // Only the first entry whose name starts with the key is used.
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (null == ret || ret.length() <= 0) {
            return "";
        } else {
            String[] split = ret.split("_");
            if (null == split || split.length < 2) {
                return "";
            }
            // Keeps everything after the first '_', so underscores inside the channel survive:
            // 'META-INF/channel_store_a' gives 'store_a'. A matched entry with no '_' gives an
            // empty string.
            String channel = ret.substring(split[0].length() + 1);
            return channel;
        }
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("channel", channel);
        editor.putInt("channel_version", getVersionCode(context));
        // commit writes synchronously, so the value is stored before getChannel returns.
        editor.commit();
    }

    private static String loadSavedChannel(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getVersionCode(context);
        // If the version lookup fails (-1) or no version was saved, there is no usable saved
        // channel.
        if (versionCode == -1) {
            return "";
        } else {
            int preChannelVersionCode = sharedPreferences.getInt("channel_version", -1);
            if (preChannelVersionCode == -1) {
                return "";
            } else {
                return versionCode != preChannelVersionCode ? "" : sharedPreferences.getString("channel", "");
            }
        }
    }

    private static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays -1 when the package info cannot be found.
        return versionCode;
    }
}
