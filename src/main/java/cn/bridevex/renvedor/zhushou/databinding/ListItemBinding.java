/*
 * Shared base of the row bindings: it takes the click listener as variable 1 and leaves every
 * other variable, including the item, to SingleVariableBinding.
 */
package cn.bridevex.renvedor.zhushou.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Base of the list rows here: variable 3 the item, variable 1 the click listener its views get.
 * Setting either rebinds the row.
 */
public abstract class ListItemBinding<T> extends SingleVariableBinding<T> {
    /**
     * Null until variable 1 is set; subclasses pass it to their views in bind, so a null here
     * removes those views' listeners.
     */
    public View.OnClickListener clickListener;

    public ListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            // Any other type in variable 1 throws ClassCastException.
            this.clickListener = (View.OnClickListener) variable;
            markDirty(2);
            notifyPropertyChanged(1);
            return true;
        }
        // Ids other than 1 fall through, including the item's variable 3.
        return super.setVariable(variableId, variable);
    }
}
