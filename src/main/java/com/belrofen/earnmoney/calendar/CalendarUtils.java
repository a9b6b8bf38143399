/*
 * Callback-style front end to CalendarProviderManager for one daily reminder event. Adding inserts
 * the event directly with a daily repeat rule. Deleting first finds the event through the
 * Instances table by calendar id, title and description, then deletes its Events row, which takes
 * every daily occurrence with it. Results reach the listener synchronously, on the calling thread.
 */
package com.belrofen.earnmoney.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;

/**
 * The daily reminder in the system calendar, found by title and description: a repeating event
 * has an instance every day, so it is looked up among the instances of a time window.
 */
public class CalendarUtils {

    /**
     * iCalendar rule for one occurrence every day, with no end.
     */
    private static final String EVERY_DAY = "FREQ=DAILY;INTERVAL=1";

    /**
     * NO_ACCOUNT when no calendar id could be had, INSERT_FAILED when the event or reminder insert
     * failed, DELETE_FAILED when a found event could not be removed.
     */
    public interface onCalendarRemindListener {
        enum Status {
            NO_ACCOUNT, INSERT_FAILED, DELETE_FAILED
        }

        void onSuccess();

        void onFailed(Status errorStatus);
    }

    /**
     * @return the id of the app's calendar, "-1" if there is none
     */
    public static String checkAndAddCalendarAccounts(Context context) {
        // Creates the app's calendar as a side effect when it is missing, since
        // obtainCalendarAccountID does.
        return String.valueOf(CalendarProviderManager.obtainCalendarAccountID(context));
    }

    public static long getStartEveryDay() {
        return CalendarProviderManager.getStartEveryDay();
    }

    /**
     * @return the id of the event of the calendar with this title and description that takes
     * place within start..end, or null
     */
    public static String queryCalendarEvent(Context context, String calendarId, String title, String description, long start, long end) {
        // The Instances Uri takes the window as two epoch-ms path segments; the provider expands
        // repeating events into their occurrences within it, so a daily event is found by any
        // window holding one occurrence.
        Uri uri = Instances.CONTENT_URI.buildUpon()
                .appendPath(String.valueOf(start)).appendPath(String.valueOf(end)).build();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{Instances.EVENT_ID},
                Instances.CALENDAR_ID + "=? AND " + Instances.TITLE + "=? AND " + Instances.DESCRIPTION + "=?",
                new String[]{calendarId, title, description}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first matching instance is used; its EVENT_ID is read as a string.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Adds the event repeating every day, with a reminder advanceMinutes before it. */
    public static void addCalendarEventRemind(Context context, String title, String description, long start, long end,
                                              int advanceMinutes, onCalendarRemindListener listener) {
        int result = CalendarProviderManager.addCalendarEvent(context,
                new CalendarEvent(title, description, "", start, end, advanceMinutes, EVERY_DAY));
        // 0 means both rows were stored; -1 maps to NO_ACCOUNT and anything else to INSERT_FAILED.
        if (result == 0) {
            listener.onSuccess();
        } else {
            listener.onFailed(result == -1 ? onCalendarRemindListener.Status.NO_ACCOUNT : onCalendarRemindListener.Status.INSERT_FAILED);
        }
    }

    /** Deletes the event that takes place at start; with no such event the reminder is already off. */
    public static void deleteCalendarEventRemind(Context context, String title, String description, long start,
                                                 onCalendarRemindListener listener) {
        // The window runs from start to start, so start should be an occurrence time such as
        // getStartEveryDay(); a "-1" calendar id matches nothing.
        String eventId = queryCalendarEvent(context, checkAndAddCalendarAccounts(context), title, description, start, start);
        // No match counts as success; otherwise the Events row is deleted by id, and a delete
        // count of 0 is the only failure.
        if (eventId == null
                || context.getContentResolver().delete(ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(eventId)), null, null) > 0) {
            listener.onSuccess();
        } else {
            listener.onFailed(onCalendarRemindListener.Status.DELETE_FAILED);
        }
    }
}
