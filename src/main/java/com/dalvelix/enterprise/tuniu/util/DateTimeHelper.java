/*
 * Date and time helpers that convert between the current moment, yyyyMMdd integers, epoch-based
 * counts shifted by the zone's raw offset, and Calendar values. They also work out study-plan
 * lengths and daily word quotas from AppSettings and VocabularyDao. The progress methods load a
 * StudyPlan and call dailyWordQuota, which picks daysRemainingInPlan or daysUntilPlanEnd and
 * divides the unlearned count by it, rounding up. Month numbering differs by method: daysInMonth,
 * firstDayOfMonth, monthName and currentMonth are 1-based, while plan end months and daysUntilDate
 * go straight into Calendar.set and so are 0-based.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.content.Context;
import android.util.Log;

import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeHelper {

   /**
    * Shared SimpleDateFormat instances that many methods here use; each formats and parses in the
    * device's default time zone.
    */
   public static DateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
   public static DateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
   public static DateFormat dateTimeFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
   public static DateFormat monthDayFormat  = new SimpleDateFormat("MM/dd");
   public static String[] weekdayNames = {"周日","周一","周二","周三","周四","周五","周六"};

   /**
    * 获取今天日期, 格式如 20160331
    */
   public static int todayCompact(){
      Date day = new Date();
      // The yyyyMMdd text is read back as a number, so 31 March 2016 gives 20160331.
      return Integer.parseInt(compactDateFormat.format(day));
   }
   
   public static int yesterdayCompact(){
      Calendar cal = Calendar.getInstance(); 
      // Calendar steps back across month and year ends, so on 1 March the result is the last day
      // of February.
      cal.add(Calendar.DATE, -1);
      AppLogger.logDebug("获取昨天日期:"+ Integer.parseInt(compactDateFormat.format(cal.getTime())));
      return Integer.parseInt(compactDateFormat.format(cal.getTime()));
   }
   
   /**
    * Return human-readable date labels for the last seven days relative to today.
    */
   public static String[] recentDayLabels() {
      String[] days = new String[7];
      for (int n=0; n < 7; n++) {
         // Slot 0 holds the day six days ago and slot 6 holds today, so the array reads oldest to
         // newest.
         Date day = daysAgo(6 - n);
         days[n] = monthDayFormat.format(day);
      }
      //最近两天用文字标注
      days[6] = "今天";
      days[5] = "昨天";
      return days;
   }
   
   public static Date daysAgo(int n) {
      Calendar cal = Calendar.getInstance();
      // Calendar is lenient by default, so a day number below 1 rolls into the previous month; the
      // time of day is kept.
      cal.set(Calendar.DATE, cal.get(Calendar.DATE) - n);
      return cal.getTime();
   }

   /**
    * Return the number of days since January 1, 1970, counted in local time.
    */
   public static int epochDay() {
      Date now = new Date();
      // getRawOffset leaves out daylight saving, so the day boundary is standard-time midnight; at
      // UTC+8 the offset is 28,800,000 ms.
      long nowMillisLocal = now.getTime() + TimeZone.getDefault().getRawOffset();
      // 86,400,000 still fits in an int, so this product does not overflow before it is widened to
      // long.
      long oneDayMillis = 60 * 60 * 24 * 1000;
      return (int) (nowMillisLocal / oneDayMillis);
   }
   
   public static int epochSeconds() {
      Date now = new Date();
      long nowSecondsLocal = (now.getTime() + TimeZone.getDefault().getRawOffset()) / 1000;
      return (int) nowSecondsLocal;
   }
   
   public static int dayBeforeYesterdayCompact(){
	      Date date = new Date();
	      // This subtracts a fixed 172,800,000 ms (48 hours), not two calendar days, and the
	      // product fits in an int.
	      date.setTime(date.getTime()-24*60*60*1000*2);  
	      return Integer.parseInt(compactDateFormat.format(date));
    }
   
   /**
    * 计算从1970 1 1开始到现在总共有多少分钟
    */
   public static int epochMinutes() {
	      Date now = new Date();
	      long nowSecondsLocal = (now.getTime() + TimeZone.getDefault().getRawOffset()) / 1000;
	      long nowMinutesLocal = nowSecondsLocal / 60;
	      return (int) nowMinutesLocal;
	}
   
   
   /**
    * 20160401转换为从1970 1 1 开始到该日期总共有多少分钟 
    */
   public static  int compactDateToMinutes(int  date){
	   int epochMinutes=0;
	   Date compactedDate = null;
	    try {
	    	// The default lenient parser may accept out-of-range fields such as month 13 by
	    	// rolling them forward; only text that does not parse gives the 0 below.
	    	compactedDate= compactDateFormat.parse(date+"") ;
	    	// Adding the raw offset maps local midnight onto a whole day; at UTC+8, 20160401
	    	// becomes day 16,892, which is 24,324,480 minutes.
	    	long nowSecondsLocal = (compactedDate.getTime() + TimeZone.getDefault().getRawOffset()) / 1000;
		    long nowMinutesLocal = nowSecondsLocal / 60;
	    	epochMinutes= (int) nowMinutesLocal;
		} catch (ParseException e) {
		}
	    return epochMinutes;
   }
   
  
   public static  int minutesToCompactDate(int  minute){
	   // The long factors keep minute*60,000 from overflowing int. The millis are formatted in
	   // local time with no offset removed, so at UTC+8, 24,324,480 minutes (2016-04-01 00:00 UTC)
	   // shows as 20160401.
	   String date= compactDateFormat.format(minute*1000L*60L);
	   return Integer.parseInt(date);
   }
   
   /**
    * Gives the same value as epochSeconds: whole seconds since 1970 shifted by the raw zone
    * offset.
    */
   public static int epochSecondsLocal() {
	      Date now = new Date();
	      long nowSecondsLocal = (now.getTime() + TimeZone.getDefault().getRawOffset()) / 1000;
	      return (int) nowSecondsLocal;
    }

   /**
    * Return the given time as a date-time string.
    */
   public static String formatDateTime(long timeMillis) {
      Date date = new Date(timeMillis);
      return dateTimeFormat.format(date);
   }
   
   /**
    * Return the number of days since a 'date', int as date(date int is a like 20150507) .
    */
   public static int daysSince(String date) {
      long diff = 0;
      if(date.equals("0")){
    	  // A stored "0" is widened to eight digits so it goes through the same yyyyMMdd pattern
    	  // as real dates.
    	  date = "00000000";
      }
      try {
         Date dt1 = compactDateFormat.parse(date);
         // Today is formatted and parsed again to cut it to local midnight, so both values are
         // midnights; from 20150507 on 10 May 2015 the result is 3.
         Date dt2 = compactDateFormat.parse(compactDateFormat.format(new Date()));
         diff = dt2.getTime() - dt1.getTime();
         diff = diff / 1000 / 60 / 60 / 24;
      } catch (ParseException e) {e.printStackTrace();}
      return (int) diff;
   }

   /**
    * planType 1 reads the word plan and 2 the phrase plan; any other value leaves the end date as
    * year 0, month 0, day 0. The end month is passed straight to Calendar.set, so it is stored
    * 0-based. Both calendars keep the current time of day, so the difference is a count of whole
    * days, and a past end date gives 0.
    */
   private static int daysUntilPlanEnd(Context context, int planType) {
      // Calculate the remaining days in the study plan.
      int endDay = 0, endMonth = 0, endYear = 0;
      Calendar today = Calendar.getInstance();
      if (planType == 1) {
          endYear = AppSettings.getWordPlanEndYear(context);
          endMonth = AppSettings.getWordPlanEndMonth(context);
          endDay = AppSettings.getWordPlanEndDay(context);
          AppLogger.logDebug("学习单词计划：endYear="+endYear+",endMonth="+endMonth+",endDay="+endDay);
      }
      else if (planType == 2) {
          endYear = AppSettings.getPhrasePlanEndYear(context);
          endMonth = AppSettings.getPhrasePlanEndMonth(context);
          endDay = AppSettings.getPhrasePlanEndDay(context);
      }
      Calendar endTime = Calendar.getInstance();
      endTime.set(endYear, endMonth, endDay);
      long secondsNow = today.getTimeInMillis();
      long secondsEnd = endTime.getTimeInMillis();
      long seconds = secondsEnd - secondsNow;  // Remaining time in milliseconds.
      long days = seconds / 1000 / 60 / 60 / 24;
      if (days < 0) {days = 0;}
      return (int) days;
   }

   public static int calcStudyDays(Context context, int planType, int learnWordsCount) {
      // Calculate the full length of the study plan.
      int result = 0;
      // No words to learn means no study days, whatever the mode.
      if(learnWordsCount==0){
         return result;
      }
      if (planType == 1) {
    	  // Mode 1 is deadline-driven and takes the days left until the stored end date; any other
    	  // mode derives the days from the fixed daily count.
    	  if(AppSettings.getWordStudyMode(context)==1){
    		  result=daysUntilPlanEnd(context,planType);
    	  }else{
    		  int wordsPerDay = AppSettings.getWordEveryDayNumber(context);
    	      int remaining = learnWordsCount % wordsPerDay;
    	      result = learnWordsCount / wordsPerDay;
    	      // Rounds up so a partial last day counts: 250 words at 100 a day gives 3.
    	      if (remaining > 0) {result += 1;}
    	  }
      }
      else {
    	  if(AppSettings.getPhraseStudyMode(context)==1){
               result=daysUntilPlanEnd(context,planType);
          }else{
        	  int wordsPerDay = AppSettings.getPhraseEveryDayNumber(context);
              int remaining = learnWordsCount % wordsPerDay;
              result = learnWordsCount / wordsPerDay;
              if (remaining > 0) {result += 1;}
          }
      }
      return result;
   }

	/**
	 * The result is the span from the stored start date to the end date, not the time left from
	 * today; a past or inverted range gives 0.
	 */
	public static int daysRemainingInPlan(Context context, int planType) {
		// Calculate the days from the plan's start date to its end date.
		int startDate = 0, endYear = 0, endMonth = 0, endDay = 0;
		if (planType == 1) {
			startDate = AppSettings.getWordStartPlanDate(context);
			endYear = AppSettings.getWordPlanEndYear(context);
			endMonth = AppSettings.getWordPlanEndMonth(context);
			endDay = AppSettings.getWordPlanEndDay(context);
		} else {
			startDate = AppSettings.getPhraseStartPlanDate(context);
			endYear = AppSettings.getPhrasePlanEndYear(context);
			endMonth = AppSettings.getPhrasePlanEndMonth(context);
			endDay = AppSettings.getPhrasePlanEndDay(context);
		}
		int year = startDate / 10000;
		// The start date is a yyyyMMdd int, so 20160401 gives year 2016, month 3 (April, 0-based
		// for Calendar) and day 1.
		int month = (startDate % 10000) / 100 - 1;
		int day = startDate % 100;
		Calendar beginTime = Calendar.getInstance();
		beginTime.set(year, month, day);
		Calendar endTime = Calendar.getInstance();
		endTime.set(endYear, endMonth, endDay);
		long secondsStart = beginTime.getTimeInMillis();
		long secondsEnd = endTime.getTimeInMillis();
		long seconds = secondsEnd - secondsStart; // Plan length in milliseconds.
		long days = seconds / 1000 / 60 / 60 / 24;
		if (days < 0) {
			days = 0;
		}
		return (int) days;
	}
	
	/**
	 * The month is 0-based. The result is truncated toward zero and not clamped, so today gives 0
	 * and a past date gives a negative number.
	 */
	public static int daysUntilDate(Context context,int year, int month, int day) {
		// Calculate remaining days until 'date'.
		Calendar today = Calendar.getInstance();
		Calendar dateObj = Calendar.getInstance();
		dateObj.set(year, month, day);

		// Remaining time in days.
		long diff = (dateObj.getTimeInMillis() - today.getTimeInMillis()) / 1000 / 60 / 60 / 24;
		return (int) diff;
	}
	
	   /**
	    * Calculate the number of words left on this book divided by the number of days in the plan.
	    */
	   public static int dailyWordQuota(Context context, StudyPlan plan, boolean isCurrentBook) {
	      // Only words still unlearned in the plan's book are counted.
	      int unlearned = VocabularyDao.getInstance(context).countUnlearnedByBookType(plan.getBookIndex());
	      int planDays = 0;
	      // When true the quota spreads over the whole plan length from its start; when false it
	      // spreads over the days left from now.
	      if (isCurrentBook)
	         planDays = daysRemainingInPlan(context, plan.getType());
	      else
	         planDays = daysUntilPlanEnd(context, plan.getType());
	      // With 0 plan days the full unlearned count is returned; otherwise it rounds up, so 1000
	      // words over 30 days gives 34.
	      if (planDays > 0) {
	         int remaining = unlearned % planDays;
	         unlearned /= planDays;
	         if (remaining > 0) {unlearned += 1;}
	      }
	      return unlearned;
	   }
	   
	   public static int dailyQuotaForDate(int unlearned, Context context,int year, int month, int day) {
		   // Calculate remaining days until 'date'.
		      int planDays = 0;
		      planDays = daysUntilDate(context,year, month, day);
		      AppLogger.logDebug("endYear="+year+",endMonth="+month+",endDay="+day+",planDays="+planDays);
		      int wordsPerDay = 0;
		      // A deadline that is today or past puts every unlearned word on today.
		      if (planDays <= 0) 
		         wordsPerDay = unlearned;
		      else {
		         int remaining = unlearned % planDays;
		         wordsPerDay = unlearned / planDays;
		         if (remaining > 0) {wordsPerDay += 1;}
		      }
		      Log.e("unlearnedWordNum", unlearned+"");
		      Log.e("planDays", planDays+"");
		      Log.e("wordsNumPerDay", wordsPerDay+"");
		      return wordsPerDay;
	   }
	   
	   public static int batchCountForBook(Context context, int bookIndex) {
		      VocabularyDao dao = VocabularyDao.getInstance(context);
		      int bookSize = dao.countUnlearnedByBookType(bookIndex);
		      // Counts unlearned words in batches of 600 and rounds up, so 1300 words give 3
		      // batches and 0 give 0.
		      int numBatches = bookSize / 600;
		      int remaining = bookSize % 600;
		      if (remaining > 0) {numBatches += 1;}
		      return numBatches;
		   }

	/**
	 * Integer division that rounds up (e.g. 5 / 3 = 2 instead of 1).
	 */
	public static int ceilDivide(int dividend, int divisor) {
		// A zero divisor gives 0 instead of an ArithmeticException, and so does a zero dividend.
		if (dividend == 0 || divisor == 0) {
			return 0;
		}
		int remaining = dividend % divisor;
		dividend /= divisor;
		// The round-up only happens for a positive remainder, so with a negative operand the
		// truncated quotient is returned, e.g. -5 and 3 give -1.
		if (remaining > 0) {
			dividend += 1;
		}
		return dividend;
	}
	
    public static int daysInMonth(int year, int month) {
        // Column 0 is padding so month 1 to 12 index directly; row 1 is used in leap years. A
        // month outside 1 to 12 throws ArrayIndexOutOfBoundsException.
        int daysInMonths[][] = {{0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31},{0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31}};
        int i = isLeapYear(year) ? 1:0;
        return daysInMonths[i][month];      
    }
    
   public static boolean isLeapYear(int year)
   {
     // Gregorian rule: 2000 and 2016 are leap years, 1900 is not.
     return (year %400 == 0)? true: (((year %4 == 0) && (year %100 != 0))? true: false);
   }
   
   public static int currentYear() {
      Calendar calendar = Calendar.getInstance();
      return calendar.get(Calendar.YEAR);
   }

   public static int currentMonth() {
      Calendar calendar = Calendar.getInstance();
      // Calendar.MONTH is 0-based, so 1 is added to give 1 to 12.
      return calendar.get(Calendar.MONTH) + 1;
   }

   public static int currentDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
   }
    public static int daysInMonthWithRollover(int year, int month) {
       // Any month above 12 becomes January of the next year and any below 1 becomes December of
       // the previous year, so (2016, 0) gives 31.
       if (month > 12) {
          year += 1;
          month = 1;
        } else if (month < 1) {
            year -= 1;
            month = 12;
        }
        int[] daysInMonths = {31,28,31,30,31,30,31,31,30,31,30,31};
        if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
           daysInMonths[1] = 29;
        }
       int result = 0;
       try {
          result = daysInMonths[month -1];
       } catch (Exception ex) {
    	   ex.getStackTrace();}
        return result;
    }
    
    public static int firstWeekdayOfMonth(int year, int month) {
       Calendar cal = Calendar.getInstance();
       cal.setTime(firstDayOfMonth(year, month));
       // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so this gives 0 to 6 in the Sunday-first
       // order of weekdayNames.
       int firstDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
       if (firstDay < 0) {firstDay = 0;}
       return firstDay;
    }
    
    public static Date firstDayOfMonth(int year, int month) {
        // The month is 1-based and zero-padded, so (2016, 4) builds "2016-04-01", parsed as local
        // midnight by a formatter made per call; a parse failure returns null.
        String dateStr = year + "-" + (month > 9 ? month : ("0" + month)) + "-" + "01";
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sf.parse(dateStr);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return date;
    }

    /**
     * Counts months from January of minYear with the 0-based month, so April 2016 gives 12*25+3 =
     * 303.
     */
    public static int monthsSinceBase(Calendar cal) {
       int minYear = minYear();  //1991
       // 月份从0开始，’1991 2’意味着1991年3月
       return 12 * (cal.get(Calendar.YEAR) - minYear) + cal.get(Calendar.MONTH);
    }
    
    public static int minYear() {
       return 1991;
    }

    public static int maxYear() {
       return 2040;
    }
 
    /**
     * The month is 1-based; 0 or anything above 12 throws ArrayIndexOutOfBoundsException.
     */
    public static String monthName(int month) {
       String[] monthNames = {"January","February","March","April","May","June","July",
             "August","September","October","November", "December"};
       return monthNames[month - 1];
    } 

   /**
    * Returns 0 when no word plan is stored or its book is not being learned. isTodayLearned is
    * passed as dailyWordQuota's isCurrentBook flag, choosing the full plan length (true) or the
    * days left (false). Outside deadline mode the fixed daily count is capped by the unlearned
    * words, so 50 a day with 30 left gives 30.
    */
   public static int currentBookProgress(Context context, boolean isTodayLearned) {
      int progress = 0;
      StudyPlan plan = StudyPlan.loadWordPlan(context);
      if (plan != null && plan.isBookLearning()) {
         if (plan.getStudyMode() == 1) {
            int maxWordCount = DateTimeHelper.dailyWordQuota(context, plan, isTodayLearned);
            progress += maxWordCount;
         } else {
            int maxWordCount = plan.getEveryDayNumber();
            int unlearned = VocabularyDao.getInstance(context).countUnlearnedByBookType(plan.getBookIndex());
            if (unlearned < maxWordCount) {maxWordCount = unlearned;}
            progress += maxWordCount;
         }
      }
      return progress;
   }

   /**
    * Same rules as currentBookProgress, applied to the phrase plan.
    */
   public static int otherBookProgress(Context context, boolean isTodayLearned) {
      int progress = 0;
      StudyPlan plan = StudyPlan.loadPhrasePlan(context);
      if (plan != null && plan.isBookLearning()) {
         if (plan.getStudyMode() == 1) {
            int maxWordCount = DateTimeHelper.dailyWordQuota(context, plan, isTodayLearned);
            progress += maxWordCount;
         } else {
            int maxWordCount = plan.getEveryDayNumber();
            int unlearned = VocabularyDao.getInstance(context).countUnlearnedByBookType(plan.getBookIndex());
            if (unlearned < maxWordCount) {maxWordCount = unlearned;}
            progress += maxWordCount;
         }
      }
      return progress;
	}
   
	   public static Calendar dateAfterDays(int wordNum, int queueSize) {
		      // Returns the date after the number of days needed for the words.
		      int days = ceilDivide(wordNum, queueSize);
		      Calendar cal = Calendar.getInstance();
		      cal.add(Calendar.DAY_OF_YEAR, days);
		      return cal;
		   }
	
	   public static Calendar todayAt3am() {
	      Calendar cal = Calendar.getInstance();
	      // Only hour and minute are reset, so seconds and milliseconds keep the values of the
	      // current moment.
	      cal.set(Calendar.HOUR_OF_DAY, 3);
	      cal.set(Calendar.MINUTE, 0);
	      return cal;
	   }
	   
	   public static String formatDateMinutes(long timeMillis) {
		    // A new formatter is made on each call, and its pattern gives minute precision in the
		    // default time zone.
		    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		    return dateFormat.format(new Date(timeMillis));
	   }
	   
}
