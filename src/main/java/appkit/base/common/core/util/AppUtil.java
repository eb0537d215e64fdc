/*
 * Holds the app's fixed source number and opens the picture selector's preview of web images,
 * drawn with this app's image engine.
 */
package appkit.base.common.core.util;

import android.app.Activity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import app.shared.common.core.helper.ImageEngineProvider;

public class AppUtil {
    /**
     * Which of the maker's apps a forum review comes from; the forum server is shared by them.
     */
    public static final int SOURCE_APP = 1;

    public static int getSourceApp() {
        return SOURCE_APP;
    }

    /**
     * Opens the picture selector's full-screen preview of the image urls at the given position.
     */
    public static void previewImages(Activity activity, ArrayList<String> urls, int position) {
        // Each url is wrapped as a LocalMedia, the item type the preview takes, keeping the order
        // of urls so that position indexes the same image.
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (String url : urls) {
            medias.add(LocalMedia.generateHttpAsLocalMedia(url));
        }
        // The preview draws every image through ImageEngineProvider, which is what fetches these
        // web urls.
        PictureSelector.create(activity).openPreview().setImageEngine(ImageEngineProvider.get())
                .startActivityPreview(position, false, medias);
    }
}
