/*
 * Loads a frame sequence described by an XML resource and plays it on an ImageView one frame at a
 * time. loadFrames parses the item tags on a worker thread into raw image bytes and durations,
 * then hands the list to a listener on the main thread. Playback shows a frame, starts its display
 * timer and decodes the next frame on another thread. Whichever of the two finishes second moves
 * on, so a frame stays for at least its duration and the next is shown only once decoded. Each
 * shown frame frees its predecessor's bitmap, and the optional callback runs after the last
 * frame's timer.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class FrameAnimation {
    public static class Frame{
        /**
         * Encoded image bytes from the raw resource, decoded on demand into drawable.
         */
        public byte[] data;
        /**
         * Display time in milliseconds, 1000 unless the item's duration attribute sets it.
         */
        public int duration;
        public Drawable drawable;
        // Set by whichever of the frame timer and the decoder finishes first; the second one advances.
        public boolean loaded = false;

    }
    public interface FrameListener{
        void onFramesLoaded(List<Frame> frames);
    }

/**
 * Parse errors are printed and stop the loop, but the frames gathered so far are still delivered;
 * the listener is skipped when null.
 */
public static void loadFrames(final int resId, final Context context, final FrameListener listener){
    new Thread(new Runnable() {
        @Override
        public void run() {
            final List<Frame> frames = new ArrayList<>();
            XmlResourceParser xml = context.getResources().getXml(resId);
            int event;
            try {
                event = xml.getEventType();
                while (event!=XmlResourceParser.END_DOCUMENT){
                    switch (event){
                        case XmlResourceParser.START_TAG:
                            if("item".equals(xml.getName())){
                                byte[] data = null;
                                int duration = 1000;
                                for (int i = 0; i<xml.getAttributeCount(); i++){
                                    if("drawable".equals(xml.getAttributeName(i))){
                                        // Compiled XML stores the reference as "@<id>"
                                        int id = Integer.parseInt(xml.getAttributeValue(i).substring(1));
                                        data = IoUtils.readBytes(context.getResources().openRawResource(id));
                                    }else if("duration".equals(xml.getAttributeName(i))){
                                        duration = xml.getAttributeIntValue(i,1000);
                                    }
                                }
                                Frame frame = new Frame();
                                frame.data = data;
                                frame.duration = duration;


                                frames.add(frame);
                            }
                            break;
                    }
                    event = xml.next();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } finally {
                xml.close();
            }
             // Posting to the main looper lets the listener touch views directly.
             new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFramesLoaded(frames);
                    }
                }
            });
        }
    }).start();
}

/**
 * cb1 runs on the main thread once the frames are loaded, just before the first is shown; cb2 runs
 * after the last frame's duration elapses.
 */
public static void loadAndAnimate(int i, ImageView imageView, Runnable cb1, Runnable cb2){
    loadFramesFrom(i, imageView.getContext(), new FrameListener() {
        @Override
        public void onFramesLoaded(List<Frame> frames) {
            if(cb1!=null){
                cb1.run();
            }
            playFrames(frames,imageView,cb2);

        }
    });
}

public static void loadFramesFrom(int id, Context context, FrameListener listener){
    loadFrames(id, context,listener);
}
public static void playFrames(List<Frame> frames,ImageView imageView, Runnable cb2){
    startAnimation(frames,imageView, cb2);
}






public static void startAnimation(List<Frame> frames, ImageView view, Runnable callback){
    showFrame(frames,view,callback,0);
}
/**
 * Must run on a thread with a Looper, because the delay handler uses the current thread's looper;
 * an empty list fails at get(0).
 */
public static void showFrame(List<Frame> frames, ImageView view, Runnable callback, int index){
    Frame frame = frames.get(index);
    if(index ==0){
        // The first frame is decoded synchronously; later frames were decoded by the previous
        // call's worker thread.
        frame.drawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(frame.data,0,frame.data.length));
    }else {
        Frame lastFrame = frames.get(index - 1);
        Bitmap bitmap = ((BitmapDrawable)lastFrame.drawable).getBitmap();
        // Recycling the predecessor once its successor is on screen keeps decoded bitmaps to about
        // the shown frame and the one being prepared.
        bitmap.recycle();
        lastFrame.drawable = null;
        lastFrame.loaded = false;
    }
    view.setImageDrawable(frame.drawable);
    new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            // Skips advancing if the view has since been given another drawable, so a replaced
            // animation stops instead of overwriting it.
            if (view.getDrawable() == frame.drawable) {
                if (index + 1 < frames.size()) {
                    Frame frame = frames.get(index + 1);
                    // Example: with a 1000 ms duration and a 200 ms decode, the decoder sets
                    // loaded at 200 ms and this timer advances at 1000 ms; with a 1500 ms decode,
                    // this timer sets loaded and the decoder advances at 1500 ms.
                    if (frame.loaded) {
                        showFrameAt(frames, view, callback, index + 1);
                    } else {
                        frame.loaded = true;
                    }
                } else if (callback != null) {
                    callback.run();
                }
            }
        }
    }, frame.duration);
    // The decoder posts its half of the handshake to the main looper, so checking and setting
    // loaded happen on the same thread as the timer.
    if(index +1 <frames.size()){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Frame frame = frames.get(index + 1);
                frame.drawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(frame.data,0,frame.data.length));
                new Handler(view.getContext().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (frame.loaded) {
                            showFrameAt(frames, view, callback, index + 1);
                        } else {
                            frame.loaded = true;
                        }
                    }
                });
            }
        }).start();
    }
}
/**
 * Delegates with an untyped list, which showFrame's generic parameter receives unchecked.
 */
public static void showFrameAt(List frames, ImageView view, Runnable callback, int i) {
    showFrame(frames,view,callback,i);
}
}
