package cn.bridevex.renvedor.zhushou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.bean.MessageBean;
import cn.bridevex.renvedor.zhushou.vm.DynamicMessageListVM;

import love.meaningful.widgets.TopTitleBar;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of activity_dynamic_message_list to DynamicMessageListVM, variable 4: the empty hint,
 * the refreshable message list; the title bar and the ad container are looked up by id.
 */
public class DynamicMessageListBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar_message, 4);
        sViewsWithIds.put(R.id.ad_container_message, 5);
    }

    public final LinearLayout rootLayout;
    public final TextView tvEmpty;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TopTitleBar titleBar;
    public final FrameLayout adContainer;
    public DynamicMessageListVM viewModel;
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0..4 (0x1L..0x10L): viewModel.itemCount, isRefreshing, isLoadingMore, isEndReached,
            messages (the registration slots of the same numbers)
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/

    public DynamicMessageListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public DynamicMessageListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvEmpty = (TextView) bindings[1];
        this.tvEmpty.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        this.titleBar = (TopTitleBar) bindings[4];
        this.adContainer = (FrameLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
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
            setViewModel((DynamicMessageListVM) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(DynamicMessageListVM viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 4) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    /** Whether slot's flag, the view model's or the full refresh's is set. */
    public static boolean dirty(long dirtyFlags, int slot) {
        return (dirtyFlags & ((1L << slot) | 0x60L)) != 0;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DynamicMessageListVM vm = this.viewModel;
        if (dirty(dirtyFlags, 0)) {
            ObservableInt itemCount = vm != null ? vm.itemCount : null;
            updateRegistration(0, itemCount);
            this.tvEmpty.setVisibility(itemCount != null && itemCount.get() == 0 ? View.VISIBLE : View.GONE);
        }
        if (dirty(dirtyFlags, 1)) {
            ObservableBoolean refreshing = vm != null ? vm.isRefreshing : null;
            updateRegistration(1, refreshing);
            if (refreshing == null || !refreshing.get()) {
                this.refreshLayout.finishRefresh();
            }
        }
        if (dirty(dirtyFlags, 2)) {
            ObservableBoolean loadingMore = vm != null ? vm.isLoadingMore : null;
            updateRegistration(2, loadingMore);
            if (loadingMore == null || !loadingMore.get()) {
                this.refreshLayout.finishLoadMore();
            }
        }
        if (dirty(dirtyFlags, 3)) {
            ObservableBoolean endReached = vm != null ? vm.isEndReached : null;
            updateRegistration(3, endReached);
            this.refreshLayout.setNoMoreData(endReached != null && endReached.get());
        }
        if (dirty(dirtyFlags, 4)) {
            ObservableList<MessageBean> messages = vm != null ? vm.messages : null;
            updateRegistration(4, messages);
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, vm != null ? vm.adapter : null, messages,
                    null, null, null, null);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.refreshLayout.setOnRefreshListener(vm != null ? vm.refreshListener : null);
            this.refreshLayout.setOnLoadMoreListener(vm != null ? vm.loadMoreListener : null);
        }
    }
}
