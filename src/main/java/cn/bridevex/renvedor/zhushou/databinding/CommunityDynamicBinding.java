package cn.bridevex.renvedor.zhushou.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.bridevex.renvedor.zhushou.bean.DynamicBean;
import cn.bridevex.renvedor.zhushou.vm.CommunityDynamicVM;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of fragment_community_dynamic (DynamicCommonFragment) to CommunityDynamicVM, variable 4:
 * the forum entries (publish, my posts, messages with the unread count; forum mode only), the
 * empty hint, the refreshable post list and the review editor, whose text is two-way.
 */
public class CommunityDynamicBinding extends ViewDataBinding {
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
    public CommunityDynamicVM viewModel;
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0..9 (0x1L..0x200L): viewModel.dynamicType, unreadReviewCount, dynamicCount,
            refreshing, loadingMore, noMoreData, dynamicList, reviewEditMode, reviewContent,
            reviewHint (the registration slots of the same numbers)
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/

    public final InverseBindingListener etReviewAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // two-way: the typed text goes back into viewModel.reviewContent
            CharSequence text = TextViewBindingAdapter.getTextString(etReview);
            if (viewModel != null) {
                viewModel.reviewContent.set(text);
            }
        }
    };

    public CommunityDynamicBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public CommunityDynamicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10);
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
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (4 == variableId) {
            setViewModel((CommunityDynamicVM) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(CommunityDynamicVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 9) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    /** Whether slot's flag, the view model's or the full refresh's is set. */
    public static boolean dirty(long dirtyFlags, int slot) {
        return (dirtyFlags & ((1L << slot) | 0xc00L)) != 0;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommunityDynamicVM vm = this.viewModel;
        if (dirty(dirtyFlags, 0)) {
            ObservableInt dynamicType = vm != null ? vm.dynamicType : null;
            updateRegistration(0, dynamicType);
            // the entries belong to the forum (type 0) only
            this.entryLayout.setVisibility(dynamicType != null && dynamicType.get() == 0 ? View.VISIBLE : View.GONE);
        }
        if (dirty(dirtyFlags, 1)) {
            ObservableInt unread = vm != null ? vm.unreadReviewCount : null;
            updateRegistration(1, unread);
            int count = unread != null ? unread.get() : 0;
            this.tvMessage.setText(count > 0 ? "消息(" + count + ")" : "消息");
        }
        if (dirty(dirtyFlags, 2)) {
            ObservableInt dynamicCount = vm != null ? vm.dynamicCount : null;
            updateRegistration(2, dynamicCount);
            this.tvEmpty.setVisibility(dynamicCount != null && dynamicCount.get() == 0 ? View.VISIBLE : View.GONE);
        }
        if (dirty(dirtyFlags, 3)) {
            ObservableBoolean refreshing = vm != null ? vm.refreshing : null;
            updateRegistration(3, refreshing);
            if (refreshing == null || !refreshing.get()) {
                this.refreshLayout.finishRefresh();
            }
        }
        if (dirty(dirtyFlags, 4)) {
            ObservableBoolean loadingMore = vm != null ? vm.loadingMore : null;
            updateRegistration(4, loadingMore);
            if (loadingMore == null || !loadingMore.get()) {
                this.refreshLayout.finishLoadMore();
            }
        }
        if (dirty(dirtyFlags, 5)) {
            ObservableBoolean noMoreData = vm != null ? vm.noMoreData : null;
            updateRegistration(5, noMoreData);
            this.refreshLayout.setNoMoreData(noMoreData != null && noMoreData.get());
        }
        if (dirty(dirtyFlags, 6)) {
            ObservableList<DynamicBean> dynamicList = vm != null ? vm.dynamicList : null;
            updateRegistration(6, dynamicList);
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, vm != null ? vm.adapter : null, dynamicList,
                    null, null, null, null);
        }
        if (dirty(dirtyFlags, 7)) {
            ObservableBoolean editMode = vm != null ? vm.reviewEditMode : null;
            updateRegistration(7, editMode);
            this.reviewEditLayout.setVisibility(editMode != null && editMode.get() ? View.VISIBLE : View.GONE);
        }
        if (dirty(dirtyFlags, 8)) {
            ObservableField<CharSequence> content = vm != null ? vm.reviewContent : null;
            updateRegistration(8, content);
            TextViewBindingAdapter.setText(this.etReview, content != null ? content.get() : null);
        }
        if (dirty(dirtyFlags, 9)) {
            ObservableField<String> hint = vm != null ? vm.reviewHint : null;
            updateRegistration(9, hint);
            this.etReview.setHint(hint != null ? hint.get() : null);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            View.OnClickListener clickListener = vm != null ? vm.clickListener : null;
            this.tvPublish.setOnClickListener(clickListener);
            this.tvPublishReject.setOnClickListener(clickListener);
            this.tvMyDynamic.setOnClickListener(clickListener);
            this.tvMessage.setOnClickListener(clickListener);
            this.tvCommitReview.setOnClickListener(clickListener);
            this.refreshLayout.setOnRefreshListener(vm != null ? vm.refreshListener : null);
            this.refreshLayout.setOnLoadMoreListener(vm != null ? vm.loadMoreListener : null);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etReview, null, null, null, etReviewAttrChanged);
        }
    }
}
