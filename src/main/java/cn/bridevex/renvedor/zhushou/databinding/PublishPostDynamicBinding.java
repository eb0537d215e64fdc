/*
 * Binds the post-publishing screen: content and contact are two-way text fields, and the chosen
 * image path shows or hides a preview. Both buttons share one click listener from the view model.
 * Each pass registers three observables and rewrites only the changed slots. Listeners and text
 * watchers are installed on renewed passes, and the watchers write typed text straight back into
 * content and contact, which marks those slots changed again.
 */
package cn.bridevex.renvedor.zhushou.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.shared.common.core.helper.ImageEngineProvider;
import cn.bridevex.renvedor.zhushou.vm.PublishPostDynamicVM;

/**
 * Binding of activity_publish_post_dynamic to PublishPostDynamicVM, variable 4: content and
 * contact two-way, the picked image, and the add-image and submit buttons.
 */
public class PublishPostDynamicBinding extends SingleVariableBinding<PublishPostDynamicVM> {
    public static final IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public final LinearLayout rootLayout;
    public final EditText etContent;
    public final EditText etContact;
    public final ImageView ivImage;
    public final Button btnAdd;
    public final Button btnSubmit;

    public PublishPostDynamicBinding(DataBindingComponent bindingComponent, View root) {
        // 6 view slots, all found by binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public PublishPostDynamicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 matches the three observables registered in bind.
        super(bindingComponent, root, 3, 4);
        this.rootLayout = (LinearLayout) bindings[0];
        this.etContent = (EditText) bindings[1];
        this.etContact = (EditText) bindings[2];
        this.ivImage = (ImageView) bindings[3];
        this.btnAdd = (Button) bindings[4];
        this.btnSubmit = (Button) bindings[5];
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    /** Rewrites the views of the observables that changed: slot 0 content, 1 contact, 2 imagePath. */
    @Override
    public void bind(PublishPostDynamicVM vm) {
        register(vm.content, vm.contact, vm.imagePath);
        if (changed(0)) {
            // The watcher's write echoes the same text back; setText sees no change and leaves the
            // field and its cursor as they are.
            TextViewBindingAdapter.setText(this.etContent, vm.content.get());
        }
        if (changed(1)) {
            TextViewBindingAdapter.setText(this.etContact, vm.contact.get());
        }
        if (changed(2)) {
            String path = vm.imagePath.get();
            // A null or empty path hides the preview and skips loading; otherwise the image engine
            // loads the path into it.
            this.ivImage.setVisibility(TextUtils.isEmpty(path) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(path)) {
                ImageEngineProvider.get().loadImage(this.ivImage.getContext(), path, this.ivImage);
            }
        }
        if (renewed()) {
            // Both buttons get the same listener, so it receives the clicked view to tell them
            // apart.
            this.btnAdd.setOnClickListener(vm.clickListener);
            this.btnSubmit.setOnClickListener(vm.clickListener);
            // two-way: the typed text goes back into content and contact
            TextViewBindingAdapter.setTextWatcher(this.etContent, null, null, null,
                    () -> vm.content.set(TextViewBindingAdapter.getTextString(this.etContent)));
            // Each watcher captures this pass's vm; setTextWatcher replaces a watcher it put on
            // the field before, so renewed passes do not stack them.
            TextViewBindingAdapter.setTextWatcher(this.etContact, null, null, null,
                    () -> vm.contact.set(TextViewBindingAdapter.getTextString(this.etContact)));
        }
    }
}
