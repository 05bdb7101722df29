/*
 * Date helpers built on java.util.Calendar and a shared CommonFormat. They read today's fields,
 * split date strings, step a date by days, and find a month's length and a weekday. They also map
 * numbers to weekday or month names and to fixed holidays. Months run from 1 to 12. Weekdays run
 * from 0 for Sunday to 6 for Saturday, the scheme getWeek produces and getDayWeek reads.
 * getLastDay underlies the date stepping and weekday methods.
 */
package com.fensarix.common;

import java.util.Calendar;
import java.util.regex.Pattern;

public class CommonCalendar {
	
	/*
	 * Constants
	 */
	public final static int YEAR = 0;
	public final static int MONTH = 1;
	public final static int DATE = 2;
	/**
	 * These are passed as the locale of getDayWeek(int, int); any other value gives null.
	 */
	public final static int CALENDAR_LANGUAGE_KOREAN = 82;
	public final static int CALENDAR_LANGUAGE_ENGLISH = 1;
	
	/*
	 * Variables
	 */
	private CommonFormat commonFormat = new CommonFormat();
	
	/*
	 * Methods
	 */
	public int getDate(String date, int type) {
		int value = -1;		
		// The first eight characters are read as year, month and day, and Integer.valueOf throws
		// if they are not digits. A type other than YEAR, MONTH or DATE leaves the result at -1.
		String dateTime = commonFormat.formatDateTime(date, 1);
		
		int year = Integer.valueOf(dateTime.substring(0, 4));
		int month = Integer.valueOf(dateTime.substring(4, 6));
		int day = Integer.valueOf(dateTime.substring(6, 8));
		
		switch(type) {
		
		case YEAR :
			value =  year;
			break;
		case MONTH :
			value =  month;
			break;
		case DATE :
			value =  day;
			break;
		}
		
		return value;
	}
	
	public String getDateDiff(String currentDate, String separator, int diff) {
		
		int year;
		int month;
		int date;		
		
		String newCurrentDate = "";
		
		try {
			
			Calendar calendar = Calendar.getInstance();
			
			int calendarYear = calendar.get(Calendar.YEAR);
			int calendarMonth = calendar.get(Calendar.MONTH);
			int calendarDate = calendar.get(Calendar.DATE);

			// An empty separator means the input is packed digits and the output is joined with
			// "-". Any other separator is used both to split the input and to join the output.
			if (separator.equals("")) {
				year = Integer.valueOf(currentDate.substring(0, 4));
				month = Integer.valueOf(currentDate.substring(4, 6));
				date = Integer.valueOf(currentDate.substring(6, 8));
				
				separator = "-";
			} else {
				String[] array = currentDate.split(Pattern.quote(separator));
				
				year = Integer.valueOf(array[0]);
				month = Integer.valueOf(array[1]);
				date = Integer.valueOf(array[2]);

			}
			
			// For example, 20240130 with diff 3 gives 33, which is more than 31, so the day
			// becomes 2 and the month 2, and the result is "2024-02-02".
			if (getLastDay(year, month) < date + diff) {
				date = date + diff - getLastDay(year, month);
				month++;
			} else if (date + diff < 1) {
				// For example, "2024-03-01" with diff -1 gives 0, so the month becomes 2 and the
				// day 0 + 29 = 29.
				month--;
				// month 0 rolls back to December of the previous year
				date = date + diff + getLastDay(year, month < 1 ? 12 : month);
			}

			// The year carries after the day step: January 1 with diff -1 takes December's 31 days
			// above and then becomes year - 1, month 12.
			if (month > 12) {
				year++;
				month = 1;
			}
			if (month < 1) {
				year--;
				month = 12;
			}
			
			if (month < 10) {
				newCurrentDate = year + separator + "0" + month;
			} else {
				newCurrentDate = year + separator + month;
			}
			
			if (date < 10) {
				newCurrentDate = newCurrentDate + separator + "0" + date;
			} else {
				newCurrentDate = newCurrentDate + separator + date;
			}			
			
		} catch (Exception e) {
			
		}
		
		// Any parsing failure, such as a short string or a missing field, is swallowed and the
		// empty string is returned.
		return newCurrentDate;

	}
	
	public int getDay() {
		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		
		return day;
	}
	
	public int getLastDay(int year, int month) {
		int day = 0;
		
		// A month outside 1 to 12 returns 0. February follows the Gregorian rule, so 2000 and 2024
		// are leap years and 1900 is not.
		switch (month) {
		case 1 :
		case 3 :
		case 5 :
		case 7 :
		case 8 :
		case 10 :
		case 12 :
			day = 31;
			break;
		case 4 :
		case 6 :
		case 9 :
		case 11 :
			day = 30;
			break;
		case 2:
			boolean leap = ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
			if (leap) {
				day = 29;
			} else {
				day = 28;
			}
			break;
		}

		return day;
	}
	
	public int getMonth() {
		Calendar calendar = Calendar.getInstance();
		int month = (calendar.get(Calendar.MONTH) + 1);
		
		return month;
	}
	
	public int getNextDay(int year, int month, int day) {
		int lastday = getLastDay(year, month);

		int _day = 0;
		int _month = 0;
		int _year = 0;

		// The last day wraps to day 1 of the next month, and month 13 carries into the next year,
		// so 2023-12-31 becomes 2024, 1, 1.
		if (day < lastday) {
			_day = day + 1;
		} else {
			_day = 1;
		}
		if (_day == 1) {
			_month = month + 1;
		} else {
			_month = month;
		}
		if (_month > 12) {
			_year = year + 1;
			_month = 1;
		} else {
			_year = year;
		}

		String result = "";
		result = commonFormat.formatDate(_year, _month, _day, "");
		
		// Integer.valueOf throws NumberFormatException unless formatDate returns a plain integer
		// string.
		return Integer.valueOf(result);
	}
	
	public String getToday() {
		Calendar calendar = Calendar.getInstance();
		
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		
		String result = "";
		result = commonFormat.formatDate(year, month, date, "");
				
		return result;
	}
	
	public int getWeek(int year, int month, int day) {

		Calendar calendar = Calendar.getInstance();
		
		calendar.set(year, month - 1, 1);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and subtracting 2 lands one step
		// before the 1st, because the loop adds 1 first. If the 1st is a Saturday, week starts at
		// 5, day 1 gives 6, and day 3 wraps to 1, a Monday.
		int week = calendar.get(Calendar.DAY_OF_WEEK) - 2;
		int lastDay = getLastDay(year, month); 
		boolean flag = false;

		out:for (int i=0; i<lastDay; i++) {
			if (!flag) {
				week = week + 1;
				
				if (week == 7) {
					week = 0;
				}				

				// A day outside 1 to lastDay never matches, so the loop runs out and the weekday
				// of the month's last day is returned.
				if (i + 1 == day) {
					flag = true;
					break out;
				}				
			}			
		}
		
		return week;
	
	}
	
	public int getYear() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);

		return year;
	}
	
	/**
	 * This is true only for the listed fixed month and day pairs.
	 */
	public boolean checkSpecialDay(int month, int day) {
		boolean special = false;
		
		switch (month) {
		
		case 1 :
			// 새해첫날
			if (day == 1) {
				special = true;
			}
			break;
		case 3 :
			// 삼일절
			if (day == 1) {
				special = true;
			}
			break;
		case 8 :
			// 광복절
			if (day == 15) {
				special = true;
			}
			break;
		case 10 :
			// 개천절, 한글날
			if (day == 3 || day == 9) {
				special = true;
			}
			break;
		case 12 :
			// 성탄절
			if (day == 25) {
				special = true;
			}
			break;	
		case 5 :
			// 어린이날
			if (day == 5) {
				special = true;
			}
			break;
		case 6 :
			// 현충일
			if (day == 6) {
				special = true;
			}
			break;
		}
		
		return special;
		
	}
	
	public String getDayWeek(int week) {
		String dayWeek = null;
		
		switch (week) {
		
		case 0 :
			dayWeek = "SUNDAY";
			break;
		case 1 :
			dayWeek = "MONDAY";
			break;
		case 2 :
			dayWeek = "TUESDAY";
			break;
		case 3 :
			dayWeek = "WEDNESDAY";
			break;
		case 4 :
			dayWeek = "THURSDAY";
			break;
		case 5 :
			dayWeek = "FRIDAY";
			break;
		case 6 :
			dayWeek = "SATURDAY";
			break;
		
		}
		
		return dayWeek;
	}
	
	/*
	 * locale 1 : English, 82 : Korean
	 */
	public String getDayWeek(int week, int locale) {
		// The result stays null for a week outside 0 to 6 or for an unknown locale. getMonth(int)
		// returns "" instead.
		String dayWeek = null;
		
		switch (week) {
		
		case 0 :
			if (locale == CommonCalendar.CALENDAR_LANGUAGE_ENGLISH) {
				dayWeek = "SUNDAY";
			} else if (locale == CommonCalendar.CALENDAR_LANGUAGE_KOREAN) {
				dayWeek = "일요일";
			}
			
			break;
		case 1 :
			if (locale == CommonCalendar.CALENDAR_LANGUAGE_ENGLISH) {
				dayWeek = "MONDAY";
			} else if (locale == CommonCalendar.CALENDAR_LANGUAGE_KOREAN) {
				dayWeek = "월요일";
			}
			
			break;
		case 2 :
			if (locale == CommonCalendar.CALENDAR_LANGUAGE_ENGLISH) {
				dayWeek = "TUESDAY";
			} else if (locale == CommonCalendar.CALENDAR_LANGUAGE_KOREAN) {
				dayWeek = "화요일";
			}
			
			break;
		case 3 :
			if (locale == CommonCalendar.CALENDAR_LANGUAGE_ENGLISH) {
				dayWeek = "WEDNESDAY";
			} else if (locale == CommonCalendar.CALENDAR_LANGUAGE_KOREAN) {
				dayWeek = "수요일";			
			}
					
			break;
		case 4 :
			if (locale == CommonCalendar.CALENDAR_LANGUAGE_ENGLISH) {
				dayWeek = "THURSDAY";
			} else if (locale == CommonCalendar.CALENDAR_LANGUAGE_KOREAN) {
				dayWeek = "목요일";
			}
			
			break;
		case 5 :
			if (locale == CommonCalendar.CALENDAR_LANGUAGE_ENGLISH) {
				dayWeek = "FRIDAY";
			} else if (locale == CommonCalendar.CALENDAR_LANGUAGE_KOREAN) {
				dayWeek = "금요일";
			}
			
			break;
		case 6 :
			if (locale == CommonCalendar.CALENDAR_LANGUAGE_ENGLISH) {
				dayWeek = "SATURDAY";
			} else if (locale == CommonCalendar.CALENDAR_LANGUAGE_KOREAN) {				
				dayWeek = "토요일";
			}
			
			break;
		
		}
		
		return dayWeek;
	}
	
	public String getMonth(int month) {
		String dayMonth = "";
		
		switch (month) {
		
		case 1 :
			dayMonth = "JANUARY";
			break;
		case 2 :
			dayMonth = "FEBRUARY";
			break;
		case 3 :
			dayMonth = "MARCH";
			break;
		case 4 :
			dayMonth = "APRIL";
			break;
		case 5 :
			dayMonth = "MAY";
			break;
		case 6 :
			dayMonth = "JUNE";
			break;
		case 7 :
			dayMonth = "JULY";
			break;
		case 8 :
			dayMonth = "AUGUST";
			break;
		case 9 :
			dayMonth = "SEPTEMBER";
			break;
		case 10 :
			dayMonth = "OCTOBER";
			break;
		case 11 :
			dayMonth = "NOVEMBER";
			break;
		case 12 :
			dayMonth = "DECEMBER";
			break;
		
		}
		
		return dayMonth;
	}

}
