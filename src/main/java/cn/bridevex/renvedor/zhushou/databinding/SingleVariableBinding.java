package cn.bridevex.renvedor.zhushou.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings here that read their one variable whole on each pass: a change of any
 * registered observable (dirty bit 1), a new value (bit 2) or a full invalidate (bit 4) rebinds
 * every view. Pending bits are cleared under the lock, so a change arriving mid-bind schedules
 * another pass.
 */
public abstract class SingleVariableBinding<T> extends ViewDataBinding {
    public final int variableId;
    public T value;
    public long mDirtyFlags = -1L;

    public SingleVariableBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, int variableId) {
        super(bindingComponent, root, localFieldCount);
        this.variableId = variableId;
    }

    /** Writes every view from the value; runs only once a value is set. */
    public abstract void bind(T value);

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object variable) {
        if (this.variableId != variableId) {
            return false;
        }
        this.value = (T) variable;
        markDirty(2);
        notifyPropertyChanged(variableId);
        return true;
    }

    public final void markDirty(long bits) {
        synchronized (this) {
            this.mDirtyFlags |= bits;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole observable; a change of it marks bit 1.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        if (this.value != null) {
            bind(this.value);
        }
    }
}
