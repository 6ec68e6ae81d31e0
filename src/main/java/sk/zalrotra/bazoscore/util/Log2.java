/*
 * Routes each message or throwable to the matching tag method under the fixed tag "Default". The
 * tag methods have empty bodies, so as shown no call here writes any output. Callers such as
 * ImageSaver use exception to record errors they do not rethrow.
 */
package sk.zalrotra.bazoscore.util;

public class Log2 {

    public static void info(String message) {
        infoWithTag("Default", message);
    }

    public static void warn(String message) {
        warnWithTag("Default", message);
    }

    public static void error(String message) {
        errorWithTag("Default", message);
    }

    public static void exception(Throwable t) {
        exceptionWithTag("Default", t);
    }

    public static void debug(String message) {
        debugWithTag("Default", message);
    }

    public static void infoWithTag(String tag, String message) {
    }

    public static void warnWithTag(String tag, String message) {
    }

    public static void errorWithTag(String tag, String message) {
    }

    public static void exceptionWithTag(String tag, Throwable t) {
    }

    public static void debugWithTag(String tag, String message) {
    }
}
