package com.evrelio.android.sdk.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evrelio.android.sdk.StringDecryptor;

/**
 * Helper methods for resolving file paths of photo Uris.
 */
public final class PhotoMetadataUtils {
    private PhotoMetadataUtils() {
        throw new AssertionError(StringDecryptor.decrypt(""));
    }

    private static final String SCHEME_CONTENT = StringDecryptor.decrypt("");
    public static final String TAG = PhotoMetadataUtils.class.getSimpleName();

    /**
     * Gets the file path for the given Uri.
     *
     * @param contentResolver content resolver
     * @param imageUri        photo Uri
     * @return photo path
     */
    public static String getPath(ContentResolver contentResolver, Uri imageUri) {
        if (imageUri == null) return null;
        String imagePath = null;
        if (SCHEME_CONTENT.equals(imageUri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(imageUri, new String[]{StringDecryptor.decrypt("")},
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    imagePath = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            imagePath = imageUri.getPath();
        }
        return imagePath;
    }

    /**
     * Gets a path to an image from a content resolver and its Uri.
     *
     * @param context  context
     * @param imageUri Uri whose path is being retrieved.
     * @return The path to the file, or an empty string or null if it could not be resolved.
     */
    public static String getPhotoPathFromContentUri(
            Context context, Uri imageUri) {

        String imagePath = "";
        Uri photoUri = imageUri;

        if (context == null || photoUri == null) {
            return imagePath;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, photoUri)) {
            String wholeID = DocumentsContract.getDocumentId(photoUri);
            if (isExternalStorageDocument(photoUri)) {
                String[] split = wholeID.split(StringDecryptor.decrypt(""));
                if (split.length >= 2) {
                    String type = split[0];
                    if (StringDecryptor.decrypt("").equalsIgnoreCase(type)) {
                        imagePath = Environment.getExternalStorageDirectory() + StringDecryptor.decrypt("") + split[1];
                    }
                }
            } else if (isDownloadsDocument(photoUri)) {
                if (wholeID.startsWith("raw:")) {
                    // 新系统的下载文档id可直接带文件路径
                    imagePath = wholeID.substring("raw:".length());
                } else if (TextUtils.isDigitsOnly(wholeID)) {
                    photoUri = ContentUris.withAppendedId(
                            Uri.parse(StringDecryptor.decrypt("")), Long.valueOf(wholeID));
                    imagePath = getDataColumn(context, photoUri, null, null);
                }
            } else if (isMediaDocument(photoUri)) {
                String[] split = wholeID.split(StringDecryptor.decrypt(""));
                if (split.length >= 2) {
                    String type = split[0];
                    Uri contentUri = null;
                    if (StringDecryptor.decrypt("").equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if (StringDecryptor.decrypt("").equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if (StringDecryptor.decrypt("").equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    String selection = StringDecryptor.decrypt("");
                    String[] selectionArgs = new String[]{split[1]};
                    imagePath = getDataColumn(context, contentUri, selection, selectionArgs);
                }
            }
        } else {
            // Not a document Uri: use its path directly or query the data column
            if (StringDecryptor.decrypt("").equalsIgnoreCase(photoUri.getScheme())) {
                imagePath = photoUri.getPath();
            } else {
                imagePath = getDataColumn(context, photoUri, null, null);
            }
        }
        return imagePath;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri is an external storage document.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        return StringDecryptor.decrypt("").equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri is a downloads document.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return StringDecryptor.decrypt("").equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri is a media document.
     */
    private static boolean isMediaDocument(Uri uri) {
        return StringDecryptor.decrypt("").equals(uri.getAuthority());
    }

    /**
     * Get the value of the data column for this Uri.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the data column, or null if there is none.
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        Cursor cursor = null;
        final String column = StringDecryptor.decrypt("");
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor == null)
                return null;
            if (!cursor.moveToFirst())
                return null;
            final int column_index = cursor.getColumnIndexOrThrow(column);
            return cursor.getString(column_index);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

}
