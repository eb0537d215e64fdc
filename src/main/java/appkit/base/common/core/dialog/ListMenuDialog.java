/*
 * Builds a dialog whose whole content is a plain ListView of strings. When an anchor is set, show
 * places the window at the trailing edge just below the anchor. Set the anchor and the item
 * listener before show; the listener is passed straight to the list, so the menu closes only if it
 * dismisses it.
 */
package appkit.base.common.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import cn.bridevex.renvedor.zhushou.R;

/**
 * A small menu of text items shown below its anchor view; the item listener decides what a tap
 * does and dismisses the menu.
 */
public class ListMenuDialog extends Dialog {
    public final ListView listView;
    /**
     * null means no placement, so the window keeps the position from its style.
     */
    public View anchorView;

    public ListMenuDialog(Activity activity, List<String> items) {
        super(activity, R.style.CustomDialog);
        listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        setContentView(listView);
        // A tap outside the list closes the menu without calling the item listener.
        setCanceledOnTouchOutside(true);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void show() {
        if (anchorView != null) {
            int[] location = new int[2];
            // The location is read on every show, so an anchor that has moved since the last show
            // is still followed.
            anchorView.getLocationOnScreen(location);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // END pins the menu to the trailing edge, and only its vertical position follows the
            // anchor.
            params.gravity = Gravity.TOP | Gravity.END;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // For example, an anchor whose top is at 200 px on screen and which is 48 px tall puts
            // the menu at y 248.
            params.y = location[1] + anchorView.getHeight();
            getWindow().setAttributes(params);
        }
        super.show();
    }
}
