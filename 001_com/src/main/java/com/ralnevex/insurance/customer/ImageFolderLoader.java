/*
 * Queries the media store for images and videos of the chosen MIME types, most recently modified
 * first, and turns the rows into a folder list. createLoader builds the selection.
 * loadInBackground counts the rows of each bucket in a first pass. A second pass emits one row per
 * bucket, using that bucket's first row as its cover. An "all" row with id -1 is put in front of
 * the folder rows, and both are returned together as one MergeCursor shaped like
 * FOLDER_PROJECTION.
 */
package com.ralnevex.insurance.customer;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.LongSparseArray;

import androidx.loader.content.CursorLoader;

import com.ypx.imagepicker.R;
import com.ypx.imagepicker.bean.MimeType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ImageFolderLoader extends CursorLoader {

    public static final String[] IMAGE_PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE};

    /**
     * Shape of each output folder row: "uri" holds the cover item's content URI and "count" holds
     * the number of items in the bucket, both as strings.
     */
    public final static String[] FOLDER_PROJECTION = new String[]{
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            "uri",
            "count"};

    /**
     * These two flags only choose the label of the "all" row; the query itself is filtered by the
     * MIME type selection.
     */
    public boolean loadVideos;
    public boolean loadImages;

    public ImageFolderLoader(Context context, String selection, String[] selectionArgs,
                             boolean loadVideos,
                             boolean loadImages) {
        super(context, ImageUris.DEFAULT_URI, IMAGE_PROJECTION, selection, selectionArgs,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        this.loadVideos = loadVideos;
        this.loadImages = loadImages;
    }

    public static CursorLoader createLoader(Context context, Set<MimeType> mimeTypes,
                                            boolean loadVideos, boolean loadImages) {
        ArrayList<String> mimeTypeList = MimeType.getMimeTypeList(mimeTypes);
        String[] strings = new String[mimeTypeList.size()];
        String pattern = "%s =? OR %s";
        String selection = "";
        int index = 0;
        for (String mimeType : mimeTypeList) {
            strings[index] = mimeType;
            // Each pass wraps the previous text: for two types the result is "mime_type =? OR
            // mime_type =? OR ", with one placeholder for each entry of strings.
            selection = String.format(pattern, MediaStore.MediaColumns.MIME_TYPE, selection);
            index++;
        }
        // Strips the dangling " OR " so that the placeholders join into a valid OR list inside the
        // parentheses.
        if (selection.endsWith(" OR "))
            selection = selection.substring(0, selection.length() - 4);
        //定义select的类型,选择媒体类型为3(视频)和1(图片)；同时选择的图片大小应该大于 0 字节。
        selection = "(media_type=3 OR media_type=1) AND _size>0 AND (" + selection + ")";
        return new ImageFolderLoader(context, selection, strings, loadVideos, loadImages);
    }

    public static Uri getUriFromCursor(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        String mimeType = cursor.getString(
                cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
        Uri contentUri;
        // Picks the image or video collection so the row id resolves in the right table; any other
        // MIME type falls back to ImageUris.DEFAULT_URI.
        if (MimeType.isImage(mimeType)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MimeType.isVideo(mimeType)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = ImageUris.DEFAULT_URI;
        }
        return ContentUris.withAppendedId(contentUri, id);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor result = super.loadInBackground();
        MatrixCursor allFolderCursor = new MatrixCursor(FOLDER_PROJECTION);
        // Maps bucket id to the number of rows seen for that bucket.
        LongSparseArray<Long> folderCount = new LongSparseArray<Long>();
        if (result != null) {
            while (result.moveToNext()) {
                long bucketId = result.getLong(result.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
                Long count = folderCount.get(bucketId);
                if (count == null) {
                    count = 1L;
                } else {
                    count += 1;
                }
                folderCount.put(bucketId, count);
            }
        }
        MatrixCursor folderCursor = new MatrixCursor(FOLDER_PROJECTION);
        Uri uri = null;
        int allCount = 0;
        // moveToFirst rewinds the cursor, because the counting loop above left it past the last
        // row.
        if (result != null && result.moveToFirst()) {
            // Rows are ordered newest first, so this URI is the newest item overall and becomes
            // the cover of the "all" row.
            uri = getUriFromCursor(result);
            Set<Long> folderIds = new HashSet<Long>();
            do {
                long bucketId = result.getLong(result.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
                // Only the first, newest row of each bucket becomes a folder row, so each folder's
                // cover is its newest item.
                if (folderIds.contains(bucketId)) {
                    continue;
                }
                long id = result.getLong(result.getColumnIndex(MediaStore.MediaColumns._ID));
                String bucketName = result.getString(result.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                Uri cover = getUriFromCursor(result);
                // Unboxing here cannot meet null, because the first pass counted every bucket
                // present in the cursor.
                long count = folderCount.get(bucketId);
                folderCursor.addRow(new String[]{Long.toString(id),
                        Long.toString(bucketId), bucketName, cover.toString(), String.valueOf(count)});
                folderIds.add(bucketId);
                // Summing the per-folder counts gives the total row count; for example, folders of
                // 3 and 5 items give an "all" count of 8.
                allCount += count;
            } while (result.moveToNext());
        }
        if (result != null) {
            // The query cursor is closed here because its data has already been copied into the
            // MatrixCursors.
            result.close();
        }

        // The label is "all" when both flags are set, then image only, then video only, else
        // empty; with no rows the cover URI is null and the count is "0".
        allFolderCursor.addRow(new String[]{"-1", "-1",
                loadImages && loadVideos ? getContext().getString(R.string.picker_str_folder_item_all)
                        : (loadImages ? getContext().getString(R.string.picker_str_folder_item_image) :
                        (loadVideos ? getContext().getString(R.string.picker_str_folder_item_video) : "")),
                uri == null ? null : uri.toString(), String.valueOf(allCount)});
        return new MergeCursor(new Cursor[]{allFolderCursor, folderCursor});
    }

    /**
     * Because this skips the CursorLoader behaviour of forcing a reload, media store changes do
     * not trigger a new load; the caller must restart the loader.
     */
    @Override
    public void onContentChanged() {
        // Content changes are ignored.
    }
}
