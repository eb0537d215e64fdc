/*
 * Maps the login layout's views into typed fields once, at construction, and never binds any data.
 * With no variables and no observed fields, setVariable and onFieldChange always report false and
 * executeBindings does nothing. mapBindings fills a seven-slot array: slot 0 is the root found by
 * its tag, and slots 1 to 6 are the views found by the ids in sViewsWithIds.
 */
package cn.bridevex.renvedor.zhushou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.R;

/**
 * The login dialog's views, all looked up by id; the layout has no variables, the dialog sets its
 * own listeners and texts.
 */
public class AccountLoginBinding extends ViewDataBinding {
    /**
     * null means the layout includes no other layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.iv_close, 1);
        viewsWithIds.put(R.id.et_user_name, 2);
        viewsWithIds.put(R.id.et_password, 3);
        viewsWithIds.put(R.id.iv_check, 4);
        viewsWithIds.put(R.id.tv_agreement, 5);
        viewsWithIds.put(R.id.tv_login, 6);
    }

    public final LinearLayout rootLayout;
    public final ImageView ivClose;
    public final EditText etUserName;
    public final EditText etPassword;
    public final ImageView ivCheck;
    public final TextView tvAgreement;
    public final TextView tvLogin;

    public AccountLoginBinding(DataBindingComponent bindingComponent, View view) {
        // 7 is the array size, the root plus the six mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    public AccountLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observed fields, the base class keeps no listeners for this binding.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root was found by its tag, so only its tag is cleared; views found by id keep
        // theirs.
        this.rootLayout.setTag(null);
        this.ivClose = (ImageView) bindings[1];
        this.etUserName = (EditText) bindings[2];
        this.etPassword = (EditText) bindings[3];
        this.ivCheck = (ImageView) bindings[4];
        this.tvAgreement = (TextView) bindings[5];
        this.tvLogin = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This only schedules a pass, and that pass has nothing to do.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because there are never any dirty values to apply.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable is rejected, so setting one has no effect on these views.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
    }
}
