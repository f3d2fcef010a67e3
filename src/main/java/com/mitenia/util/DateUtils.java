package com.mitenia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * Helper methods for formatting, parsing and shifting dates.
 * 
 * @see Date
 */
public class DateUtils {

    /**
     * For Date Format wanted
     */
    public final static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"; // $NON-NLS-1$

    /**
     * For Date Format wanted
     */
    public final static String DATE_FORMAT = "yyyy-MM-dd"; // $NON-NLS-1$
    
    /**
     * The String value of an empty date.
     */
    public final static String EMPTY_DATE = "";

    /** 
     * Format a <code>Date</code> into a <code>String</code>
     * using the default format pattern ( yyyy-MM-dd )
     * 
     * @param date the Date
     * @return the formated Date
     */
    public static String formatDate(Date date) {
        return date != null ? new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date) : "";
    }
    
    /** 
     * Format a <code>Date</code> into a <code>String</code>
     * using the default format pattern ( yyyy-MM-dd HH:mm:ss )
     * 
     * @param date the Date
     * @return the formated Date
     */
    public static String formatDateTime(Date date) {
        return date != null ? new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(date)
                : "";
    }
    
    /** 
     * Format a <code>String</code> into a <code>Date</code>
     * using the default format pattern ( yyyy-MM-dd )
     * 
     * @param date the String
     * @return the parsed Date
     * @throws ParseException
     */
    public static Date parseDate(String date) throws ParseException {
        return date != null && date.trim().length() >= 1 ? new SimpleDateFormat(DATE_FORMAT,
                Locale.US).parse(date) : null;
    } 
    
    /** 
     * Format a <code>String</code> into a <code>Date</code>
     * using the specified format pattern 
     * 
     * @param date    the String to be parsed
     * @param pattern the specified format pattern
     * @return  the parsed Date
     * @throws ParseException
     */
    public static Date parseDateWithPattern(String date, String pattern)
            throws ParseException {

        return date != null && date.trim().length() >= 1 ? new SimpleDateFormat( 
                pattern, Locale.US).parse(date) : null;
    }
    
    /** 
     * Format a <code>String</code> into a <code>Date</code>
     * using the default format pattern yyyy-MM-dd HH:mm:ss
     * 
     * @param dateTimeString 
     * @return  the parsed Date
     * @throws ParseException
     */
    public static Date parseDateTime(String dateTimeString) throws ParseException {
        return dateTimeString != null && dateTimeString.trim().length() >= 1 ? 
                new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(dateTimeString)
                : null;
    } 
    
    /**
     * 获取当月的第一天，0点0分0秒
     * 
     * @return
     */
    public static Date firstDayOfThisMonth() {
        Calendar calStart = Calendar.getInstance();
        int year = calStart.get(Calendar.YEAR);
        int month = calStart.get(Calendar.MONTH);
        Calendar calNew = Calendar.getInstance();
        calNew.clear();
        calNew.set(Calendar.YEAR, year);
        calNew.set(Calendar.MONTH, month);
        calNew.set(Calendar.DAY_OF_MONTH, 1); 
        return calNew.getTime();
    }
    
    /**
     * 获取下个月的第一天，0点0分0秒
     * @return
     */
    public static Date firstDayOfNextMonth() {
        Calendar calStart = Calendar.getInstance();
        int year = calStart.get(Calendar.YEAR);
        int month = calStart.get(Calendar.MONTH);
        Calendar calNew = Calendar.getInstance();
        calNew.clear();
        calNew.set(Calendar.YEAR, year);
        calNew.set(Calendar.MONTH, month + 1);
        calNew.set(Calendar.DAY_OF_MONTH, 1); 
        return calNew.getTime();
    }

    /**
     * 往前或往后推指定的天数
     * 
     * @param date    对应的日期
     * @param amount  天数，正数表示将来，负数表示过去
     * @return
     */
    public static Date addDays(Date date, int amount) {
        Calendar calStart = Calendar.getInstance();
        calStart.setTime(date);
        calStart.add(Calendar.DAY_OF_MONTH, amount);
        return calStart.getTime();
    }

    public static Date startOfDay(Date date) {
        Calendar calStart = Calendar.getInstance();
        calStart.setTime(date);
        calStart.set(Calendar.HOUR_OF_DAY, 0);
        calStart.set(Calendar.MINUTE, 0);
        calStart.set(Calendar.SECOND, 0);
        return calStart.getTime();
    }

    public static Date endOfDay(Date date) {
        Calendar calStart = Calendar.getInstance();
        calStart.setTime(date);
        calStart.set(Calendar.HOUR_OF_DAY, 23);
        calStart.set(Calendar.MINUTE, 59);
        calStart.set(Calendar.SECOND, 59);
        return calStart.getTime();
    }
    
    public static Date nextDay(String date) throws ParseException {
        return addDays(parseDate(date), 1);
    }
    
    public static Date nextDayTime(String date) throws ParseException {
        return addDays(parseDateTime(date), 1);
    }
    
    public static Date previousDay(String date) throws ParseException {
        return addDays(parseDate(date), -1);
    }
    
    public static Date previousDayTime(String date) throws ParseException {
        return addDays(parseDateTime(date), -1);
    }
    
    public static Date addMinutes(Date date, int amount) {
        Calendar calStart = Calendar.getInstance();
        calStart.setTime(date);
        calStart.add(Calendar.MINUTE, amount);
        return calStart.getTime();
    } 
    
    public static Date addMonths(Date date, int amount) {
        Calendar calStart = Calendar.getInstance();
        calStart.setTime(date);
        calStart.add(Calendar.MONTH, amount);
        return calStart.getTime();
    }
    
    
    public static String toMillisString(Date date) {
        return date == null ? "" : String.valueOf(date.getTime());
    }
    
    public static int getAge(String birthday) {
        
        int age = 0;
        if (null == birthday || birthday.trim().length() == 0) {
            return age; // enter here if the birthday is empty or null.
        }
        
        try {
            Date birthdayDate = parseDate(birthday);
            Calendar birthdayCal = Calendar.getInstance();
            birthdayCal.setTime(birthdayDate);
            int birthdayYear = birthdayCal.get(Calendar.YEAR); // birthday年份 
            int birthdayDay = birthdayCal.get(Calendar.DAY_OF_YEAR); // 是一年中第几天
            
            // 当前日期
            Calendar calNew = Calendar.getInstance();
            int yearOfToday = calNew.get(Calendar.YEAR);
            int dayOfToday = calNew.get(Calendar.DAY_OF_YEAR);
            
            if (dayOfToday >= birthdayDay) {
                age = yearOfToday - birthdayYear; // 今年的生日已过，年龄即年份之差
            } else {
                age = yearOfToday - birthdayYear - 1; // 今年的生日未到，少算一岁
            }
            
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        return age;
    }
    
    /**
     * Retrieve the date of week with specified offset.
     * @param offset the week number with respect to current date, 0 for the current week, 
     * 1 for the next week.
     * @param dayOfWeek 1 for Sunday, 2 for Monday, 3 for Tuesday ...
     * @return the date of the specified day of the week in specified offset current week.
     */
    public static Date dateOfWeekOffset(int offset, int dayOfWeek){
        Calendar calNew = Calendar.getInstance();
        calNew.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        calNew.add(Calendar.DAY_OF_MONTH, offset * 7);
        return calNew.getTime();
    }
    
    /**
     * 创建一个日期对象
     * @param year   指定年份
     * @param month  指定月
     * @param date   指定日
     * @return  
     */
    public static Date createDate(int year, int month, int date) {
        Calendar calNew = Calendar.getInstance();
        calNew.clear();
        calNew.set(Calendar.YEAR, year);
        calNew.set(Calendar.MONTH, month);
        calNew.set(Calendar.DAY_OF_MONTH, date);
        
        return calNew.getTime();
    }
    
    /** 
     * Format a <code>Date</code> into a <code>String</code>
     * using the specified format pattern
     * 
     * @param date the Date
     * @param pattern the specified format pattern
     * @return the formated Date
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        return date != null ? new SimpleDateFormat(pattern, Locale.US).format(date) : "";
    }
    
    public static final String[] WEEKDAY_NAMES = {"", 
        "", "", "", 
        "", "", ""};
    
    public static String getWeekdayName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday < 0) weekday = 0;
        
        return WEEKDAY_NAMES[weekday];
    }
    
}
