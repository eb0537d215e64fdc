/*
 * Checks the forum message screen, which lists reviews that other users left on the logged-in
 * user's posts; key_type 1 opens the unread view and 0 opens all. postWithReviews prepares the
 * server data by switching users, and open builds the activity and waits for its first load, so
 * each test starts from a loaded list. Reading the unread list moves a stored read time forward,
 * which is why a second unread open is empty.
 */
package cn.bridevex.renvedor.zhushou.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;


import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import app.ads.AdSdkHelper;
import app.ads2.BannerAd;
import app.session.AppSession;
import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.TestServer;
import cn.bridevex.renvedor.zhushou.bean.DynamicBean;
import cn.bridevex.renvedor.zhushou.bean.MessageBean;
import cn.bridevex.renvedor.zhushou.ui.DynamicCommonActivity;
import cn.bridevex.renvedor.zhushou.ui.DynamicMessageListActivity;
import cn.bridevex.renvedor.zhushou.vm.DynamicMessageListVM;
import love.meaningful.impl.utils.PreferenceUtil;

/**
 * The forum messages (DynamicMessageListActivity): reviews on the user's posts and replies to the
 * user, all or unread.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumMessagesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /** Owner's post with reviews by another user; the owner logged in again. */
    public static DynamicBean postWithReviews(String owner, String other, int reviews) {
        // The other user must be logged in while reviewing so that the reviews are authored by
        // them; logging the owner back in makes them the owner's messages.
        Forum.login(owner);
        Forum.publish(owner + " 的帖子");
        Forum.login(other);
        DynamicBean post = Forum.post(Forum.open(0, null).mViewModel, owner + " 的帖子");
        for (int i = 0; i < reviews; i++) {
            Forum.review(post, other + " 的评论 " + i);
        }
        Forum.login(owner);
        return post;
    }

    public static DynamicMessageListActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicMessageListActivity.class);
        intent.putExtra("key_type", type);
        DynamicMessageListActivity activity = Robolectric.buildActivity(DynamicMessageListActivity.class, intent).setup().get();
        // itemCount stays below 0 until the first load ends, so this waits until the list is
        // filled or found empty.
        TestServer.await(() -> activity.mViewModel.itemCount.get() >= 0);
        return activity;
    }

    @Test
    public void unreadMessagesAreMarkedReadAndTheTitleButtonShowsAll() {
        DynamicBean post = postWithReviews("oscar", "pam", 2);
        AtomicInteger readNotices = new AtomicInteger();
        // From here on, every notice on the read event is counted.
        LiveEventBus.get("read_dynamic_message").observeForever(o -> readNotices.incrementAndGet());

        DynamicMessageListActivity unread = open(1);
        DynamicMessageListVM vm = unread.mViewModel;
        assertEquals(2, vm.messages.size());
        // Messages are listed newest first: review 1 was sent after review 0.
        assertEquals("pam 的评论 1", vm.messages.get(0).getReview());
        assertEquals(post.getId(), vm.messages.get(0).getParentId());
        assertEquals("论坛帖子消息 - 未读", unread.mBinding.titleBar.titleView.getText().toString());
        // The stored read time reaches at least the newest message's time, so these messages no
        // longer count as unread.
        assertTrue(PreferenceUtil.getLong("dynamic_review_unread_millis") >= vm.messages.get(0).getCreateMillis());
        assertTrue(readNotices.get() > 0);

        // read now: the unread list is empty, the title button reopens the screen with all
        assertEquals(0, open(1).mViewModel.messages.size());
        // The title button starts the same screen with key_type 0 and finishes this one.
        Forum.click(unread.mBinding.titleBar.rightView);
        Intent all = shadowOf(unread).getNextStartedActivity();
        assertEquals(0, all.getIntExtra("key_type", -1));
        assertTrue(unread.isFinishing());
        DynamicMessageListActivity allMessages = open(0);
        assertEquals(2, allMessages.mViewModel.messages.size());
        // In the all view the title button is hidden.
        assertEquals(View.GONE, allMessages.mBinding.titleBar.rightView.getVisibility());
    }

    @Test
    public void openingAMessageOpensItsPost() {
        DynamicBean post = postWithReviews("quinn", "rita", 1);
        DynamicMessageListActivity activity = open(0);
        // Tapping a message opens the post detail, key_type 1, with the message's parent post id
        // as key_id.
        Forum.click(activity.mBinding.recyclerView.getChildAt(0).findViewById(R.id.layout_message_item));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicCommonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("key_type", -1));
        assertEquals(post.getId(), started.getStringExtra("key_id"));
    }

    @Test
    public void messagesPageByLastMillisUntilTheEnd() {
        postWithReviews("sam", "tina", 12);
        DynamicMessageListVM vm = open(0).mViewModel;
        // Twelve reviews give a first page of 10, and lastMillis is the create time of the 10th.
        assertEquals(10, vm.messages.size());
        assertFalse(vm.isNoData.get());
        assertEquals(vm.messages.get(9).getCreateMillis(), vm.lastMillis);
        vm.loadMoreListener.onLoadMore(null);
        TestServer.await(() -> !vm.isLoadingMore.get());
        assertEquals(12, vm.messages.size());
        assertEquals(12, vm.itemCount.get());
        // The second load-more finds nothing newer to add, sets isEndReached and leaves 12.
        vm.loadMoreListener.onLoadMore(null);
        TestServer.await(() -> vm.isEndReached.get());
        assertEquals(12, vm.messages.size());
        for (MessageBean message : vm.messages) {
            assertEquals("tina", message.getFromUserName());
        }
        // A refresh made while requests fail still clears isRefreshing.
        TestServer.offline(() -> vm.refreshListener.onRefresh(null), () -> !vm.isRefreshing.get());
    }

    @Test
    public void theBannerShowsOnlyWhenTheUserSeesAds() {
        postWithReviews("uma", "vic", 1);
        // With the ad SDK initialized, the screen loads a banner into adContainer.
        AdSdkHelper.init(RuntimeEnvironment.getApplication());
        DynamicMessageListActivity withAds = open(0);
        TestServer.await(() -> withAds.mBinding.adContainer.getChildCount() > 0);
        assertEquals(View.VISIBLE, withAds.mBinding.adContainer.getVisibility());
        BannerAd banner = withAds.bannerAd;
        withAds.mViewModel.refreshListener.onRefresh(null);
        TestServer.await(() -> withAds.mViewModel.itemCount.get() >= 0);
        // A refresh keeps the same banner instance rather than loading another.
        assertSame(banner, withAds.bannerAd);

        // The user is made VIP until one day ahead (86_400_000 ms is 24 hours), so a screen opened
        // now creates no banner.
        AppSession.getUser().setVipToMillis(System.currentTimeMillis() + 86_400_000L);
        DynamicMessageListActivity vip = open(0);
        assertNull(vip.bannerAd);
        assertEquals(0, vip.mBinding.adContainer.getChildCount());
    }
}
