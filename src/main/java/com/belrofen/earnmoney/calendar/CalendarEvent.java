/*
 * Immutable value object that carries one event between the calendar helpers: CalendarUtils builds
 * it with a daily rule for insertion, and CalendarProviderManager writes its fields to the
 * provider. Query results come back in the same shape with advanceTime set to 0.
 */
package com.belrofen.earnmoney.calendar;

/**
 * A calendar event: times in epoch ms, advanceTime the reminder in minutes before the start (see
 * AdvanceTime), rRule an iCalendar repeat rule such as "FREQ=DAILY;INTERVAL=1" or empty.
 */
public class CalendarEvent {

    private final String title;
    private final String description;
    private final String eventLocation;
    private final long start;
    private final long end;
    /**
     * Minutes, written unchanged into the reminder row; 0 means the alert fires at the start time.
     */
    private final int advanceTime;
    private final String rRule;

    public CalendarEvent(String title, String description, String eventLocation, long start, long end, int advanceTime, String rRule) {
        this.title = title;
        this.description = description;
        this.eventLocation = eventLocation;
        this.start = start;
        this.end = end;
        this.advanceTime = advanceTime;
        this.rRule = rRule;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getAdvanceTime() {
        return advanceTime;
    }

    public String getRRule() {
        return rRule;
    }
}
