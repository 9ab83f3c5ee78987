/*
 * Installed as a single INSTANCE; each crash is reported first and always forwarded afterwards, so
 * the earlier handler's own handling still runs.
 */
package internal.app.core.common;

import com.microsoft.appcenter.crashes.Crashes;

/**
 * Default uncaught-exception handler: records the crash in App Center, then hands it on to the
 * default handler that was in place when this class was loaded.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Initialized before INSTANCE in textual order, so it is whatever default was installed before
     * this class was first used.
     */
    private static final Thread.UncaughtExceptionHandler previousHandler =
            Thread.getDefaultUncaughtExceptionHandler();

    public static final CrashHandler INSTANCE = new CrashHandler();

    private CrashHandler() {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // Inside try so the finally still forwards the crash when reporting throws.
            Crashes.trackError(throwable);
        } finally {
            // Never back to this handler, which would loop.
            if (previousHandler != null && previousHandler != this) {
                previousHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
