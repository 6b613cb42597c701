package com.zalvovan.common.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared background threads for tickers and delayed tasks. They are daemons, so they never keep
 * the application alive.
 */
public class ExecutorHelper {
    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "executor");
        t.setDaemon(true);
        return t;
    });
}
