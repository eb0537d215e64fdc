/*
 * Loads images for ImageViews on a worker thread and hands the decoded bitmap back on the main
 * looper. load first tags the view with its url. It then reads the bytes according to the url's
 * form, decodes them with a power-of-two sample size, and on the main thread sets the bitmap only
 * if the tag still holds the same url. ENGINE adapts the picture selector's callbacks to load,
 * using fixed or caller-given sizes.
 */
package app.shared.common.core.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import cn.bridevex.renvedor.zhushou.R;
import lib.common.CommonExecutors;
import love.meaningful.impl.utils.MyLog;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Okio;

/**
 * The image loader of the picture selector and of the forum's pictures: reads an http(s) url
 * through the app's OkHttp client, a content: uri or a file path on a worker thread, decodes it
 * scaled down to about the asked size (1080 px when none) and sets it on the view, unless the view
 * has been given another url meanwhile.
 */
public class ImageEngineProvider {
    /**
     * A single shared instance: every callback goes through load, so all of them get the same tag
     * check and the same worker pool.
     */
    public static final ImageEngine ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            // A size of 0 by 0 means none was asked for, and load turns it into a 1080 px target.
            load(context, url, imageView, 0, 0);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            load(context, url, imageView, maxWidth, maxHeight);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            // Covers and grid cells decode toward 300 px, so images up to 600 px keep full
            // resolution and larger ones are halved until they fit.
            load(context, url, imageView, 300, 300);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            load(context, url, imageView, 300, 300);
        }

        // Loads are not queued per context, so pausing and resuming have nothing to act on.
        @Override
        public void pauseRequests(Context context) {
        }

        @Override
        public void resumeRequests(Context context) {
        }
    };

    /**
     * Results are posted through this handler because only the main thread may change the view.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageEngine get() {
        return ENGINE;
    }

    public static void load(Context context, String url, ImageView imageView, int width, int height) {
        // The tag is set before the work starts, so a later load on the same view replaces it and
        // this load's result is then dropped by the check below, as happens in a reused list cell.
        imageView.setTag(R.id.view_tag_image, url);
        Context appContext = context.getApplicationContext();
        CommonExecutors.getInstance().execute(() -> {
            Bitmap bitmap = null;
            try {
                // The larger of the two sides is the target: 300 by 200 decodes toward 300, and 0
                // by 0 toward 1080.
                bitmap = decode(read(appContext, url), Math.max(width, height) > 0 ? Math.max(width, height) : 1080);
            } catch (Exception e) {
                // Any failure in the network, the content resolver, the file or the decode is
                // logged and leaves bitmap null, so the view keeps whatever it already shows.
                MyLog.printError(e);
            }
            // A final copy is needed for the main-thread lambda, since bitmap is assigned more
            // than once.
            Bitmap result = bitmap;
            mainHandler.post(() -> {
                if (result != null && url.equals(imageView.getTag(R.id.view_tag_image))) {
                    imageView.setImageBitmap(result);
                }
            });
        });
    }

    public static byte[] read(Context context, String url) throws Exception {
        // Every url starting with http, https included, goes through the shared OkHttp client. The
        // call blocks, which is why read only runs on the worker.
        if (url.startsWith("http")) {
            Request request = new Request.Builder().url(url).build();
            // try-with-resources closes the body. A missing body yields null, which decode then
            // turns into a null bitmap.
            try (ResponseBody body = OkGo.getInstance().getOkHttpClient().newCall(request).execute().body()) {
                return body == null ? null : body.bytes();
            }
        }
        // content: and file: uris are opened through the content resolver, and a null stream also
        // yields null.
        if (url.startsWith("content:") || url.startsWith("file:")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(url))) {
                return in == null ? null : Okio.buffer(Okio.source(in)).readByteArray();
            }
        }
        // Anything else is read as a plain file path, and a missing file throws, which load then
        // logs.
        return Files.readAllBytes(new File(url).toPath());
    }

    /**
     * Halves the size while the image is more than twice the target, e.g. 4000 px at 1080 reads
     * at 2000 px.
     */
    public static Bitmap decode(byte[] data, int target) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and does not allocate any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // Trace at target 1080 for a 5000 px image: 5000 > 2160 gives 2, 2500 > 2160 gives 4, and
        // 1250 stops the loop. If the bounds could not be read, the sizes are -1, the loop never
        // runs, and the decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > target * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        // The loop only ever doubles, so the sample is always a power of two, as the decoder
        // expects.
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
