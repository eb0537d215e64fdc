/*
 * Detaches a view from its ViewGroup parent, and does nothing for a null view or a view without
 * such a parent.
 */
package app.ads2;

import android.view.View;
import android.view.ViewGroup;

public class ViewHelper {

    /**
     * Removes the view from its parent, if it has one, so it can be added elsewhere.
     */
    public static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
