/*
 * Animates overlapping translucent wave blobs on a SurfaceView from a background thread. When the
 * surface is created, run builds 16 Wave objects sized to the view and makes the first waveCount
 * of them visible. It then loops: clear the canvas, update and draw each visible wave, post the
 * frame, and sleep 20 ms. Each Wave reads shared view fields (amplitude, horizontalScale,
 * viewHeight, random, colors), so a setVolume call reaches the render loop on its next frame.
 * surfaceDestroyed stops the loop, waits for the thread, then hides and clears the waves so the
 * next surface rebuilds them at the current size.
 */
package com.ralnevex.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 液体波动样式
 */
public class WaveView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    public float amplitude = 0.3f;              //振幅
    public float horizontalScale = 1f;         //水平方向
    public int viewHeight;                     //View的高度
    public Random random;

    /**
     * Each randomize call picks one of these colors at random for its wave; the leading alpha byte
     * of each ARGB value keeps overlapping waves see-through.
     */
    public int[] colors = new int[]{
            Color.parseColor("#4dff0000"),
            Color.parseColor("#4dfffc00"),
            Color.parseColor("#4d00deff")
    };

    public SurfaceHolder holder;
    public Paint paint;
    public List<Wave> waves;
    public Thread thread;
    /**
     * Volatile because surfaceDestroyed clears it on the UI thread while run polls it on the
     * render thread.
     */
    public volatile boolean running;
    /**
     * Number of waves, counted from the front of the list, that setWaveCount marks visible.
     */
    public int waveCount = 10;

    public WaveView(Context context) {
        super(context.getApplicationContext());
        initView();
    }


    public WaveView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        initView();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context.getApplicationContext(), attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        holder = getHolder();
        holder.addCallback(this);
        // Placing the surface on top with a TRANSLUCENT format lets the cleared, transparent
        // pixels show what lies beneath the surface.
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        paint = new Paint();
        random = new Random();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        thread = new Thread(this);
        running = true;
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        if (thread != null) {
            boolean retry = true;
            // join is retried after each interrupt, so the method does not return while run may
            // still be drawing to the surface being destroyed.
            while (retry) {
                try {
                    thread.join();
                    retry = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Hiding all waves and clearing the list makes run rebuild them from scratch when the next
        // surface is created.
        waveCount = 0;
        setWaveCount(waveCount);
        if (waves != null) {
            waves.clear();
        }
    }

    @Override
    public void run() {
        // viewHeight must be set before createWaves, because Wave.randomize reads it. With a
        // height below 6 or a width below 8, random.nextInt gets a bound of zero and throws.
        if (waves == null || waves.isEmpty()) {
            waveCount = 10;
            int height1 = getHeight();
            int width1 = getWidth();
            viewHeight = height1;
            createWaves(width1, height1);
            setWaveCount(waveCount);
        }
        while (running) {
            // lockCanvas can return null while the surface is not ready; that frame is skipped,
            // but the loop still sleeps.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    // 清屏
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // 绘画波浪图像
                    for (Wave w : waves) {
                        // Hidden waves are neither updated nor drawn, so they keep their phase
                        // until they are shown again.
                        if (w.visible) {
                            w.update();
                            w.draw(canvas, paint);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Placed in finally so the canvas is posted back even when drawing throws;
                        // otherwise the surface would stay locked.
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One wave blob. randomize picks its position, size, color and speed, update swells and
     * shrinks its offset over one cycle, and drawWave traces its upper outline and a mirrored
     * lower outline.
     */
    public class Wave {
        public float baseSeed;
        public int maxHeight;             //最大半波幅
        public int maxWidth;              //最大半波宽
        public int color;                 //拟的颜色
        public float speed = 0.3f;
        public double seed;               //波相位，确定波起始位置
        public float phase;               //推动波动的关键相位值
        public float phaseStep;           //相位增长的步长
        public double curvature;          //波形曲率
        public int offset;                //纵向偏移量
        public int width;                 //视图宽度
        public int height;                //视图高度
        public Paint paint;
        public boolean visible = false;

        public Wave(float baseSeed, int width, int height) {
            this.baseSeed = baseSeed;
            this.width = width;
            this.height = height;
            randomize();
        }

        @Override
        public String toString() {
            return "Wave{" +
                    "maxHight=" + maxHeight +
                    ", maxWidth=" + maxWidth +
                    ", color=" + color +
                    ", speed=" + speed +
                    ", amplitude=" + amplitude +
                    ", seed=" + seed +
                    ", openClass=" + curvature +
                    ", paint=" + paint +
                    '}';
        }

        public void randomize() {
            // Math.random is in [0,1), so baseSeed 0.5 gives a seed in (-0.5, 0.5], 1.0 gives (0,
            // 1] and 1.5 gives (0.5, 1.5].
            this.seed = baseSeed - Math.random();
            // Half-width between 3/11 and 3/11 + 1/8 of the view width; for example, width 880
            // gives 240 to 349.
            this.maxWidth = random.nextInt(this.width / 8) + this.width * 3 / 11;
            // Every non-negative absSeed falls into one branch. Seeds near 0 or past 0.8 get
            // short, broader waves (curvature 2), while seeds between 0.3 and 0.7 get the tallest,
            // up to nearly 9/10 of viewHeight.
            double absSeed = Math.abs(seed);
            if (absSeed <= 0.2) {
                this.maxHeight = random.nextInt(viewHeight / 6) + viewHeight / 5;
                this.curvature = 2;
            } else if ((absSeed <= 0.3) && (absSeed > .2)) {
                this.maxHeight = random.nextInt(viewHeight / 3) + viewHeight * 1 / 5;
                this.curvature = 3;
            } else if ((absSeed > 0.3) && (absSeed <= 0.7)) {
                this.maxHeight = random.nextInt(viewHeight / 2) + viewHeight * 2 / 5;
                this.curvature = 3;
            } else if ((absSeed > 0.7) && (absSeed <= 0.8)) {
                this.maxHeight = random.nextInt(viewHeight / 3) + viewHeight * 1 / 5;
                this.curvature = 3;
            } else if (absSeed > 0.8) {
                this.maxHeight = random.nextInt(viewHeight / 6) + viewHeight / 5;
                this.curvature = 2;
            }
            // step is in [300, 600) and phaseStep = maxHeight * 20 / step. For example, maxHeight
            // 200 and step 400 give 10 per frame, so a full cycle takes 20 frames.
            int step = random.nextInt(10 * 30) + 10 * 30;
            this.phase = 0;
            this.phaseStep = maxHeight * 1.0f / step * 20.0f;
            this.color = colors[random.nextInt(colors.length)];
        }

        /**
         * phase climbs from 0 to maxHeight. offset follows it up to maxHeight/2 and then mirrors
         * back toward 0, for example phase 130 of 200 gives offset 70. Reaching maxHeight triggers
         * randomize, which starts the next cycle.
         */
        public void update() {
            if (phase >= maxHeight) {
                randomize();
            }
            phase += phaseStep;
            offset = (int) phase;

            if (offset > maxHeight / 2)
                offset = maxHeight - offset;
        }

        public void draw(Canvas canvas, Paint paint) {
            this.paint = paint;
            drawWave(canvas);
        }

        // calculates a deviation of wave for given x
        public double envelope(double x) {
            // Bell curve that is -amplitude at x = 0 and near zero at the edges: with curvature 2
            // and x = 1, (1/(1+4))^2 = 0.04, so 4% of the peak. The value is negative so that
            // drawWave's h lifts points above the center line.
            double w = Math.abs(x);
            return amplitude * -1.0f * Math.pow(1.0 / (1.0 + Math.pow(curvature * w, 2)), 2.0);
        }

        public final void drawWave(Canvas canvas) {

            Path wavePath = new Path();
            Path wavePath1 = new Path();
            // Both paths start at a fixed point a quarter of the width across at mid-height, and
            // the FILL style closes each shape back to it.
            wavePath.moveTo(width / 4, height / 2);
            wavePath1.moveTo(width / 4, height / 2);

            // center = width/2 - width/6 + seed*width/3; with width 600 and seed 0.5 this is 300 -
            // 100 + 100 = 300.
            double shift = -width / 6;
            double center = (width / 2 + shift + seed * (width / 3));
            double y = 0;
            double Y = height / 2;
            // i sweeps the envelope from -1 to 1 in 0.01 steps, and x stretches it to
            // maxWidth*horizontalScale on each side of center.
            for (double i = -1; i <= 1; i += 0.01) {
                double x = (maxWidth * i * horizontalScale + center);
                double h = envelope(i) * offset;
                double pointY = Y + h;
                if (y > 0 || x > 0) {
                    y = width / 4;
                }
                // A point at or above 0.1 px from the top edge is dropped from both paths,
                // including its mirrored lower twin.
                if (pointY > 0.1) {
                    wavePath.lineTo((float) x, (float) pointY);
                    // Mirrored below the center line, so each wave is symmetric top and bottom.
                    wavePath1.lineTo((float) x, (float) ((float) Y - h));
                }
            }
            paint.setColor(color);
            canvas.drawPath(wavePath, paint);
            canvas.drawPath(wavePath1, paint);
        }
    }

    /**
     * Maps a volume level to amplitude and width scale. Values in (10, 20] change only amplitude
     * (for example, 15 gives 0.9) and keep the previous horizontalScale and waveCount.
     */
    public void setVolume(float value) {
        if (value <= 3) {
            amplitude = 0.5f;
            waveCount = 10;
            horizontalScale = 1.2f;
        } else if (3 < value && value <= 10) {
            amplitude = 0.7f;
            waveCount = 10;
            horizontalScale = 1f;
        } else if (10 < value && value <= 20) {
            amplitude = 0.9f;
        } else if (value > 20) {
            waveCount = 10;
            amplitude = 1.2f;
        }
        setWaveCount(waveCount);
    }

    /**
     * Clamps count to the list size, makes waves 0 to count-1 visible and hides the rest; with 16
     * waves and count 10, waves 10 to 15 are hidden. Does nothing before createWaves.
     */
    private void setWaveCount(int count) {
        if (waves != null) {
            int listCount = waves.size();
            count = count > listCount ? listCount : count;
            for (int i = 0; i < listCount; i++) {
                if (i < count) {
                    waves.get(i).visible = true;
                } else {
                    waves.get(i).visible = false;
                }
            }

        }
    }

    public final void createWaves(int width, int height) {
        // baseSeed cycles through 0.5, 1.0 and 1.5: after 1.5 the next increment reaches 2.0 and
        // wraps back to 0.5.
        float seed = 0.5f;
        if (waves == null) {
            waves = new ArrayList<Wave>();
        }
        waves.clear();
        for (int i = 0; i < 16; i++) {
            Wave wave = new Wave(seed, width, height);
            waves.add(wave);
            seed += 0.5f;
            if (seed > 1.5f) {
                seed = 0.5f;
            }
        }
    }
}
