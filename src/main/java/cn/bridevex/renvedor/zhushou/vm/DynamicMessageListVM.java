/*
 * Backs a paged message list that uses lastMillis as a cursor. Refresh resets the cursor and list;
 * load-more reuses the cursor. Both call fetchMessages, which appends each page and moves the
 * cursor to the last item's createMillis. It also sets the refresh, load-more, empty and end
 * flags. listType 1, read from the intent in onCreate, asks only for unread messages newer than
 * the stored unread time. A review item tap opens DynamicCommonActivity with type 1 and the
 * review's parent id.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentActivity;

import app.session.AppSession;

import cn.bridevex.renvedor.zhushou.bean.MessageBean;
import cn.bridevex.renvedor.zhushou.bean.ReviewBean;
import cn.bridevex.renvedor.zhushou.ui.DynamicCommonActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;

import androidx.databinding.ObservableList;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.ListCallback;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;

public class DynamicMessageListVM extends BaseAppViewModel {

    public final ObservableBoolean isRefreshing = new ObservableBoolean(false);

    public final ObservableBoolean isLoadingMore = new ObservableBoolean(false);

    public final ObservableBoolean isNoData = new ObservableBoolean(false);

    public final ObservableBoolean loadedMore = new ObservableBoolean(false);

    public final ObservableBoolean isEndReached = new ObservableBoolean(false);

    /**
     * 0 means the next fetch is a first page; any positive value is sent as the cursor to skip
     * already loaded items.
     */
    public long lastMillis = 0L;

    public final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // 刷新数据
            itemCount.set(-1);
            messages.clear();
            lastMillis = 0L;
            fetchMessages();
        }
    };

    public final OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            fetchMessages();
        }
    };

    /**
     * The constructor adds itemClickListener to this binding as an extra variable, so every item
     * layout can reach it.
     */
    public final me.tatarka.bindingcollectionadapter2.ItemBinding<Object> adapter = me.tatarka.bindingcollectionadapter2.ItemBinding.of(3, 2131427407);

    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FragmentActivity activity = getActivity();
            // Navigation happens only for that view id when its tag is a ReviewBean; other clicks
            // are ignored.
            if (2131231054 == view.getId() && view.getTag() instanceof ReviewBean) {
                ReviewBean bean = (ReviewBean) view.getTag();
                // ----------------------------------------------
                Intent intent = new Intent(activity, DynamicCommonActivity.class);
                // These are the extras DynamicCommonVM reads in onCreate to build its fragment.
                intent.putExtra("key_type", 1);
                intent.putExtra("key_id", bean.getParentId());
                activity.startActivity(intent);
                // ----------------------------------------------
            }
        }
    };

    public final ObservableList<MessageBean> messages = new ObservableArrayList<>();
    public final ObservableInt listType = new ObservableInt(0);
    /**
     * Stays -1 until the first response, then always equals messages.size().
     */
    public final ObservableInt itemCount = new ObservableInt(-1);

    public DynamicMessageListVM() {
        adapter.bindExtra(1, itemClickListener);
    }

    public final void fetchMessages() {
        // A first page clears the list and the end flag; a later page only switches the loading
        // indicators.
        if (lastMillis <= 0L) {
            messages.clear();
            isRefreshing.set(true);
            isLoadingMore.set(false);
            isEndReached.set(false);
        } else {
            isRefreshing.set(false);
            isLoadingMore.set(true);
        }
        // ----------------------------------------------------------------------
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userTag", AppSession.getUser().getUserTag());
        params.put("userId", AppSession.getUser().getUserId());
        if (lastMillis > 0L) {
            // lastMillis - 上一次请求列表的最后一条数据的毫秒值
            // 用于排除已加载的数据
            params.put("lastMillis", lastMillis);
        }
        // 只请求未读消息
        if (listType.get() == 1) {
            params.put("unread", 1);
            params.put("unreadMillis", PreferenceUtil.getLong("dynamic_review_unread_millis"));
        }
        EasyHttp.doPostSingleDES("app_dynamic_message_select.php", params, new ListCallback<MessageBean>() {
            @Override
            public void onError(Throwable throwable) {
                // The list and lastMillis are left as they were, so a retry continues from the
                // same cursor.
                super.onError(throwable);
                showNetError();
                dismissLoadingUI();
                isRefreshing.set(false);
                isLoadingMore.set(false);
            }

            @Override
            public void onResponseList(BaseResponse<List<MessageBean>> response) {
                // -------------------------------------------------------------------------
                if (lastMillis <= 0L) {

                    isNoData.set(null == response || null == response.getData() || response.getData().isEmpty());
                    isRefreshing.set(false);


                } else {
                    isLoadingMore.set(false);
                    loadedMore.set(true);
                }

                // A positive millis value becomes the new unread baseline, and
                // read_dynamic_message is posted for other observers.
                if (null != response && response.getCode() == 0) {
                    if (response.getMillis() > 0L) {
                        PreferenceUtil.setLong("dynamic_review_unread_millis", response.getMillis());
                        LiveEventBus.get("read_dynamic_message").post(null);
                    }
                }

                // A null or empty page marks the end and leaves the cursor unchanged.
                if (null == response || null == response.getData()) {
                    isEndReached.set(true);
                } else {
                    // -----------------------------
                    int size = response.getData().size();
                    if (size <= 0) {
                        isEndReached.set(true);
                    } else {
                        // 记录下最后一条数据的时间戳
                        lastMillis = response.getData().get(size - 1).getCreateMillis();
                        // 把这部分数据加到 UI 上
                        messages.addAll(response.getData());
                    }
                }
                // -------------------------------------------------------------------------
                // -- 更新ui
                itemCount.set(messages.size());
                // -------------------------------------------------------------------------
                dismissLoadingUI();
            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        listType.set(getActivity().getIntent().getIntExtra("key_type", 0));
        MyLog.print("obsType.get():" + listType.get());
        // The listener ignores its argument, so null is passed. listType is set first because
        // fetchMessages reads it.
        refreshListener.onRefresh(null);
    }


}
