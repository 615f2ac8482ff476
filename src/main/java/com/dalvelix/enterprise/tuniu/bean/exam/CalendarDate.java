/*
 * Serializable year-month-day value. One constructor corrects an out-of-range month by a single
 * year step, and the other derives the first day of a month from a month count after
 * DateTimeHelper.minYear().
 */
package com.dalvelix.enterprise.tuniu.bean.exam;

import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

import java.io.Serializable;

public class CalendarDate implements Serializable {

		public int year;
        public int month;
        public int day;

		public int index; 

        /**
         * Any month above 12 becomes January of the next year and any below 1 becomes December of
         * the previous one, so 14 gives January, not February; day is not checked.
         */
        public CalendarDate(int year, int month, int day) {
                if (month > 12) {
                        month = 1;
                        year++;
                } else if (month < 1) {
                        month = 12;
                        year--;
                }
                this.year = year;
                this.month = month;
                this.day = day;

        }

        public CalendarDate(int index){ 
        	// Index 14 gives year minYear()+1, month 14%12+1 = 3 and day 1.
        	this.year = DateTimeHelper.minYear() + index / 12;
        	this.month = index % 12 + 1;
        	this.day = 1;
        }
        
        public static CalendarDate withDay(CalendarDate startingDate, int d){ 
        	return new CalendarDate(startingDate.year, startingDate.month, d);
        }
        
        @Override
        public String toString() {
                return "" + year + "-" + month + "-" + day;
        }
}
