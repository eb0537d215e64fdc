/*
 * Resolves a picked uri in three tries and returns at the first that works. A file uri gives its
 * own path. A content uri gives the media store's DATA path when that file is readable. Otherwise
 * the content is streamed into a cache file and that file's absolute path is returned.
 */
package love.meaningful.impl.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * A file path for a picked uri: a file: uri's own path, a content: uri's file as the media store
 * records it, or else a copy of its content in the app's cache. Null when it can't be read.
 */
public class UriToPathUtils {

    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Other schemes, such as http, cannot be read here and give null.
            return null;
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = dataIndex < 0 ? null : cursor.getString(dataIndex);
                if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                    return path;
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // The display name is kept to name the cache copy; a failed query leaves it null.
                name = nameIndex < 0 ? null : cursor.getString(nameIndex);
            }
        } catch (Exception e) {
            MyLog.printError(e);
        }
        // Without a display name, the copy is named from the uri's last path segment. A later pick
        // with the same name overwrites the earlier copy.
        File copy = new File(context.getCacheDir(), TextUtils.isEmpty(name) ? "picked_" + uri.getLastPathSegment() : name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            MyLog.printError(e);
            return null;
        }
    }
}
