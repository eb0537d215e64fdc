/*
 * Gives the edit dialog typed access to its close icon, text field, count label and confirm
 * button. The binding holds no view model and bind does nothing, so any behaviour of these views
 * is set up by the code that uses the fields.
 */
package cn.bridevex.renvedor.zhushou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cn.bridevex.renvedor.zhushou.R;

/**
 * Binding of dialog_edit (EditDialog). It has no variables (-1 is no variable id), so nothing is
 * bound: the four views are looked up by id.
 */
public class EditDialogBinding extends SingleVariableBinding<Void> {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are found by id; only the root, slot 0, comes from a binding tag, which is
        // why only its tag is cleared.
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.et_edit_content, 2);
        sViewsWithIds.put(R.id.tv_edit_count, 3);
        sViewsWithIds.put(R.id.tv_edit_confirm, 4);
    }

    public final LinearLayout rootLayout;
    public final ImageView ivClose;
    public final EditText etContent;
    public final TextView tvCount;
    public final TextView tvConfirm;

    public EditDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public EditDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observables, matching the empty bind.
        super(bindingComponent, root, 0, -1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivClose = (ImageView) bindings[1];
        this.etContent = (EditText) bindings[2];
        this.tvCount = (TextView) bindings[3];
        this.tvConfirm = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Nothing to write: with no observables and no variable value, a pass leaves the views as the
     * caller set them.
     */
    @Override
    public void bind(Void value) {
    }
}
