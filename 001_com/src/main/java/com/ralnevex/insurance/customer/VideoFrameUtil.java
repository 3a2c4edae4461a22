/*
 * Extracts a single frame from a video as a Bitmap.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoFrameUtil {

    public static Bitmap extractFrame(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The data source is set through the helper, and the retriever it returns is the one
            // queried.
            MediaMetadataRetriever mediaMetadataRetriever = MediaRetrieverUtilsKt.setDataSource(retriever, context, videoPath);

            // With no time argument the retriever picks a representative frame, and it may return
            // null.
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();

            return bitmap;
        } finally {
            // Release runs even when reading fails. Its own exceptions are swallowed so they
            // cannot replace the returned bitmap or the original error.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
