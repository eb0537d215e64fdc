/*
 * Backs a post feed in one of the three modes listed on dynamicType, exposing observable fields
 * that a data-bound layout reads and writes. Loading is cursor-paged: when lastMillis is at or
 * below zero, loadDynamicList fetches a fresh first page; otherwise it sends the createMillis of
 * the last post received. Each response groups any returned reviews under their posts before
 * appending them. A single clickListener, bound as an extra to every list row, routes taps by view
 * id to commenting, menus, likes, image preview and navigation. Commenting runs openReviewEditor,
 * which restores a per-target draft from reviewDrafts, then submitReviewRequest, which appends the
 * new review to currentDynamic locally; exitReviewEditMode stores unsent text back. In forum mode
 * it also listens on the event bus and rebroadcasts every unreadReviewCount change.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.session.AppSession;
import appkit.base.common.core.dialog.ListMenuDialog;
import appkit.base.common.core.util.AppUtil;

import cn.bridevex.renvedor.zhushou.bean.DynamicBean;
import cn.bridevex.renvedor.zhushou.bean.ReviewBean;
import cn.bridevex.renvedor.zhushou.bean.RspDynamic;
import cn.bridevex.renvedor.zhushou.bean.RspNumber;
import cn.bridevex.renvedor.zhushou.ui.DynamicCommonActivity;
import cn.bridevex.renvedor.zhushou.ui.DynamicMessageListActivity;
import cn.bridevex.renvedor.zhushou.ui.EditDialog;
import cn.bridevex.renvedor.zhushou.ui.PublishPostDynamicActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import common.base.ui.listener.ResultCallback;

import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.ReportEvent;
import love.meaningful.impl.utils.SecurityUtil;
import love.meaningful.impl.utils.UiUtils;

import cn.bridevex.renvedor.zhushou.R;

/**
 * 动态
 */

public class CommunityDynamicVM extends BaseAppViewModel {

    //0：论坛；1：单条动态详情；2：个人动态
    public final ObservableInt dynamicType = new ObservableInt(0);
    /**
     * True while a first-page request is in flight; the response or an error clears it.
     */
    public final ObservableBoolean refreshing = new ObservableBoolean(false);
    /**
     * True while a next-page request, one sent with a cursor above zero, is in flight; the
     * response or an error clears it.
     */
    public final ObservableBoolean loadingMore = new ObservableBoolean(false);
    /**
     * Set on each first-page response: true when it carried no posts.
     */
    public final ObservableBoolean noDynamics = new ObservableBoolean(false);
    /**
     * Set true by the first next-page response; nothing in this class sets it back to false.
     */
    public final ObservableBoolean loadedMore = new ObservableBoolean(false);
    /**
     * Set when any response has no posts, including a first page; only a first-page start in
     * loadDynamicList clears it.
     */
    public final ObservableBoolean noMoreData = new ObservableBoolean(false);
    /**
     * True while the comment editor is open: openReviewEditor sets it, exitReviewEditMode clears
     * it, and a few click paths clear it directly.
     */
    public final ObservableBoolean reviewEditMode = new ObservableBoolean(false);
    /**
     * Only onCreate writes this flag.
     */
    public final ObservableBoolean reviewEnabled = new ObservableBoolean(false);
    /**
     * Editor text. submitReviewRequest sends it, and exitReviewEditMode stores it under draftKey
     * when it is not empty.
     */
    public final ObservableField<CharSequence> reviewContent = new ObservableField<>();
    /**
     * Editor placeholder: 评论 for a comment on a post, 回复<name>: for a reply; clearDraft sets it
     * back to null.
     */
    public final ObservableField<String> reviewHint = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    //未读评论数
    public final ObservableInt unreadReviewCount = new ObservableInt(-1);
    //帖子数量
    public final ObservableInt dynamicCount = new ObservableInt(-1);
    //草稿
    public final ArrayMap<String, CharSequence> reviewDrafts = new ArrayMap<>();
    /**
     * Posts on screen. Because the list is observable, each add, set or remove updates the bound
     * rows. A row whose bean changed in place is rebound by setting the bean onto its own index.
     */
    public final ObservableList<DynamicBean> dynamicList;
    /**
     * Both constructors build this with clickListener as an extra. Field initializers,
     * clickListener included, run before either constructor body, so the extra is already assigned
     * when it is bound.
     */
    public final me.tatarka.bindingcollectionadapter2.ItemBinding<Object> adapter;

    //下拉刷新
    public final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            dynamicList.clear();
            // A zero cursor makes loadDynamicList fetch the first page.
            lastMillis = 0;
            // -1 marks the unread count as unknown until loadUnreadCount answers. Later a
            // read_dynamic_message event sets it to 0, and a value above zero makes the message
            // button open its list with key_type 1.
            unreadReviewCount.set(-1);
            loadDynamicList();
            // Unread counts are requested only in forum mode.
            if (dynamicType.get() == 0) {
                loadUnreadCount();
            }
        }
    };

    //上拉加载
    public final OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Continues from the current lastMillis cursor. If no post has been received yet, the
            // cursor is still 0 and this acts as a first-page load.
            loadDynamicList();
        }
    };

    /**
     * Main-looper handler; onCreate uses it to delay the first unread-count request.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Paging cursor. 0 means the next request fetches the first page; otherwise it holds the
     * createMillis of the last post received. It moves only when a response contains posts.
     */
    public long lastMillis;
    /**
     * Key of the current edit target in reviewDrafts: a post id for a comment on a post,
     * postId_reviewId for a reply, and null when there is no target.
     */
    public String draftKey = null;
    /**
     * Sent with list requests only in mode 1.
     */
    public String dynamicId;
    /**
     * Post the editor comments on. submitReviewRequest reads its id, owner and time and adds the
     * new review to it, so it must be set before a send.
     */
    public DynamicBean currentDynamic = null;
    /**
     * Review being answered, or null for a top-level comment on currentDynamic.
     */
    public ReviewBean replyToReview = null;
    /**
     * Window Y of the tapped view, recorded each time a target is chosen for the editor.
     */
    public int scrollOffset = 0;

    /**
     * Leaves dynamicType at 0 and dynamicId null.
     */
    public CommunityDynamicVM() {
        dynamicList = new ObservableArrayList<>();
        me.tatarka.bindingcollectionadapter2.ItemBinding<Object> adapter = me.tatarka.bindingcollectionadapter2.ItemBinding.of(3, 2131427406);
        adapter.bindExtra(1, clickListener);
        this.adapter = adapter;
        lastMillis = 0;
    }

    /**
     * Sets the mode and the post id that mode 1 requests.
     */
    public CommunityDynamicVM(int dynamicType, String dynamicId) {
        dynamicList = new ObservableArrayList<>();
        me.tatarka.bindingcollectionadapter2.ItemBinding<Object> adapter = me.tatarka.bindingcollectionadapter2.ItemBinding.of(3, 2131427406);
        adapter.bindExtra(1, clickListener);
        this.adapter = adapter;
        lastMillis = 0;
        this.dynamicType.set(dynamicType);
        this.dynamicId = dynamicId;
    }

    /**
     * Returns true when the user has no wxOpenId. Before returning, it shows msg and posts events
     * that switch the pager to pager_4 and signal first_login. Every caller stops on true.
     */
    public final boolean checkLogin(String msg) {
        if (TextUtils.isEmpty(AppSession.getUser().getWxOpenId())) {
            UiUtils.showTopLongToast(msg);
            LiveEventBus.get("pager_switch_position", String.class).post("pager_4");
            LiveEventBus.get("first_login").post(null);
            return true;
        }
        return false;
    }

    public String getPageTitle() {
        return "APP备案论坛";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Event observers, the delayed unread-count request and its rebroadcast are all set up
        // only in forum mode.
        if (dynamicType.get() == 0) {
            registerEventObservers();
            // Runs 2000 ms after creation on the main looper.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadUnreadCount();
                }
            }, 2000);

            //未读评论数变化时发送通知
            unreadReviewCount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // ObservableInt notifies only when the value actually changes, so each
                    // distinct count is posted, including the -1 reset on refresh.
                    LiveEventBus.get("notify_dynamic_review_msg_count", Integer.class).post(unreadReviewCount.get());
                }
            });
        }
        // Passes null because the listener never reads its layout argument. This loads the first
        // page and, in forum mode, also requests the unread count.
        refreshListener.onRefresh(null);//加载帖子

        // Read once here. Requests send the live AppSession.ready value as "sr".
        reviewEnabled.set(AppSession.ready);
    }

    /**
     * Called only from onCreate in forum mode. Each observer is bound to mLifecycleOwner, so
     * LiveEventBus delivers to it only while that owner is active.
     */
    public final void registerEventObservers() {

        //发布成功刷新帖子列表
        LiveEventBus.get("publish_dynamic_success").observe(mLifecycleOwner, new Observer<Object>() {
            @Override
            public void onChanged(Object obj) {
                // Resetting the cursor reloads from the first page so the newly published post
                // appears.
                lastMillis = 0;
                loadDynamicList();
            }
        });

        //退出评论编辑
        LiveEventBus.get("exit_review_edit_from_home_aty", Boolean.class).observe(mLifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // Only a true value closes the editor; false is ignored.
                if (value) {
                    exitReviewEditMode();
                }
            }
        });

        //已读消息，通知更新
        LiveEventBus.get("read_dynamic_message").observe(mLifecycleOwner, new Observer<Object>() {
            @Override
            public void onChanged(Object obj) {
                // Zero rather than -1: the count is now known and nothing is unread.
                unreadReviewCount.set(0);
            }
        });
    }

    //加载帖子列表
    public final void loadDynamicList() {
        // A cursor at or below zero starts a first page: the list is emptied and noMoreData
        // cleared before the request goes out.
        if (lastMillis <= 0) {
            dynamicList.clear();
            refreshing.set(true);
            loadingMore.set(false);
            noMoreData.set(false);
        } else {
            refreshing.set(false);
            loadingMore.set(true);
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userTag", AppSession.getUser().getUserTag());
        map.put("userId", AppSession.getUser().getUserId());

        // Only later pages carry the cursor, and only forum-mode load-more is reported as an
        // event.
        if (lastMillis > 0) {
            map.put("lastMillis", String.valueOf(lastMillis));
            if (dynamicType.get() == 0) {
                //统计点，加载更多
                ReportEvent.onEvent("dynamicLoadMore");
            }
        }
        map.put("version", String.valueOf(CommonUtil.getVersionCode(BaseApplication.getContext())));
        // Mode 1 narrows the request to one post and mode 2 to the user's own posts; mode 0 adds
        // neither field.
        if (this.dynamicType.get() == 1) {
            map.put("dynamicId", dynamicId);
        } else if (this.dynamicType.get() == 2) {
            map.put("myDynamic", "1");
        }
        map.put("sr", AppSession.ready ? "1" : "0");
        // The parameters are sent through doPostDES; the callbacks below update list state when it
        // answers.
        EasyHttp.doPostDES("app_dynamic_select.php", map, new GenericsCallback<RspDynamic>() {
            @Override
            public void onError(Throwable e) {
                // On error the list and cursor stay as they are, so a retry requests the same
                // page; the refresh or load-more spinner stops.
                super.onError(e);
                showNetError();
                dismissLoadingUI();
                refreshing.set(false);
                loadingMore.set(false);
            }

            @Override
            public void onResponse(BaseResponse<RspDynamic> response) {
                // lastMillis still tells a first page from a later one here, because the cursor
                // moves only further down. A first page with no posts sets noDynamics true.
                if (lastMillis <= 0) {
                    noDynamics.set(response == null || response.getData() == null
                            || response.getData().getDynamicList() == null || response.getData().getDynamicList().isEmpty());
                    refreshing.set(false);
                } else {
                    loadingMore.set(false);
                    loadedMore.set(true);
                }
                // A non-empty page moves the cursor to its last post's createMillis. For example,
                // 10 posts take the cursor from 0 to post 10's createMillis, and the next
                // load-more sends that value.
                if (response != null && response.getData() != null
                        && response.getData().getDynamicList() != null
                        && response.getData().getDynamicList().size() > 0) {
                    int size = response.getData().getDynamicList().size();
                    lastMillis = response.getData().getDynamicList().get(size - 1).getCreateMillis();

                    List<DynamicBean> dynamics = response.getData().getDynamicList();
                    //将评论分别写入dynamicBean的评论列表中，本地作展示
                    List<ReviewBean> reviews = response.getData().getReviewList();
                    // Reviews arrive in one flat list and are grouped by parentId, so each post
                    // gets the reviews whose parentId equals its id. For example, parentIds A, B,
                    // A give post A two reviews and post B one, and a post C gets null.
                    ArrayMap<String, List<ReviewBean>> reviewsByDynamicId = new ArrayMap<>();
                    // With no reviews in the response, the posts keep whatever review list they
                    // arrived with.
                    if (reviews != null && reviews.size() > 0) {
                        for (ReviewBean reviewBean : reviews) {
                            List<ReviewBean> tempReviews = reviewsByDynamicId.get(reviewBean.getParentId());
                            // ArrayMap returns null for a parentId not seen before, so the list is
                            // created on first use; putting an existing key again is harmless.
                            if(tempReviews == null){
                                tempReviews = new ArrayList<>();
                            }
                            tempReviews.add(reviewBean);
                            reviewsByDynamicId.put(reviewBean.getParentId(), tempReviews);
                        }
                        for (DynamicBean dynamicBean : dynamics) {
                            dynamicBean.setReviewList(reviewsByDynamicId.get(dynamicBean.getId()));
                        }
                    }
                    // Appended after existing rows, so a load-more page extends the list.
                    dynamicList.addAll(dynamics);

                } else {
                    // An empty page, first or later, marks the end, and the cursor stays where it
                    // was.
                    noMoreData.set(true);
                }
                // Counts every loaded row, not just this page, so -1 means no list response has
                // arrived yet.
                dynamicCount.set(dynamicList.size());
                dismissLoadingUI();
                // In single-post mode, a successful response with no rows means the post cannot be
                // shown.
                if (dynamicType.get() == 1) {
                    if (response != null && response.getCode() == 0) {
                        if(dynamicCount.get() == 0){
                            UiUtils.showToast("帖子不可见或已删除");
                        }
                    }
                }
            }
        });
    }

    //点击事件 包括删除、复制、回复、点赞等等
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view id. v.getTag() carries the row's DynamicBean, and
            // review views also carry their ReviewBean under R.id.view_tag_1.
            Activity activity = getActivity();
            // Comment-on-post buttons. These need a DynamicBean tag and a logged-in user.
            if (2131231018 == v.getId() || 2131231460 == v.getId()) {
                //评论帖子
                if (v.getTag() instanceof DynamicBean) {
                    DynamicBean dynamicBean = (DynamicBean) v.getTag();
                    if (checkLogin("发表评论，请先登录")) {
                        return;
                    }
                    // Tapping the comment button of the post already being edited closes the
                    // editor, and exitReviewEditMode saves its text.
                    if (reviewEditMode.get() && dynamicBean != null && !TextUtils.isEmpty(dynamicBean.getId())
                            && dynamicBean.getId().equals(draftKey)) {
                        exitReviewEditMode();
                        return;
                    }
                    // Switching to another post: the flag drops to false and openReviewEditor
                    // raises it again, so bound views see a fresh change.
                    reviewEditMode.set(false);
                    if (dynamicBean != null) {
                        draftKey = dynamicBean.getId();
                        currentDynamic = dynamicBean;
                        // A null replyToReview marks a top-level comment on the post.
                        replyToReview = null;
                        scrollOffset = computeViewY(v);
                        reviewHint.set("评论");
                        openReviewEditor();
                    }
                } else {
                    // Without a DynamicBean tag, only a string-resource toast is shown.
                    UiUtils.showToast(activity.getString(2131689724));
                }
            } else if (2131231427 == v.getId()) {
                //点击评论：自己的评论弹出复制、删除，否则弹出回复、举报
                ReviewBean reviewBean = null;
                // The logged-in user's own review gets the copy/delete menu. Anyone else's review
                // gets reply/report, and so does a view with no ReviewBean tag, where reviewBean
                // stays null.
                if (v.getTag(R.id.view_tag_1) instanceof ReviewBean) {
                    reviewBean = (ReviewBean) v.getTag(R.id.view_tag_1);
                    if (!TextUtils.isEmpty(AppSession.getUser().getUserId()) && AppSession.getUser().getUserId().equals(reviewBean.getFromUserId())) {
                        showReviewMenu(v, reviewBean);
                        return;
                    }
                }
                showReplyMenu(v, reviewBean);
            } else if (2131231396 == v.getId()) {//发表针对帖子的评论
                // Send button: empty text is rejected before any request is made.
                if (TextUtils.isEmpty(reviewContent.get())) {
                    UiUtils.showToast("请输入内容");
                } else {
                    submitReviewRequest();
                }
            } else {
                // Every other tap closes the editor first, saving its draft.
                if (2131231396 != v.getId()) {
                    exitReviewEditMode();
                }

                if (v.getId() == 2131231007) {//更多
                    showDynamicMenu(v);
                } else if (v.getId() == 2131231001) {//查看帖子图片
                    if (v.getTag() instanceof DynamicBean) {
                        DynamicBean bean = (DynamicBean) v.getTag();
                        AppUtil.previewImages(activity, bean.getDynamicImgList(), 0);
                    }
                } else if (v.getId() == 2131231422) {
                    //发帖
                    if (checkLogin("请您先登录")) {
                        // Publishing needs a logged-in user.
                        return;
                    }
                    Intent it = new Intent(activity, PublishPostDynamicActivity.class);
                    // Only this entry passes key_type 1; the publish button in the next branch
                    // sends a bare intent.
                    it.putExtra("key_type", 1);
                    activity.startActivity(it);
                } else if (v.getId() == 2131231455) {
                    //发表主题交流
                    if (checkLogin("发布帖子，请先登录")) {
                        return;
                    }
                    activity.startActivity(new Intent(activity, PublishPostDynamicActivity.class));
                } else if (v.getId() == 2131231010 || v.getId() == 2131231438) {
                    if (v.getTag() instanceof DynamicBean) {
                        //点赞
                        DynamicBean bean = (DynamicBean) v.getTag();
                        // Like request for the tapped post. On success, the count and liked flag
                        // are changed on the bean itself before the row is rebound.
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("userTag", AppSession.getUser().getUserTag());
                        map.put("dynamicId", bean.getId());
                        EasyHttp.doPost("app_dynamic_click_like.php", map, new GenericsCallback() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showNetError();
                            }

                            @Override
                            public void onResponse(BaseResponse response) {
                                if (response != null) {
                                    if (response.getCode() == 0) {
                                        bean.setLikeCount(bean.getLikeCount() + 1);
                                        bean.setLiked(true);
                                        // Replacing the element with itself fires a list change so
                                        // the row rebinds.
                                        // A refresh in between may have replaced the bean; then
                                        // there is no row to rebind.
                                        int index = dynamicList.indexOf(bean);
                                        if (index >= 0) {
                                            dynamicList.set(index, bean);
                                        }
                                    } else {
                                        // Shows the server message when present, otherwise the
                                        // generic network error; every request below uses the same
                                        // fallback.
                                        if (!TextUtils.isEmpty(response.getMsg())) {
                                            UiUtils.showToast(response.getMsg());
                                        } else {
                                            showNetError();
                                        }
                                    }
                                }
                            }
                        });
                    }
                } else if (v.getId() == 2131231004 || v.getId() == 2131231442) {
                    Intent it = new Intent(activity, DynamicMessageListActivity.class);
                    // key_type 1 when unread messages exist, and 0 otherwise, including the
                    // unknown -1.
                    if (unreadReviewCount.get() > 0) {
                        it.putExtra("key_type", 1);
                    } else {
                        it.putExtra("key_type", 0);
                    }
                    activity.startActivity(it);
                } else if (v.getId() == 2131231443) {
                    Intent it = new Intent(activity, DynamicCommonActivity.class);
                    it.putExtra("key_type", 2);
                    activity.startActivity(it);
                }
            }
        }
    };

    //计算控件在窗口中的Y坐标
    public final int computeViewY(View view) {
        // Returns only the Y coordinate from getLocationInWindow; X is just logged.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        MyLog.print("recyclerview YLocationReviewClicked x:" + x + "; y:" + y);
        return y;
    }

    /**
     * 点击“·····”菜单
     *
     * @param view
     */
    public final void showDynamicMenu(View view) {
        // Builds a one-item menu: delete for the post's owner, report for everyone else. Both
        // entries sit at position 0, so DynamicMenuListener needs isOwner to tell them apart.
        // Nothing is shown when the view has no DynamicBean tag.
        FragmentActivity activity = getActivity();
        boolean isOwner = false;
        List<String> items = new ArrayList<>();
        if (view.getTag() instanceof DynamicBean) {
            DynamicBean dynamicBean = (DynamicBean) view.getTag();
            // Ownership needs a non-empty logged-in userId equal to the post's userId.
            if (!TextUtils.isEmpty(AppSession.getUser().getUserId()) && AppSession.getUser().getUserId().equals(dynamicBean.getUserId())) {
                isOwner = true;
            }
            if (isOwner) {
                items.add("删除");
            } else {
                items.add("举报");
            }

            ListMenuDialog dialog = new ListMenuDialog(activity, items);
            dialog.setOnItemClickListener(new DynamicMenuListener(this, dialog, isOwner, activity, dynamicBean));
            dialog.setAnchorView(view);
            dialog.show();
        }
    }


    /**
     * 点击评论条目，弹出回复、举报菜单
     *
     * @param anchorView
     * @param reviewBean
     */
    public final void showReplyMenu(final View anchorView, final ReviewBean reviewBean) {
        //退出评论模式
        if (reviewEditMode.get()) {
            // Opening this menu leaves edit mode.
            reviewEditMode.set(false);
        }
        // Clears the edit target; choosing reply below sets a new one.
        draftKey = null;
        currentDynamic = null;
        replyToReview = null;

        FragmentActivity activity = getActivity();
        List<String> items = new ArrayList<>();
        items.add("回复");
        items.add("举报");

        ListMenuDialog dialog = new ListMenuDialog(activity, items);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu closes before any choice is handled.
                dialog.dismiss();
                if (position == 0) {
                    //发表二级评论
                    if (checkLogin("发表评论，请先登录")) {
                        return;
                    }
                    // A reply needs the post from the anchor's tag and a non-null review. The
                    // draft key joins both ids, so post p1 and review r7 give p1_r7, which is kept
                    // apart from p1's own draft.
                    if (anchorView.getTag() instanceof DynamicBean) {
                        DynamicBean dynamic = (DynamicBean) anchorView.getTag();
                        if (reviewBean != null) {
                            draftKey = dynamic.getId() + "_" + reviewBean.getId();
                            currentDynamic = dynamic;
                            replyToReview = reviewBean;
                            // Points just below the tapped review: window Y plus view height,
                            // minus 25dp in pixels. Y 800, height 120 and 25dp at density 3 (75
                            // px) give 845.
                            scrollOffset = computeViewY(anchorView) + anchorView.getHeight() - UiUtils.dp2px(25.0F);
                            reviewHint.set("回复" + reviewBean.getFromUserName() + ":");
                            openReviewEditor();
                        }
                    }
                } else if (position == 1 && reviewBean != null) {
                    exitReviewEditMode();
                    // Reviews are reported with targetType 2, posts with 1 from
                    // DynamicMenuListener.
                    showReportDialog(reviewBean.getId(), 2);
                }
            }
        });
        dialog.setAnchorView(anchorView);
        dialog.show();
    }

    //点击评论拉起回复或发表评论弹窗
    public final void openReviewEditor() {
        // Loads the saved draft for draftKey, or empties the editor when none exists. With no
        // draftKey, the current text is left as it is.
        if (!TextUtils.isEmpty(draftKey)) {
            CharSequence draft = reviewDrafts.get(draftKey);
            if (!TextUtils.isEmpty(draft)) {
                reviewContent.set(draft);
            } else {
                reviewContent.set(null);
            }
        }
        reviewEditMode.set(true);
        if (dynamicType.get() == 0) {
            //通知主页隐藏底部TAB
            LiveEventBus.get("hide_home_bottom_tab_layout", Boolean.class).post(true);
        }
    }

    /**
     * Closes the editor, hides the keyboard and, in forum mode, asks the home screen to show its
     * bottom tabs again.
     */
    public void exitReviewEditMode() {
        MyLog.print("exitReviewEditMode called");
        // Non-empty text is kept under the current target, so reopening that target restores it.
        // Empty text leaves any earlier draft for that key in place.
        if (!TextUtils.isEmpty(reviewContent.get()) && !TextUtils.isEmpty(draftKey)) {
            reviewDrafts.put(draftKey, reviewContent.get());
        }
        reviewEditMode.set(false);
        CommonUtil.hideSoftKeybord(getActivity());
        if (dynamicType.get() == 0) {
            //延时通知主页恢复底部TAB
            LiveEventBus.get("hide_home_bottom_tab_layout", Boolean.class).postDelay(false, 100);
        }
    }

    /**
     * Shows an input dialog and passes whatever is typed to postReport, together with the dialog.
     * postReport closes the dialog only after a successful report, so a failed one can be retried.
     */
    public final void showReportDialog(final String targetId, final int targetType) {
        final EditDialog dialog = new EditDialog(getActivity());
        dialog.show();
        dialog.setValue("可补充举报理由...", null, 200);
        dialog.setClickListener(new ResultCallback() {
            @Override
            public void onResult(String result, boolean isBtn2) {
                postReport(targetId, targetType, result, dialog);
            }
        });
    }

    /**
     * 自己的评论：复制、删除
     *
     * @param view
     * @param reviewBean
     */
    public final void showReviewMenu(View view, ReviewBean reviewBean) {
        // Copy sits at position 0 and delete at 1; ReviewMenuListener acts on those positions.
        FragmentActivity activity = getActivity();
        List<String> list = new ArrayList<>();
        list.add("复制");
        list.add("删除");
        ListMenuDialog dialog = new ListMenuDialog(activity, list);
        dialog.setOnItemClickListener(new ReviewMenuListener(this, dialog, view, reviewBean, activity));
        dialog.setAnchorView(view);
        dialog.show();
    }

    /**
     * 点击删除Menu，确认回调
     *
     * @param dynamicBean
     * @param reviewBean
     */
    public final void deleteReview(final DynamicBean dynamicBean, final ReviewBean reviewBean) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // Instead of plain ids, sends an encrypted userTag_timestamp secret and an encrypted
        // reviewId_userId pair.
        map.put("secret", SecurityUtil.getInstance().encrypt(AppSession.getUser().getUserTag() + "_" + System.currentTimeMillis()));
        map.put("userTag", AppSession.getUser().getUserTag());
        map.put("idAndUserId", SecurityUtil.getInstance().encrypt(reviewBean.getId() + "_" + AppSession.getUser().getUserId()));
        EasyHttp.doPost("app_dynamic_review_delete.php", map, new GenericsCallback() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingUI();
                showNetError();
            }

            @Override
            public void onResponse(BaseResponse response) {
                dismissLoadingUI();
                if (response != null) {
                    if (response.getCode() == 0) {
                        UiUtils.showToast("已删除");
                        //本地列表评论同步刷新
                        if (dynamicBean.getReviewList() != null) {
                            List<ReviewBean> reviewBeans = dynamicBean.getReviewList();
                            reviewBeans.remove(reviewBean);
                            dynamicList.set(dynamicList.indexOf(dynamicBean), dynamicBean);
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            UiUtils.showToast(response.getMsg());
                        } else {
                            showNetError();
                        }
                    }
                }
            }
        });
    }

    /**
     * 点击删除Menu，确认回调
     *
     * @param dynamicBean
     */
    public final void deleteDynamic(final DynamicBean dynamicBean) {
        // The loading UI stays up until either callback dismisses it.
        showLoadingUI(null);
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userTag", AppSession.getUser().getUserTag());
        map.put("userId", AppSession.getUser().getUserId());
        map.put("id", dynamicBean.getId());
        EasyHttp.doPostSingleDES("app_dynamic_delete.php", map, new GenericsCallback() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingUI();
                showNetError();
            }

            @Override
            public void onResponse(BaseResponse response) {
                dismissLoadingUI();
                if (response != null) {
                    if (response.getCode() == 0) {
                        UiUtils.showToast("已删除");
                        // Removal by equals updates the bound list directly, without reloading.
                        dynamicList.remove(dynamicBean);
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            UiUtils.showToast(response.getMsg());
                        } else {
                            showNetError();
                        }
                    }
                }
            }
        });
    }

    //未读评论信息条数
    public final void loadUnreadCount() {
        // Users without a wxOpenId get no request, and the count stays as it was.
        if (TextUtils.isEmpty(AppSession.getUser().getWxOpenId())) {
            MyLog.print("reqMsgUnreadNumber 游客模式，不请求消息数量");
            return;
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userTag", AppSession.getUser().getUserTag());
        map.put("userId", AppSession.getUser().getUserId());
        map.put("unread", 1);//是否只要未读消息数
        // Read from the stored preference dynamic_review_unread_millis.
        map.put("unreadMillis", PreferenceUtil.getLong("dynamic_review_unread_millis"));
        map.put("onlyCount", 1);//只返回数量
        map.put("sourceApp", AppUtil.getSourceApp());
        EasyHttp.doPostSingleDES("app_dynamic_message_select.php", map, new GenericsCallback<RspNumber>() {
            @Override
            public void onError(Throwable e) {
                // A failure leaves the count unchanged, which is -1 right after a refresh.
                super.onError(e);
            }

            @Override
            public void onResponse(BaseResponse<RspNumber> response) {
                if (response != null && response.getCode() == 0 && response.getData() != null) {
                    unreadReviewCount.set(response.getData().getNumber());
                }
            }
        });
    }

    /**
     * Needs non-empty reviewContent, which clickListener checks, and a set currentDynamic. The
     * review is built locally and sent. Once the server returns an id, it is appended to
     * currentDynamic's reviews so it shows without a reload.
     */
    public final void submitReviewRequest() {
        showLoadingUI(null);
        final ReviewBean review = new ReviewBean();
        review.setReview(reviewContent.get().toString());
        review.setFromUserId(AppSession.getUser().getUserId());
        review.setFromUserName(AppSession.getUser().getWxNickName());
        if (replyToReview != null) {
            // For a reply, the addressee is the author of the review being answered.
            review.setToUserId(replyToReview.getFromUserId());
            review.setToUserName(replyToReview.getFromUserName());
        }
        // The parent fields tie the review to currentDynamic: its id, owner and creation time.
        review.setParentId(currentDynamic.getId());
        review.setParentUserId(currentDynamic.getUserId());
        review.setParentMillis(currentDynamic.getCreateMillis());
        review.setUserTag(AppSession.getUser().getUserTag());
        review.setSecret(SecurityUtil.getInstance().encrypt(AppSession.getUser().getUserTag() + "_" + System.currentTimeMillis()));
        review.setSourceApp(AppUtil.getSourceApp());
        EasyHttp.doPost("app_dynamic_review_insert.php", review, new GenericsCallback<ReviewBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingUI();
                showNetError();
            }

            @Override
            public void onResponse(BaseResponse<ReviewBean> response) {
                dismissLoadingUI();
                if (response != null) {
                    if (response.getCode() == 0 && response.getData() != null
                            && !TextUtils.isEmpty(response.getData().getId())) {
                        UiUtils.showLongToast("评论人工审核通过后公开显示，当前仅自己可见");
                        // The server id is copied onto the local object so deleteReview can
                        // identify it later.
                        review.setId(response.getData().getId());
                        if (currentDynamic.getReviewList() == null) {
                            List<ReviewBean> reviewBeans = new ArrayList<>();
                            currentDynamic.setReviewList(reviewBeans);
                        }
                        currentDynamic.getReviewList().add(review);
                        // Setting the post onto its own index rebinds its row with the new review.
                        dynamicList.set(dynamicList.indexOf(currentDynamic), currentDynamic);
                        // clearDraft runs before exitReviewEditMode so the emptied text and null
                        // key are not saved back as a draft.
                        clearDraft();
                        exitReviewEditMode();
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            UiUtils.showLongToast(response.getMsg());
                        } else {
                            showNetError();
                        }
                    }
                }
            }
        });
    }

    public final void postReport(String targetId, int targetType, String remark, final EditDialog dialog) {
        showLoadingUI(null);
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userTag", AppSession.getUser().getUserTag());
        map.put("userId", AppSession.getUser().getUserId());
        map.put("targetId", targetId);
        map.put("targetType", targetType);
        // The remark is sent only when non-empty; otherwise the report carries just the target.
        if (!TextUtils.isEmpty(remark)) {
            map.put("remark", remark);
        }
        EasyHttp.doPostSingleDES("app_report_insert.php", map, new GenericsCallback() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingUI();
                showNetError();
            }

            @Override
            public void onResponse(BaseResponse response) {
                dismissLoadingUI();
                if (response != null) {
                    if (response.getCode() == 0) {
                        UiUtils.showLongToast("已举报，将尽快核实处理");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            UiUtils.showToast(response.getMsg());
                        } else {
                            showNetError();
                        }
                    }
                }
            }
        });
    }

    /**
     * Removes the draft for the current target and resets the editor text, hint and key.
     * currentDynamic and replyToReview stay set.
     */
    public final void clearDraft() {
        if (!TextUtils.isEmpty(draftKey)) {
            reviewDrafts.remove(draftKey);
        }
        reviewHint.set(null);
        reviewContent.set(null);
        draftKey = null;
    }
}
