/*
 * Static helpers over the system calendar provider, all working through one local calendar found
 * by ACCOUNT_NAME. obtainCalendarAccountID finds that calendar or inserts it, and the other
 * methods use the id it returns; a negative id stops addCalendarEvent before anything is written.
 * addCalendarEvent writes the event row first and then a reminder row pointing at the new event
 * id, so the reminder is only attempted once the event insert has succeeded. The methods need the
 * calendar read/write permissions to be granted and don't ask for them.
 */
package com.belrofen.earnmoney.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The app's events in the system calendar (CalendarContract), kept in a local calendar account of
 * the app's own that is created on first use.
 */
public class CalendarProviderManager {

    /**
     * Used as calendar name, account name and owner, and as the lookup key, so changing it makes
     * the app create a second calendar and stop finding events in the first.
     */
    private static final String ACCOUNT_NAME = "earnmoney";
    /**
     * Name shown for the calendar in calendar apps.
     */
    private static final String DISPLAY_NAME = "签到提醒";

    /** 每天提醒的开始时间：今天 9:00 */
    public static long getStartEveryDay() {
        // Uses the default time zone and always returns today's 9:00, even if it has passed:
        // called at 15:00 it still returns this morning.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @return the id of the app's calendar, created if missing; -1 if it can't be had
     */
    public static long obtainCalendarAccountID(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Filtered by both account name and the local account type, so a synced account with the
        // same name is not picked.
        Cursor cursor = resolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID},
                Calendars.ACCOUNT_NAME + "=? AND " + Calendars.ACCOUNT_TYPE + "=?",
                new String[]{ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // If several calendars match, the first row's id is used.
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        // No matching calendar: build one owned by the app with owner access, visible and synced,
        // in the device's time zone.
        ContentValues values = new ContentValues();
        values.put(Calendars.NAME, ACCOUNT_NAME);
        values.put(Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(Calendars.CALENDAR_DISPLAY_NAME, DISPLAY_NAME);
        values.put(Calendars.CALENDAR_COLOR, Color.RED);
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        values.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(Calendars.VISIBLE, 1);
        values.put(Calendars.SYNC_EVENTS, 1);
        // 本地账户只能以同步适配器身份创建
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = resolver.insert(uri, values);
        // parseId reads the trailing row id of the returned content Uri; a null Uri from a refused
        // insert maps to -1.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * Adds the event and its reminder to the app's calendar.
     *
     * @return 0 done, -1 no calendar account, -2 the event or its reminder was not stored
     */
    public static int addCalendarEvent(Context context, CalendarEvent event) {
        long calId = obtainCalendarAccountID(context);
        // Any negative id becomes -1, which keeps it distinct from -2 for failed inserts.
        if (calId < 0) {
            return -1;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, calId);
        values.put(Events.TITLE, event.getTitle());
        values.put(Events.DESCRIPTION, event.getDescription());
        values.put(Events.EVENT_LOCATION, event.getEventLocation());
        values.put(Events.DTSTART, event.getStart());
        // DTSTART is epoch ms; the time zone tells the provider how to lay out the repeat rule in
        // local time.
        values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        values.put(Events.HAS_ALARM, 1);
        // The provider takes DTEND for one-off events and DURATION for repeating ones; a null or
        // empty rule takes the one-off branch.
        if (TextUtils.isEmpty(event.getRRule())) {
            values.put(Events.DTEND, event.getEnd());
        } else {
            // 重复事件用时长代替结束时间
            values.put(Events.RRULE, event.getRRule());
            // Duration from the span in seconds: start 9:00 and end 10:00 give 3 600 000 ms / 1000
            // = 3600, so "P3600S".
            values.put(Events.DURATION, "P" + (event.getEnd() - event.getStart()) / 1000 + "S");
        }
        Uri eventUri = resolver.insert(Events.CONTENT_URI, values);
        if (eventUri == null) {
            return -2;
        }
        ContentValues reminder = new ContentValues();
        // The reminder is linked to the event through the id parsed from the event's Uri.
        reminder.put(Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(Reminders.MINUTES, event.getAdvanceTime());
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        // A failed reminder insert leaves the event row in place with HAS_ALARM set; the caller
        // only sees -2, the same code as a failed event insert.
        return resolver.insert(Reminders.CONTENT_URI, reminder) == null ? -2 : 0;
    }

    /**
     * @return the events of the calendar (their reminder times are not read), or null if the
     * calendar can't be queried
     */
    public static List<CalendarEvent> queryAccountEvent(Context context, long calId) {
        // Only the columns the CalendarEvent constructor needs are read; their order here fixes
        // the indexes 0 to 5 used below.
        Cursor cursor = context.getContentResolver().query(Events.CONTENT_URI,
                new String[]{Events.TITLE, Events.DESCRIPTION, Events.EVENT_LOCATION, Events.DTSTART, Events.DTEND, Events.RRULE},
                Events.CALENDAR_ID + "=?", new String[]{String.valueOf(calId)}, null);
        if (cursor == null) {
            return null;
        }
        List<CalendarEvent> events = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // advanceTime is passed as 0 because reminders live in a separate table that is
                // not queried.
                events.add(new CalendarEvent(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getLong(4), 0, cursor.getString(5)));
            }
        } finally {
            cursor.close();
        }
        return events;
    }
}
