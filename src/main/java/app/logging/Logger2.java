package app.logging;

/**
 * Reports exceptions and log messages. Implemented by CrashReporter.
 */
public interface Logger2 {
    void recordException2(Exception exc);

    void logMessage(String desc);
}
