/*
 * Callback pair a dialog invokes, one method per button.
 */
package common.base.ui.dialog;

/**
 * MyDialog's two buttons: onCancel for the left one, onConfirm for the right one.
 */
public interface DialogClickListener {
    void onCancel();

    void onConfirm();
}
