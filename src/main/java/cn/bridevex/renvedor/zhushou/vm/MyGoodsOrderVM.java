/*
 * Loads the user's purchased-goods orders page by page into an observable list for a data-bound
 * screen, using the creation timestamp of the last loaded order as the paging cursor. A refresh
 * clears the list and zeroes the cursor. loadOrders then posts the request and appends each page,
 * moving the cursor to the last item's createMillis. The observable flags drive the loading,
 * load-more, empty and no-more-data states. onCreate starts the first refresh, and a copy button
 * on each row copies that row's order number.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.util.ArrayMap;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.bean.MyBuyGoodsBean;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.ListCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.UiUtils;

public class MyGoodsOrderVM extends BaseAppViewModel {

    public final ObservableBoolean isLoading = new ObservableBoolean(false);
    public final ObservableBoolean isLoadingMore = new ObservableBoolean(false);
    public final ObservableBoolean isEmpty = new ObservableBoolean(false);
    public final ObservableBoolean isLoadMoreFinished = new ObservableBoolean(false);
    public final ObservableBoolean isNoMoreData = new ObservableBoolean(false);
    /**
     * Starts at -1 and only becomes the list size once a response arrives, so -1 means no page has
     * loaded yet; a failed first request leaves it at -1.
     */
    public final ObservableInt itemCount = new ObservableInt(-1);

    //用于标记每一页分页加载时最后一条数据的创建时间戳，后台根据此值判断如何让数据偏移，在数据为空时（第1页）赋值为 0
    public long lastMillis = 0;

    public final OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
            // lastMillis is left as the previous page set it, so this request carries the cursor
            // and its results are appended after the existing rows.
            loadOrders();
        }
    };

    public final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
            // Clearing the list and zeroing lastMillis before the call makes loadOrders take its
            // first-page branch.
            goodsList.clear();
            lastMillis = 0;
            MyGoodsOrderVM.this.loadOrders();
        }
    };

    public final View.OnClickListener orderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only for the copy button, and only when the order number sits in the view's tag
            // as a String; any other click is ignored.
            if (R.id.btn_order_no_copy == v.getId() && v.getTag() instanceof String) {
                String orderNo = v.getTag().toString();
                CommonUtil.copy(BaseApplication.getContext(), orderNo);
                UiUtils.showToast("订单号已复制");
            }
        }
    };

    public final void loadOrders() {
        // A cursor of zero or less marks a first-page load. Resetting isNoMoreData here lets
        // paging resume after an earlier page reported the end.
        if (lastMillis <= 0) { //下拉刷新
            goodsList.clear();
            isLoading.set(true);
            isLoadingMore.set(false);
            isNoMoreData.set(false);
        } else {
            //上拉加载更多
            isLoading.set(false);
            isLoadingMore.set(true);
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userTag", CommonUtil.getFullAndroidId());
        // The first page sends only userTag; later pages also send the cursor as a decimal string.
        if (lastMillis > 0) {
            params.put("lastMillis", String.valueOf(lastMillis));
        }
        EasyHttp.doPostDES("app_my_buy_goods_order.php", params, new ListCallback<MyBuyGoodsBean>() {
            @Override
            public void onError(Throwable e) {
                // Only the spinner flags are reset; the list and lastMillis stay as they were, so
                // the next load-more retries the same page.
                super.onError(e);
                showNetError();
                dismissLoadingUI();
                isLoading.set(false);
                isLoadingMore.set(false);
            }

            @Override
            public void onResponseList(BaseResponse<List<MyBuyGoodsBean>> response) {
                // This test reads lastMillis before it is updated below, so the branch reflects
                // the request that was made, not the response.
                if (lastMillis <= 0) {
                    isEmpty.set(response == null || response.getData() == null || response.getData().isEmpty());
                    isLoading.set(false);
                } else {
                    isLoadingMore.set(false);
                    isLoadMoreFinished.set(true);
                }
                if (response != null && response.getData() != null) {
                    int size = response.getData().size();
                    if (size > 0) {
                        // If a page ends with an order whose createMillis is 5000, the next
                        // load-more sends lastMillis=5000.
                        lastMillis = response.getData().get(size - 1).getCreateMillis();
                        goodsList.addAll(response.getData());
                    } else {
                        //已无更多数据，所有数据加载完成
                        isNoMoreData.set(true);
                    }
                } else {
                    //已无更多数据，所有数据加载完成
                    isNoMoreData.set(true);
                }
                // Runs on every successful response, including empty pages, so the count always
                // matches the list.
                itemCount.set(goodsList.size());
                dismissLoadingUI();
            }
        });
    }

    public final ObservableList<MyBuyGoodsBean> goodsList = new ObservableArrayList<>();
    public final me.tatarka.bindingcollectionadapter2.ItemBinding<Object> itemBinding;

    public MyGoodsOrderVM() {
        me.tatarka.bindingcollectionadapter2.ItemBinding<Object> binding = me.tatarka.bindingcollectionadapter2.ItemBinding.of(3, 2131427410);
        // Binds the click listener as an extra on every row so each row's copy button reaches
        // orderClickListener.
        binding.bindExtra(1, orderClickListener);
        itemBinding = binding;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Calls the refresh listener directly with a null layout; its body never uses the
        // argument.
        refreshListener.onRefresh(null);
    }
}
