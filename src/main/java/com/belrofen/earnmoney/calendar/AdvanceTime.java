/*
 * Time spans counted in minutes. An hour is 60 and a day is 24 * 60.
 */
package com.belrofen.earnmoney.calendar;

public class AdvanceTime {
    public static final int ONE_HOUR = 60;
    public static final int TWO_HOUR = 2 * 60;

    public static final int FIFTH_MINUTES = 15;
    public static final int THIRTY_MINUTES = 30;
    public static final int FIVE_MINUTES = 5;

    public static final int ONE_DAY = 24 * 60;
    public static final int TWO_DAY = 2 * 24 * 60;
    /**
     * 7 * 24 * 60 gives 10080 minutes.
     */
    public static final int ONE_WEEK = 7 * 24 * 60;
}
