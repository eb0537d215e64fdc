/*
 * Helpers shared by the forum tests, all static and all working through the session kept in
 * AppSession. guest and login set up the session user. publish, review and deleteElsewhere post to
 * the backend replacement with EasyHttp and block until a reply arrives. open, row, post, click
 * and menuItem start and operate the forum screen. login must run before any helper that reads the
 * session user's tag or id, and every network helper waits with TestServer.await on an
 * AtomicReference that its callback fills.
 */
package cn.bridevex.renvedor.zhushou.forum;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.session.AppSession;
import appkit.base.common.core.dialog.ListMenuDialog;
import app.shared.core.base.fragment.DynamicCommonFragment;
import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.TestServer;
import cn.bridevex.renvedor.zhushou.bean.DynamicBean;
import cn.bridevex.renvedor.zhushou.bean.ReviewBean;
import cn.bridevex.renvedor.zhushou.bean.User;
import cn.bridevex.renvedor.zhushou.ui.AccountLoginDialog;
import cn.bridevex.renvedor.zhushou.ui.DynamicCommonActivity;
import cn.bridevex.renvedor.zhushou.ui.MainActivity;
import cn.bridevex.renvedor.zhushou.vm.CommunityDynamicVM;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;

/**
 * What the forum tests share: a user logged in against the backend replacement as the login
 * dialog does it, posts sent as the publish screen sends them, and the forum screen started.
 */
public class Forum {

    /** A guest: a fresh session user without a login. */
    public static User guest() {
        // Clearing the field makes getUser build a new user, so no earlier login carries over.
        AppSession.user = null;
        return AppSession.getUser();
    }

    /**
     * Logs in through the login dialog (a first login creates the account).
     */
    public static User login(String name) {
        User user = guest();
        // each user on a device of its own
        user.setUserTag("device-" + name);
        // The dialog needs a host activity, so a MainActivity is set up just for it.
        AccountLoginDialog dialog = new AccountLoginDialog(Robolectric.buildActivity(MainActivity.class).setup().get());
        dialog.show();
        dialog.mBinding.ivCheck.performClick();
        dialog.mBinding.etUserName.setText(name);
        dialog.mBinding.etPassword.setText("secret123");
        // All fields are set before tvLogin is clicked so the login sends them; the wait then ends
        // once the dialog has closed itself.
        dialog.mBinding.tvLogin.performClick();
        TestServer.await(() -> !dialog.isShowing());
        // Returns the same session User whose tag was set above.
        return user;
    }

    /** A post by the session user, sent as PublishPostDynamicVM.submitPost sends it. */
    public static void publish(String title) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userTag", AppSession.getUser().getUserTag());
        params.put("title", title);
        // The AtomicReference carries the reply from the callback to the await condition, and any
        // reply ends the wait, whatever its content.
        AtomicReference<BaseResponse> reply = new AtomicReference<>();
        EasyHttp.doPost("app_dynamic_insert.php", params, new GenericsCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                reply.set(response);
            }
        });
        TestServer.await(() -> reply.get() != null);
    }

    /** A review of the session user on the post, sent as CommunityDynamicVM.submitReviewRequest sends it. */
    public static void review(DynamicBean post, String text) {
        ReviewBean review = new ReviewBean();
        review.setReview(text);
        // The author's id, name and tag come from the session user, so the reviewer is whoever
        // logged in last.
        review.setFromUserId(AppSession.getUser().getUserId());
        review.setFromUserName(AppSession.getUser().getWxNickName());
        // parentId ties the review to the post's id.
        review.setParentId(post.getId());
        review.setUserTag(AppSession.getUser().getUserTag());
        AtomicReference<BaseResponse> reply = new AtomicReference<>();
        EasyHttp.doPost("app_dynamic_review_insert.php", review, new GenericsCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                reply.set(response);
            }
        });
        TestServer.await(() -> reply.get() != null);
    }

    /** The post deleted by the session user elsewhere (another device), as deleteDynamic sends it. */
    public static void deleteElsewhere(DynamicBean post) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userTag", AppSession.getUser().getUserTag());
        params.put("userId", AppSession.getUser().getUserId());
        params.put("id", post.getId());
        AtomicReference<BaseResponse> reply = new AtomicReference<>();
        // Sent with doPostSingleDES instead of doPost, matching how the delete request is sent.
        EasyHttp.doPostSingleDES("app_dynamic_delete.php", params, new GenericsCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                reply.set(response);
            }
        });
        TestServer.await(() -> reply.get() != null);
    }

    /** The shown row of the post in the page's list. */
    public static View row(DynamicCommonFragment page, DynamicBean post) {
        // Idles first so that rows bound by pending main-looper work are present.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.mBinding.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row is matched by identity: the tv_praise tag must be the very DynamicBean passed
            // in, so the post should come from the loaded list, for example through post(vm,
            // text).
            if (row.findViewById(R.id.tv_praise).getTag() == post) {
                return row;
            }
        }
        // Only laid-out children are searched, so a post that is scrolled out of view also ends up
        // here.
        throw new AssertionError("no row shows " + post.getContent());
    }

    /** The first loaded post with this text. */
    public static DynamicBean post(CommunityDynamicVM vm, String text) {
        // The match on content is exact and case-sensitive, and the first of several posts with
        // the same text wins.
        for (DynamicBean bean : vm.dynamicList) {
            if (text.equals(bean.getContent())) {
                return bean;
            }
        }
        throw new AssertionError("not loaded: " + text);
    }

    /** Clicks the view and lets the main looper run what follows. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item of the list menu that is showing. */
    public static void menuItem(String text) {
        // The latest dialog must be the list menu; any other dialog fails the cast.
        ListMenuDialog menu = (ListMenuDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.listView.getCount(); i++) {
            if (text.equals(menu.listView.getItemAtPosition(i))) {
                // Position and id are both i and the view is null; idling afterwards runs whatever
                // the click posted.
                menu.listView.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the forum screen of the type and waits for its first page. */
    public static DynamicCommonFragment open(int type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicCommonActivity.class);
        // The type and the id are passed to the screen as the extras key_type and key_id.
        intent.putExtra("key_type", type);
        intent.putExtra("key_id", id);
        DynamicCommonActivity activity = Robolectric.buildActivity(DynamicCommonActivity.class, intent).setup().get();
        DynamicCommonFragment fragment = (DynamicCommonFragment) activity.mViewModel.fragments.get(0);
        // The null check comes first because the fragment's view model may not exist yet when
        // polling starts; the wait ends once dynamicCount is non-negative and no refresh is
        // running.
        TestServer.await(() -> fragment.mViewModel != null && fragment.mViewModel.dynamicCount.get() >= 0
                && !fragment.mViewModel.refreshing.get());
        return fragment;
    }
}
