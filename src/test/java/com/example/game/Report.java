package com.example.game;

/**
 * What the example game saw: each line is printed as "[job] what happened".
 */
final class Report {

    private Report() {
    }

    static void line(String job, String message) {
        System.out.println("[" + job + "] " + message);
    }

    /** Runs one SDK call and prints that it returned, or the exception and where in the SDK it stopped. */
    static void call(String job, Runnable sdkCall) {
        try {
            sdkCall.run();
            line(job, "returned");
        } catch (Throwable e) {
            line(job, "stopped: " + e + stoppedAt(e));
        }
    }

    /** The innermost frame of the SDK's own code (or its stand-ins) in the exception's trace. */
    static String stoppedAt(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (!frame.getClassName().startsWith("com.example.")
                        && !frame.getClassName().startsWith("android.")
                        && !frame.getClassName().startsWith("java.")
                        && !frame.getClassName().startsWith("org.robolectric.")
                        && !frame.getClassName().startsWith("jdk.")
                        && !frame.getClassName().startsWith("sun.")) {
                    return " at " + frame;
                }
            }
        }
        return "";
    }
}
