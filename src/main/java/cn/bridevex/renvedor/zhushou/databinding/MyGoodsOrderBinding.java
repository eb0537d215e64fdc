/*
 * Binds the order list screen with no changed checks: any change among the four observables
 * rewrites everything. Each pass reapplies the refresh and load-more listeners and closes the
 * header or footer once its request is over. It turns load-more off at the end of the data and
 * hands the orders to the RecyclerView. The empty state shows only at itemCount 0; -1 before the
 * first answer, or 5, hides it.
 */
package cn.bridevex.renvedor.zhushou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.vm.MyGoodsOrderVM;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binds MyGoodsOrderVM (variable 4) to the order list: the refresh and load-more listeners and
 * states, the list of orders, and the empty state that holds the ad container. Observable slots:
 * 0 isLoading, 1 isLoadingMore, 2 isNoMoreData, 3 itemCount.
 */
public class MyGoodsOrderBinding extends SingleVariableBinding<MyGoodsOrderVM> {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Slot 4 is looked up by id only: the activity puts the banner ad into it.
        viewsWithIds.put(R.id.ad_container, 4);
    }

    public final LinearLayout rootLayout;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyLayout;
    public final FrameLayout adContainer;

    public MyGoodsOrderBinding(DataBindingComponent bindingComponent, View view) {
        // 5 view slots, 0 to 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    public MyGoodsOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 matches the four observables registered in bind.
        super(bindingComponent, root, 4, 4);
        // Slots 0 to 3 come from binding tags and are cleared; slot 4 came by id and keeps its
        // tag.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.emptyLayout = (LinearLayout) bindings[3];
        this.emptyLayout.setTag(null);
        this.adContainer = (FrameLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void bind(MyGoodsOrderVM vm) {
        register(vm.isLoading, vm.isLoadingMore, vm.isNoMoreData, vm.itemCount);

        // Set on every pass; each call replaces the previous listener.
        this.refreshLayout.setOnRefreshListener(vm.refreshListener);
        this.refreshLayout.setOnLoadMoreListener(vm.loadMoreListener);
        // A finished request closes the pull-down header or the load-more footer.
        if (!vm.isLoading.get()) {
            // Called whenever isLoading is false, even on a pass caused by another observable, so
            // the header does not stay open once loading ends.
            this.refreshLayout.finishRefresh();
        }
        if (!vm.isLoadingMore.get()) {
            this.refreshLayout.finishLoadMore();
        }
        // With every order loaded there is nothing more to pull up (the plain footer has no
        // "no more data" state of its own).
        this.refreshLayout.setEnableLoadMore(!vm.isNoMoreData.get());
        // The empty state shows once a load has answered no orders (itemCount starts at -1).
        this.emptyLayout.setVisibility(vm.itemCount.get() == 0 ? View.VISIBLE : View.GONE);
        // With a null adapter argument the library reuses the adapter already on the RecyclerView
        // or creates one, so repeated passes keep the same adapter.
        BindingRecyclerViewAdapters.setAdapter(this.recyclerView, vm.itemBinding, vm.goodsList, null, null, null, null);
    }
}
