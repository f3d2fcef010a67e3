/*
 * Holds four named key strings as public static final constants.
 */
package com.mitenia.constant;

public class ServiceKeys {

    public final static String firstKey = "YOUR_FIRST_KEY";
    public final static String secondKey = "YOUR_SECOND_KEY";
    public final static String thirdKey = "YOUR_THIRD_KEY";
    public final static String fourthKey = "YOUR_FOURTH_KEY";

}
