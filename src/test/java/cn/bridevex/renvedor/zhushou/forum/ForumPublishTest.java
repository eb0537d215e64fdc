/*
 * Drives the post publishing screen, opened with key_type 0 for a forum post or 1 for a rejection
 * reason, and checks the effect on the forum. The text test publishes while a forum page is
 * already open, so the success event the screen posts can reload that page. The image test walks
 * the whole path in order: the storage explanation dialog, the all-files access settings screen
 * and the picture picker. The picker's compress engine and result listener are called directly
 * through the selector config, and the upload then happens with the submit.
 */
package cn.bridevex.renvedor.zhushou.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.shared.core.base.fragment.DynamicCommonFragment;
import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.TestServer;
import cn.bridevex.renvedor.zhushou.bean.DynamicBean;
import cn.bridevex.renvedor.zhushou.ui.PublishPostDynamicActivity;
import love.meaningful.impl.ui.MyDialog;

/**
 * Publishing a post (PublishPostDynamicActivity), with or without an image.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumPublishTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    public static PublishPostDynamicActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishPostDynamicActivity.class);
        intent.putExtra("key_type", type);
        // setup takes the activity through create, start and resume, so its binding and view model
        // exist when it is returned.
        return Robolectric.buildActivity(PublishPostDynamicActivity.class, intent).setup().get();
    }

    @Test
    public void textIsRequiredAndAPublishedPostReloadsTheForum() {
        Forum.login("walt");
        DynamicCommonFragment forum = Forum.open(0, null);
        AtomicInteger published = new AtomicInteger();
        // The counter observes the success event before the screen opens, so exactly one event per
        // publish can be checked.
        LiveEventBus.get("publish_dynamic_success").observeForever(o -> published.incrementAndGet());
        PublishPostDynamicActivity activity = open(0);
        assertEquals("请输入帖子内容...", activity.mBinding.etContent.getHint().toString());

        // Submitting without text is refused with a toast, and nothing is sent.
        Forum.click(activity.mBinding.btnSubmit);
        assertEquals("请填写内容", Forum.toast());
        activity.mBinding.etContent.setText("walt 新发的帖子");
        activity.mBinding.etContact.setText("13800000000");
        Forum.click(activity.mBinding.btnSubmit);
        // The screen finishes itself once the server accepts the post.
        TestServer.await(activity::isFinishing);
        assertEquals("发布成功", Forum.toast());
        assertEquals(1, published.get());
        // The open forum page reloads on the event and puts the new post first.
        TestServer.await(() -> !forum.mViewModel.dynamicList.isEmpty()
                && "walt 新发的帖子".equals(forum.mViewModel.dynamicList.get(0).getContent()));
    }

    @Test
    public void anImageIsExplainedPermittedPickedCompressedAndUploadedWithThePost() throws Exception {
        Forum.login("xena");
        ShadowEnvironment.addExternalDir("sdcard");
        PublishPostDynamicActivity activity = open(0);
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // The all-files access op is set to errored, so tapping add must first explain and then
        // ask for the permission.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        // the picker ignores a tap within 0.8 s of the last one (the clock starts near 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Forum.click(activity.mBinding.btnAdd);
        // The explanation dialog comes before any system request, and its right button goes on to
        // the settings screen.
        MyDialog explain = (MyDialog) ShadowDialog.getLatestDialog();
        assertEquals("文件存储权限使用说明", explain.tvTitle.getText().toString());
        Forum.click(explain.tvBtnRight);
        // all-files access is asked for in the system settings, which the user grants
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // The op is allowed before the result is delivered, so the screen's check after the
        // settings screen sees the grant. Idling the main looper then runs the pending work that
        // starts the picker.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());

        // the picker compresses the chosen photo with the screen's engine, then hands it back
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // This is the selector config the screen set up when it launched the picker, so its
        // compress engine and result listener are the screen's own.
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        AtomicReference<String> compressed = new AtomicReference<>();
        ArrayList<Uri> sources = new ArrayList<>();
        sources.add(Uri.fromFile(photo));
        // The engine reports each source together with the path of its compressed file, and the
        // test waits for that path.
        config.compressFileEngine.onStartCompress(activity, sources, (source, result) -> compressed.set(result));
        TestServer.await(() -> compressed.get() != null);
        // A LocalMedia marked as compressed with that path stands for the user's choice.
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        media.setCompressed(true);
        media.setCompressPath(compressed.get());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        config.onResultCallListener.onResult(result);
        TestServer.await(() -> activity.mBinding.ivImage.getDrawable() != null);
        // The screen keeps the compressed path, not the original one, as the image to upload, and
        // shows it.
        assertEquals(compressed.get(), activity.mViewModel.imagePath.get());

        activity.mBinding.etContent.setText("xena 带图的帖子");
        Forum.click(activity.mBinding.btnSubmit);
        TestServer.await(activity::isFinishing);
        // After the upload, imageUrl holds the image's server path.
        assertTrue(activity.mViewModel.imageUrl.get().startsWith("cloud/renvedor/images/"));

        // the forum shows the post's image as loaded from the server
        DynamicCommonFragment forum = Forum.open(0, null);
        DynamicBean post = Forum.post(forum.mViewModel, "xena 带图的帖子");
        // The post's row shows its image view, and the picture is loaded from the server.
        ImageView image = Forum.row(forum, post).findViewById(R.id.iv_dynamic_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        TestServer.await(() -> image.getDrawable() != null);
    }

    @Test
    public void theRejectionTypeAsksForTheRejectionReason() {
        Forum.login("yuri");
        // Type 1 changes only the content hint, which asks for the rejection reason.
        assertEquals("请输入管局驳回原因...", open(1).mBinding.etContent.getHint().toString());
    }
}
