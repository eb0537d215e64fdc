/*
 * Single-method callback for a typed result; UpdateChecker uses it to report whether a newer
 * version exists.
 */
package lib.common;

/**
 * One result handed back from background work.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
