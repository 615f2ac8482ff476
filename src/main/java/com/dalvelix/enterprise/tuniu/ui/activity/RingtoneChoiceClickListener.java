/*
 * Handles a pick in the reminder tone dialog. Rows map to no tone, the bundled ding sound, the
 * system default notification tone, or the system ringtone picker. Choices are stored as strings
 * in settings and previewed through the activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;

class RingtoneChoiceClickListener implements DialogInterface.OnClickListener {

		final SettingActivity activity;


		RingtoneChoiceClickListener(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which ==0) {
				// The literal text "null" is stored rather than a Java null to record that no tone
				// is wanted.
				AppSettings.setChooseNotificationRing(activity, "null");
				
				if (activity.mediaPlayer!=null&&activity.mediaPlayer.isPlaying()) {
					activity.mediaPlayer.pause();
					activity.mediaPlayer.stop();
				}
			} else if (which ==1) {
				// Builds an android.resource URI from the package name and the raw resource id.
				String value = "android.resource://"+activity.getPackageName()+"/"+R.raw.ding;
				AppSettings.setChooseNotificationRing(activity, value);
				activity.playRingtone(Uri.parse(value));
			} else if (which == 2) {
				Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);//默认铃声
				AppSettings.setChooseNotificationRing(activity, uri.toString());
				activity.playRingtone(uri);
			} else if (which ==3) {
				// Opens the picker for notification tones only, with the default and silent rows
				// hidden. The pick comes back as an activity result under request code 111.
				Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);   
	               intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);  
	               intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
	               intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
				
	               intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "设置 提醒铃声");  
	               activity.startActivityForResult(intent, 111);
	               if (activity.mediaPlayer!=null&&activity.mediaPlayer.isPlaying()) {
  					activity.mediaPlayer.pause();
  					activity.mediaPlayer.stop();
  				}
			}
			
		}

	}
