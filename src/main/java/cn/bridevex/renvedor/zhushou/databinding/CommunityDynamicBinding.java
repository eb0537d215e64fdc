/*
 * Drives the community post screen from one view model. Each pass registers ten observables and
 * rewrites only the views whose slot changed. Slots 0, 1, 7, 8 and 9 feed the entry row, the
 * message label and the review editor. Slots 2 to 6 go through bindList, the shared helper for a
 * refreshable list that DynamicMessageListBinding also calls. Click, refresh, load-more and
 * text-watcher listeners are attached only on renewed passes, and the review text flows back into
 * the view model through its watcher.
 */
package cn.bridevex.renvedor.zhushou.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import cn.bridevex.renvedor.zhushou.vm.CommunityDynamicVM;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binding of fragment_community_dynamic (DynamicCommonFragment) to CommunityDynamicVM, variable 4:
 * the forum entries (publish, my posts, messages with the unread count; forum mode only), the
 * empty hint, the refreshable post list and the review editor, whose text is two-way.
 */
public class CommunityDynamicBinding extends SingleVariableBinding<CommunityDynamicVM> {
    public static final IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public final LinearLayout rootLayout;
    public final LinearLayout entryLayout;
    public final TextView tvPublish;
    public final TextView tvPublishReject;
    public final TextView tvMyDynamic;
    public final TextView tvMessage;
    public final TextView tvEmpty;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout reviewEditLayout;
    public final EditText etReview;
    public final TextView tvCommitReview;

    public CommunityDynamicBinding(DataBindingComponent bindingComponent, View root) {
        // All 12 views, slots 0 to 11, are found by their binding tags, since there are no
        // includes and no views looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public CommunityDynamicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 matches the ten observables bind passes to register, slots 0 to 9.
        super(bindingComponent, root, 10, 4);
        this.rootLayout = (LinearLayout) bindings[0];
        this.entryLayout = (LinearLayout) bindings[1];
        this.tvPublish = (TextView) bindings[2];
        this.tvPublishReject = (TextView) bindings[3];
        this.tvMyDynamic = (TextView) bindings[4];
        this.tvMessage = (TextView) bindings[5];
        this.tvEmpty = (TextView) bindings[6];
        this.refreshLayout = (SmartRefreshLayout) bindings[7];
        this.recyclerView = (RecyclerView) bindings[8];
        this.reviewEditLayout = (LinearLayout) bindings[9];
        this.etReview = (EditText) bindings[10];
        this.tvCommitReview = (TextView) bindings[11];
        // Every view here was found by binding tag, so every tag is cleared; setRootTag then
        // attaches this binding to the root.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Rewrites the views of the observables that changed, slots 0 to 9: dynamicType,
     * unreadReviewCount, dynamicCount, refreshing, loadingMore, noMoreData, dynamicList,
     * reviewEditMode, reviewContent, reviewHint.
     */
    @Override
    public void bind(CommunityDynamicVM vm) {
        // The order of this call fixes the slot numbers that every changed check below and the
        // first argument of bindList rely on, so reordering it would tie the wrong view to each
        // observable.
        register(vm.dynamicType, vm.unreadReviewCount, vm.dynamicCount, vm.refreshing, vm.loadingMore, vm.noMoreData,
                vm.dynamicList, vm.reviewEditMode, vm.reviewContent, vm.reviewHint);
        if (changed(0)) {
            // the entries belong to the forum (type 0) only
            this.entryLayout.setVisibility(vm.dynamicType.get() == 0 ? View.VISIBLE : View.GONE);
        }
        if (changed(1)) {
            int count = vm.unreadReviewCount.get();
            // For 3 unread reviews the label reads 消息(3); at 0, or any negative count, it is the
            // plain 消息.
            this.tvMessage.setText(count > 0 ? "消息(" + count + ")" : "消息");
        }
        // All five values are read on every pass, but bindList acts only on the slots among 2 to 6
        // that changed.
        bindList(this, 2, this.tvEmpty, vm.dynamicCount.get(), this.refreshLayout, vm.refreshing.get(),
                vm.loadingMore.get(), vm.noMoreData.get(), this.recyclerView, vm.adapter, vm.dynamicList);
        if (changed(7)) {
            this.reviewEditLayout.setVisibility(vm.reviewEditMode.get() ? View.VISIBLE : View.GONE);
        }
        if (changed(8)) {
            // TextViewBindingAdapter.setText returns without touching the field when the content
            // is unchanged, so the watcher's own write to reviewContent does not reset the text or
            // cursor.
            TextViewBindingAdapter.setText(this.etReview, vm.reviewContent.get());
        }
        if (changed(9)) {
            this.etReview.setHint(vm.reviewHint.get());
        }
        // Plain observable changes skip this block, so listeners are not reattached on each
        // change; the watcher lambda captures this pass's vm, and setTextWatcher replaces a
        // watcher it put on the field before rather than stacking a second one.
        if (renewed()) {
            for (View view : new View[]{tvPublish, tvPublishReject, tvMyDynamic, tvMessage, tvCommitReview}) {
                view.setOnClickListener(vm.clickListener);
            }
            this.refreshLayout.setOnRefreshListener(vm.refreshListener);
            this.refreshLayout.setOnLoadMoreListener(vm.loadMoreListener);
            // two-way: the typed text goes back into reviewContent
            TextViewBindingAdapter.setTextWatcher(this.etReview, null, null, null,
                    () -> vm.reviewContent.set(TextViewBindingAdapter.getTextString(this.etReview)));
        }
    }

    /**
     * A refreshable list's part of a pass, from the observables in slots first to first + 4: the
     * item count (the empty hint shows at 0), refreshing and loading more (once over, the header or
     * footer closes), no more data, and the items.
     */
    public static <T> void bindList(SingleVariableBinding<?> binding, int first, TextView empty, int count,
            SmartRefreshLayout layout, boolean refreshing, boolean loadingMore, boolean noMoreData,
            RecyclerView list, ItemBinding<? super T> itemBinding, List<T> items) {
        // With first 2: slot 2 toggles the empty hint, 3 and 4 close the header and footer, 5 sets
        // the no-more-data state and 6 the items.
        if (binding.changed(first)) {
            empty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        }
        // A change to true does nothing here; the header opened by the pull stays open until
        // refreshing changes to false.
        if (binding.changed(first + 1) && !refreshing) {
            layout.finishRefresh();
        }
        if (binding.changed(first + 2) && !loadingMore) {
            layout.finishLoadMore();
        }
        if (binding.changed(first + 3)) {
            // The layout's footer shows its no-more-data state while this is true.
            layout.setNoMoreData(noMoreData);
        }
        if (binding.changed(first + 4)) {
            // With a null adapter argument the library reuses the adapter already on the
            // RecyclerView, or creates one, and hands it the item binding and the items.
            BindingRecyclerViewAdapters.setAdapter(list, itemBinding, items, null, null, null, null);
        }
    }
}
