/*
 * A single process-wide pool of two fixed threads shared by every caller; further tasks wait in
 * its queue, and this code never shuts the pool down.
 */
package lib.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's pool for background work (package scans, list sorting).
 */
public class CommonExecutors {
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    public static ExecutorService getInstance() {
        return EXECUTOR;
    }
}
