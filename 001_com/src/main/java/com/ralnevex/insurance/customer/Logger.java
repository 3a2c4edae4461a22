package com.ralnevex.insurance.customer;

public final class Logger {

    /**
     * Every static method forwards here, so replacing this field redirects all later calls.
     */
    public static LogSink delegate = new TaggedLogger();

    public static void logMessage(String format, Object... args) {
        // Sent at error level with no throwable attached.
        delegate.error(null, format, args);
    }

    public static void logError(Throwable throwable, String format, Object... args) {
        delegate.error(throwable, format, args);
    }

    public static void logValue(Object value) {
        delegate.d(value);
    }

    public static LogSink withTag(String tag) {
        return delegate.tag(tag);
    }

    /** The same as withTag: callers name it tag. */
    public static LogSink tag(String tag) {
        return withTag(tag);
    }

    public static void logInfo(String format, Object... args) {
        delegate.debug(format, args);
    }

    public static void logWarning(String format, Object... args) {
        delegate.info(format, args);
    }

    public static void logVerbose(String format, Object... args) {
        delegate.warn(format, args);
    }

    public static void logDebug(String format) {
        // The string goes to the delegate's json method.
        delegate.json(format);
    }

    /**
     * Adds a log adapter.
     *
     * @param adapter the adapter to add
     */
    public static void logEvent(final LogAdapter adapter) {
        // A null adapter is rejected before it is added.
        delegate.addAdapter(LogUtils2.checkNotNull(adapter));
    }
}
