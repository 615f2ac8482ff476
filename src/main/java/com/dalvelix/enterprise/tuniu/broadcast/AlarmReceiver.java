/*
 * Runs a self-renewing study reminder. A broadcast with mode 1 reaches showReminder, which checks
 * the study-notification setting, refreshes the study plan and daily words, and schedules the next
 * alarm. Only after that does it decide whether to post a "words to learn" notification.
 * scheduleAlarm sets a one-shot RTC_WAKEUP alarm aimed back at this receiver with mode 1, so each
 * delivery arms the next one. showReminder and cancelNotification share notification id 10.
 */
package com.dalvelix.enterprise.tuniu.broadcast;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;

import java.util.Calendar;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {  
    /**
     * Static; assigned only in showReminder, and only on the path that actually posts a
     * notification.
     */
    public static NotificationManager notificationManager;  
  
    @Override  
    public void onReceive(Context context, Intent intent) {  
        // Mode 1 is what scheduleAlarm puts in its intent; a missing extra defaults to 0 and, like
        // any other value, does nothing.
        int mode = intent.getIntExtra("mode", 0);
        Calendar c = Calendar.getInstance();  
        c.setTimeInMillis(System.currentTimeMillis());  
        switch(mode){   
            case 1:  
                showReminder(context);  
                break;  
            default:  
                break;  
        }              
    }  
  
    /**
     * If the setting is off it returns before scheduleAlarm, so the alarm chain stops until
     * scheduleAlarm is called again from elsewhere.
     */
    public void showReminder(Context context) {  
        Boolean isStudyNotify = AppSettings.isStudyNotification(context);
        if(!isStudyNotify){
            return ;
        }
         if(AppSettings.hasAnyBookIndex(context)){
             StudyPlanManager2.getInstance().checkStudyPlanChange(context);
         }
         // A book id of -1 skips pushDailyWords; any other id pushes the day's words.
         if(AppSettings.getDyBookId(context) == -1){
             
         }else{
             StudyPlanManager.getInstance().pushDailyWords(context);
         }
        
        // Rescheduling comes before the time-window check, so the chain keeps running overnight
        // even when nothing is posted.
        scheduleAlarm(context);
        Calendar c = Calendar.getInstance();  
        c.setTimeInMillis(System.currentTimeMillis());  
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int miniute = c.get(Calendar.MINUTE);
        // only notify between 8:00 and 22:00
        if(hour<8 || hour>22 || (hour ==22 && miniute > 0)  ){
            // 7:59 returns, 22:00 still posts, and 22:01 returns.
            return ;
        }
        
        // While the app is in front, any earlier reminder is removed instead of a new one being
        // posted.
        if (isLearningAppOnTop(context)) {  
            this.cancelNotification(context);  
        } else {
           int wordCount = VocabularyDao.getInstance(context).countWordsToLearn(context, 10);
           // A count of zero or less posts nothing, but the next alarm is already set.
           if(wordCount>0){
                notificationManager = (NotificationManager) context  
                        .getSystemService(Context.NOTIFICATION_SERVICE);  
                  
                String notify_str = "您有"+wordCount+"个单词需要学习";
                // Built with the old constructor only so that its icon and when values can be read
                // back into the Builder below.
                Notification notification = new Notification(2130837926, notify_str,  
                        System.currentTimeMillis());  
                  
                Intent notificationIntent = new Intent(context, MainActivity.class);  
                notificationIntent.putExtra("start_mode", 1);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);  
                // Tapping opens MainActivity with start_mode 1 and clears the activities above it.
                PendingIntent contentItent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);  
                      
                notificationManager.createNotificationChannel(new NotificationChannel("study_reminder", "学习提醒", NotificationManager.IMPORTANCE_DEFAULT));
                notification = new Notification.Builder(context, "study_reminder").setSmallIcon(notification.icon).setTicker(notify_str).setWhen(notification.when)
                        .setContentTitle(notify_str).setContentText("点击可以开始学习").setContentIntent(contentItent).build();
      
                // Only the exact string "null" means silent; a missing choice (Java null) falls
                // through to the bundled resource URI.
                String notificationRing = AppSettings.getChooseNotificationRing(context);
                // "null" means silent; no choice means the bundled ring
                if(!"null".equals(notificationRing)){
                    if(notificationRing==null){
                        notification.sound = Uri.parse("android.resource://" + context.getPackageName() +"/2131099652");
                    }else{
                        notification.sound = Uri.parse(AppSettings.getChooseNotificationRing(context));
                    }   
                }

                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_LIGHTS;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                
  
                // Reusing id 10 replaces the previous reminder rather than stacking a new one, and
                // matches cancelNotification.
                notificationManager.notify(10, notification);  
            } 
        }  
  
    }  
  
     /**
      * Returns true only when the top activity of the most recent task belongs to this package and
      * is not LockActivity. An empty task list returns false.
      */
     public static boolean isLearningAppOnTop(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        if(runningTaskInfo.size()>0 &&
                context.getPackageName().equals(runningTaskInfo.get(0).topActivity.getPackageName()) &&
                !"com.dalvelix.enterprise.tuniu.ui.activity.LockActivity".equals(runningTaskInfo.get(0).topActivity.getClassName())){
            return true;
        }
          return false;
    }

    /**
     * Removes the reminder that showReminder posted under id 10.
     */
    public static void cancelNotification(Context context) {  
        NotificationManager notificationManager = (NotificationManager) context.  
                getSystemService(Context.NOTIFICATION_SERVICE);  
        notificationManager.cancel(10);  
    }  
  
    /**
     * The intent has the same component, action and request code 1 on every call, so the same
     * PendingIntent comes back each time and am.set replaces the pending alarm instead of adding
     * another.
     */
    public static void scheduleAlarm(Context context) {  
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);  
        alarmIntent.setAction("com.dalvelix.enterprise.tuniu.alarmreceiver.action");  
        alarmIntent.putExtra("mode", 1);  
  
        PendingIntent alarmSender = PendingIntent.getBroadcast(context, 1,  
                alarmIntent, PendingIntent.FLAG_IMMUTABLE);  
  
        AlarmManager am = (AlarmManager) context  
                .getSystemService(Context.ALARM_SERVICE);   
          
        Calendar c = Calendar.getInstance();  
        int hour=c.get(Calendar.HOUR_OF_DAY);
        System.out.println("hour="+hour);
        // every two hours during the day, otherwise at the next 8:00
        long interval = 0;
        // From 6 to 20 o'clock the next alarm is 2 hours ahead. For example, 20:30 gives 22:30,
        // where the notification is suppressed. Otherwise it fires (32-hour)%24 hours ahead: 22
        // gives 10 hours, 23 gives 9, 0 gives 8 and 5 gives 3. Each of these lands at 8 o'clock
        // with the current minutes kept, so 21:40 becomes 08:40.
        if(hour>=6 && hour<=20 ){
            interval = 2 * 1*60*60*1000;
        }else{
            interval = (32 -hour) % 24 * 1*60*60*1000;
        }
        
        am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis() + interval, alarmSender);  
  
    }
    
}
