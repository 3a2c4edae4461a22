/*
 * Loads images through Glide into image views, custom targets, notifications or plain return
 * values, with shared cache and transformation settings per method. Every loader starts from the
 * static appContext, so setAppContext must run before the first load. Asynchronous loaders
 * configure a request and hand it to a target, while the methods that call get() block the caller
 * and turn any failure into null. BorderCircleTransform and CircleTransform make the circular
 * crops, and their equals, hashCode and disk-key methods decide which cached results Glide treats
 * as the same. The rounded, cropped and blurred variants chain transformations from the wasabeef
 * library.
 */
package com.lantemex;

import com.ralnevex.insurance.customer.DrawableLoadCallback;
import com.ralnevex.insurance.customer.TaskCallback2;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AvatarLoader {

    /**
     * Shared by all loaders; it stays null until setAppContext is called, and requests are scoped
     * to this stored context rather than to the screen that owns the target view.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Warms the cache at width by height without showing anything, and reports the outcome: a
     * failed load calls callback.onCancel and a successful one calls callback.onComplete.
     */
    public static void preloadWithListener(String url, int width, int height, final TaskCallback2 callback) {
        // RESOURCE stores the decoded, sized result on disk, so a later load reuses it only when
        // it asks for the same size and transformations.
        Glide.with(appContext)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        callback.onCancel();
                        // Returning false lets Glide continue its own failure handling after the
                        // callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            Drawable resource, Object model,
                            Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        callback.onComplete();
                        // Returning false leaves the resource to Glide's normal completion path.
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(width, height)
                .preload();
    }

    /**
     * 预加载图片：不显示，只加载到缓存
     */
    public static void preloadImage(String url) {
        // With no override, preload fetches at the original size.
        Glide.with(appContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .preload();
    }

    /**
     * Crops to a centred circle and strokes a ring of borderWidth in borderColor just inside its
     * edge; equals, hashCode and the disk key all include width and colour, so different borders
     * never share a cached bitmap.
     */
    public static class BorderCircleTransform extends BitmapTransformation {
        /**
         * Stored as a float from the int argument, so it appears as "8.0" rather than "8" in the
         * cache string.
         */
        public float borderWidth;
        public Paint borderPaint;
        /**
         * 缓存键的前缀，边框宽度和颜色附在其后
         */
        public final String tag = this.getClass().getName();

        /**
         * The context argument is not read; only border and borderColor configure the paint.
         */
        public BorderCircleTransform(Context context, int border, int borderColor) {
            this.borderWidth = border;

            borderPaint = new Paint();
            borderPaint.setDither(true);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            // A stroke straddles its path, so half of this width falls on each side of the circle
            // drawn in cropCircle.
            borderPaint.setStrokeWidth(this.borderWidth);

        }

        /**
         * Ignores the requested output size: the result is a square as wide as the source's
         * shorter side minus half the border.
         */
        public final Bitmap cropCircle(BitmapPool bitmapPool, Bitmap source) {
            if (source == null) return null;

            // Example: a 200x300 source with border 8 gives size (int)(200 - 4) = 196, offsets x =
            // 2 and y = 52, so the square is taken from the middle of the taller side.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2));
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // Reuses a pooled ARGB_8888 bitmap of the exact size when one is free, and allocates a
            // new one otherwise.
            Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP is used because the circle never reaches past the shader bitmap; the squared
            // crop is exactly size by size.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (borderPaint != null) {
                // With size 196 and border 8, r is 98 and the ring is drawn at radius 94, so the
                // 8-pixel stroke spans 90 to 98 and stays inside the bitmap.
                float borderRadius = r - borderWidth / 2;
                canvas.drawCircle(r, r, borderRadius, borderPaint);
            }
            return result;
        }

        @Override
        public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return cropCircle(pool, toTransform);
        }

        @Override
        public boolean equals(Object o) {
            // Instances are equal only with the same border width and colour, so Glide's memory
            // and disk caches keep a result for each border.
            return o instanceof BorderCircleTransform && ((BorderCircleTransform) o).borderWidth == borderWidth
                    && ((BorderCircleTransform) o).borderPaint.getColor() == borderPaint.getColor();
        }

        @Override
        public int hashCode() {
            // Built from the same string as the disk key, so two instances that are equal also
            // hash equally.
            return (tag + borderWidth + borderPaint.getColor()).hashCode();
        }

        @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The disk cache key is the class name with the border width and colour. Renaming or
            // moving the class changes the key, so results cached earlier are not found again.
            messageDigest.update((tag + borderWidth + borderPaint.getColor()).getBytes(Key.CHARSET));
        }
    }

    /**
     * Crops to a centred circle with no border; every instance is equal to every other, so all
     * circle crops share one memory and disk cache identity.
     */
    public static class CircleTransform extends  BitmapTransformation {
        public CircleTransform(Context context) {
        }
        @Override
        public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return cropCircle(pool, toTransform);
        }

        /**
         * Example: a 300x200 source gives size 200, x = 50 and y = 0, and the circle is drawn with
         * radius 100 on a 200x200 result.
         */
        public static Bitmap cropCircle(BitmapPool bitmapPool, Bitmap source) {
            if (source == null) return null;

            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            return result;
        }

        @Override
        public boolean equals(Object o) {
            // Equality by type alone matches the fixed hashCode and disk key below.
            return o instanceof CircleTransform;
        }

        @Override
        public int hashCode() {
            return -1601348918;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The disk key is this fixed string, independent of class name, so moving the class
            // keeps earlier cached results reachable.
            String ID = "com.star.wall.glide.GlideCircleTransform";
            byte[] ID_BYTES = ID.getBytes(CHARSET);
            messageDigest.update(ID_BYTES);
        }
    }

    /**
     * Blocks the calling thread until Glide decodes a bitmap sized to width by height, so it must
     * run off the main thread; any failure is printed and returns null.
     */
    public static Bitmap loadBitmapSync(String url, int width, int height) {
        try {
            return Glide.with(appContext)
                    .asBitmap()
                    .load(url)
                    .submit(width, height)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Re-encodes the bitmap to PNG bytes, where the quality value is ignored because PNG is
     * lossless, and loads those bytes with a blur of radius 25.
     */
    public static void loadRoundedPngBitmap(Bitmap bitmap, ImageView imageView) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapdata = baos.toByteArray();

        Glide.with(appContext)
                .load(bitmapdata)
                .transforms(new BlurTransformation(25))
                .into(imageView);
    }

    /**
     * Hands the loaded drawable to the callback instead of setting it on the view; the view only
     * supplies size and lifecycle for the target.
     */
    public static void loadWithDrawableCallback(String url, ImageView imageView, final DrawableLoadCallback callback) {

        Glide.with(appContext)
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(new CustomViewTarget<View, Drawable>(imageView) {
                    @Override
                    public void onResourceCleared(Drawable placeholder) {
                        callback.onLoadCleared(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        callback.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        callback.onResourceReady(resource);
                    }
                });
    }

    /**
     * 居中剪切，并有边框的圆形图片加载
     */
    public static void loadBorderedCircle(String url, ImageView imageView, int borderWidth, int borderColor) {
        // RequestOptions setters change this same object, so the unassigned calls still take
        // effect; ALL caches both the source bytes and the circle result.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(appContext)
                .load(url)
                .apply(requestOptions)
                .transform(new BorderCircleTransform(appContext, borderWidth, borderColor))
                .into(imageView);
    }

    /**
     * 获取指定宽度和高度的方形图片
     */
    public static Bitmap loadSquareBitmap(String source, int callbackNum) {
        try {
            // A size of 0 falls back to 100, so callbackNum 0 yields a 100x100 request.
            if (callbackNum == 0) {
                callbackNum = 100;
            }

            return Glide.with(appContext)
                    .asBitmap()
                    .load(source)
                    .submit(callbackNum, callbackNum)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Picks options by the ".gif" suffix, which is matched case-sensitively, so "a.GIF" and a null
     * source take the second branch.
     */
    public static void loadImageAutoGif(String source, final ImageView view) {
        RequestOptions requestOptions = new RequestOptions();
        if (source != null && source.endsWith(".gif")) {
            // No dontAnimate here, so an animated GIF plays; only the raw bytes go to disk.
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(appContext)
                    .load(source)
                    .apply(requestOptions)
                    .into(view);
        } else {
            // dontAnimate makes Glide decode a static image, so a GIF whose name lacks the suffix
            // shows without animation.
            requestOptions = requestOptions.dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(appContext)
                    .load(source)
                    .apply(requestOptions)
                    .into(view);
        }
    }

    /**
     * Circle-crops an image from a Uri with placeholder and error resources, sharing
     * CircleTransform's single cache identity.
     */
    public static void loadUriCircle(Uri uri, int holder, int error, ImageView view) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.placeholder(holder);
        requestOptions.error(error);
        requestOptions.transform(new CircleTransform(appContext));

        Glide.with(appContext)
                .load(uri)
                .apply(requestOptions)
                .into(view);
    }
    
    /**
     * The one resource id is used only as placeholder; no separate error drawable is set in either
     * branch.
     */
    public static void loadGifOrImage(String source, int error, ImageView view) {
        RequestOptions requestOptions = new RequestOptions();

        if (source != null && source.endsWith(".gif")) {
            requestOptions.placeholder(error);
            // SIZE_ORIGINAL decodes at full source dimensions instead of the view's size.
            requestOptions.dontAnimate().override(Target.SIZE_ORIGINAL);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(appContext)
                    .asGif()
                    .load(source)
                    .apply(requestOptions)
                    .into(view);
        } else {
            requestOptions.override(Target.SIZE_ORIGINAL).placeholder(error);
            requestOptions.dontAnimate();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(appContext)
                    .load(source)
                    .apply(requestOptions)
                    .into(view);
        }
    }
    
    /**
     * Loads a Uri with default transformations and caches both source and result.
     */
    public static void loadUri(Uri uri, ImageView view) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(appContext)
                .load(uri)
                .apply(requestOptions)
                .into(view);
    }
    
    /**
     * Uses Glide defaults only: no cache strategy, placeholder or transformation is set.
     */
    public static void load(int resId, ImageView view) {
        Glide.with(appContext)
                .load(resId)
                .into(view);
    }

    /**
     * CenterCrop runs first, so the corners of radius round are cut on the already-cropped image;
     * a margin of 0 puts them at its edge.
     */
    public static void loadMultiCrop(String url, int holder, int error, int round, ImageView view) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.placeholder(holder);
        requestOptions.error(error);
        requestOptions.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(round, 0)));

        Glide.with(appContext)
                .load(url)
                .apply(requestOptions)
                .into(view);
    }

    /**
     * Same chain as loadMultiCrop, with a Uri as the source.
     */
    public static void loadUriMultiCrop(Uri uri, int holder, int error, int round, ImageView view) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.placeholder(holder);
        requestOptions.error(error);
        requestOptions.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(round, 0)));

        Glide.with(appContext)
                .load(uri)
                .apply(requestOptions)
                .into(view);
    }
    
    /**
     * Crops to width by height keeping the top of the image, before caching under ALL.
     */
    public static void loadCroppedTop(String url, int holder, int error, int width, int height, ImageView view) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transforms(new CropTransformation(width, height, CropTransformation.CropType.TOP));
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.placeholder(holder);
        requestOptions.error(error);

        Glide.with(appContext)
                .load(url)
                .apply(requestOptions)
                .into(view);
    }
    
    /**
     * Circle-crops a URL with separate placeholder and error resources.
     */
    public static void loadCircleWithPlaceholderAndError(String url, int holder, int error, ImageView view) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.placeholder(holder);
        requestOptions.error(error);
        requestOptions.transform(new CircleTransform(appContext));

        Glide.with(appContext)
                .load(url)
                .apply(requestOptions)
                .into(view);
    }
    
    /**
     * Decodes at width by height and centre-crops to that box, caching only the original bytes.
     */
    public static void loadCenterCropSized(String url, ImageView view, int width, int height) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA).override(width, height).centerCrop();

        Glide.with(appContext)
                .load(url)
                .apply(requestOptions)
                .into(view);
    }
    
    /**
     * millis is multiplied by 1000 because Glide's frame option takes microseconds; the frame at
     * that time is taken from a video source, and error also serves as placeholder.
     */
    public static void loadFrameAnimated(Context ctx, String url, ImageView view, long millis, int error) {
        Glide.with(appContext)
                .load(url)
                .apply(new RequestOptions()
                                .frame(millis * 1000L)
                                .error(error)
                                .dontAnimate()
                                .placeholder(error)
                )
                .into(view);
    }


    /**
     * Bordered circle with placeholder and error; each border width and colour gets its own cache
     * entries through BorderCircleTransform's key.
     */
    public static void loadBorderedCircleWithPlaceholder(String url, int holder, int error, ImageView view, int borderWidth, int borderColor) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.placeholder(holder);
        requestOptions.error(error);
        // 居中剪切，并有边框的圆形图片加载
        requestOptions.transform(new BorderCircleTransform(appContext, borderWidth, borderColor));

        Glide.with(appContext)
                .load(url)
                .apply(requestOptions)
                .into(view);
    }

    /**
     * Same request as loadCircleWithPlaceholderAndError.
     */
    public static void loadCircleWithPlaceholder(String url, int holder, int error, ImageView view) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.placeholder(holder);
        requestOptions.error(error);
        requestOptions.transform(new CircleTransform(appContext));

        Glide.with(appContext)
                .load(url)
                .apply(requestOptions)
                .into(view);
    }
    
    /**
     * Shows a bitmap and resizes the view's height so the image keeps its aspect ratio at the
     * view's current width.
     */
    public static class BitmapHeightAdjustTarget extends ImageViewTarget<Bitmap> {
        public ImageView imageView;
        public BitmapHeightAdjustTarget(ImageView view) {
            super(view);
            this.imageView = view;
        }

        @Override
        public void setResource(Bitmap resource) {
            if (resource != null) {
                view.setImageBitmap(resource);
                int viewWidth = resource.getWidth();
                int viewHeight = resource.getHeight();

                // The 0.1 factors cancel, leaving viewWidth over bitmap width; example: a
                // 1080-wide view and a 540x300 bitmap give scale 2 and height 600, while a view
                // not yet laid out, with width 0, gets height 0.
                float scale = (float) (imageView.getWidth() * 0.1) / (float) (viewWidth * 0.1);
                float hh = viewHeight * scale;
                final int h = (int) hh;
                // Needs existing layout params on the view; setting them again triggers a new
                // layout with the computed height.
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.height = h;
                imageView.setLayoutParams(params);
            }
        }
    }
    
    /**
     * Loads as a bitmap so BitmapHeightAdjustTarget can read pixel dimensions.
     */
    public static void loadBitmapHeightAdjusted(String url, ImageView signText) {
        Glide
                .with(appContext)
                .asBitmap()
                .load(url)
                .into(new BitmapHeightAdjustTarget(signText));
    }
    
    
    /**
     * Blocks until the original source is downloaded into Glide's disk cache and returns that
     * cached file; must run off the main thread, and any exception prints and returns null.
     */
    public static File downloadFileSync(String url) {
        try {
            return Glide
                    .with(appContext)
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Asks for full ARGB_8888 colour instead of Glide's default format, then centre-crops to the
     * view.
     */
    public static void loadArgbCenterCrop(String url, int holder, int error, ImageView view) {
        Glide.with(appContext)
                .asBitmap()
                .load(url)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(holder)
                .error(error)
                .centerCrop()
                .dontAnimate()
                .into(view);
    }
    
    /**
     * Static decode of a path, caching only the original bytes.
     */
    public static void loadImageNoAnimate(String path, ImageView view) {
        Glide.with(appContext)
                .load(path)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(view);
    }
    
    /**
     * The error argument is shown only as placeholder; no error drawable is set.
     */
    public static void loadRoundedNoError(String url, int error, int round, ImageView view) {
        Glide.with(appContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCornersTransformation(round, 0))
                .placeholder(error)
                .into(view);
    }
    
    /**
     * Rounded corners of radius round with distinct placeholder and error resources.
     */
    public static void loadRoundedWithPlaceholder(String url, int holder, int error, int round, ImageView view) {
        Glide.with(appContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCornersTransformation(round, 0))
                .placeholder(holder)
                .error(error)
                .into(view);
    }


    /**
     * Re-encodes the given bitmap to PNG bytes and loads them through Glide so CenterCrop and
     * rounded corners can be applied.
     */
    public static void loadBitmapCenterCropRounded(Bitmap urlOrBitmap, int holder, int error, int round, ImageView view) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        urlOrBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapdata = baos.toByteArray();

        Glide.with(appContext)
                .load(bitmapdata)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(round, 0)))
                .error(error)
                .placeholder(holder)
                .into(view);
    }
    
    /**
     * SimpleTarget's no-argument constructor requests the original size, and the bitmap is set on
     * the view only on success.
     */
    public static void loadBitmapInto(String url, ImageView imageView) {
        Glide.with(appContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
            }
        });
    }
    
    /**
     * Loads a resource as a full-colour ARGB_8888 bitmap.
     */
    public static void loadResourceArgb(int asset, ImageView view) {
        Glide.with(appContext)
                .asBitmap()
                .load(asset)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }
    
    /**
     * Corner radius is fixed at 4 pixels for this loader.
     */
    public static void loadRoundedWithError(String url, int error, ImageView view) {
        Glide.with(appContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCornersTransformation(4, 0))
                .error(error)
                .into(view);
    }

    /**
     * Returns at once for a null view, before any request is built.
     */
    public static void loadResourceImage(int asset, ImageView view) {
        if (view == null) return;
        Glide.with(appContext)
                .load(asset)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * Works with any View; the loaded, failed and cleared drawables, including the error resource,
     * reach the callback instead of being drawn by Glide.
     */
    public static void loadIntoViewWithCallback(String url, int holder, int error, View view, final DrawableLoadCallback callback) {
        Glide.with(appContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(holder)
                .error(error)
                .into(new CustomViewTarget<View, Drawable>(view) {
                    @Override
                    public void onResourceCleared(Drawable placeholder) {
                        callback.onLoadCleared(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        callback.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        callback.onResourceReady(resource);
                    }
                });
    }

    /**
     * The bitmap reaches the view only through onResourceReady, decoded at original size.
     */
    public static void loadBitmapWithPlaceholder(final String url, int holder, int error, final ImageView imageView) {
        Glide.with(appContext)
                .asBitmap()
                .load(url)
                .placeholder(holder)
                .error(error)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Blocks until the original-size bitmap is decoded; must run off the main thread, and any
     * failure returns null without printing.
     */
    public static Bitmap getBitmap(String source) {
        try {
            return Glide.with(appContext)
                    .asBitmap()
                    .load(source)
                    .submit()
                    .get();
        } catch (Exception e) {
            return null;
        }
    }

    public static void loadBitmapWithFallback(final String source, int holder, int fallbackDrawable, final ImageView imageView) {
        // Decoded off the UI thread and shown when ready; any failure shows fallbackDrawable.
        Glide.with(appContext)
                .asBitmap()
                .load(source)
                .error(fallbackDrawable)
                .into(imageView);
    }

    /**
     * Drawable load that prefers ARGB_8888 decoding, with placeholder and error.
     */
    public static void loadArgbWithError(String url, int holder, int error, ImageView view) {
        Glide.with(appContext)
                .load(url)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(holder)
                .error(error)
                .into(view);
    }
    
    /**
     * Requests the source as a GIF with dontAnimate, caching source and result.
     */
    public static void loadGifNoAnimate(String url, int holder, int error, ImageView view) {
        Glide.with(appContext)
                .asGif()
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(holder)
                .error(error)
                .into(view);
    }

    /**
     * Same circle request as the resource-id variants, but takes ready Drawables for placeholder
     * and error.
     */
    public static void loadCircleWithDrawables(String url, Drawable holder, Drawable error, ImageView view) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(holder);
        requestOptions.error(error);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.transform(new CircleTransform(appContext));

        Glide.with(appContext)
                .load(url)
                .apply(requestOptions)
                .into(view);

    }

    /**
     * NotificationTarget sets the bitmap on a view inside remoteViews and posts notification again
     * once the image is ready.
     */
    public static void loadIntoNotification(final String url, final int size, RemoteViews remoteViews, final Notification notification, final Integer idRes) {

        NotificationTarget target = new NotificationTarget(appContext, size, remoteViews, notification, idRes);
        Glide.with(appContext)
                .asBitmap()
                .load(url)
                .into(target);
    }


    /**
     * Circle-crops the image and passes it only to the callback; failures are not forwarded, and
     * onLoadCleared is where the callback must stop using the earlier drawable.
     */
    public static void loadIntoCustomTarget(String url, final DrawableLoadCallback callback) {
        Glide.with(appContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CircleTransform(appContext))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        callback.onLoadCleared(placeholder);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        callback.onResourceReady(resource);
                    }
                });
    }

    /**
     * Static centre-cropped load caching only the original bytes.
     */
    public static void loadCenterCropNoAnimate(String url, ImageView view) {
        Glide.with(appContext)
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
                .into(view);
    }

    public static void loadRoundedBitmapSync(String url, int holder, int error, int round, ImageView view) {
        // Decoded off the UI thread and shown when ready; a failure shows the error resource.
        Glide.with(appContext)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(holder)
                .error(error)
                .transform(new RoundedCornersTransformation(round, 0))
                .into(view);
    }

    /**
     * Bordered circle from a resource id, with placeholder and error.
     */
    public static void loadResourceBorderedCircle(int asset, int holder, int error, ImageView view, int borderWidth, int borderColor) {
        Glide.with(appContext)
                .load(asset)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(holder)
                .error(error)
                .transform(new BorderCircleTransform(appContext, borderWidth, borderColor))
                .into(view);
    }

    /**
     * Re-encodes the bitmap to PNG bytes so CircleTransform can be applied through a normal Glide
     * request.
     */
    public static void loadCircleBitmap(Bitmap bitmap, int holder, ImageView view) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapdata = baos.toByteArray();

        Glide.with(appContext)
                .load(bitmapdata)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(holder)
                .transform(new CircleTransform(appContext))
                .into(view);
    }

    /**
     * Centre-crops, then rounds corners of the cropped result, caching both source and result.
     */
    public static void loadCenterCropRounded(String url, int holder, int error, int round, ImageView view) {
        Glide.with(appContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(round, 0)))
                .error(error)
                .placeholder(holder)
                .into(view);
    }

    /**
     * Centre-crops a resource image to the view and caches both source and result.
     */
    public static void loadResourceCenterCrop(int asset, ImageView view) {
        Glide.with(appContext)
                .load(asset)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(view);
    }
}
