/*
 * Static accessors over the app's default SharedPreferences file: each getter reads one key and
 * supplies its own fallback, and each setter writes that key with a synchronous commit(). The
 * class keeps no state in memory, so every call looks the preferences up again and sees what the
 * previous commit wrote. Most pairs stand alone, but a few chain keys together: setExp also
 * rewrites today's slot in the comma-separated seven-day experience string, and getNickName can
 * seed the nickname from the login id. The no-punch-date methods keep a semicolon-terminated list
 * of at most two entries, and isFeedBackDateToday clears the feedback counter when the stored date
 * differs. The per-book counters use table names from WordTables and DyWordTables as keys.
 */
package com.dalvelix.enterprise.tuniu.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.ui.view.CalendarDayState;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

/**
 * Has no fields and only static members, each going through getPreferences, so all keys below
 * share one namespace in the package's default preferences file; two accessors that use the same
 * key string read and overwrite each other's value.
 */
public class AppSettings {

	
	/** 获取单词排序*/
	public static int getSortType(Context context,int type) {
		// The key is the prefix with the numeric type appended, so type 2 reads "sort_type2"; each
		// type keeps its own sort choice, and 0 comes back until one is stored.
		SharedPreferences preferences = getPreferences(context);
		return preferences.getInt("sort_type"+type, 0);
	}
	
	/** 设置单词排序*/
	public static void setSortType(Context context,int type,int sortType) {
		SharedPreferences preferences = getPreferences(context);
		// commit() writes to disk on the calling thread before returning and gives back a success
		// flag; the setters in this class discard that flag, so a failed write goes unnoticed
		// here.
		preferences.edit().putInt("sort_type"+type, sortType).commit();
	}
	
	/** 获取是否开启学习提醒*/
	public static boolean isStudyNotification(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Falls back to true, so reminders count as enabled on a fresh install;
		// hasStudyNotificationSetting is the way to tell this fallback from a stored true.
		return preferences.getBoolean("study_notification", true);
	}

	/** 设置是否开启学习提醒*/
	public static void setStudyNotification(Context context, boolean enabled) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putBoolean("study_notification", enabled).commit();
	}

	
	/** 获取是否自动读音*/
	public static boolean isAutoPronunciation(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Defaults to true, so pronunciation plays automatically until false is stored.
		return preferences.getBoolean("auto_pronunciation", true);
	}

	/** 设置是否自动读音*/
	public static void setAutoPronunciation(Context context, boolean enabled) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putBoolean("auto_pronunciation", enabled).commit();
	}
	/** 判断  "study_notification" 有没有设置值*/
	
	public static boolean hasStudyNotificationSetting(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// contains() tests only whether the key exists, whatever its value, so it returns false
		// before the first setStudyNotification call even though isStudyNotification already
		// reports true.
		return preferences.contains("study_notification");
	}
	
	
	
	/** 获取是否第一次学习新词书*/
	public static boolean isFirstTimeStudyNewBook(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Defaults to false here, unlike several other first-time flags in this class that default
		// to true, so the flag stays off until something stores true.
		return preferences.getBoolean("first_time_study_new_book", false);
	}

	/** 设置是否第一次学习新词书*/
	public static void setFirstTimeStudyNewBook(Context context, boolean firstTime) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putBoolean("first_time_study_new_book", firstTime).commit();
	}
	
	
	
	/** 获取计划年份*/
	public static int getPlanEndYear(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 means no end year is stored; year, month and day sit under three separate keys, so a
		// caller that needs a whole date should check each part for -1.
		return preferences.getInt("plan_end_year", -1);
	}

	/** 设置计划年份*/
	public static void setPlanEndYear(Context context, int enabled) {
		SharedPreferences preferences = getPreferences(context);
		// Stores the int as given, with no range check against the month and day keys.
		preferences.edit().putInt("plan_end_year", enabled).commit();
	}
	/** 获取计划月份*/
	public static int getPlanEndMonth(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 until a month is stored; the value is kept exactly as the caller passed it, with no
		// base conversion.
		return preferences.getInt("plan_end_month", -1);
	}

	/** 设置计划月份*/
	public static void setPlanEndMonth(Context context, int plan) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("plan_end_month", plan).commit();
	}
	
	/** 获取计划日期*/
	public static int getPlanEndDay(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Same -1 fallback as the year and month getters above.
		return preferences.getInt("plan_end_day", -1);
	}

	/** 设置计划日期*/
	public static void setPlanEndDay(Context context,int day) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("plan_end_day", day).commit();
	}
	
	
	/** 获取学习计划的开始日期*/
	
	public static int getPlanStartDate(Context context){
		SharedPreferences preferences = getPreferences(context);
		// Falls back to 0 rather than -1, so a "no start date" check must compare against 0 here.
		return preferences.getInt("plan_start_date", 0);
	}
	/** 设置学习计划的开始日期*/
	public static void setPlanStartDate(Context context, int date) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("plan_start_date", date).commit();
	}
	
	
	/** 设置上次开始测试的时间*/
	public static void setLastTestStartTime(Context context, int time) {
		SharedPreferences preferences = getPreferences(context);
		// Stored as an int under its own key, separate from the plan and study date keys.
		preferences.edit().putInt("last_test_start_time", time).commit();
	}
	
	
	/**  获取学习日期*/
	public static int getStudyDate(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 until a study date is stored, which no real stored date can match.
		return preferences.getInt("study_date", -1);
	}

	/** 设置学习日期*/
	public static void setStudyDate(Context context, int date) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("study_date", date).commit();
	}
	
	
	/** 获取复习日期*/
	public static int getReviewDate(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// The review date has its own -1 fallback, independent of the study date key.
		return preferences.getInt("review_date", -1);
	}

	/** 设置复习日期*/
	public static void setReviewDate(Context context, int date) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("review_date", date).commit();
	}
	
	
	/**获取今日新学单词的数量*/
	
	public static int getTodayStudyNewWordCount(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// The key string keeps the spelling shown; the getter and setter must use the identical
		// literal, and renaming it would leave values already written on a device under the old
		// key.
		return preferences.getInt("today_studey_new_word_count", 0);
	}

	/** 设置今日新学单词的数量*/
	public static void setTodayStudyNewWordCount(Context context, int num) {
		SharedPreferences preferences = getPreferences(context);
		// The value is written as given; resetting to 0 for a new day is left to the caller.
		preferences.edit().putInt("today_studey_new_word_count", num).commit();
	}
	
	
	/**获取今日复习单词的数量*/
	
	public static int getTodayReviewWordCount(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// 0 until a review count is stored.
		return preferences.getInt("today_review_word_count", 0);
	}

	/** 设置今日复习单词的数量*/
	public static void setTodayReviewWordCount(Context context, int num) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("today_review_word_count", num).commit();
	}
	
	/**获取今日应复习单词的数量*/
	public static int getTodayShouldReviewWordCount(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// The number due for review is kept apart from the number actually reviewed, so both
		// counts come back from separate keys.
		return preferences.getInt("today_should_review_word_count", 0);
	}

	/** 设置今日应复习单词的数量*/
	public static void setTodayShouldReviewWordCount(Context context, int num) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("today_should_review_word_count", num).commit();
	}
	
	
	/**获取系统锁屏是否开启*/
	public static boolean isLockScreen(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Defaults to true, so the lock screen feature counts as on until false is stored.
		return preferences.getBoolean("lock_screen", true);
	}

	/**	设置系统锁屏是否开启*/
	public static void setLockScreen(Context context, boolean enabled) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putBoolean("lock_screen", enabled).commit();
	}

	
	
	/**获取锁屏单词数量*/
	public static int getLockScreenWordsNum(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Falls back to three words when no count has been stored.
		return preferences.getInt("lock_screen_words_num", 3);
	}

	/**	设置锁屏单词数量*/
	public static void setLockScreenWordsNum(Context context, int num) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("lock_screen_words_num", num).commit();
	}
	
	
	
/**
 * 通知铃声
 * @param context
 * @return
 */
public static String getChooseNotificationRing(Context context) {
    String default_ring_string = "android.resource://"
            + context.getPackageName() + "/" + R.raw.olddream;
        SharedPreferences preferences = getPreferences(context);
        // The built URI is returned only while the key is absent; once a ring is chosen, the
        // stored string is returned unchanged.
        return preferences.getString("CHOOSE_NOTIFICATION_RING", default_ring_string);
    }
    
    /**
     * 设置 通知铃声Uri
     * 
     * @param context
     * @param value
     */
    public static void setChooseNotificationRing(Context context,String value) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString("CHOOSE_NOTIFICATION_RING", value).commit();
    }
    
	/**获取系统锁屏壁纸*/
	public static String getLockScreenWallpaper(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// The literal "default" is the fallback, so a stored wallpaper path and this marker share
		// one string key and callers must compare against that exact text.
		return preferences.getString("lock_screen_wallpaper", "default");
	}

	/**	设置系统锁屏壁纸*/
	public static void setLockScreenWallpaper(Context context, String wallpaperPath) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putString("lock_screen_wallpaper", wallpaperPath).commit();
	}
	
	

	/**获取个人头像*/
	public static String getHeadPortraitPic(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// The key keeps the spelling shown; null comes back when no avatar URL has been stored.
		String head_pic = preferences.getString("head_protrait_pic", null);
		return head_pic;
	}

	/**	设置个人头像*/
	public static void setHeadPortraitPic(Context context, String url) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putString("head_protrait_pic", url).commit();
	}
	
	/**	获取默认壁纸*/
	public static int getDefaultWallpaperImg(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// The fallback is a compiled drawable resource id, and stored values are raw ids too, so
		// they stay meaningful only while the resource table assigns the same numbers.
		int default_wallpaper_img = preferences.getInt("default_wallpaper_img", R.drawable.lock_others9);
		return default_wallpaper_img;
	}

	/**	设置默认壁纸*/
	public static void setDefaultWallpaperImg(Context context, int default_wallpaper_img) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("default_wallpaper_img", default_wallpaper_img).commit();
	}
	
	
	
	
	/**	锁屏是否第一次进入*/
	public static boolean isFirstVisitLockScreen(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Defaults to true, so the first lock screen visit is reported until false is stored.
		return preferences.getBoolean("first_visit_lock_screen", true);
	}

	/**	锁屏是否第一次进入*/
	public static void setFirstVisitLockScreen(Context context, boolean first) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putBoolean("first_visit_lock_screen", first).commit();
	}
	
	
	
	/**
	 * Every accessor goes through here instead of holding a reference; the framework caches
	 * SharedPreferences per file, so repeated calls reuse the loaded instance.
	 */
	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 *	获取对应new书的key_intB记录  
	 * @return
	 */
	public static int getWordKeyIntB(Context context,int type){
		SharedPreferences preferences = getPreferences(context);
		// The key is the table name at index type in WordTables.newWordTableNames, so type must be
		// a valid index or ArrayIndexOutOfBoundsException is thrown; 0 comes back when nothing is
		// stored.
		return preferences.getInt(WordTables.newWordTableNames[type], 0);
	}
	/**
	 *	保存new书key_intB记录
	 * @param time
	 * @param type 
	 */
	public static void setWordKeyIntB(Context context,int time,int type){
		SharedPreferences preferences = getPreferences(context);
		// Writes the time argument under the same table-name key the getter reads, so the getter
		// and setter pair up only when both get the same type.
		preferences.edit().putInt(WordTables.newWordTableNames[type], time).commit();
	}
	/**
	 * 获取对应old书的keyintA记录
	 * @param context
	 * @return
	 */
	public static int getWordKeyIntA(Context context,int type){
		SharedPreferences preferences = getPreferences(context);
		// Uses WordTables.wordTableNames instead of the new-book array; the same index into the
		// two arrays gives two different keys only if their names differ.
		return preferences.getInt(WordTables.wordTableNames[type], 0);
	}
	/**
	 * 保存old书的keyintA记录
	 * @param time
	 * @param type
	 */
	public static void setWordKeyIntA(Context context,int time,int type){
		SharedPreferences preferences = getPreferences(context);
		// An invalid type throws before edit() is reached, so nothing is written in that case.
		preferences.edit().putInt(WordTables.wordTableNames[type], time).commit();
	}
	/**
	 * 是否第一次使用该版本
	 * @param context
	 * @return
	 */
	public static boolean isFirstTimeUseThisVersion(Context context){
		SharedPreferences preferences=getPreferences(context);
		// Defaults to false, so this reads as not first use until true is stored.
		return preferences.getBoolean("first_time_use_this_version", false);
	}
	/**
	 * 设置是否第一次使用该版本
	 * @param context
	 */
	public static void setFirstTimeUseThisVersion(Context context,boolean isFirst){
		SharedPreferences preferences=getPreferences(context);
		preferences.edit().putBoolean("first_time_use_this_version", isFirst).commit();
	}
	/**
	 * 是否第一次出现 gudide_studying
	 * @param context
	 * @return
	 */
	public static boolean isFirstShowGuideStudying(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Defaults to true, so the study guide counts as not yet shown on a fresh install.
		return preferences.getBoolean("first_show_guide_studying", true);
	}
	/**
	 * 设置是否第一次显示 并记录
	 * @param isFirstShow
	 */
	public static void setFirstShowGuideStudying(Context context,boolean isFirstShow) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putBoolean("first_show_guide_studying", isFirstShow).commit();
	}
	/**
	 * 获取是不是第一次显示熟悉提示
	 * @return
	 */
	public static boolean isShowSetToFamiliarHint(Context context){
		SharedPreferences preferences=getPreferences(context);
		// Defaults to false, the opposite of the guide flag above, so the hint stays off until
		// true is stored.
		return preferences.getBoolean("show_set_to_familiar_hint", false);
	}
	/**
	 * 设置是否第一次显示熟悉提示
	 * @param isShow
	 */
	public static void setShowSetToFamiliarHint(Context context,boolean isShow){
		SharedPreferences preferences=getPreferences(context);
		preferences.edit().putBoolean("show_set_to_familiar_hint", isShow).commit();
	}
	/**
	 * 获取是否第一次显示太简单提示
	 * @return
	 */
	public static boolean isShowSetToTooEasyHint(Context context){
		SharedPreferences preferences=getPreferences(context);
		// Same false fallback as the familiar-hint flag.
		return preferences.getBoolean("show_set_to_tooeasy_hint", false);
	}
	/**
	 * 设置是否显示太简单提示
	 * @param isShow
	 */
	public static void setShowSetToTooEasyHint(Context context, boolean isShow) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putBoolean("show_set_to_tooeasy_hint", isShow).commit();
	}
	/**
	 * 获取登录账号
	 * @param context
	 * @return
	 */
	public static String getLoginId(Context context){
		SharedPreferences preferences=getPreferences(context);
		// "guest" is returned when no login id is stored, and getNickName can copy this value into
		// the nickname key.
		return preferences.getString("login_id", "guest");
	}
	/**
	 * 设置登录账号
	 * @param context
	 * @param account
	 */
	public static void setLoginId(Context context, String account) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putString("login_id", account).commit();
	}
	/**
	 * 获取账号密码
	 * @param context
	 * @return
	 */
	public static String getPassword(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// An empty string, not null, comes back when no password is stored.
		return preferences.getString("password", "");
	}
	/**
	 * 设置账号密码
	 * @param context
	 * @param password
	 */
	public static void setPassword(Context context, String password) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putString("password", password).commit();
	}
	/**
	 * 获取账号token
	 * @param context
	 * @return
	 */
	public static String getToken(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// An empty string means no token has been stored.
		return preferences.getString("token", "");
	}
	/**
	 * 设置账号token
	 * @param context
	 * @param token
	 */
	public static void setToken(Context context, String token) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putString("token", token).commit();
	}
	
	
	/**
	 * 获取个人经验值
	 * @param context
	 * @return
	 */
	public static int getExp(Context context){
		SharedPreferences preferences = getPreferences(context);
		// -1 means no experience value is stored; setExp treats -1 as that marker as well.
		return preferences.getInt("exp", -1);
	}
	/**
	 * 设置个人经验值
	 * @param context
	 * @param exp
	 */
	public static void setExp(Context context,int exp){
		SharedPreferences preferences = getPreferences(context);
		// The new value is committed before the history update below, so a history built during
		// that update reads this exp through getExp.
		preferences.edit().putInt("exp", exp).commit();
		
		// Storing -1 leaves the seven-day history alone; any other value, including 0, replaces
		// today's slot.
		if(exp!=-1){
			// When the history is empty, replaceLastSevenDaysExp first builds it from getExp,
			// which now returns the committed value: setExp(120) gives "0,0,0,0,0,0,120", and the
			// replace then writes 120 into the same last slot.
			replaceLastSevenDaysExp(context, exp);
		}
		
	}
	/**
	 * 获取经验值是否已更新
	 * @param context
	 * @return
	 */
	public static boolean isExpUpdated(Context context){
		SharedPreferences preferences = getPreferences(context);
		// Defaults to true, so exp counts as up to date until false is stored.
		return preferences.getBoolean("exp_updated", true);
	}
	/**
	 * 设置经验值是否已更新
	 * @param context
	 * @param isExpUpdated
	 */
	public static void setExpUpdated(Context context,boolean isExpUpdated){
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putBoolean("exp_updated", isExpUpdated).commit();
	}
	/**
	 *获取答疑引导情况
	 * @param context
	 * @return
	 */
	public static boolean isGuideDy(Context context){
		SharedPreferences preferences = getPreferences(context);
		// Defaults to true, so the guide is still due until false is stored.
		return preferences.getBoolean("GUIDE_DY", true);
	}
	/**
	 * 设置答疑引导过的记录
	 * @param context
	 * @return
	 */
	public static void setGuideDy(Context context,boolean isGuide){
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putBoolean("GUIDE_DY", isGuide).commit();
	}
	/**
	 * 同步服务器后获取的同步版本号
	 * @param context
	 * @return
	 */
	public static int getSyncVc(Context context){
		SharedPreferences preferences = getPreferences(context);
		// 0 until a sync number from the server is stored.
		return preferences.getInt("sync_vc", 0);
	}
	/**
	 * 设置同步版本号
	 * @param context
	 * @param vc
	 */
	public static void setSyncVc(Context context,int vc){
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("sync_vc", vc).commit();
	}
	
	
	/**
	 * 答疑同步后获取的同步版本号
	 * @param context
	 * @return
	 */
	public static int getDySyncVc(Context context){
		SharedPreferences preferences = getPreferences(context);
		// Kept apart from sync_vc, so the two sync numbers move independently.
		return preferences.getInt("dysync_vc", 0);
	}
	
	
	/**
	 * 设置答疑同步版本号
	 * @param context
	 * @param vc
	 */
	public static void setDySyncVc(Context context,int vc){
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("dysync_vc", vc).commit();
	}
	
	/**
	 * 获取同步时间
	 * @param context
	 * @return
	 */
	public static long getSyncTime(Context context){
		SharedPreferences preferences = getPreferences(context);
		// A long, unlike most dates here; 0 means no sync time is stored.
		return preferences.getLong("sync_time", 0);
	}
	/**
	 * 设置同步时间
	 * @param context
	 * @param time
	 */
	public static void setSyncTime(Context context,long time){
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putLong("sync_time", time).commit();
	}
	/**
	 * 获取启动页面自动同步学习信息的日期
	 * @param context
	 * @return
	 */
	public static int getAutoSyncDateAfterStartup(Context context){
		SharedPreferences preferences = getPreferences(context);
		// -1 until a startup sync date is stored; any real stored date differs from it.
		return preferences.getInt("auto_sync_date_after_startup", -1);
	}
	/**
	 * 启动后自动同步学习信息，记录日期
	 * @param context
	 * @param date
	 */
	public static void setAutoSyncDateAfterStartup(Context context,int date){
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("auto_sync_date_after_startup", date).commit();
	}
	
	/**
	 * 获取学习完成后自动同步信息的日期
	 * @param context
	 * @return
	 */
	public static int getAutoSyncDateAfterStudy(Context context){
		SharedPreferences preferences = getPreferences(context);
		// Separate key from the startup sync date, with the same -1 fallback.
		return preferences.getInt("auto_sync_date_after_study", -1);
	}
	/**
	 * 学完后自动同步学习信息，记录日期
	 * @param context
	 * @param date
	 */
	public static void setAutoSyncDateAfterStudy(Context context,int date){
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("auto_sync_date_after_study", date).commit();
	}
	/**
	 * 获取是否显示同步提示页面
	 * @param context
	 * @return
	 */
	public static boolean isShowSyncHint(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Defaults to false, so the sync hint page stays hidden until true is stored.
		return preferences.getBoolean("show_sync_hint", false);
	}
	/**
	 * 设置是否显示同步提示页面
	 * @param context
	 * @param isShowSyncHint
	 */
	public static void setShowSyncHint(Context context, boolean isShowSyncHint) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putBoolean("show_sync_hint", isShowSyncHint).commit();
	}
	
	/**
	 * 获取推荐听力接口调用日期
	 * @param context
	 * @return
	 */
	public static int getShowRecommendListenDate(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 until a date is stored; the key text differs from the method name, and both must keep
		// using the literal shown.
		return preferences.getInt("show_recommend_zhimi_listen_date", -1);
	}
	/**
	 * 设置推荐听力接口调用日期
	 * @param context
	 * @param showRecommendListenDate
	 */
	public static void setShowRecommendListenDate(Context context, int showRecommendListenDate) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("show_recommend_zhimi_listen_date", showRecommendListenDate).commit();
	}
	
	
	/**
	 * 获取登陆检查日期
	 * @param context
	 * @return
	 */
	public static int getAutoCheckLoginDate(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 until a check date is stored.
		return preferences.getInt("auto_check_login_date", -1);
	}
	/**
	 * 设置登陆检查日期
	 * @param context
	 * @param autoCheckLoginDate
	 */
	public static void setAutoCheckLoginDate(Context context, int autoCheckLoginDate) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("auto_check_login_date", autoCheckLoginDate).commit();
	}
	
	/**
	 * 设置微博uid
	 * @param context
	 * @param uid
	 */
	public static void setSinaUid(Context context,String uid){
		SharedPreferences preferences=getPreferences(context);
		// The following three pairs store a third-party login's uid, expiry and access token under
		// plain keys, each with its own fallback.
		preferences.edit().putString("sina_uid", uid).commit();
	}
	/**
	 * 获取微博uid
	 * @param context
	 * @return
	 */
	public static String getSinaUid(Context context){
		SharedPreferences preferences=getPreferences(context);
		return preferences.getString("sina_uid", "");
	}
	
	/**
	 * 设置微博expiresIn
	 * @param context
	 * @param expiresIn
	 */
	public static void setSinaExpiresIn(Context context,long expiresIn){
		SharedPreferences preferences=getPreferences(context);
		// Stored with putLong and read with getLong; reading this key with getInt would throw
		// ClassCastException.
		preferences.edit().putLong("sina_expires_in", expiresIn).commit();
	}
	/**
	 * 获取微博expiresIn
	 * @param context
	 * @return
	 */
	public static long getSinaExpiresIn(Context context){
		SharedPreferences preferences=getPreferences(context);
		// 0 means no expiry is stored.
		return preferences.getLong("sina_expires_in", 0);
	}
	
	/**
	 * 设置微博AccessToken
	 * @param context
	 * @param token
	 */
	public static void setSinaAccessToken(Context context,String token){
		SharedPreferences preferences=getPreferences(context);
		preferences.edit().putString("sina_access_token", token).commit();
	}
	/**
	 * 获取微博AccessToken
	 * @param context
	 * @return
	 */
	public static String getSinaAccessToken(Context context){
		SharedPreferences preferences=getPreferences(context);
		// An empty string means no token is stored.
		return preferences.getString("sina_access_token", "");
	}

	
	/**
	 * Defaults to false, so the flag stays unset until the matching setter below stores true.
	 */
	public static boolean isDidFixWordsLogTable(Context context) {
		SharedPreferences preferences=getPreferences(context);
		return preferences.getBoolean("DID_FIX_WORDS_LOG_TABLE", false);
	}
	
	public static void setDidFixWordsLogTable(Context context, boolean did) {
		SharedPreferences preferences=getPreferences(context);
		preferences.edit().putBoolean("DID_FIX_WORDS_LOG_TABLE", did).commit();
	}


	/**
	 * Only clears the value, with no getter in this class.
	 */
	public static void clearSelectedBookId(Context context) {
		SharedPreferences preferences=getPreferences(context);
		// Passing null to putString removes the key, so later reads get the caller's fallback.
		preferences.edit().putString("selected_book_id", null).commit();
	}
	
	/**
	 * 保存旧的DB版本号
	 * @param context
	 * @param oldDbVersion
	 */
	public static void setOldDbVersion(Context context, int oldDbVersion) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("old_db_version", oldDbVersion).commit();
	}

	/**
	 * 0 comes back until an old DB version is stored.
	 */
	public static int getOldDbVersion(Context context) {
		SharedPreferences preferences = getPreferences(context);
		return preferences.getInt("old_db_version", 0); // default=0
	}
	/**
	 * 设置学校id
	 * @param context
	 * @param schoolId
	 */
	public static void setSchoolId(Context context, int schoolId) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("school_id", schoolId).commit();
	}
	/**
	 * 
	 * @param context
	 * @return -1:尚未绑定学校
	 */
	public static int getSchoolId(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 is the fallback, so a stored school id of -1 cannot be told apart from none.
		return preferences.getInt("school_id", -1);
	}
	
	/**
	 * Stores the name as given; null is allowed and removes the key.
	 */
	public static void setSchoolName(Context context, String schoolName) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putString("school_name", schoolName).commit();
	}

	/**
	 * null means no school name is stored, unlike getSmallClassName, which falls back to an empty
	 * string.
	 */
	public static String getSchoolName(Context context) {
		SharedPreferences preferences = getPreferences(context);
		return preferences.getString("school_name", null);
	}
	/**
	 * null when nothing is stored.
	 */
	public static String getUnionIdWechat(Context context){
		SharedPreferences preferences=getPreferences(context);
		return preferences.getString("UNIONID_WECHAT", null);
	}
	public static void setUnionIdWechat(Context context,String unionId){
		SharedPreferences preferences=getPreferences(context);
		preferences.edit().putString("UNIONID_WECHAT", unionId).commit();
	}
	
	/**
	 * getNickName also writes this key, so a nickname can appear without any caller setting it
	 * directly.
	 */
	public static void setNickName(Context context,String nickName){
		SharedPreferences preferences=getPreferences(context);
		preferences.edit().putString("nick_name", nickName).commit();
	}
	
	/**
	 * A getter with a side effect: for a logged-in account with no stored nickname, it first
	 * copies the login id into the nickname key.
	 */
	public static String getNickName(Context context){
		
		// Only a login reported by AccountManager allows the seeding; otherwise the stored value,
		// or null, is returned unchanged.
		if(AccountManager.getInstance(context).isLoggedIn()){
			SharedPreferences preferences=getPreferences(context);
			String nickName = preferences.getString("nick_name", null);
			
			if(nickName==null){
				// getLoginId falls back to "guest", so a logged-in account without a stored
				// login_id gets the nickname "guest".
				setNickName(context, getLoginId(context));
			}
		}
		
		// The value is read again after the possible write; commit() is synchronous, so a freshly
		// seeded nickname is returned.
		SharedPreferences preferences=getPreferences(context);
		return preferences.getString("nick_name", null);
	}
	
	
	
	//设置微信openid
	public static void setWechatOpenid(Context context, String openid) {
		SharedPreferences preferences=getPreferences(context);
		preferences.edit().putString("WECHAT_OPENID", openid).commit();
	}
	
	
	/***
	 * 设置第7个引导页是否已显示过一次
	 * @param context
	 * @param isShow
	 */
	public static void setFirstGuidePage7(Context context,boolean isShow){
		SharedPreferences preferences=getPreferences(context);
		// The flag is stored as given; the default in the getter decides what an unset key means.
		preferences.edit().putBoolean("first_guide_page7", isShow).commit();
	}
	/***
	 * 第7个引导页是否还没显示过
	 * @param context
	 * @return
	 */
	public static boolean isFirstGuidePage7(Context context){
		SharedPreferences preferences=getPreferences(context);
		// Defaults to true, so the seventh guide page counts as not yet shown.
		return preferences.getBoolean("first_guide_page7", true);
	}

	/**
	 * 
	 * 功能描述：是否下载过打卡的词书数据
	 *
	 * @param context
	 * @return
	 */
	public static boolean isDownloadPunchData(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Defaults to false until the download is recorded.
		return preferences.getBoolean("download_punch_data", false);
	}

	/**
	 * 
	 * 功能描述：设置下载过打卡词书数据
	 *
	 * @param context
	 * @param isDownloaded
	 */
	public static void setDownloadPunchData(Context context, boolean isDownloaded) {
		SharedPreferences preferences = getPreferences(context);
		// Stores the flag as given.
		preferences.edit().putBoolean("download_punch_data", isDownloaded).commit();
	}	
	
	/**
	 *
	 * 功能描述：是否已经初始化过（登录） 用与整合版。
	 *
	 * @param context
	 * @return
	 */
	public static boolean isInitForConsolidate(Context context){
		SharedPreferences preferences = getPreferences(context);
		// Defaults to false, so initialization counts as not done on a fresh install.
		return preferences.getBoolean("INIT_FOR_CONSOLIDATE", false);
	}
	public static void setInitForConsolidate(Context context,boolean isInit){
		SharedPreferences preferences = getPreferences(context);
		// Stores the flag as given.
		preferences.edit().putBoolean("INIT_FOR_CONSOLIDATE", isInit).commit();
	}

	/**
	 * 0 until a count is stored.
	 */
	public static int getFeedBackCount(Context context){
		SharedPreferences preferences=getPreferences(context);
		return preferences.getInt("feed_back_count", 0);
	}
	
	/**
	 * Reads the count through getFeedBackCount and writes count plus one, so 0 becomes 1; the read
	 * and the write are separate steps.
	 */
	public static void incrementFeedBackCount(Context context){
		int feedbackCount = getFeedBackCount(context);
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("feed_back_count", feedbackCount+1).commit();
	}
	
	/**
	 * Written as 0, so the key stays present instead of being removed.
	 */
	public static void resetFeedBackCount(Context context){
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("feed_back_count", 0).commit();
	}
	
	/**
	 * Compares the stored feedback date with the caller's value and clears the counter when they
	 * differ.
	 */
	public static boolean isFeedBackDateToday(Context context,int todayCompact){
		SharedPreferences preferences = getPreferences(context);
		// When feed_back_date has never been stored, the fallback is
		// DateTimeHelper.todayCompact(), so the test passes whenever the caller's value equals
		// that; a stored date matters only after setFeedBackDate has run.
		if(preferences.getInt("feed_back_date", DateTimeHelper.todayCompact())==todayCompact){
			return true;
		}else {
			// Resets the counter as a side effect but leaves the stored date alone, so every later
			// call resets again until setFeedBackDate stores the new day.
			resetFeedBackCount(context);
			return false;
		}
	}
	
	public static void setFeedBackDate(Context context, int currentDate){
		SharedPreferences preferences = getPreferences(context);
		// This is the only write to feed_back_date shown here; isFeedBackDateToday reads it but
		// never updates it.
		preferences.edit().putInt("feed_back_date", currentDate).commit();
	}
	
	
	//设置开机广告权重
	public static void setWelcomeAdsPriority(Context context,String priority){
		SharedPreferences preferences=getPreferences(context);
		// Stored as a string under its own key, apart from the three ad slots below.
		preferences.edit().putString("WELCOME_ADS_PRIORITY", priority).commit();
	}
	//设置开机广告1
	public static void setWelcomeAds1(Context context,String ads){
		SharedPreferences preferences=getPreferences(context);
		// Slots 1 to 3 use separate keys, and each getter returns null when its slot is empty.
		preferences.edit().putString("WELCOME_ADS1", ads).commit();
	}
	//获取开机广告1
	public static String getWelcomeAds1(Context context){
		SharedPreferences preferences=getPreferences(context);
		// null when slot 1 has never been stored.
		String ads=preferences.getString("WELCOME_ADS1", null);
		return ads;
	}
	//设置开机广告2
	public static void setWelcomeAds2(Context context,String ads){
		SharedPreferences preferences=getPreferences(context);
		preferences.edit().putString("WELCOME_ADS2", ads).commit();
	}
	//获取开机广告2
	public static String getWelcomeAds2(Context context){
		SharedPreferences preferences=getPreferences(context);
		// null when slot 2 has never been stored.
		String ads=preferences.getString("WELCOME_ADS2", null);
		return ads;
	}
	//设置开机广告3
	public static void setWelcomeAds3(Context context,String ads){
		SharedPreferences preferences=getPreferences(context);
		preferences.edit().putString("WELCOME_ADS3", ads).commit();
	}
	//获取开机广告3
	public static String getWelcomeAds3(Context context){
		SharedPreferences preferences=getPreferences(context);
		// null when slot 3 has never been stored.
		String ads=preferences.getString("WELCOME_ADS3", null);
		return ads;
	}
	///获取是否反馈过
	public static boolean hasFeedback(Context context) {
		SharedPreferences preferences=getPreferences(context);
		// Defaults to false until feedback is recorded.
		return preferences.getBoolean("has_feedback", false);
	}
	///设置是否反馈过
	public static void setHasFeedback(Context context,boolean isFeedback) {
		SharedPreferences preferences=getPreferences(context);
		// Stores the flag as given.
		preferences.edit().putBoolean("has_feedback", isFeedback).commit();
	}
	
	
	///设置保存feedback内容
	public static void setSaveFeedback(Context context,String feedback) {
		SharedPreferences preferences=getPreferences(context);
		// Keeps the text under one key, so each save overwrites the previous one.
		preferences.edit().putString("save_feedback", feedback).commit();
	}
	///获取保存feedback内容
	public static String getSaveFeedback(Context context) {
		SharedPreferences preferences=getPreferences(context);
		// An empty string means nothing is saved.
		return preferences.getString("save_feedback", "");
	}
	
	
	/**
	 *  获取白天模式,黑夜模式
	 * @param context
	 * @return 0:黑夜 1:白天
	 */
	public static int getDayNightMode(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Defaults to 1, which the doc above maps to day mode.
		return preferences.getInt("day_night_mode", 1);
	}
	/**
	 * 设置黑夜,白天模式
	 * @param context
	 * @param mode 0:黑夜 1:白天
	 */
	public static void setDayNightMode(Context context,int mode) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("day_night_mode", mode).commit();
	}
	
	
	/**
	 *  获取未打卡日期
	 * @param context
	 * @return
	 */
	public static String getNoPunchDate(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// The list is entries each followed by ';', for example "a;b;"; an empty string means no
		// entries.
		return preferences.getString("no_punch_date", "");
	}
	/**
	 * 叠加 未打卡日期
	 * @param context
	 * @param no_punch_date
	 */
	public static void addNoPunchDate(Context context,String no_punch_date) {
		// Appends a date to the stored list unless its text is already there, then trims the list
		// to its two newest entries.
		AppLogger.logDebug("添加未打卡日期："+no_punch_date);
		String no_punch_dates=getNoPunchDate(context);
		// Presence is tested with String.contains on the joined list, not entry by entry, so a
		// value whose text already occurs anywhere in the string is skipped.
		if(!no_punch_dates.contains(no_punch_date)){
			// Each entry is followed by ';', so an empty list plus "d1" becomes "d1;".
			no_punch_dates+=no_punch_date+";";
			
			// split() drops the trailing empty piece, so "d1;d2;" gives 2 parts; adding d3 gives
			// "d1;d2;d3;" with 3 parts, and the oldest entry is dropped, leaving "d2;d3;".
			if(no_punch_dates.split(";").length>=3){//如果大于2
				// Starts just after the first ';', which removes exactly the first entry and its
				// separator.
				no_punch_dates=no_punch_dates.substring(no_punch_dates.indexOf(";")+1, no_punch_dates.length());//去除字串中第一个;及其之前的字
			}
			
			
			AppLogger.logDebug("所有未打卡日期："+no_punch_dates);
			
			SharedPreferences preferences = getPreferences(context);
			// The write happens only inside the branch, so adding an entry that is already present
			// writes nothing.
			preferences.edit().putString("no_punch_date", no_punch_dates).commit();
		}
		
	}
	
	
	/**
	 * 直接设置 未打卡日期
	 * @param context
	 * @param no_punch_date
	 */
	public static void setNoPunchDate(Context context,String no_punch_date) {
		// Logs the raw value, then overwrites the whole list; no format check is made, so the
		// caller must keep the "entry;" layout the other methods expect.
		AppLogger.logDebug(no_punch_date);
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putString("no_punch_date", no_punch_date).commit();
	}
	
	/**
	 * 
	 * @param context
	 * @param day 清除已经设置 研修时段的 未打卡日期
	 */
	public static void removeNoPunchDateFor(Context context,CalendarDayState day) {
		//清除 yesterday 或 today
		String no_punch_dates=getNoPunchDate(context);
		// The list is logged before any change.
		AppLogger.logDebug(no_punch_dates);
		// An empty string splits into one empty element, so an empty list takes the single-entry
		// branch and stays empty.
		String[] no_punch_date=no_punch_dates.split(";");
		// With one entry, the list is cleared whichever day is passed.
		if(no_punch_date.length==1){//如果有一个
			no_punch_dates="";
		}else if(no_punch_date.length==2){//如果有2个
			
			// Both entries are parsed with Integer.valueOf, so a non-numeric entry throws
			// NumberFormatException; the larger number is treated as the later date.
			int firstDate=Integer.valueOf(no_punch_date[0]);
			int secondDate=Integer.valueOf(no_punch_date[1]);
			
			// YESTERDAY drops the smaller entry: for "101;102;" the result is "102;", whatever
			// order the two were stored in.
			if(day==CalendarDayState.YESTERDAY){//如果是昨天的
				if(firstDate<secondDate){
					no_punch_dates=no_punch_date[1]+";";
				}else{
					no_punch_dates=no_punch_date[0]+";";
				}
				
			}else if(day==CalendarDayState.TODAY){//如果是今天的
				
				// TODAY drops the larger entry: for "101;102;" the result is "101;". Equal entries
				// take the else branch and keep the second.
				if(firstDate<secondDate){
					no_punch_dates=no_punch_date[0]+";";
				}else{
					no_punch_dates=no_punch_date[1]+";";
				}
			}
			
		}
		// Written back even when nothing changed, such as for another CalendarDayState or a list
		// that has three or more parts.
		setNoPunchDate(context, no_punch_dates);
	}
	
	
	
	
	
	
	/**
	 * 获取当前显示的 单词/短语 bookId
	 */
	public static int getBookId(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 means no book id is stored.
		return preferences.getInt("book_id", -1);
	}
	/**
	 * 设置当前显示的 单词/短语 bookId
	 */
	public static void setBookId(Context context,int bookId) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("book_id", bookId).commit();
	}
	
	
	public static boolean hasAnyBookIndex(Context context){
		// True when either index is stored and is not -1, so an index of 0 counts as selected.
		return getWordBookIndex(context)!=-1||getPhraseBookIndex(context)!=-1;
	}
	/**
	 * 获取当前正在学习单词书的index
	 * @param context
	 * @return -1 :还没有选择 >=0 :对应ListView的index
	 */
	public static int getWordBookIndex(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 until a word book is selected.
		return preferences.getInt("word_book_index", -1);
	}
	/**
	 * 设置当前正在学习单词书的index
	 * @param context
	 * @param bookIndex
	 */
	public static void setWordBookIndex(Context context,int bookIndex) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("word_book_index", bookIndex).commit();
	}
	
	/**
	 * 获取背单词的模式
	 * @param context
	 * @return 11表示选择词书背单词、21表示从好友处直接获取计划，选择计划背单词
	 */
	public static int getWordStudyMode(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 when no mode is stored, outside the 11 and 21 values described above.
		return preferences.getInt("word_study_mode", -1);
	}
	/**
	 * 设置背单词的模式
	 * @param context
	 * @param scMode 11表示选择词书背单词、21表示从好友处直接获取计划，选择计划背单词
	 */
	public static void setWordStudyMode(Context context,int scMode){
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("word_study_mode", scMode).commit();
	}
	
	
	
	
	/**
	 * 获取当前正在学习短语书的index
	 * @param context
	 * @return -1 :还没有选择 >=0 :对应ListView的index
	 */
	public static int getPhraseBookIndex(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Kept separate from the word book index, so the two selections are independent.
		return preferences.getInt("phrase_book_index", -1);
	}
	/**
	 * 设置当前正在学习短语书的index
	 * @param context
	 * @param bookIndex
	 */
	public static void setPhraseBookIndex(Context context,int bookIndex) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("phrase_book_index", bookIndex).commit();
	}
	/**
	 * 获取背英语短语的模式
	 * @param context
	 * @return 12表示选择词书背短语、22表示从好友处直接获取计划，选择计划背短语
	 */
	public static int getPhraseStudyMode(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 until a phrase mode is stored.
		return preferences.getInt("phrase_study_mode", -1);
	}
	/**
	 * 设置获取背英语短语时的计划方式
	 * @param context
	 * @param scModa 12表示选择词书背短语、22表示从好友处直接获取计划，选择计划背短语
	 */
	public static void setPhraseStudyMode(Context context,int scModa) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("phrase_study_mode", scModa).commit();
	}


	/**
	 * 获取单词计划开始的日期
	 * @param context
	 * @return
	 */
	public static int getWordStartPlanDate(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Falls back to 0, not -1, so "no start date" is 0 here.
		return preferences.getInt("word_start_plan_date", 0);
	}
	/**
	 * 设置单词计划开始的日期
	 * @param context
	 * @param w_start_date
	 */
	public static void setWordStartPlanDate(Context context,int w_start_date) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("word_start_plan_date", w_start_date).commit();
	}

	/**
	 * 获取短语计划开始的日期
	 * @param context
	 * @return
	 */
	public static int getPhraseStartPlanDate(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Same 0 fallback as the word plan start date.
		return preferences.getInt("phrase_start_plan_date", 0);
	}
	/**
	 * 设置短语计划开始的日期
	 * @param context
	 * @param w_start_date
	 */
	public static void setPhraseStartPlanDate(Context context,int w_start_date) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("phrase_start_plan_date", w_start_date).commit();
	}


	/**
	 * 获取正在学习的单词书的计划 预期完成年份
	 * @param context
	 * @return
	 */
	public static int getWordPlanEndYear(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// The word plan end date keys are separate from the older plan_end_* keys above; both sets
		// exist side by side.
		return preferences.getInt("word_plan_end_year", -1);
	}
	/**
	 * 设置正在学习的单词书的计划 预期完成年份
	 * @param context
	 * @param year
	 */
	public static void setWordPlanEndYear(Context context, int year) {
		SharedPreferences preferences = getPreferences(context);
		// Stored as given, with no check against the month and day keys.
		preferences.edit().putInt("word_plan_end_year", year).commit();
	}
	/**
	 * 获取正在学习的单词书的计划 预期完成月份
	 * @param context
	 * @return
	 */
	public static int getWordPlanEndMonth(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 until a month is stored.
		return preferences.getInt("word_plan_end_month", -1);
	}
	/**
	 * 设置正在学习的单词书的计划 预期完成月份
	 * @param context
	 * @param month
	 */
	public static void setWordPlanEndMonth(Context context, int month) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("word_plan_end_month", month).commit();
	}

	/**
	 * 获取正在学习单词书的计划 预期完成日期
	 * @param context
	 * @return
	 */
	public static int getWordPlanEndDay(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 until a day is stored.
		return preferences.getInt("word_plan_end_day", -1);
	}
	/**
	 * 设置正在学习单词书的计划 预期完成日期
	 * @param context
	 * @param day
	 */
	public static void setWordPlanEndDay(Context context,int day) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("word_plan_end_day", day).commit();
	}

	/**
	 * 获取正在学习的短语书的计划 预期完成年份
	 * @param context
	 * @return
	 */
	public static int getPhrasePlanEndYear(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// The phrase plan end date has its own three keys, with the same -1 fallbacks as the word
		// plan.
		return preferences.getInt("phrase_plan_end_year", -1);
	}
	/**
	 * 设置正在学习的短语书的计划 预期完成年份
	 * @param context
	 * @param year
	 */
	public static void setPhrasePlanEndYear(Context context, int year) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("phrase_plan_end_year", year).commit();
	}
	/**
	 * 获取正在学习的短语书的计划 预期完成月份
	 * @param context
	 * @return
	 */
	public static int getPhrasePlanEndMonth(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 until a month is stored.
		return preferences.getInt("phrase_plan_end_month", -1);
	}
	/**
	 * 设置正在学习的短语书的计划 预期完成月份
	 * @param context
	 * @param month
	 */
	public static void setPhrasePlanEndMonth(Context context, int month) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("phrase_plan_end_month", month).commit();
	}

	/**
	 * 获取正在学习短语书的计划 预期完成日期
	 * @param context
	 * @return
	 */
	public static int getPhrasePlanEndDay(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 until a day is stored.
		return preferences.getInt("phrase_plan_end_day", -1);
	}
	/**
	 * 设置正在学习短语书的计划 预期完成日期
	 * @param context
	 * @param day
	 */
	public static void setPhrasePlanEndDay(Context context,int day) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("phrase_plan_end_day", day).commit();
	}

	
	/**
	 * 获取正在学习的词书的计划 每日学习多少个
	 * @param context
	 * @return
	 */
	public static int getWordEveryDayNumber(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 means no daily count is stored; callers should check for it before using the value in
		// arithmetic.
		return preferences.getInt("word_every_day_number", -1);
	}
	/**
	 * 设置正在学习的词书的计划 每日学习多少个
	 * @param context
	 * @param number
	 */
	public static void setWordEveryDayNumber(Context context, int number) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("word_every_day_number", number).commit();
	}

	/**
	 * 获取正在学习的短语的计划 每日学习多少个
	 * @param context
	 * @return
	 */
	public static int getPhraseEveryDayNumber(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 until a daily phrase count is stored.
		return preferences.getInt("phrase_every_day_number", -1);
	}
	
	/**
	 * 设置正在学习短语的计划 每日学习多少个
	 * @param context
	 * @param number
	 */
	public static void setPhraseEveryDayNumber(Context context, int number) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("phrase_every_day_number", number).commit();
	}
	
	
	
	/**
	 * 获取是否正在学习词书
	 * @param context
	 * @return 
	 */
	public static boolean isLearningWordBook(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Defaults to true, so both this flag and the phrase flag report learning until false is
		// stored.
		return preferences.getBoolean("is_learning_word_book", true);
	}
	/**
	 * 设置是否正在学习词书
	 * @param context
	 * @param islearning_word_book 是否学习单词书
	 */
	public static void setLearningWordBook(Context context, boolean islearning_word_book) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putBoolean("is_learning_word_book", islearning_word_book).commit();
	}

	/**
	 * 获取是否正在学习短语书
	 * @param context
	 * @return
	 */
	public static boolean isLearningPhraseBook(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Defaults to true, like the word book flag.
		return preferences.getBoolean("is_learning_phrase_book", true);
	}
	/**
	 * 设置是否正在学习短语书
	 * @param context
	 * @param islearning_phrase_book 是否正在学习短语书
	 */
	public static void setLearningPhraseBook(Context context, boolean islearning_phrase_book) {
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putBoolean("is_learning_phrase_book", islearning_phrase_book).commit();
	}
	
	/**
	 * 获取差异化巩固的模式
	 * @param context
	 * @return -1:既没有复习单词也没有复习短语;1:单词巩固;2:短语巩固;3:单词与短语均开启巩固
	 * 不保证单词与短语均开启巩固时，单词与短语包含的词书
	 */
	public static int getConsolidateMode(Context context){
		SharedPreferences preferences = getPreferences(context);
		// -1 means no consolidation mode is stored, matching the doc's "neither" case.
		return preferences.getInt("CONSOLIDATE_MODE", -1);
	}
	/**
	 * 设置是否差异化巩固的模式
	 * @param context
	 * @param mode -1 不开启巩固模式
	 */
	public static void setConsolidateMode(Context context,int mode){
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putInt("CONSOLIDATE_MODE", mode).commit();
	}

	/**
	 * 应用于新主界面，设置key对应的值为Boolean值
	 * @param key
	 * @param b
	 */
	public static void setBooleanByKey(String key,boolean b,Context context){
		// Any key string is allowed, and it shares one namespace with the fixed keys above, so a
		// caller key equal to one of them overwrites that setting.
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putBoolean(key, b).commit();
	}
	/**
	 * 应用于新主界面，根据指定的key获得value值
	 * @param key
	 * @return
	 */
	public static Boolean getBooleanByKey(String key,Context context){
		SharedPreferences preferences = getPreferences(context);
		// Falls back to true; the primitive result is autoboxed, so this Boolean is not null. A
		// key that holds a non-boolean value throws ClassCastException.
		return preferences.getBoolean(key, true);
	}
	
	/**
	 * 设置今日应复习单词的数量
	 * @param context
	 * @param num
	 */
	public static void setTodayShouldReviewDyWordCount(Context context, int num) {
		SharedPreferences preferences = getPreferences(context);
		// The Dy counters use their own keys, apart from the today_* word counters above.
		preferences.edit().putInt("today_should_review_dyword_count", num).commit();
	}
	/**
	 * 获取今日应复习单词的数量
	 * @param context
	 * @return
	 */
	public static int getTodayShouldReviewDyWordCount(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// 0 until a count is stored.
		return preferences.getInt("today_should_review_dyword_count", 0);
	}
	
	/**
	 * 设置今日复习单词的数量
	 * @param context
	 * @param num
	 */
	public static void setTodayHasReviewDyWordCount(Context context, int num) {
		SharedPreferences preferences = getPreferences(context);
		// Stored under today_has_review_dyword_count, a different key from the due count.
		preferences.edit().putInt("today_has_review_dyword_count", num).commit();
	}
	/**
	 * 获取今日已复习单词的数量
	 * @param context
	 * @return
	 */
	public static int getTodayHasReviewDyWordCount(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// 0 until a count is stored.
		return preferences.getInt("today_has_review_dyword_count", 0);
	}
	
	
	/**
	 * 获取今日新学单词的数量
	 * @param context
	 * @return
	 */
	public static int getTodayStudyNewDyWordCount(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// This key keeps the spelling "study", unlike the similar word counter above, which uses a
		// different spelling; the two never share a value.
		return preferences.getInt("today_study_new_dyword_count", 0);
	}
	
	/**
	 * 设置今日新学单词的数量
	 * @param context
	 * @param num
	 */
	public static void setTodayStudyNewDyWordCount(Context context, int num) {
		SharedPreferences preferences = getPreferences(context);
		// Stored as given.
		preferences.edit().putInt("today_study_new_dyword_count", num).commit();
	}
	
	/**
	 * 保存当前的答疑计划的词书Id
	 * @param context
	 * @param bookId
	 */
	public static void setDyBookId(Context context,int bookId) {
		SharedPreferences preferences = getPreferences(context);
		// The key uses the mixed-case text shown; the getter must use the same exact literal.
		preferences.edit().putInt("dybook_Id", bookId).commit();

	}
	/**
	 * 获取当前答疑计划的词书Id
	 * @param context
	 * @return
	 */
	public static int getDyBookId(Context context){
		SharedPreferences preferences = getPreferences(context);
		// -1 means no Dy book id is stored.
		return preferences.getInt("dybook_Id", -1);
	}
	/**
	 * 设置正在学习的词书计划 开始的日期
	 * @param context
	 * @param learnDate
	 */
	public static void setDyBookLearnDate(Context context,int learnDate){
		SharedPreferences preferences = getPreferences(context);
		// Stored as given.
		preferences.edit().putInt("dybook_learn_date", learnDate).commit();
	}
	/**
	 * 获取正在学习的词书计划 开始的日期
	 * @param context
	 * @return
	 */
	public static int getDyBookLearnDate(Context context){
		SharedPreferences preferences = getPreferences(context);
		// -1 until a learn date is stored.
		return preferences.getInt("dybook_learn_date", -1);
	}
	/**
	 * 设置正在学习词书计划，每天要学习的单词数
	 * @param context
	 * @param everyDayNumber
	 */
	public static void setDyBookEveryDayNumber(Context context,int everyDayNumber){
		SharedPreferences preferences = getPreferences(context);
		// Stored as given.
		preferences.edit().putInt("dybook_every_day_number", everyDayNumber).commit();
	}
	/**
	 * 获取正在学习词书计划，每天要学习的单词数
	 * @param context
	 * @return
	 */
	public static int getDyBookEveryDayNumber(Context context){
		SharedPreferences preferences = getPreferences(context);
		// Falls back to 5 rather than -1, so an unset plan already yields a usable daily count.
		return preferences.getInt("dybook_every_day_number", 5);
	}
	/**
	 * 保存上次答疑学习的计划中，每天要学习的单词数，计划匹配的时候需要用到上次的每天学习的 单词数
	 * @param context
	 * @param everyDayNumber
	 */
	public static void setLastDyBookEveryDayNumber(Context context,int everyDayNumber){
		SharedPreferences preferences = getPreferences(context);
		// Kept under a separate key, so the current and previous daily counts can differ.
		preferences.edit().putInt("last_dybook_every_day_number", everyDayNumber).commit();
	}
	/**
	 * 获取上次答疑学习的计划中，每天要学习的单词数，计划匹配的时候需要用到上次的每天学习的 单词数
	 * @param context
	 * @return
	 */
	public static int getLastDyBookEveryDayNumber(Context context){
		SharedPreferences preferences = getPreferences(context);
		// Also falls back to 5, the same as the current count.
		return preferences.getInt("last_dybook_every_day_number", 5);
	}
	
	/**
	 * 保存上次答疑学习的计划， 计划匹配的时候需要用到上次的计划Id
	 * @param context
	 * @param bookId
	 */
	public static void setLastDyBookId(Context context,int bookId){
		SharedPreferences preferences = getPreferences(context);
		// Stored as given.
		preferences.edit().putInt("last_dybook_id", bookId).commit();
	}
	/**
	 * 获取上次答疑学习的计划 ，计划匹配的时候需要用到上次的计划Id
	 * @param context
	 * @return
	 */
	public static int getLastDyBookId(Context context){
		SharedPreferences preferences = getPreferences(context);
		// -1 means no previous plan id is stored.
		return preferences.getInt("last_dybook_id", -1);
	}
	
	
	
	/**
	 * 保存答疑词书的最后一次学习日期
	 * @param context
	 * @param date
	 */
	public static void setDyBookLastStudyDay(Context context,int date){
		SharedPreferences preferences = getPreferences(context);
		// Stored as given.
		preferences.edit().putInt("dybook_last_study_day", date).commit();
	}
	/**
	 * 获取上次答疑词书的最后一次学习日期
	 * @param context
	 * @return
	 */
	public static int getDyBookLastStudyDay(Context context){
		SharedPreferences preferences = getPreferences(context);
		// -1 until a last study date is stored.
		return preferences.getInt("dybook_last_study_day", -1);
	}
	
	
	
	
	/**
	 * 获取对应KeyIntB记录  
	 * @return
	 */
	public static int getDyKeyIntB(Context context,int type){
		SharedPreferences preferences = getPreferences(context);
		// The key is the name at index type in DyWordTables.newDyWordTableNames; an out-of-range
		// type throws ArrayIndexOutOfBoundsException. 0 comes back when nothing is stored.
		return preferences.getInt(DyWordTables.newDyWordTableNames[type], 0);
	}
	/**
	 *	保存KeyIntB记录
	 * @param time
	 * @param type 
	 */
	public static void setDyKeyIntB(Context context,int time,int type){
		SharedPreferences preferences = getPreferences(context);
		// Must use the same type as the getter to hit the same key.
		preferences.edit().putInt(DyWordTables.newDyWordTableNames[type], time).commit();
	}
	/**
	 * 获取对应KeyIntA记录  
	 * @return
	 */
	public static int getDyKeyIntA(Context context,int type){
		SharedPreferences preferences = getPreferences(context);
		// Uses DyWordTables.dyWordTableNames, the counterpart of the new-table array above.
		return preferences.getInt(DyWordTables.dyWordTableNames[type], 0);
	}
	/**
	 *	保存KeyIntA记录
	 * @param time
	 * @param type 
	 */
	public static void setDyKeyIntA(Context context,int time,int type){
		SharedPreferences preferences = getPreferences(context);
		// An invalid type throws before anything is written.
		preferences.edit().putInt(DyWordTables.dyWordTableNames[type], time).commit();
	}
	
	
	
	/**
	 * 获取复习日期
	 * @param context
	 * @return
	 */
	public static int getDyWordReviewDate(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// Separate from review_date, with the same -1 fallback.
		return preferences.getInt("dyword_review_date", -1);
	}
	
	/**
	 * 设置复习日期
	 * @param context
	 * @param date
	 */
	public static void setDyWordReviewDate(Context context, int date) {
		SharedPreferences preferences = getPreferences(context);
		// Stored as given.
		preferences.edit().putInt("dyword_review_date", date).commit();
	}
	/**
	 * 设置学员Id
	 * @param context
	 * @param studentId
	 */
	public static void setStudentId(Context context,int studentId) {
		SharedPreferences preferences = getPreferences(context);
		// Stored as given.
		preferences.edit().putInt("student_id", studentId).commit();
	}
	/**
	 * 获取学员Id，用于获取学习信息，设置学习计划
	 * @param context
	 * @return
	 */
	public static int getStudentId(Context context){
		SharedPreferences preferences = getPreferences(context);
		// -1 means no student id is stored.
		return preferences.getInt("student_id", -1);
	}
	/**
	 * 设置服务器返回的当前使用的学习计划版本
	 * @param context
	 * @param vc
	 */
	public static void setStudyDataVersion(Context context,int vc) {
		SharedPreferences preferences = getPreferences(context);
		// Stored as given.
		preferences.edit().putInt("study_data_version", vc).commit();

	}
	/**
	 * 获取服务器返回的当前使用的学习计划版本
	 * @param context
	 * @return
	 */
	public static int getStudyDataVersion(Context context){
		SharedPreferences preferences = getPreferences(context);
		// -1 until a version is stored.
		return preferences.getInt("study_data_version", -1);
	}
	/**
	 * 从服务器获取的客户端对应的新版本号信息
	 * @param context
	 * @param pvc_android
	 */
	public static void setNeceAppVersion(Context context,int pvc_android) {
		SharedPreferences preferences = getPreferences(context);
		// Stored as given.
		preferences.edit().putInt("nece_app_version", pvc_android).commit();

	}
	/**
	 * 获取最新的版本号信息
	 * @param context
	 * @return
	 */
	public static int getNeceAppVersion(Context context){
		SharedPreferences preferences = getPreferences(context);
		// -1 until a version is stored.
		return preferences.getInt("nece_app_version", -1);
	}
	
	/**
	 * 获取通知版本号
	 * @param context
	 * @return
	 */
	public static int getNotifyVersion(Context context){
		SharedPreferences preferences = getPreferences(context);
		// -1 until a version is stored, so any real version number compares as different.
		return preferences.getInt("notify_version", -1);
	}
	
	/**
	 * 设置通知版本号
	 * @param context
	 * @param version
	 */
	public static void setNotifyVersion(Context context, int version){
		SharedPreferences preferences = getPreferences(context);
		// Stored as given.
		preferences.edit().putInt("notify_version", version).commit();
	}
	
	/**
	 * 获取专区活动版本号
	 * @param context
	 * @return
	 */
	public static int getActivityAreaVersion(Context context){
		SharedPreferences preferences = getPreferences(context);
		// -1 until a version is stored.
		return preferences.getInt("activity_area_version", -1);
	}
	
	/**
	 * 设置专区活动版本号
	 * @param context
	 * @param version
	 */
	public static void setActivityAreaVersion(Context context,int version){
		SharedPreferences preferences = getPreferences(context);
		// Stored as given.
		preferences.edit().putInt("activity_area_version", version).commit();
	}
	
	/**
	 * 获得上一次的时间
	 * @param context
	 * @return
	 */
	public static Long getLastDisTime(Context context){
		SharedPreferences preferences = getPreferences(context);
		// getLong returns a primitive that is autoboxed, so this Long is not null; -1 means no
		// time is stored.
		return preferences.getLong("last_dis_time", (long) -1);
	}
	
	/**
	 * 设置上一次的时间
	 * @param context
	 * @param time
	 */
	public static void setLastDisTime(Context context, long time){
		SharedPreferences preferences = getPreferences(context);
		// Stored as a long.
		preferences.edit().putLong("last_dis_time", time).commit();
	}
	
	
	/**
	 * 获得七天的经验值,格式为逗号分隔的7个经验值,最后一位为当天的经验值
	 * @param context
	 * @return
	 */
	public static String getSevenDaysExp(Context context){
		SharedPreferences preferences = getPreferences(context);
		// An empty string means the history does not exist yet; the shift and replace methods
		// build it on demand.
		return preferences.getString("seven_days_exp", "");
	}
	
	/**
	 * 初始化七天的经验值
	 * @param context
	 */
	public static void initSevenDaysExp(Context context){
		// Builds six "0," entries and then the current exp, so exp 40 gives "0,0,0,0,0,0,40"; with
		// no exp stored, getExp returns -1 and the string ends in ",-1".
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<6;i++){
			sb.append(0);
			sb.append(",");
		}
		sb.append(getExp(context));
		
		// Overwrites any existing history, since the result is committed without a check.
		setSevenDaysExp(context, sb.toString());
		AppLogger.logDebug("初始化七天的经验值,str="+sb.toString());
	}
	
	/**
	 * 设置七天的经验值
	 * @param context
	 * @param str
	 */
	public static void setSevenDaysExp(Context context,String str){
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putString("seven_days_exp", str).commit();
		// Logs each write.
		AppLogger.logDebug("设置七天经验值,str="+str);
	}
	
	/**
	 * 经验值往后移
	 * @param context
	 * @param exp
	 */
	public static void shiftSevenDaysExp(Context context,int exp){
		
		// Builds the history first if it is missing, so the cut below always works on a
		// comma-separated string.
		if(getSevenDaysExp(context).length()==0){
			initSevenDaysExp(context);
		}
		
		// Read again, because the init above may just have written it.
		String str=getSevenDaysExp(context);
		// Drops the oldest entry and appends the new one: "0,0,0,0,0,0,40" with exp 15 becomes
		// "0,0,0,0,0,40,15". With no comma, indexOf gives -1, the whole string is kept, and the
		// entry count grows by one.
		str=str.substring(str.indexOf(",")+1, str.length())+","+exp;
		
		
		
		setSevenDaysExp(context, str);
		AppLogger.logDebug("经验值往后移一天,str="+str);
	}
	
	/**
	 * 替换当天的经验值
	 * @param context
	 * @param exp
	 */
	public static void replaceLastSevenDaysExp(Context context,int exp){
		
		// The same lazy build as in shiftSevenDaysExp.
		if(getSevenDaysExp(context).length()==0){
			initSevenDaysExp(context);
		}
		
		String str=getSevenDaysExp(context);
		
		// Keeps everything before the last comma and puts exp in today's slot: "0,0,0,0,0,40,15"
		// with exp 22 becomes "0,0,0,0,0,40,22". A stored string with no comma makes lastIndexOf
		// return -1 and substring throw.
		str=str.substring(0, str.lastIndexOf(","))
				+","+exp;
		setSevenDaysExp(context, str);
	}
	
	/**
	 * 设置小班id
	 * @param context
	 * @param smallClassId
	 */
	public static void setSmallClassId(Context context, long smallClassId) {
		SharedPreferences preferences=getPreferences(context);
		// A long key, read back with getLong below.
		preferences.edit().putLong("small_class_id", smallClassId).commit();
	}
	
	/**
	 * 获取小班id
	 * @param context
	 * @return -1,没有小班Id
	 */
	public static long getSmallClassId(Context context){
		SharedPreferences preferences = getPreferences(context);
		// -1 means no small class id is stored.
		return preferences.getLong("small_class_id", -1);
	}

	/**
	 * 获取小班状态
	 * @param context
	 * @return 默认为-1
	 */
	public static int getClassStatus(Context context){
		SharedPreferences preferences = getPreferences(context);
		// -1 until a status is stored.
		return preferences.getInt("class_status", -1);
	}

	/**
	 * 设置小班名称
	 * @param context
	 * @param smallClassName
	 */
	public static void setSmallClassName(Context context, String smallClassName) {
		SharedPreferences preferences=getPreferences(context);
		// Stored as given.
		preferences.edit().putString("small_class_name", smallClassName).commit();
	}
	
	/**
	 * 获取小班名称
	 * @param context
	 * @return 空字符串，没有小班名称
	 */
	public static String getSmallClassName(Context context){
		SharedPreferences preferences = getPreferences(context);
		// An empty string means no name is stored.
		return preferences.getString("small_class_name", "");
	}

	/**
	 * 设置环信中小班的环信组Id
	 * @param context
	 * @param hx_class_id
	 */
	public static void setHxClassId(Context context, String hx_class_id) {
		SharedPreferences preferences = getPreferences(context);
		// Stored as given.
		preferences.edit().putString("hx_class_id", hx_class_id).commit();
	}

	/**
	 * 获取环信中设置小班的环信组Id
	 * @param context
	 * @return -1,没有小班Id
	 */
	public static String getHxClassId(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// The fallback is the string "-1", not null or empty, so callers must compare against that
		// text.
		return preferences.getString("hx_class_id", "-1");
	}
	
	/**
	 * 设置性别
	 * @param context
	 * @param sex
	 */
	public static void setSex(Context context,int sex){
		SharedPreferences preferences=getPreferences(context);
		// The int is widened and stored with putLong, and getSex reads it with getLong; both must
		// stay long, because getInt on a long value throws ClassCastException.
		preferences.edit().putLong("sex", sex).commit();
	}
	/**
	 * 获取性别
	 * @param context
	 * @return
	 */
	public static long getSex(Context context){
		SharedPreferences preferences = getPreferences(context);
		// 0 until a value is stored.
		return preferences.getLong("sex", 0);
	}

	/**
	 * 设置个人签名
	 * @param context
	 * @param sign
	 */
	public static void setSign(Context context, String sign) {
		SharedPreferences preferences=getPreferences(context);
		// Stored as given.
		preferences.edit().putString("sign", sign).commit();
	}
	
	/**
	 * 获取个人签名
	 * @param context
	 * @return
	 */
	public static String getSign(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// An empty string means no signature is stored.
		return preferences.getString("sign", "");
	}
	

	/**
	 * 设置班级角色
	 * @param context
	 * @param class_role
	 */
	public static void setClassRole(Context context, int class_role) {
		SharedPreferences preferences = getPreferences(context);
		// Stored as given.
		preferences.edit().putInt("class_role", class_role).commit();
	}

	/**
	 * 获取班级角色
	 * @param context
	 * @return 默认为-1
	 */
	public static int getClassRole(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 until a role is stored.
		return preferences.getInt("class_role", -1);
	}
	
	/**
	 * 设置修改班规的时间
	 * @param context
	 * @param last_change_class_rule_time
	 */
	public static void setLastChangeClassRuleTime(Context context, long last_change_class_rule_time) {
		SharedPreferences preferences = getPreferences(context);
		// Stored as a long.
		preferences.edit().putLong("last_change_class_rule_time", last_change_class_rule_time).commit();
	}
	
	/**
	 * 获取修改班规时间
	 * @param context
	 * @return -1,没有修改时间
	 */
	public static long getLastChangeClassRuleTime(Context context) {
		SharedPreferences preferences = getPreferences(context);
		// -1 means no change time is stored.
		return preferences.getLong("last_change_class_rule_time", -1);
	}
	
	
	
}
