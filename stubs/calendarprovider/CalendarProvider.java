/*
 * Stand-in for the device's calendar provider (android.provider.CalendarContract, authority
 * com.android.calendar), which Robolectric does not have: the calendars, events and reminders tables
 * in memory, and the instances of the events within a time window (instances/when/<begin>/<end>),
 * where an event repeats by its DURATION under a FREQ=DAILY rule (INTERVAL n) or occurs once from
 * DTSTART to DTEND. Selections are "column=?" terms joined by AND.
 * Registered by the tests and the start:
 * Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY).
 */
package calendarprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarProvider extends ContentProvider {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Pattern TERM = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");
    private static final Pattern SECONDS = Pattern.compile("P(\\d+)S");
    private static final Pattern INTERVAL = Pattern.compile("INTERVAL=(\\d+)");

    private final Map<String, List<ContentValues>> tables = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private List<ContentValues> table(String name) {
        List<ContentValues> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String name = uri.getPathSegments().get(0);
        if ("instances".equals(name)) {
            throw new UnsupportedOperationException("instances are read-only");
        }
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put("_id", id);
        table(name).add(row);
        return ContentUris.withAppendedId(Uri.parse("content://" + CalendarContract.AUTHORITY + "/" + name), id);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        List<ContentValues> rows = "instances".equals(path.get(0))
                ? instances(Long.parseLong(path.get(2)), Long.parseLong(path.get(3))) : select(uri, null, null);
        rows = filter(rows, selection, selectionArgs);
        String[] columns = projection;
        if (columns == null) {
            Set<String> all = new LinkedHashSet<>();
            for (ContentValues row : rows) {
                all.addAll(row.keySet());
            }
            columns = all.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> gone = select(uri, selection, selectionArgs);
        table(uri.getPathSegments().get(0)).removeAll(gone);
        return gone.size();
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> rows = select(uri, selection, selectionArgs);
        for (ContentValues row : rows) {
            row.putAll(values);
        }
        return rows.size();
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every uri in this stub, unlike the platform calendar provider, which
        // gives the MIME type of the calendars, events or instances uri.
        return null;
    }

    // the rows of the uri's table (or its one row, for .../<table>/<id>) that the selection matches
    private List<ContentValues> select(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> rows = new ArrayList<>(table(uri.getPathSegments().get(0)));
        if (uri.getPathSegments().size() > 1) {
            String id = uri.getLastPathSegment();
            for (Iterator<ContentValues> it = rows.iterator(); it.hasNext(); ) {
                if (!id.equals(it.next().getAsString("_id"))) {
                    it.remove();
                }
            }
        }
        return filter(rows, selection, selectionArgs);
    }

    private static List<ContentValues> filter(List<ContentValues> rows, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return rows;
        }
        // Only "column=?" terms joined by AND are understood here, each compared as a string with
        // its argument, and any other selection throws, while the platform provider takes any SQL
        // WHERE clause.
        String[] terms = selection.split("(?i)\\s+AND\\s+");
        List<ContentValues> matched = new ArrayList<>();
        for (ContentValues row : rows) {
            boolean all = true;
            for (int i = 0; i < terms.length; i++) {
                Matcher m = TERM.matcher(terms[i]);
                if (!m.matches()) {
                    throw new IllegalArgumentException("unsupported selection: " + selection);
                }
                all &= args[i].equals(row.getAsString(m.group(1)));
            }
            if (all) {
                matched.add(row);
            }
        }
        return matched;
    }

    // each occurrence of each event that overlaps begin..end, with the event's columns
    private List<ContentValues> instances(long begin, long end) {
        List<ContentValues> rows = new ArrayList<>();
        for (ContentValues event : table("events")) {
            long start = event.getAsLong(Events.DTSTART);
            String rule = event.getAsString(Events.RRULE);
            long length;
            long step;
            if (rule == null || rule.isEmpty()) {
                length = event.getAsLong(Events.DTEND) - start;
                step = Long.MAX_VALUE;
            } else {
                Matcher seconds = SECONDS.matcher(event.getAsString(Events.DURATION));
                Matcher interval = INTERVAL.matcher(rule);
                // Only daily repeats with a DURATION of the form P<n>S are expanded in this stub
                // and other rules throw, while the platform provider expands any recurrence rule,
                // such as weekly ones or those with BYDAY.
                if (!rule.contains("FREQ=DAILY") || !seconds.matches()) {
                    throw new IllegalArgumentException("unsupported repeat: " + rule);
                }
                length = Long.parseLong(seconds.group(1)) * 1000;
                step = (interval.find() ? Long.parseLong(interval.group(1)) : 1) * DAY;
            }
            long k = Math.max(0, (begin - length - start) / step);
            for (long at = start + k * step; at <= end && at >= start; at += step) {
                if (at + length >= begin) {
                    ContentValues row = new ContentValues(event);
                    row.put(Instances.EVENT_ID, event.getAsLong("_id"));
                    row.put(Instances.BEGIN, at);
                    row.put(Instances.END, at + length);
                    rows.add(row);
                }
                if (step == Long.MAX_VALUE) {
                    break;
                }
            }
        }
        return rows;
    }
}
