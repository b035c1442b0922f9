/*
 * Installs itself as the process-wide uncaught-exception handler the first time getInstance is
 * called. It logs each crash with the thread name and stack trace, then passes the crash to the
 * handler that was installed before it.
 */
package com.client.guomei.utils;

/**
 * 未捕获异常的处理：记录后交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        // The earlier handler must be captured before the replacement on the next line, or it
        // would be lost.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        MethodUtils.myLog("CrashHandler", thread.getName() + ": " + android.util.Log.getStackTraceString(ex));
        // When there was no earlier handler, nothing more happens after logging.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
