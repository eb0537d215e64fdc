/*
 * Backs the publish-post screen: text content is required, and a single image and a contact value
 * are optional. On submit it validates the content. With an image picked, it uploads the file
 * first and calls submitPost once the server returns data.url; otherwise it calls submitPost
 * directly. The add button may show an explanation dialog, then requests storage permission and
 * opens a one-image picker that compresses the choice and stores its path in imagePath. A
 * successful submit broadcasts a publish event and closes the activity, and onCreate reads the
 * post type from the launching intent.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentActivity;

import app.session.AppSession;

import app.shared.common.core.helper.ImageEngineProvider;
import app.shared.common.core.helper.UploadParamsHelper;

import cn.bridevex.renvedor.zhushou.R;

import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.base.ui.dialog.DialogClickListener;

import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.ui.MyDialog;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.UiUtils;
import love.meaningful.impl.utils.UriToPathUtils;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * 发布新帖
 */
public class PublishPostDynamicVM extends BaseAppViewModel {

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentActivity activity = getActivity();
            if (R.id.btn_submit == v.getId()) {
                // Nothing is sent when content is empty; a toast asks the user to fill it in.
                if (TextUtils.isEmpty(content.get())) {
                    UiUtils.showToast("请填写内容");
                    return;
                }
                // With a picked image, submitPost is called later from the upload callback instead
                // of here.
                if (!TextUtils.isEmpty(imagePath.get())) {
                    uploadPhoto();
                } else {
                    submitPost();
                }
            } else if (R.id.btn_add == v.getId()) {
                // Goes straight to the permission request only when the permission is already
                // granted and the flag was set on an earlier tap. Otherwise it sets the flag and
                // shows the explanation dialog, so the dialog returns whenever the permission is
                // not granted.
                if (XXPermissions.isGranted(activity, Permission.MANAGE_EXTERNAL_STORAGE) && PreferenceUtil.getInt("pick_phone_first", 0) != 0) {
                    requestStoragePermission(activity);
                } else {
                    PreferenceUtil.setInt("pick_phone_first", 1);

                    MyDialog myDialog = new MyDialog(activity);
                    myDialog.show();
                    myDialog.hideBackground()
                            .setValue("文件存储权限使用说明", "用于读取相册中的照片，以及sd卡上的其他图片，用于上传发布动态。本app承诺只上传发布您选择的图片。您可不授予此权限，也可以发布没有图片的帖子。",
                                    "取消", "继续", true, true);
                    // Cancel leaves everything unchanged; only confirm continues to the permission
                    // request.
                    myDialog.setClickListener(new DialogClickListener() {
                        @Override
                        public void onCancel() {}

                        @Override
                        public void onConfirm() {
                            requestStoragePermission(activity);
                        }
                    });

                }
            }
        }
    };

    public final void uploadPhoto() {
        // Relies on imagePath being non-empty, which the submit handler checks before calling this
        // method.
        File file2Upload = new File(imagePath.get());
        showLoadingUI(null);

        ArrayMap<String, String> params = new ArrayMap<>();
        UploadParamsHelper.addCommonParams(params);
        // Sends the file as a multipart "file" field, plus its name and the shared upload
        // parameters.
        PostRequest<String> request = OkGo.<String>post("https://www.app-host.example/cloud/renvedor/app_dynamic_image_upload.php")
                .params("originFileName", file2Upload.getName())
                .params("file", file2Upload)
                .params(params);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissLoadingUI();
                showNetError();
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The spinner is dismissed before parsing because submitPost shows its own.
                dismissLoadingUI();
                String result = response.body();
                MyLog.print("reqUploadPhoto called, return result:" + result);
                try {
                    // submitPost runs only when the body has a "data" object containing "url"; any
                    // parse failure is logged and falls through to the empty-URL check below.
                    JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(result);
                    if (jsonObject != null) {
                        if (jsonObject.containsKey("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data != null) {
                                if (data.containsKey("url")) {
                                    imageUrl.set(data.getString("url"));
                                    submitPost();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    MyLog.printError(e);
                }
                //url 为空说明图片上传失败，此时直接提示用户网络异常
                if (TextUtils.isEmpty(imageUrl.get())) {
                    showNetError();
                }
            }
        });
    }

    public final void submitPost() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userTag", AppSession.getUser().getUserTag());
        params.put("title", content.get());
        // Optional fields are left out when empty. contact starts as "", so it is absent unless
        // the user typed one.
        if (!TextUtils.isEmpty(imageUrl.get())) {
            params.put("imgUrls", imageUrl.get());
        }
        if (!TextUtils.isEmpty(contact.get())) {
            params.put("userContact", contact.get());
        }

        showLoadingUI(null);
        EasyHttp.doPost("app_dynamic_insert.php", params, new GenericsCallback() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingUI();
                showNetError();
            }

            @Override
            public void onResponse(BaseResponse response) {
                dismissLoadingUI();
                // Code 0 means success. The "publish_dynamic_success" event is posted with no
                // payload before the activity finishes.
                if (response.getCode() == 0) {
                    LiveEventBus.get("publish_dynamic_success").post(null);
                    UiUtils.showToast("发布成功");
                    getActivity().finish();
                } else {
                    // A failure code with no message falls back to the generic network error;
                    // otherwise the server's message is shown.
                    if (TextUtils.isEmpty(response.getMsg())) {
                        showNetError();
                    } else {
                        UiUtils.showToast(response.getMsg());
                    }
                }
            }
        });
    }

    //<editor-fold desc="获取存储权限">
    public final void requestStoragePermission(FragmentActivity activity) {
        // Only the granted callback is handled, so a denial ends the flow without opening the
        // picker.
        XXPermissions.with(activity).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                pickPhotos(activity);
            }
        });
    }
    //</editor-fold>

    public ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    //<editor-fold desc="选择照片">
    public final void pickPhotos(FragmentActivity activity) {
        PictureSelectionModel builder = PictureSelector.create(activity).openGallery(SelectMimeType.ofImage());
        builder.setImageEngine(ImageEngineProvider.get());
        // Limits selection to one image and passes the previous selection so it appears
        // preselected.
        builder.setMaxSelectNum(1);
        builder.setSelectedData(selectedMedia);
        builder.setCompressEngine((CompressFileEngine) (context, list, callback) -> {
            Luban.Builder lubanBuilder = Luban.with(context);
            lubanBuilder.load(list);
            // Luban's ignoreBy takes a size in KB, so files under 100 KB are left uncompressed.
            lubanBuilder.ignoreBy(100);
            lubanBuilder.setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError(String path, Throwable e) {
                    if (callback != null) {
                        // A failed compression reports the source path with a null result path.
                        callback.onCallback(path, null);
                    }
                }

                @Override
                public void onSuccess(String sourcePath, File file) {
                    if (callback != null) {
                        callback.onCallback(sourcePath, file.getAbsolutePath());
                    }
                }
            });
            lubanBuilder.launch();
        });
        builder.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // An empty result clears the stored selection but leaves imagePath as it was.
                if (result == null || result.size() == 0) {
                    selectedMedia = new ArrayList<>();
                    return;
                }
                selectedMedia = result;
                int size = selectedMedia.size();
                for (int i = 0; i < size; i++) {
                    LocalMedia media = selectedMedia.get(i);
                    MyLog.print("pickPhoto getAvailablePath:" + media.getAvailablePath());

                    String pickedPath = media.getAvailablePath();
                    if (media.getAvailablePath() != null && media.getAvailablePath().startsWith("content://")) {
                        Uri uri = Uri.parse(media.getAvailablePath());
                        if (uri != null) {
                            String imgPathByUri = UriToPathUtils.getFileAbsolutePath(BaseApplication.getContext(), uri);
                            MyLog.print("pickPhoto imgPathByUri:" + imgPathByUri);
                            if (!TextUtils.isEmpty(imgPathByUri)) {
                                pickedPath = imgPathByUri;
                            }
                        }
                    }
                    // Set inside the loop, so the last item wins; with a maximum of one, that is
                    // the only item.
                    imagePath.set(pickedPath);
                }
            }

            @Override
            public void onCancel() {}
        });
    }
    //</editor-fold>

    public final ObservableField<String> imagePath = new ObservableField<>();
    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableField<String> content = new ObservableField<>();
    public final ObservableField<String> contact = new ObservableField<>("");

    //帖子类型
    public final ObservableInt postType = new ObservableInt(0);

    @Override
    public void onCreate() {
        super.onCreate();

        // Falls back to 0 when the intent has no "key_type" extra.
        postType.set(getActivity().getIntent().getIntExtra("key_type", 0));
    }

}
