package com.valrira.calsyncwrite.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the server are epoch seconds.
 */
public class TimeFormatter {

    /**
     * A comment time, e.g. "2024-03-05 14:07".
     */
    public static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * An expiry date, e.g. "2024-03-05".
     */
    public static String formatTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * A play position, e.g. 75 gives "01:15".
     */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Today's day of the year, to tell calendar days apart.
     */
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The day of the week as Calendar numbers it, "1" (Sunday) to "7" (Saturday).
     */
    public static String getDayOfWeek(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        return String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
    }
}
