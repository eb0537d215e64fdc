package app.renvedor.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.bridevex.renvedor.zhushou.vm.CopyrightCertVM;

import cn.bridevex.renvedor.zhushou.R;

public class CopyrightCertDataBinding extends CopyrightCertBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts two id-found views in slots 4 and 5 beside R.id.tvTitle in slot 3; the constructor
     * passes them on as certHint, certBanner and titleView.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.tvTitle, 3);
        viewsWithIds.put(2131231282, 4);
        viewsWithIds.put(2131230973, 5);
    }

    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    public CopyrightCertDataBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    public CopyrightCertDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable registration: the certText field in slot 0.
        super(bindingComponent, root, 1
                , (ImageView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        // The -1 marks every bit dirty until invalidateAll below narrows it to 4.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.certButton.setTag(null);
        this.certText.setTag(null);
        setRootTag(root);
        // Schedules the first pass so text and listener are applied even before a view model is
        // set; with a null view model both are set to null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 3 is the only variable id this binding accepts, the same id setViewModel passes to
        // notifyPropertyChanged; any other id changes nothing and returns false.
        if (3 == variableId) {
            setViewModel((CopyrightCertVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: bit 4 alone is enough because both masks in
            // executeBindings, 7 and 6, include it.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeText((ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeText(ObservableField<CharSequence> object, int fieldId) {
        // Only field id 0 marks dirty, the id an ObservableField reports when set() is called.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(CopyrightCertVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a change arriving while views update
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener uiEventListener = null;
        CharSequence charSequenceTextGet = null;
        CopyrightCertVM viewModel = this.viewModel;
        ObservableField<CharSequence> text = null;
        if ((dirtyFlags & 7L) != 0L) {

            // read viewModel.certText
            text = viewModel != null ? viewModel.certText : null;

            // Re-points slot 0 at the current certText field, so a replaced or null field stops
            // driving the view.
            updateRegistration(0, text);

            if (text != null) {
                // read viewModel.certText.get()
                charSequenceTextGet = text.get();
            }

            // Example: a certText change alone gives flags 1; 1 & 7 is nonzero so the text is
            // re-read and set, but 1 & 6 is zero so the listener is left alone.
            if ((dirtyFlags & 6L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.copyClickListener
                    uiEventListener = viewModel.copyClickListener;
                }
            }
        }
        if ((dirtyFlags & 6L) != 0L) {

            this.certButton.setOnClickListener(uiEventListener);
        }
        if ((dirtyFlags & 7L) != 0L) {

            TextViewBindingAdapter.setText(this.certText, charSequenceTextGet);
        }
    }
}
