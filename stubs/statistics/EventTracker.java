package statistics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service the app reports its events to (its SDK can't be had): an
 * event is built with its parameters and, when sent, written to the log only.
 */
public class EventTracker {

    public static Event begin(String name) {
        return new Event(name);
    }

    public static Event create(String name) {
        return new Event(name);
    }

    public static Event event(String name) {
        return new Event(name);
    }

    public static Event newEvent(String name) {
        return new Event(name);
    }

    public static Event track(String name) {
        return new Event(name);
    }

    /**
     * One event and its parameters; every sending form writes it to the log.
     */
    public static class Event {
        private final String name;
        private final Map<String, Object> params = new LinkedHashMap<>();

        Event(String name) {
            this.name = name;
        }

        public Event put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Event param(String key, Object value) {
            return put(key, value);
        }

        public Event addParam(String key, Object value) {
            return put(key, value);
        }

        public void send() {
            Log.d("EventTracker", name + " " + params);
        }

        public void send(Object context) {
            send();
        }

        public void report() {
            send();
        }

        public void report(Object context) {
            send();
        }

        public void commit() {
            send();
        }
    }
}
