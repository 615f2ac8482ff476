/*
 * Thin wrappers over MobclickAgent.onEvent that record user actions such as choosing a book,
 * sharing, logging in, syncing, topping up and clicking ads. Each method passes its Context
 * through and sends one fixed event id with a label that is either the caller's argument or a
 * fixed string. Events with a single variant, such as logout or comment, reuse a fixed label. Only
 * trackSetBook reads any data before sending.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;

public class EventTracker {

   public static void trackSetBook(Context context,int bookIndex) {
	   try{
	      // The label is the book's name from VocabularyDao, looked up after ViewUtils.mapLegacyId
	      // converts the index.
	      String labelName = VocabularyDao.getInstance(context).getWordBookName(ViewUtils.mapLegacyId(bookIndex));
	      MobclickAgent.onEvent(context, "set_book", labelName);
	    }catch (ArrayIndexOutOfBoundsException e) {
	    	MobclickAgent.onEvent(context, "set_book", "failed");
	    	e.printStackTrace();
		}
   }
   
   public static void trackShare(Context context,String shareType) {
      MobclickAgent.onEvent(context,"share",shareType);
   }
   
   public static void trackComment(Context context) {
      MobclickAgent.onEvent(context,"comment","comment");
   }

   public static void trackLockScreen(Context context,boolean enable) {
      // The boolean becomes the label "enable" or "disable" under one event id.
      if (enable) {
         MobclickAgent.onEvent(context,"lock screen","enable");
      } else {
         MobclickAgent.onEvent(context,"lock screen","disable");
      }
   }
   
   public static void trackRegister(Context context, String registType) {
      MobclickAgent.onEvent(context,"register",registType); 
   }
   
   public static void trackLogin(Context context, String loginType) {
      MobclickAgent.onEvent(context,"login",loginType); 
   }
   
   public static void trackWeixinLogin(Context context, String loginType) {
	      // Takes the same kind of label as trackLogin but reports it under its own "login weixin"
	      // event id.
	      MobclickAgent.onEvent(context,"login weixin",loginType); 
   }
   
   public static void trackLogout(Context context) {
      MobclickAgent.onEvent(context,"logout","logout");
   }
   
   public static void trackSync(Context context, String syncType) {
      MobclickAgent.onEvent(context,"sync", syncType); 
   }
   
   public static void trackModifyPassword(Context context) {
      MobclickAgent.onEvent(context, "modify password", "modify password"); 
   }
   
   public static void trackChangeNickName(Context context) {
      MobclickAgent.onEvent(context, "change nick name", "change nick name"); 
   }
   public static void trackPunch(Context context,String source) {
	      MobclickAgent.onEvent(context, "punch", source); 
   }
   
   public static void trackTopUp(Context context, String topUpType) {
	      MobclickAgent.onEvent(context,"充值",topUpType); 
	   }
   
   public static void trackException(Context context,String exception) {
	      MobclickAgent.onEvent(context,"异常",exception); 
	   }
   
   public static void trackClickAd(Context context,String adId) {
	      MobclickAgent.onEvent(context,"clickAD",adId); 
	   }
   
   public static void trackClickDifficultWords(Context context,String clickDifficultWords) {
	      MobclickAgent.onEvent(context,"click to difficulty words",clickDifficultWords); 
	   }
   
   public static void trackOpenListenApp(Context context,String openlistenApp) {
	      MobclickAgent.onEvent(context,"open listen app",openlistenApp); 
	   }
   
   public static void trackGivePraise(Context context,String trackWord) {
	      MobclickAgent.onEvent(context,"give praise",trackWord); 
	}
   
   public static void trackClickDyword(Context context,String dyword) {
	      MobclickAgent.onEvent(context,"click_dyword_btn",dyword); 
	}
   public static void trackToSmallClass(Context context,String section) {
	      MobclickAgent.onEvent(context,"to_small_class",section); 
	}
  public static void trackToLeaderboard(Context context,String source) {
     MobclickAgent.onEvent(context, "to_leaderboard_from_punch_finish", source); 
   }

}
