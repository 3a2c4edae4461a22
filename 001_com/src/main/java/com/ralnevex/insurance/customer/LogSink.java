package com.ralnevex.insurance.customer;

/**
 * Where Logger sends its messages (TaggedLogger by default). tag(...) labels the next message
 * only; the log* methods are the names the callers of Logger.withTag use, at the levels that
 * Logger's static methods of the same names use.
 */
public interface LogSink {

    void addAdapter(LogAdapter adapter);

    LogSink tag(String tag);

    void d(Object object);

    void debug(String message, Object... args);

    void info(String message, Object... args);

    void warn(String message, Object... args);

    void verbose(String message, Object... args);

    void error(String message, Object... args);

    void error(Throwable throwable, String message, Object... args);

    void json(String json);

    default void logMessage(String message, Object... args) {
        error(null, message, args);
    }

    default void logError(Throwable throwable, String message, Object... args) {
        error(throwable, message, args);
    }

    default void logInfo(String message, Object... args) {
        debug(message, args);
    }

    default void logDebug(String message) {
        debug(message);
    }

    default void log(String message) {
        debug(message);
    }
}
