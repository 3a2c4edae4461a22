/*
 * Draws an animated weather backdrop chosen by setWeatherType: a sun with rotating rays, drifting
 * or fixed clouds, falling rain or snow particles and flashing lightning. Each call to
 * setWeatherType reloads the bitmaps for the type, rebuilds the particles and the lightning, and
 * starts a linear 0-to-1 animator (3000 ms for fog, 2000 ms otherwise) whose fraction drives sun
 * rotation and cloud drift. While the drawing flag is set, onDraw paints particles, then
 * lightning, then the sun or cloud on top, and invalidates itself to get the next frame. The view
 * fades in on each type change, fades out just before the animator ends, and stops drawing when it
 * ends.
 */
package com.ralnevex.widget.weather;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ralnevex.widget.R;
import com.weathereffects.Particle;
import com.weathereffects.WeatherUtils;
import com.weathereffects.Lightning;
import com.ralnevex.insurance.customer.DensityUtils2;

import java.util.ArrayList;
import java.util.List;

public class WeatherBgView extends View {

    public Context context;

    public Bitmap cloudBitmap;

    /**
     * Five lightning frames, loaded only when the type is THUNDER; setupLightning and the flash
     * restart pick among them at random.
     */
    public Bitmap lightningBitmaps[];

    public Bitmap rainBitmap;
    public Bitmap sunBitmap;

    public Bitmap sunshineBitmap;
    public Lightning lightning;

    public ValueAnimator flashAnimator;
    public Paint particlePaint;

    public Paint bitmapPaint;
    public Paint colorPaint;
    /**
     * Cached pixel size, set in onMeasure and onSizeChanged; it stays zero until the first
     * measure, which createParticles treats as not ready.
     */
    public int viewWidth, viewHeight;

    /**
     * Gates onDraw: setWeatherType sets it and stopDrawing clears it when the main animator ends,
     * which also ends the self-invalidation loop.
     */
    public boolean drawing = false;

    public float animFraction;
    public final List<Particle> particles = new ArrayList<>();

    public float sunAngle = 30;
    /**
     * Scratch value reused by drawSun, drawCloud and the FOGGY branch for offsets and scale; it
     * carries nothing between frames.
     */
    public float drawOffset = 0;
    public WeatherTypeEnum weatherType = WeatherTypeEnum.NONE;
    public ValueAnimator mainAnimator;
    public long fadeDuration = 400;

    public WeatherBgView(Context context) {
        super(context);

        this.context = context;
        // The weather type is still NONE here, so this only creates the paints; type bitmaps load
        // later in setWeatherType.
        loadBitmaps();
    }

    public WeatherBgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        loadBitmaps();
    }

    private void onLightningUpdate(ValueAnimator animation) {
        // Feeds the flash value into the lightning alpha used by drawLightning, and stops the
        // flash once the type is no longer THUNDER.
        lightning.alpha = (float) animation.getAnimatedValue();
        if (weatherType != WeatherTypeEnum.THUNDER) {
            flashAnimator.cancel();
        }
    }

    private void onSunUpdate(ValueAnimator animation) {
        animFraction = (float) animation.getAnimatedValue();
        // drawSun recomputes sunAngle from animFraction on every SUN frame, so the value stored
        // here only lasts until the next draw.
        sunAngle = 30 - 60 * animFraction;
    }

    @Override
    public void onDetachedFromWindow() {
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!drawing) return;

        // Draw order sets the layering: drops and lightning first, then the sun or cloud painted
        // over them.
        drawParticles(canvas);
        drawLightning(canvas);
        drawWeather(canvas);

        // Requests the next frame at once, so the view redraws continuously until drawing turns
        // false.
        invalidate();
    }
    public final void drawLightning(Canvas canvas) {
        if (weatherType != WeatherTypeEnum.THUNDER) {
            if (flashAnimator != null) {
                flashAnimator.cancel();
            }
            return;
        }
        if (lightning == null || lightning.bitmap == null) return;

        canvas.save();

        // Identity matrix except the alpha row, which multiplies each pixel's alpha by
        // lightning.alpha; an alpha of 0.5 halves the bolt's opacity.
        float[] mat = new float[]{
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, lightning.alpha, 0};
        ColorMatrixColorFilter lightingColorFilter = new ColorMatrixColorFilter(mat);
        colorPaint.setColorFilter(lightingColorFilter);

        // The canvas is scaled, so lightning.x and lightning.y are in scaled units; with a
        // lightning scale of 1.0 the bolt draws at 0.8 of its size.
        float scale = (float) (lightning.scale * 0.8);
        canvas.scale(scale, scale);
        canvas.drawBitmap(lightning.bitmap, (float) lightning.x, (float) lightning.y, colorPaint);

        canvas.restore();
    }

    public final void drawParticles(Canvas canvas) {
        if (particles.isEmpty()) {
            return;
        }
        canvas.save();
        // Shifts all drops down by three quarters of the cloud height so they fall from its lower
        // part; a 400 px cloud gives 400 - 100 = 300 px.
        canvas.translate(0,   cloudBitmap.getHeight() - (cloudBitmap.getHeight() >> 2));
        for (Particle particle : particles) {
            updateParticle(particle);

            canvas.save();
            // The per-particle scale also scales its x and y, matching the scaled bottom bound
            // checked in updateParticle.
            canvas.scale((float) particle.scale, (float) particle.scale);

            particlePaint.setAlpha((int) (particle.alpha * 255));
            canvas.drawBitmap(rainBitmap, (float) particle.x, (float) particle.y, particlePaint);

            canvas.restore();
        }
        canvas.restore();
    }

    public final void drawSun(Canvas canvas) {
        // The angle sweeps from 45 to -15 degrees as animFraction goes from 0 to 1.
        sunAngle = 45 - 60 * animFraction;

        // The sun sits a quarter of its width up and left of the corner, so its centre lands at
        // width/4 on both axes; a 400 px sun gives offset -100 and centre 100.
        drawOffset = -(sunBitmap.getWidth() >> 2);
        canvas.drawBitmap(sunBitmap, drawOffset, drawOffset, bitmapPaint);

        canvas.save();

        drawOffset = drawOffset + (sunBitmap.getWidth() >> 1);
        // Rotates about the sun's centre, then centres the rays bitmap on that same point; 600 px
        // rays around centre 100 draw at -200.
        canvas.rotate(sunAngle, drawOffset, drawOffset);
        drawOffset = drawOffset - (sunshineBitmap.getWidth() >> 1);
        canvas.drawBitmap(sunshineBitmap, drawOffset, drawOffset, bitmapPaint);

        canvas.restore();
    }

    public final void drawWeather(Canvas canvas) {
        switch (weatherType) {
            case SUN:
                drawSun(canvas);
                break;
            case OVERCAST:
                drawCloud(canvas, 1, true);
                break;
            case FOGGY:
                canvas.save();
                // Scales the fog so it spans the full width, never below 1, about the view centre;
                // a 1080 px view and a 900 px cloud give about 1.201.
                drawOffset = Math.max(viewWidth / (float)cloudBitmap.getWidth() + 0.001f, 1f);
                canvas.scale(drawOffset, drawOffset, viewWidth >> 1, viewHeight >> 1);
                drawCloud(canvas, 3, false);
                canvas.restore();
                break;
            case CLOUDY:
                drawCloud(canvas, 2, true);
                break;
            case RAIN:
            case THUNDER:
            case SNOW:
                // Precipitation types show one fixed, centred dark cloud at the top; the drops
                // come from drawParticles.
                drawCloud(canvas, 1, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Particles and lightning can only be placed once the size is known; createParticles does
        // nothing if it already holds particles.
        createParticles();
        setupLightning();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public final void setupLightning() {
        // Needs the frames that loadBitmaps decodes for THUNDER; until then nothing happens.
        if (lightningBitmaps == null || lightningBitmaps.length == 0) return;

        if (weatherType != WeatherTypeEnum.THUNDER) {
            if (flashAnimator != null) {
                flashAnimator.cancel();
            }
            return;
        }

        // Scales the bolt against a 392 dp reference width, so a view 392 dp wide gets 1.0.
        double scale = DensityUtils2.pxToDp(context, viewWidth) / 392.0;
        // Math.random() * 5 truncates to an index from 0 to 4, one per loaded frame.
        lightning = new Lightning(lightningBitmaps[(int) (Math.random() * 5)], viewWidth, viewHeight, scale).build();

        startFlashAnimation();
    }

    public final void startFlashAnimation() {
        if (flashAnimator != null) {
            // Listeners go first so that cancelling cannot trigger the old end listener and
            // schedule a restart.
            flashAnimator.removeAllListeners();
            flashAnimator.cancel();
        }
        this.flashAnimator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        flashAnimator.addUpdateListener(this::onLightningUpdate);
        flashAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (weatherType != WeatherTypeEnum.THUNDER) {
                    return;
                }

                // Waits 500 ms between flashes; the loop continues only while the type stays
                // THUNDER.
                WeatherBgView.this.postDelayed(this::restartFlash, 500);
            }

            private void restartFlash() {
                // Skips the restart if the animator already runs, and picks a fresh random frame
                // for each flash.
                if (lightningBitmaps != null && !flashAnimator.isStarted()) {
                    lightning.bitmap = lightningBitmaps[(int) (Math.random() * lightningBitmaps.length)];
                    flashAnimator.start();
                }
            }
        });
        // One reverse repeat makes each flash rise from 0 to 1 and fall back, 1000 ms in total.
        flashAnimator.setRepeatCount(1);
        flashAnimator.setRepeatMode(ValueAnimator.REVERSE);
        flashAnimator.start();
    }

    public void setWeatherType(WeatherTypeEnum type) {
        // The type is set first because loadBitmaps, createParticles and setupLightning all branch
        // on it.
        weatherType = type;

        if (mainAnimator != null) {
            mainAnimator.cancel();
        }

        long duration;
        if (type == WeatherTypeEnum.FOGGY) {
            duration = 3000;
        } else {
            duration = 2000;
        }
        this.mainAnimator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
        mainAnimator.setInterpolator(new LinearInterpolator());
        mainAnimator.addUpdateListener(this::onSunUpdate);
        mainAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the drawing flag makes onDraw stop painting and stop invalidating.
                stopDrawing();
            }
        });
        mainAnimator.setRepeatCount(0);
        mainAnimator.start();

        drawing = true;

        // Clearing first lets createParticles build a fresh set for the new type instead of
        // returning early on a non-empty list.
        particles.clear();
        loadBitmaps();
        createParticles();
        setupLightning();
        invalidate();

        setAlpha(0);
        fadeDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        // Drops a fade-out pending from an earlier call so it cannot hide the new animation early.
        removeCallbacks(fadeOutRunnable);
        if (type == WeatherTypeEnum.FOGGY) {
            animate().alpha(1).setDuration((long) (getResources().getInteger(android.R.integer.config_longAnimTime) * 1.4)).start();
        } else {
            animate().alpha(1).setDuration(fadeDuration).start();
        }
        // The fade-out is timed to finish as the main animator ends; with 2000 ms and a 400 ms
        // fade it starts at 1600 ms.
        this.postDelayed(this.fadeOutRunnable, duration - fadeDuration);
    }

    public final void drawCloud(Canvas canvas, int position, boolean isMove) {
        // Position 1 pins the cloud to the top, 2 centres it vertically, and any other value pins
        // it to the bottom.
        if (position == 1) {
            drawOffset = 0;
        } else if (position == 2) {
            drawOffset = ((viewHeight - cloudBitmap.getHeight()) >> 1);
        } else {
            drawOffset = viewHeight - cloudBitmap.getHeight();
        }
        if (isMove) {
            canvas.save();

            // Moving clouds start shifted left by a quarter of the overhang and drift a further
            // 400 px; a 1600 px cloud in a 1080 px view moves from 130 px to 530 px.
            canvas.translate(-((((cloudBitmap.getWidth() - viewWidth)) >> 2) + animFraction * 400), 0);
            canvas.drawBitmap(cloudBitmap, 0, drawOffset, bitmapPaint);

            canvas.restore();
        } else {
            canvas.drawBitmap(cloudBitmap, (viewWidth - cloudBitmap.getWidth()) >> 1, drawOffset, bitmapPaint);
        }
    }

    public final void updateParticle(Particle particle) {
        particle.y = particle.y + particle.speed;
        if (WeatherUtils.isSnow(weatherType)) {
            // Snow sways sideways along a sine of its height, with period and strength varying by
            // the particle's alpha and amplitude.
            double x = Math.sin(particle.y / (300 + particle.alpha * 50)) * (1 + particle.alpha * 0.5) * particle.amplitude;
            particle.x = particle.x + x;
        }

        // y is in the particle's scaled canvas units, so the bottom bound is height divided by
        // scale.
        if (particle.y > (particle.height / particle.scale)) {
            particle.y = -particle.height * particle.scale;
            if (WeatherUtils.isRain(weatherType) && rainBitmap != null) {
                // Rain restarts one drop-bitmap height above the top, so it enters from
                // off-screen.
                particle.y = -rainBitmap.getHeight();
            }
            particle.respawn();

        }
    }

    public final void createParticles() {
        // onMeasure can call this before there is a size; with zero width or height there is
        // nothing to place.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        this.clearAnimation();

        if (!WeatherUtils.isPrecipitation(weatherType)) {
            particles.clear();
            return;
        }
        // A non-empty list means particles already exist for the current type, and repeated
        // measures must not add more.
        if (particles.size() != 0) {
            return;
        }

        int num;
        switch (weatherType) {
            case THUNDER:
                num = 200;
                break;
            case RAIN:
                num = 130;
                break;
            case SNOW:
            default:
                num = 150;
                break;
        }

        // Reference screen of 392 by 817 dp; larger views get proportionally larger factors for
        // each particle.
        double scaleX = DensityUtils2.pxToDp(context, viewWidth) / 392.0;
        double scaleY = DensityUtils2.pxToDp(context, viewHeight) / 817.0;

        for (int i = 0; i < num; i++) {
            Particle particle = new Particle(viewWidth, viewHeight,weatherType);
            // Passes twice the cloud height; cloudBitmap must already be loaded, which loadBitmaps
            // does for thunder, rain and snow.
            particle.reset(context,scaleX, scaleY, cloudBitmap.getHeight() << 1);
            particles.add(particle);
        }
    }

    public final void loadBitmaps() {
        switch (weatherType) {
            case CLOUDY:
                cloudBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.br_lib_widget_weather_sun_cloud);
                break;
            case OVERCAST:
                cloudBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.br_lib_widget_weather_cloud_dark_high);
                break;
            case FOGGY:
                cloudBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.br_lib_widget_weather_foggy);
                break;
            case SUN:
                sunBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.br_lib_widget_weather_sun);
                sunshineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.br_lib_widget_weather_sunshine);
                break;
            case THUNDER:
                lightningBitmaps = new Bitmap[]{
                        BitmapFactory.decodeResource(getResources(), R.drawable.br_lib_widget_weather_lightning0),
                        BitmapFactory.decodeResource(getResources(), R.drawable.br_lib_widget_weather_lightning1),
                        BitmapFactory.decodeResource(getResources(), R.drawable.br_lib_widget_weather_lightning2),
                        BitmapFactory.decodeResource(getResources(), R.drawable.br_lib_widget_weather_lightning3),
                        BitmapFactory.decodeResource(getResources(), R.drawable.br_lib_widget_weather_lightning4)
                };
                // Thunder also needs the dark cloud and the rain drops below
            case RAIN:
            case SNOW:
                cloudBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.br_lib_widget_weather_cloud_dark_normal);
                // Rain and thunder get drop images and snow gets flakes, chosen through
                // WeatherUtils.isRain.
                rainBitmap = BitmapFactory.decodeResource(getResources(),
                        WeatherUtils.isRain(weatherType) ? R.drawable.br_lib_widget_weather_rain : R.drawable.br_lib_widget_weather_snow);
                break;
            default:
                break;
        }

        // Paints are rebuilt on every load, so any colour filter set earlier on colorPaint is
        // dropped.
        particlePaint = new Paint();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorPaint = new Paint();
    }

    public WeatherTypeEnum getWeatherType() {
        return weatherType;
    }

    public final void stopDrawing() {
        drawing = false;
    }

    /**
     * A single shared Runnable, so that removeCallbacks in setWeatherType can find and cancel the
     * pending post.
     */
    public final Runnable fadeOutRunnable = this::fadeOut;

    private void fadeOut() {
        animate().alpha(0).setDuration(fadeDuration).start();
    }
}
