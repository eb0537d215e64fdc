/*
 * Declares the views of the single-app screen and the view-model field its subclass binds. It
 * stores the view references it exposes and passes bindingComponent, root and localFieldCount
 * straight to ViewDataBinding.
 */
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
 * Abstract, so instances come only through a subclass such as HomeAppOneDetailBinding, which
 * supplies the views from its layout and does the binding work.
 */
public abstract class HomeAppOneBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel. When it is null, the detail subclass binds null
     * texts and hides contentLayout, scrollView and publicKeyLengthView.
     */
    @Nullable
    public HomeRenvedorAppOneVM viewModel;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView appIconView;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView appNameText;
    @NonNull
    public final TextView packageNameText;
    @NonNull
    public final TextView copyMd5Button;
    @NonNull
    public final TextView copyPublicKeyDecimalButton;
    @NonNull
    public final TextView copyPublicKeyButton;
    @NonNull
    public final TextView searchButton;
    @NonNull
    public final TextView publicKeyLengthView;
    @NonNull
    public final TextView testWxButton;
    @NonNull
    public final TextView publicKeyHexView;
    @NonNull
    public final TextView publicKeyDecimalView;
    @NonNull
    public final TextView md5View;

    /**
     * Arguments are positional, and most are TextView. A subclass passing two of them swapped,
     * such as md5View and publicKeyHexView, would still compile but show key text in the md5 view.
     */
    public HomeAppOneBinding(Object bindingComponent, View root, int localFieldCount, EditText searchInput, ImageView appIconView, ImageView clearButton, ImageView extraIcon, ConstraintLayout contentLayout, TextView appNameText, TextView packageNameText, TextView copyMd5Button, TextView copyPublicKeyDecimalButton, TextView copyPublicKeyButton, TextView searchButton, TextView publicKeyLengthView, TextView md5Label, TextView testWxButton, TextView publicKeyLabel, TextView publicKeyLengthLabel, TextView publicKeyDecimalLabel, TextView packageLabel, TextView publicKeyHexView, TextView publicKeyDecimalView, TextView md5View, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.searchInput = searchInput;
        this.appIconView = appIconView;
        this.clearButton = clearButton;
        this.contentLayout = contentLayout;
        this.appNameText = appNameText;
        this.packageNameText = packageNameText;
        this.copyMd5Button = copyMd5Button;
        this.copyPublicKeyDecimalButton = copyPublicKeyDecimalButton;
        this.copyPublicKeyButton = copyPublicKeyButton;
        this.searchButton = searchButton;
        this.publicKeyLengthView = publicKeyLengthView;
        this.testWxButton = testWxButton;
        this.publicKeyHexView = publicKeyHexView;
        this.publicKeyDecimalView = publicKeyDecimalView;
        this.md5View = md5View;
    }
}
