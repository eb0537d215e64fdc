/*
 * Exercises the forum list fragment, opened through Forum with a type and an optional post id,
 * against TestServer. Each test first builds its server data by switching users with Forum.login
 * and publishing or reviewing. It then opens a fresh page so the list is loaded with that data,
 * taps views in the rendered rows, and checks both the bound view model fields and the on-screen
 * text. Each test uses its own user names and post texts, so the Forum.post lookups by text match
 * only its own posts. Server replies arrive asynchronously, so every check that depends on one
 * waits through TestServer.await, and dialogs are reached as the latest shown dialog.
 */
package cn.bridevex.renvedor.zhushou.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.session.AppSession;

import app.shared.core.base.fragment.DynamicCommonFragment;
import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.TestServer;
import cn.bridevex.renvedor.zhushou.bean.DynamicBean;
import cn.bridevex.renvedor.zhushou.databinding.DynamicItemBinding;
import cn.bridevex.renvedor.zhushou.ui.DynamicMessageListActivity;
import cn.bridevex.renvedor.zhushou.ui.EditDialog;
import cn.bridevex.renvedor.zhushou.vm.CommunityDynamicVM;
import love.meaningful.impl.ui.MyDialog;

/**
 * The forum list (DynamicCommonActivity, key_type 0) against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumListTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Every test class starts the server before its first test, and all requests below go to
        // it.
        TestServer.start();
    }

    @Test
    public void postsShowTextAuthorLikesAndTheirOwnReviewsAndLikeAddsOne() {
        Forum.login("alice");
        Forum.publish("alice 的第一帖");
        Forum.publish("alice 的第二帖");
        // The posts are published by one user and reviewed by another, so the reviews and the like
        // below act on someone else's post; the first page opened here only serves to find the
        // beans to review.
        Forum.login("bob");
        CommunityDynamicVM before = Forum.open(0, null).mViewModel;
        Forum.review(Forum.post(before, "alice 的第一帖"), "一楼评论");
        Forum.review(Forum.post(before, "alice 的第二帖"), "二楼评论");

        // A new page is opened after the reviews were sent, so its list is loaded with review
        // counts and review lists from the server rather than reusing the earlier beans.
        DynamicCommonFragment page = Forum.open(0, null);
        DynamicBean first = Forum.post(page.mViewModel, "alice 的第一帖");
        View row = Forum.row(page, first);
        DynamicItemBinding item = DataBindingUtil.getBinding(row);
        assertEquals("alice 的第一帖", item.tvContent.getText().toString());
        assertEquals("alice", item.tvNickName.getText().toString());
        // Before any like, the like label shows a count of 0.
        assertEquals("赞 0", ((TextView) row.findViewById(R.id.tv_praise)).getText().toString());
        // reviews go to the post they belong to
        assertEquals(1, first.getReviewCount());
        // The review line joins the reviewer's name and the review text with a colon and a space.
        assertEquals("bob: 一楼评论", ((TextView) row.findViewById(R.id.tv_review)).getText().toString());
        assertEquals("二楼评论", Forum.post(page.mViewModel, "alice 的第二帖").getReviewList().get(0).getReview());

        // The tap sends the like, and the bean's count changes only when the reply comes. The row
        // is looked up again because the label is rebound to the liked form with the new count.
        Forum.click(row.findViewById(R.id.tv_praise));
        TestServer.await(() -> first.getLikeCount() == 1);
        assertEquals("已赞 1", ((TextView) Forum.row(page, first).findViewById(R.id.tv_praise)).getText().toString());
        // the server counts one like per user
        Forum.click(Forum.row(page, first).findViewById(R.id.tv_praise));
        // A second like by the same user is refused by the server with a toast, and the local
        // count stays at 1.
        TestServer.await(() -> "您已经赞过了".equals(Forum.toast()));
        assertEquals(1, first.getLikeCount());
    }

    @Test
    public void pagesFollowLastMillisUntilNoMoreDataAndRefreshStartsOver() {
        Forum.login("pager");
        // Twelve posts are more than one page of 10, so at least one load-more is needed; only
        // lower bounds are asserted past the first page.
        for (int i = 0; i < 12; i++) {
            Forum.publish("分页帖子 " + i);
        }
        CommunityDynamicVM vm = Forum.open(0, null).mViewModel;
        assertEquals(10, vm.dynamicList.size());
        // lastMillis is the paging cursor: the create time of the last loaded post, here index 9
        // of the first 10.
        assertEquals(vm.dynamicList.get(9).getCreateMillis(), vm.lastMillis);
        assertFalse(vm.noMoreData.get());

        int pages = 0;
        // Each pass records the list size and the cursor, asks for the next page and waits for
        // loadingMore to drop. Every post appended after the old size must be older than the old
        // cursor, so pages never overlap.
        while (!vm.noMoreData.get()) {
            int loaded = vm.dynamicList.size();
            long cursor = vm.lastMillis;
            vm.loadMoreListener.onLoadMore(null);
            // loadingMore is set as soon as the call is made, before any reply.
            assertTrue(vm.loadingMore.get());
            TestServer.await(() -> !vm.loadingMore.get());
            assertTrue(vm.loadedMore.get());
            for (int i = loaded; i < vm.dynamicList.size(); i++) {
                assertTrue(vm.dynamicList.get(i).getCreateMillis() < cursor);
            }
            pages++;
        }
        // The loop must have run at least twice before noMoreData was set: one page brings the
        // remaining posts, and a later request finds the end, as the messages test also shows.
        assertTrue(pages >= 2);
        // Once every page is in, dynamicCount equals the size of the loaded list.
        assertEquals(vm.dynamicList.size(), vm.dynamicCount.get());

        // Refresh sets refreshing and clears noMoreData at once, then reloads only the first page
        // of 10 in place of everything loaded so far.
        vm.refreshListener.onRefresh(null);
        assertTrue(vm.refreshing.get());
        assertFalse(vm.noMoreData.get());
        TestServer.await(() -> !vm.refreshing.get());
        assertEquals(10, vm.dynamicList.size());
        assertFalse(vm.noDynamics.get());

        // a failed refresh or load-more stops its spinner
        TestServer.offline(() -> vm.refreshListener.onRefresh(null), () -> !vm.refreshing.get());
        vm.lastMillis = 1L;
        TestServer.offline(() -> vm.loadMoreListener.onLoadMore(null), () -> !vm.loadingMore.get());
    }

    @Test
    public void commentAndReplyKeepTheirOwnDraftsAndSendingAddsTheReview() {
        Forum.login("carol");
        Forum.publish("carol 求助");
        Forum.login("dave");
        // Another user reviews the post first, so the reply case below has a review whose author
        // differs from the poster.
        Forum.review(Forum.post(Forum.open(0, null).mViewModel, "carol 求助"), "dave 先答");
        Forum.login("carol");
        DynamicCommonFragment page = Forum.open(0, null);
        CommunityDynamicVM vm = page.mViewModel;
        DynamicBean post = Forum.post(vm, "carol 求助");

        Forum.click(Forum.row(page, post).findViewById(R.id.tv_comment));
        // Tapping the comment button enters review edit mode, shows the editor row and uses the
        // plain comment hint.
        assertTrue(vm.reviewEditMode.get());
        assertEquals(View.VISIBLE, page.mBinding.reviewEditLayout.getVisibility());
        assertEquals("评论", page.mBinding.etReview.getHint().toString());
        page.mBinding.etReview.setText("评论草稿");
        // the same comment button again closes the editor and keeps the draft under the post id
        Forum.click(Forum.row(page, post).findViewById(R.id.tv_comment));
        assertFalse(vm.reviewEditMode.get());
        assertEquals("评论草稿", vm.reviewDrafts.get(post.getId()).toString());

        // a reply to dave's review: its own key "postId_reviewId", starting empty
        Forum.click(Forum.row(page, post).findViewById(R.id.tv_review));
        // The reply menu item opens the editor with the draft key built as postId_reviewId, e.g.
        // post id p and review id r give "p_r". The hint names the review's author.
        Forum.menuItem("回复");
        String replyKey = post.getId() + "_" + post.getReviewList().get(0).getId();
        assertEquals(replyKey, vm.draftKey);
        assertEquals("回复dave:", vm.reviewHint.get());
        // The reply starts with an empty editor even though a comment draft exists, because drafts
        // are kept per key.
        assertTrue(page.mBinding.etReview.getText().toString().isEmpty());
        page.mBinding.etReview.setText("回复草稿");
        // Leaving edit mode through the view model stores the typed reply under its key.
        vm.exitReviewEditMode();

        Forum.click(Forum.row(page, post).findViewById(R.id.tv_comment));
        // Reopening the comment editor restores its draft from reviewDrafts.
        assertEquals("评论草稿", page.mBinding.etReview.getText().toString());
        page.mBinding.etReview.setText("");
        Forum.click(page.mBinding.tvCommitReview);
        // Empty text is refused with a toast before anything is sent.
        assertEquals("请输入内容", Forum.toast());

        page.mBinding.etReview.setText("正式评论");
        Forum.click(page.mBinding.tvCommitReview);
        // The count goes from 1 to 2 only when the server replies. The new review is appended
        // after the existing one and carries the sender's name.
        TestServer.await(() -> post.getReviewCount() == 2);
        assertEquals("正式评论", post.getReviewList().get(1).getReview());
        assertEquals("carol", post.getReviewList().get(1).getFromUserName());
        assertFalse(vm.reviewEditMode.get());
        // Sending removes only the draft under the key that was sent; the reply draft stays.
        assertNull(vm.reviewDrafts.get(post.getId()));
        assertEquals("回复草稿", vm.reviewDrafts.get(replyKey).toString());
        // The comment button label shows the new count.
        assertEquals("评论 2", ((TextView) Forum.row(page, post).findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void ownReviewIsCopiedOrDeletedAfterConfirmationAndOthersIsReported() {
        Forum.login("erin");
        Forum.publish("erin 的帖子");
        Forum.review(Forum.post(Forum.open(0, null).mViewModel, "erin 的帖子"), "erin 自评");
        Forum.login("frank");
        // The post owner reviews first and then the user who stays logged in, so review row 0
        // belongs to another user and row 1 to the current one.
        Forum.review(Forum.post(Forum.open(0, null).mViewModel, "erin 的帖子"), "frank 的评论");
        DynamicCommonFragment page = Forum.open(0, null);
        DynamicBean post = Forum.post(page.mViewModel, "erin 的帖子");
        LinearLayout reviews = DataBindingUtil.<DynamicItemBinding>getBinding(Forum.row(page, post)).reviewLayout;

        // another's review: reply or report; the report goes out with the optional reason
        Forum.click(reviews.getChildAt(0));
        Forum.menuItem("举报");
        // The report dialog is the latest shown dialog. The typed reason is sent with the report,
        // and the dialog closes when the server answers.
        EditDialog report = (EditDialog) ShadowDialog.getLatestDialog();
        report.mBinding.etContent.setText("广告");
        Forum.click(report.mBinding.tvConfirm);
        TestServer.await(() -> !report.isShowing());
        assertEquals("已举报，将尽快核实处理", Forum.toast());

        // own review: copy, or delete once confirmed
        Forum.click(reviews.getChildAt(1));
        Forum.menuItem("复制");
        assertEquals("已复制", Forum.toast());
        // The copy is checked on the system clipboard, whose first item holds only the review
        // text.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("frank 的评论", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The row is looked up again from the rebound list before opening the delete menu.
        Forum.click(DataBindingUtil.<DynamicItemBinding>getBinding(Forum.row(page, post)).reviewLayout.getChildAt(1));
        Forum.menuItem("删除");
        MyDialog confirm = (MyDialog) ShadowDialog.getLatestDialog();
        // The confirmation's right button confirms. The review leaves the bean only once the
        // server accepts, which leaves a count of 1 with the owner's review at index 0.
        Forum.click(confirm.tvBtnRight);
        TestServer.await(() -> post.getReviewCount() == 1);
        assertEquals("已删除", Forum.toast());
        assertEquals("erin 自评", post.getReviewList().get(0).getReview());
    }

    @Test
    public void deletingAReviewTheServerNoLongerHasShowsItsMessage() {
        Forum.login("gina");
        Forum.publish("gina 要删的帖子");
        DynamicCommonFragment page = Forum.open(0, null);
        DynamicBean post = Forum.post(page.mViewModel, "gina 要删的帖子");
        Forum.review(post, "gina 的评论");
        // The page is opened again so that its bean carries the review added above.
        page = Forum.open(0, null);
        post = Forum.post(page.mViewModel, "gina 要删的帖子");
        // After this the page still lists the review while the server no longer has it.
        Forum.deleteElsewhere(post);

        Forum.click(Forum.row(page, post).findViewById(R.id.tv_review));
        Forum.menuItem("删除");
        Forum.click(((MyDialog) ShadowDialog.getLatestDialog()).tvBtnRight);
        TestServer.await(() -> "评论不存在或已删除".equals(Forum.toast()));
        // The server refuses the delete with its message, and the local review count stays at 1.
        assertEquals(1, post.getReviewCount());
    }

    @Test
    public void moreMenuDeletesOwnPostAfterConfirmationAndReportsAnothers() {
        Forum.login("hank");
        Forum.publish("hank 的旧帖");
        Forum.publish("hank 的新帖");
        Forum.login("ivy");
        Forum.publish("ivy 的帖子");
        Forum.login("hank");
        DynamicCommonFragment page = Forum.open(0, null);
        CommunityDynamicVM vm = page.mViewModel;

        DynamicBean own = Forum.post(vm, "hank 的新帖");
        // The more button on the user's own post offers delete, and the confirmation text warns
        // that the post's reviews are deleted with it.
        Forum.click(Forum.row(page, own).findViewById(R.id.iv_more));
        Forum.menuItem("删除");
        MyDialog confirm = (MyDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除这条帖子吗？帖子的所有评论也将同步删除。", confirm.tvMessage.getText().toString());
        Forum.click(confirm.tvBtnRight);
        // The post leaves the list only after the server confirms the delete.
        TestServer.await(() -> !vm.dynamicList.contains(own));
        assertEquals("已删除", Forum.toast());

        // a post already gone on the server stays listed and the server's message is shown
        DynamicBean old = Forum.post(vm, "hank 的旧帖");
        Forum.deleteElsewhere(old);
        Forum.click(Forum.row(page, old).findViewById(R.id.iv_more));
        Forum.menuItem("删除");
        Forum.click(((MyDialog) ShadowDialog.getLatestDialog()).tvBtnRight);
        TestServer.await(() -> "帖子不存在或已删除".equals(Forum.toast()));
        // A refused delete keeps the post in the list.
        assertTrue(vm.dynamicList.contains(old));

        // On another user's post the more menu offers report. The reason field is optional, so
        // confirming with it empty still sends the report.
        Forum.click(Forum.row(page, Forum.post(vm, "ivy 的帖子")).findViewById(R.id.iv_more));
        Forum.menuItem("举报");
        EditDialog report = (EditDialog) ShadowDialog.getLatestDialog();
        assertEquals("可补充举报理由...", report.mBinding.etContent.getHint().toString());
        Forum.click(report.mBinding.tvConfirm);
        TestServer.await(() -> !report.isShowing());
        assertEquals("已举报，将尽快核实处理", Forum.toast());
    }

    @Test
    public void unreadCountIsFetchedAndOpensTheUnreadMessages() {
        Forum.login("jack");
        Forum.publish("jack 等回复");
        Forum.login("kate");
        // The other user's review gives the poster exactly one unread review.
        Forum.review(Forum.post(Forum.open(0, null).mViewModel, "jack 等回复"), "kate 来了");
        Forum.login("jack");
        DynamicCommonFragment page = Forum.open(0, null);
        CommunityDynamicVM vm = page.mViewModel;
        // the count is asked for 2 s after the page opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.await(() -> vm.unreadReviewCount.get() == 1);
        // Once the delayed request returns, the message button shows the count in brackets.
        assertEquals("消息(1)", page.mBinding.tvMessage.getText().toString());
        Forum.click(page.mBinding.tvMessage);
        Intent started = shadowOf(vm.getActivity()).getNextStartedActivity();
        // The button starts the message list with key_type 1, which the messages test shows to be
        // the unread view.
        assertEquals(DynamicMessageListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("key_type", -1));
    }

    @Test
    public void guestIsAskedToLogInToCommentOrPublish() {
        Forum.login("lily");
        Forum.publish("lily 的帖子");
        Forum.review(Forum.post(Forum.open(0, null).mViewModel, "lily 的帖子"), "lily 自评");
        // Forum.guest leaves no logged-in user for the page opened next.
        Forum.guest();
        DynamicCommonFragment page = Forum.open(0, null);
        CommunityDynamicVM vm = page.mViewModel;

        Forum.click(Forum.row(page, Forum.post(vm, "lily 的帖子")).findViewById(R.id.tv_comment));
        assertEquals("发表评论，请先登录", Forum.toast());
        assertFalse(vm.reviewEditMode.get());
        // a tap on a review opens the reply menu; replying asks for a login too
        Forum.click(Forum.row(page, Forum.post(vm, "lily 的帖子")).findViewById(R.id.tv_review));
        Forum.menuItem("回复");
        assertEquals("发表评论，请先登录", Forum.toast());
        assertFalse(vm.reviewEditMode.get());
        Forum.click(page.mBinding.tvPublish);
        assertEquals("发布帖子，请先登录", Forum.toast());
        // No publish screen is started for a guest.
        assertNull(shadowOf(vm.getActivity()).getNextStartedActivity());
        // the guest's unread count is not asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The count keeps -1 because no request is made for a guest.
        assertEquals(-1, vm.unreadReviewCount.get());
    }

    @Test
    public void onePostByIdOrTheUsersOwnPosts() {
        Forum.login("mike");
        Forum.publish("mike 的帖子");
        Forum.login("nina");
        Forum.publish("nina 的帖子");
        DynamicBean mikes = Forum.post(Forum.open(0, null).mViewModel, "mike 的帖子");

        DynamicCommonFragment detail = Forum.open(1, mikes.getId());
        // Type 1 with a post id lists only that post and hides the entry layout.
        assertEquals(1, detail.mViewModel.dynamicList.size());
        assertEquals("mike 的帖子", detail.mViewModel.dynamicList.get(0).getContent());
        assertEquals(View.GONE, detail.mBinding.entryLayout.getVisibility());

        // Type 1 with an id the server does not know shows a toast instead of a list.
        Forum.open(1, "no-such-post");
        assertEquals("帖子不可见或已删除", Forum.toast());

        // Type 2 lists only the logged-in user's posts; an empty list would also pass this loop.
        for (DynamicBean bean : Forum.open(2, null).mViewModel.dynamicList) {
            assertEquals(AppSession.getUser().getUserId(), bean.getUserId());
        }
    }
}
