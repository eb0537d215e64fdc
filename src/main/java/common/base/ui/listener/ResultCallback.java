/*
 * Result of a closing dialog: a label and whether it succeeded.
 */
package common.base.ui.listener;

/**
 * What a dialog reports when it closes with a result, e.g. ("login", true).
 */
public interface ResultCallback {
    void onResult(String result, boolean success);
}
