/*
 * Gives a view rounded corners, or a circle, plus an optional border, by erasing the corners of an
 * offscreen layer. init reads radii, stroke width and colour from the RoundCorner XML attributes
 * and allocates the paint, paths and arrays. setSize records the size and bounds. beginClip must
 * run before the view draws its content and draw must run after it, because draw cuts the corners,
 * restores the layer beginClip saved, and then strokes the border. Each radius setter stores a
 * value, rebuilds the radius arrays and invalidates the view.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.kproduce.roundcorners.R;

public class RoundCornerHelper {
    public Context context;
    public View view;

    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    /**
     * Per-corner radii in Path.addRoundRect order: top-left, top-right, bottom-right, bottom-left,
     * each as an x,y pair. outerRadii shapes the cut and innerRadii shapes the border.
     */
    public float[] outerRadii;
    public float[] innerRadii;

    public Paint paint;
    public RectF bounds;
    public RectF strokeBounds;
    /**
     * Set in init to DST_OUT on API 23 and up and DST_IN below, matching the two shapes that draw
     * paints.
     */
    public Xfermode xfermode;
    public Path path;
    public Path clipPath;
    public int width;
    public int height;
    public float strokeWidth;
    public int strokeColor;
    /**
     * Read by init and setSize. setCircle only stores the flag, so the circular radii appear on
     * the next setSize.
     */
    public boolean circle;

    /**
     * @param rightRadius Right Round Corner Radius
     */
    public void setRightRadius(float rightRadius) {
        // Every setter that takes a dp value returns here until init has set context, so on an
        // unconfigured helper it does nothing.
        if (context == null) {
            return;
        }
        this.topRightRadius = this.bottomRightRadius = DensityUtils2.dpToPx(context, rightRadius);
        updatePath();

        if (view != null) {
            view.invalidate();
        }
    }

    public void beginClip(Canvas canvas) {
        // Drawing into an offscreen layer keeps the later xfermode erase confined to this view's
        // pixels. The canvas.restore in draw pops this layer.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        if (strokeWidth > 0) {
            // With a stroke, content is shrunk about the centre so it clears the border; for
            // example, width 100 and stroke 5 give a scale of 90/100 = 0.9.
            canvas.scale((width - strokeWidth * 2) / (float) width,
                    (height - strokeWidth * 2) / (float) height, width / 2f, height
                            / 2f);
        }
    }

    /**
     * @param bottomRightRadius Bottom Right Round Corner Radius
     */
    public void setBottomRightRadius(float bottomRightRadius) {
        if (context == null) {
            return;
        }
        this.bottomRightRadius = DensityUtils2.dpToPx(context, bottomRightRadius);
        updatePath();

        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * @param strokeWidth Stroke Width Size
     */
    public void setStrokeWidth(float strokeWidth) {
        if (context == null) {
            return;
        }
        // The radius arrays subtract strokeWidth and the stroke bounds inset by half of it, so
        // both are rebuilt here, but only once a view is attached.
        this.strokeWidth = DensityUtils2.dpToPx(context, strokeWidth);

        if (view != null) {
            updatePath();
            setSize(width, height);
            view.invalidate();
        }
    }

    public void init(Context context, AttributeSet attrs, View view) {
        // ViewGroup Must Background
        if (view instanceof ViewGroup && view.getBackground() == null) {
            // A ViewGroup without a background is flagged as not drawing itself, so its own draw
            // step is skipped. Any background, even a fully transparent one, clears that flag.
            view.setBackgroundColor(Color.parseColor("#00000000"));
        }

        this.context = context;
        this.view = view;

        outerRadii = new float[8];
        innerRadii = new float[8];
        paint = new Paint();
        bounds = new RectF();
        strokeBounds = new RectF();
        path = new Path();
        clipPath = new Path();
        xfermode = new PorterDuffXfermode(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? PorterDuff.Mode.DST_OUT : PorterDuff.Mode.DST_IN);

        strokeColor = Color.WHITE;
        // getDimension returns pixels, so these radii need none of the dp conversion the setters
        // apply.
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCorner);
        if (tArray == null) {
            return;
        }
        float radius = tArray.getDimension(R.styleable.RoundCorner_rRadius, 0f);
        float leftRadius = tArray.getDimension(R.styleable.RoundCorner_rLeftRadius, radius);
        float rightRadius = tArray.getDimension(R.styleable.RoundCorner_rRightRadius, radius);
        float topRadius = tArray.getDimension(R.styleable.RoundCorner_rTopRadius, radius);
        float bottomRadius = tArray.getDimension(R.styleable.RoundCorner_rBottomRadius, radius);

        // Each corner first uses its own attribute, then the top (or bottom) radius if positive,
        // then the left (or right) radius, which defaults to rRadius. For example, rRadius 8dp
        // with rTopRadius 12dp gives 12dp top corners and 8dp bottom corners.
        this.topLeftRadius = tArray.getDimension(R.styleable.RoundCorner_rTopLeftRadius,
                topRadius > 0 ? topRadius : leftRadius);

        this.topRightRadius = tArray.getDimension(R.styleable.RoundCorner_rTopRightRadius,
                topRadius > 0 ? topRadius : rightRadius);

        this.bottomLeftRadius = tArray.getDimension(R.styleable.RoundCorner_rBottomLeftRadius,
                bottomRadius > 0 ? bottomRadius : leftRadius);

        this.bottomRightRadius = tArray.getDimension(R.styleable.RoundCorner_rBottomRightRadius,
                bottomRadius > 0 ? bottomRadius : rightRadius);

        this.strokeWidth = tArray.getDimension(R.styleable.RoundCorner_rStrokeWidth, 0f);
        this.strokeColor = tArray.getColor(R.styleable.RoundCorner_rStrokeColor, strokeColor);

        tArray.recycle();

        // A circle's radii depend on the view size, so building the path is left to setSize.
        if (!circle) {
            updatePath();
        }
    }

    /**
     * @param leftRadius Left Round Corner Radius
     */
    public void setLeftRadius(float leftRadius) {
        if (context == null) {
            return;
        }

        this.topLeftRadius = this.bottomLeftRadius = DensityUtils2.dpToPx(context, leftRadius);
        updatePath();

        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * @param strokeColor Stroke Color
     */
    public void setStrokeColor(int strokeColor) {
        // Only the colour changes, so no conversion, path rebuild or context check is needed.
        this.strokeColor = strokeColor;

        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * @param bottomRadius Bottom Round Corner Radius
     */
    public void setBottomRadius(float bottomRadius) {
        if (context == null) {
            return;
        }

        this.bottomLeftRadius = this.bottomRightRadius = DensityUtils2.dpToPx(context, bottomRadius);
        updatePath();

        if (view != null) {
            view.invalidate();
        }
    }

    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
        if (circle) {
            // Each radius is half the shorter side minus the stroke; for example, 200×100 with a
            // 4px stroke gives 50 - 4 = 46, which updatePath then trims to 42 for the cut.
            float radius = Math.min(w, h) * 1.0f / 2 - strokeWidth;
            this.topLeftRadius = radius;
            this.topRightRadius = radius;
            this.bottomRightRadius = radius;
            this.bottomLeftRadius = radius;
            updatePath();
        }

        // bounds and strokeBounds stay null until init allocates them.
        if (bounds != null) {
            bounds.set(0, 0, w, h);
        }

        if (strokeBounds != null) {
            // The rectangle is inset by half the stroke so that a stroke centred on it stays
            // inside the view; for example, width 100 and stroke 6 span 3 to 97.
            strokeBounds.set(strokeWidth / 2, strokeWidth / 2, w - strokeWidth / 2, h - strokeWidth / 2);
        }
    }

    public final void updatePath() {
        // Requires the arrays allocated by init. The cut radii are smaller by strokeWidth to
        // follow the content that beginClip shrinks, while the border keeps the full radii. For
        // example, topLeftRadius 20 with stroke 5 gives a cut of 15 and a border of 20.
        outerRadii[0] = outerRadii[1] = topLeftRadius - strokeWidth;
        outerRadii[2] = outerRadii[3] = topRightRadius - strokeWidth;
        outerRadii[4] = outerRadii[5] = bottomRightRadius - strokeWidth;
        outerRadii[6] = outerRadii[7] = bottomLeftRadius - strokeWidth;

        innerRadii[0] = innerRadii[1] = topLeftRadius;
        innerRadii[2] = innerRadii[3] = topRightRadius;
        innerRadii[4] = innerRadii[5] = bottomRightRadius;
        innerRadii[6] = innerRadii[7] = bottomLeftRadius;
    }

    /**
     * @param bottomLeftRadius Bottom Left Round Corner Radius
     */
    public void setBottomLeftRadius(float bottomLeftRadius) {
        if (context == null) {
            return;
        }

        this.bottomLeftRadius = DensityUtils2.dpToPx(context, bottomLeftRadius);
        updatePath();

        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * @param topRightRadius Top Right Round Corner Radius
     */
    public void setTopRightRadius(float topRightRadius) {
        if (context == null) {
            return;
        }

        this.topRightRadius = DensityUtils2.dpToPx(context, topRightRadius);
        updatePath();

        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * @param radius Round Corner Radius
     */
    public void setRadius(float radius) {
        if (context == null) {
            return;
        }

        this.topLeftRadius = this.topRightRadius = this.bottomLeftRadius = this.bottomRightRadius = DensityUtils2.dpToPx(context, radius);
        updatePath();

        if (view != null) {
            view.invalidate();
        }
    }

    public void draw(Canvas canvas) {
        // paint and path are reused on every frame, so both are reset before being configured.
        paint.reset();
        path.reset();
        // Draw Round Corner
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);
        path.addRoundRect(bounds, outerRadii, Path.Direction.CCW);

        // On API 23 and up, everything outside the rounded rectangle is painted and erased with
        // DST_OUT. Older levels paint the rounded rectangle itself with DST_IN, keeping only what
        // lies inside it. Either way the layer's corners become transparent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            clipPath.reset();
            clipPath.addRect(bounds, Path.Direction.CCW);
            clipPath.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(clipPath, paint);
        } else {
            canvas.drawPath(path, paint);
        }

        // Cleared so the border drawn next paints normally instead of erasing.
        paint.setXfermode(null);
        // Pops the layer and scale saved by beginClip, so each draw must follow exactly one
        // beginClip.
        canvas.restore();

        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);

            path.reset();

            // Drawn after restore, so the border sits at full size on top of the cut content
            // rather than inside the scaled layer.
            path.addRoundRect(strokeBounds, innerRadii, Path.Direction.CCW);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * @param topLeftRadius Top Left Round Corner Radius
     */
    public void setTopLeftRadius(float topLeftRadius) {
        if (context == null) {
            return;
        }

        this.topLeftRadius = DensityUtils2.dpToPx(context, topLeftRadius);
        updatePath();

        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * @param topRadius Top Round Corner Radius
     */
    public void setTopRadius(float topRadius) {
        if (context == null) {
            return;
        }

        this.topLeftRadius = this.topRightRadius = DensityUtils2.dpToPx(context, topRadius);
        updatePath();

        if (view != null) {
            view.invalidate();
        }
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }
}
