package app.renvedor.home.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.bridevex.renvedor.zhushou.vm.HomeRenvedorAppOneVM;

/**
 * Abstract base holding the views of the single-app screen; the subclass supplies the view model
 * handling and binding logic.
 */
public abstract class HomeAppOneBinding extends ViewDataBinding {

    /**
     * Stays null until setViewModel runs; executeBindings then falls back to null texts and
     * default visibilities.
     */
    @Nullable
    public HomeRenvedorAppOneVM viewModel;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView appNameText;
    @NonNull
    public final TextView packageNameText;
    @NonNull
    public final TextView firstActionText;
    @NonNull
    public final TextView secondActionText;
    @NonNull
    public final TextView thirdActionText;
    @NonNull
    public final TextView fourthActionText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView fifthActionText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView hintText;

    /**
     * Arguments arrive in the order the subclass casts them from its bindings array, so reordering
     * either side mislabels views. localFieldCount is the number of observable slots the subclass
     * registers.
     */
    public HomeAppOneBinding(Object bindingComponent, View root, int localFieldCount, EditText searchInput, ImageView searchIcon, ImageView clearButton, ImageView extraIcon, ConstraintLayout contentLayout, TextView appNameText, TextView packageNameText, TextView firstActionText, TextView secondActionText, TextView thirdActionText, TextView fourthActionText, TextView countText, TextView labelText1, TextView fifthActionText, TextView labelText2, TextView labelText3, TextView labelText4, TextView labelText5, TextView statusText, TextView subtitleText, TextView hintText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.clearButton = clearButton;
        this.contentLayout = contentLayout;
        this.appNameText = appNameText;
        this.packageNameText = packageNameText;
        this.firstActionText = firstActionText;
        this.secondActionText = secondActionText;
        this.thirdActionText = thirdActionText;
        this.fourthActionText = fourthActionText;
        this.countText = countText;
        this.fifthActionText = fifthActionText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
    }
}
