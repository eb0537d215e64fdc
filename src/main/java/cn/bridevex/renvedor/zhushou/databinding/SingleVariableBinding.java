/*
 * Holds one data-binding variable and two masks that record why a rebind is due. mDirtyFlags
 * records the kind of change and mDirtyFields records which registered slots changed. setVariable,
 * invalidateAll, markDirty and onFieldChange set those bits and ask for a rebind. executeBindings
 * copies the bits into changedFields and clears them under the lock, then calls the subclass's
 * bind. Inside bind, changed and renewed read only that copy. Slot numbers in changed() are the
 * argument positions the subclass gave to register.
 */
package cn.bridevex.renvedor.zhushou.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableList;
import androidx.databinding.ObservableMap;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings here that read their one variable whole on each pass: a change of any
 * registered observable (dirty bit 1), a new value (bit 2) or a full invalidate (bit 4) rebinds
 * every view. Pending bits are cleared under the lock, so a change arriving mid-bind schedules
 * another pass. A bind may instead rewrite only the views of the observables that changed, asking
 * changed(slot) and renewed(); register(...) puts the observables in slots 0, 1, ...
 */
public abstract class SingleVariableBinding<T> extends ViewDataBinding {
    /**
     * The only id setVariable accepts; any other id returns false and leaves the value as it is.
     */
    public final int variableId;
    public T value;
    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass. That first
     * pass is full, because the mask 6 test in executeBindings succeeds and changedFields becomes
     * -1.
     */
    public long mDirtyFlags = -1L;
    /** The slots (bit 1 << localFieldId) whose observable changed since the last pass. */
    public long mDirtyFields;
    /** During a bind: those slots, or all (-1) after a new value or a full invalidate. */
    public long changedFields;

    public SingleVariableBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, int variableId) {
        super(bindingComponent, root, localFieldCount);
        this.variableId = variableId;
    }

    /** Writes the views from the value (every one, or those of what changed); runs once a value is set. */
    public abstract void bind(T value);

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since bit 4 alone already forces a full pass; any leftover
            // mDirtyFields are cleared in that pass.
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
        // Unchecked cast: a value of the wrong type is stored without error and fails with
        // ClassCastException only when executeBindings hands it to bind.
        this.value = (T) variable;
        markDirty(2);
        notifyPropertyChanged(variableId);
        return true;
    }

    /**
     * Lets a subclass force a pass. Passing 2 or 4 makes the pass full. Passing 1 with no field
     * bits gives a pass where renewed() is false and changed() is false for every slot.
     */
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
                // Example: a change of the observable in slot 3 sets bit 8.
                this.mDirtyFields |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Example: flags 1 and fields 5 give changedFields 5, so changed(0) and changed(2) are
            // true. Flags 3 give -1 because bit 2 is in the mask.
            this.changedFields = (this.mDirtyFlags & 6) != 0 ? -1L : this.mDirtyFields;
            this.mDirtyFlags = 0;
            this.mDirtyFields = 0;
        }
        // With no value the bits are still cleared and no view is written; a later setVariable
        // marks bit 2, so the first real bind is full.
        if (this.value != null) {
            bind(this.value);
        }
    }

    /**
     * For a bind: whether the observable registered in slot changed since the last pass (every
     * slot has after a new value or a full invalidate).
     */
    public final boolean changed(int slot) {
        // Java masks the shift count to 6 bits, so slot 64 would read the bit of slot 0.
        return (this.changedFields & (1L << slot)) != 0;
    }

    /** For a bind: whether this pass follows a new value or a full invalidate. */
    public final boolean renewed() {
        return this.changedFields == -1L;
    }

    /** Registers each observable (an Observable, ObservableList or ObservableMap) in the slot of its index. */
    public final void register(Object... observables) {
        // A value that is none of the three observable types throws ClassCastException at the last
        // cast; null reaches that branch as the Observable overload.
        for (int slot = 0; slot < observables.length; slot++) {
            if (observables[slot] instanceof ObservableList) {
                updateRegistration(slot, (ObservableList<?>) observables[slot]);
            } else if (observables[slot] instanceof ObservableMap) {
                updateRegistration(slot, (ObservableMap<?, ?>) observables[slot]);
            } else {
                updateRegistration(slot, (Observable) observables[slot]);
            }
        }
    }
}
