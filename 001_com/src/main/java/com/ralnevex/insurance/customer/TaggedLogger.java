/*
 * Formats log messages, adds any throwable's stack trace, and passes each result to every
 * registered adapter that accepts its priority and tag. A tag set on a thread through tag() is
 * used by that thread's next message only. Priorities 2 to 6 correspond to verbose, debug, info,
 * warn and error.
 */
package com.ralnevex.insurance.customer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaggedLogger implements LogSink {

    /**
     * Each thread has its own pending tag. tag() sets it and popTag clears it.
     */
    public final ThreadLocal<String> tag = new ThreadLocal<>();
    public final List<LogAdapter> adapters = new ArrayList<>();

    public synchronized void log(int priority, String tag, String message, Throwable throwable) {
        if (throwable != null && message != null) {
            // With both a message and a throwable, the output looks like "msg : <stack trace>".
            message += " : " + LogUtils2.getStackTraceString(throwable);
        }
        if (throwable != null && message == null) {
            message = LogUtils2.getStackTraceString(throwable);
        }
        // When LogUtils2.isEmpty reports the message empty, adapters get this placeholder text
        // instead.
        if (LogUtils2.isEmpty(message)) {
            message = "Empty/NULL log message";
        }

        for (LogAdapter adapter : adapters) {
            // Each adapter decides for itself whether to accept the message, so one call can reach
            // some adapters and not others.
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }

    @Override
    public void json(String json) {
        if (LogUtils2.isEmpty(json)) {
            d("Empty/Null json content");
            return;
        }
        try {
            // Trimming means leading whitespace cannot hide the opening brace or bracket.
            json = json.trim();
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                // Re-serialized with a two-space indent, so a valid document is printed across
                // several lines.
                String message = jsonObject.toString(2);
                d(message);
                return;
            }
            if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                String message = jsonArray.toString(2);
                d(message);
                return;
            }
            // Text that starts with neither { nor [ is reported the same way as text that fails to
            // parse.
            error("Invalid Json");
        } catch (JSONException e) {
            error("Invalid Json");
        }
    }

    public final String popTag() {
        String tag = this.tag.get();
        // Returns null when no tag is pending, and adapters then receive a null tag.
        if (tag != null) {
            this.tag.remove();
        }
        return tag;
    }

    public final synchronized void logMessage(int priority, Throwable throwable,
                                              String message, Object... args) {
        LogUtils2.checkNotNull(message);
        // Popping the tag here means it applies to exactly one message on this thread.
        log(priority, popTag(), format(message, args), throwable);
    }
    @Override
    public void d(Object object) {
        // No format arguments are passed, so a % in the object's text is printed as written.
        logMessage(3, null, LogUtils2.toLogString(object));
    }

    @Override
    public void debug(String message, Object... args) {
        logMessage(3, null, message, args);
    }

    @Override
    public LogSink tag(String tag) {
        // A null tag is ignored, and any tag already pending stays in place.
        if (tag != null) {
            this.tag.set(tag);
        }
        return this;
    }

    public final String format(String message, Object... args) {
        // format("id=%d", 7) gives "id=7". With no arguments the message is returned unchanged and
        // is never passed to String.format.
        return (args == null || args.length == 0) ? message : String.format(message, args);
    }

    @Override
    public void warn(String message, Object... args) {
        logMessage(5, null, message, args);
    }

    @Override
    public void info(String message, Object... args) {
        logMessage(4, null, message, args);
    }

    @Override
    public void verbose(String message, Object... args) {
        logMessage(2, null, message, args);
    }

    @Override
    public void error(Throwable throwable, String message, Object... args) {
        logMessage(6, throwable, message, args);
    }

    @Override
    public void error(String message, Object... args) {
        // Logs at error priority with no throwable, so no stack trace is added.
        error(null, message, args);
    }

    @Override
    public void addAdapter(LogAdapter adapter) {
        adapters.add(LogUtils2.checkNotNull(adapter));
    }
}
