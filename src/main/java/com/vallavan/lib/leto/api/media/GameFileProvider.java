/*
 * A read-only ContentProvider that serves files by their absolute path. uriFor builds a content
 * URI whose authority is the package name plus ".leto.files" and whose path is the file's absolute
 * path; openFile and query turn that path back into a File. Both check isGameFile first.
 * isGameFile resolves ".." segments and links before testing that the file lies under a leto
 * folder of the app's cache or files directory. insert, delete and update always throw.
 */
package com.vallavan.lib.leto.api.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.vallavan.lib.leto.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lends a game's own files (under the app's leto folders) to the apps that the game's intents open
 * (image preview, share sheet), read-only, by content URIs "content://<package>.leto.files/<path>";
 * the intents grant the reading.
 */
public class GameFileProvider extends ContentProvider {

    public static Uri uriFor(Context context, File file) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".leto.files")
                .path(file.getAbsolutePath()).build();
    }

    @Override
    public boolean onCreate() {
        // There is nothing to set up; every request is served from the file system directly.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(uri.getPath());
        if (!isGameFile(file) || !file.isFile()) {
            throw new FileNotFoundException(uri.toString());
        }
        // The descriptor is read-only whatever mode the caller asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** Only files under the leto folders of the app's cache (temp files) and files (saved files). */
    private boolean isGameFile(File file) {
        try {
            String path = file.getCanonicalPath();
            // The trailing separator keeps a sibling such as "leto2" from passing as a file inside
            // "leto". Any I/O error while resolving the path counts as not a game file.
            return path.startsWith(new File(getContext().getCacheDir(), "leto").getCanonicalPath() + File.separator)
                    || path.startsWith(new File(getContext().getFilesDir(), "leto").getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String getType(Uri uri) {
        // The extension's first character is dropped before the lookup, so "a.PNG" gives ".PNG",
        // then "png", then "image/png". The result is null when there is no extension or
        // MimeTypeMap does not know it.
        String extension = FileUtil.getExtension(uri.getPath());
        return extension.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1).toLowerCase());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = new File(uri.getPath());
        if (!isGameFile(file) || !file.isFile()) {
            return null;
        }
        // Only the display name and size columns are offered, whatever projection was asked for.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
