package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the YandexMetrica analytics client, whose server can't be reached here. It reports
 * nothing: the events it is given are kept for a run to read (getReportedEvents) and printed.
 */
public class YandexMetrica {

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());

    /**
     * One reported event; params is null for an event reported without parameters.
     */
    public static class Event {
        public final String name;
        public final Map<String, Object> params;

        Event(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return params == null ? name : name + " " + params;
        }
    }

    /**
     * Does nothing with the key or context, unlike the library, which sets up its reporter here.
     */
    public static void activate(Context context, String apiKey) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void setReportCrashesEnabled(boolean enabled) {
    }

    public static void reportEvent(String eventName) {
        report(new Event(eventName, null));
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        report(new Event(eventName, attributes));
    }

    /**
     * The events reported so far, oldest first; a run may clear it.
     */
    public static List<Event> getReportedEvents() {
        return EVENTS;
    }

    private static void report(Event event) {
        EVENTS.add(event);
        System.out.println("analytics event: " + event);
    }
}
