/*
 * Binds the forum message list to its view model through the same bindList helper as the post
 * list, with its five observables in slots 0 to 4. Only the empty hint, refresh layout and list
 * follow the view model. The title bar and the ad container are found by id and just exposed as
 * fields. Refresh and load-more listeners are attached on renewed passes.
 */
package cn.bridevex.renvedor.zhushou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.vm.DynamicMessageListVM;

import love.meaningful.widgets.TopTitleBar;

/**
 * Binding of activity_dynamic_message_list to DynamicMessageListVM, variable 4: the empty hint,
 * the refreshable message list; the title bar and the ad container are looked up by id.
 */
public class DynamicMessageListBinding extends SingleVariableBinding<DynamicMessageListVM> {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 and 5 come from ids, not binding tags, so the constructor leaves their tags
        // alone and clears only slots 0 to 3.
        sViewsWithIds.put(R.id.title_bar_message, 4);
        sViewsWithIds.put(R.id.ad_container_message, 5);
    }

    public final LinearLayout rootLayout;
    public final TextView tvEmpty;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TopTitleBar titleBar;
    public final FrameLayout adContainer;

    public DynamicMessageListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public DynamicMessageListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 matches the five observables bind registers.
        super(bindingComponent, root, 5, 4);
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

    /**
     * Rewrites the views of the observables that changed, slots 0 to 4: itemCount, isRefreshing,
     * isLoadingMore, isEndReached, messages.
     */
    @Override
    public void bind(DynamicMessageListVM vm) {
        // This order must stay in step with bindList: with first 0 it reads slot 0 as the count, 1
        // and 2 as the request states, 3 as the end flag and 4 as the items.
        register(vm.itemCount, vm.isRefreshing, vm.isLoadingMore, vm.isEndReached, vm.messages);
        // When isRefreshing changes to false, slot 1 is dirty and the header closes; when
        // itemCount becomes 0, the empty hint appears.
        CommunityDynamicBinding.bindList(this, 0, this.tvEmpty, vm.itemCount.get(), this.refreshLayout,
                vm.isRefreshing.get(), vm.isLoadingMore.get(), vm.isEndReached.get(), this.recyclerView, vm.adapter,
                vm.messages);
        // Listeners are set only on renewed passes, not on each list change.
        if (renewed()) {
            this.refreshLayout.setOnRefreshListener(vm.refreshListener);
            this.refreshLayout.setOnLoadMoreListener(vm.loadMoreListener);
        }
    }
}
