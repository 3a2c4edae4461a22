/*
 * Draws two translucent filled bands whose tops follow one sine period across the width and scroll
 * at different speeds, standing on a bottom edge rounded at both ends. onSizeChanged creates the
 * arrays and fills the sine and bottom tables, so it must run before onDraw. Each onDraw rotates
 * the sine table by phase1 and phase2 into two buffers and draws one vertical line per column for
 * each band. It then advances the phases and calls postInvalidate, so drawing repeats frame after
 * frame.
 */
package com.ralnevex.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class WaveformView extends View {

    /**
     * 屏幕参数
     */
    public int width;
    public int height;
    public int centerY;
    // x粒度的弧度
    public float angleStep;

    /**
     * 画笔
     */
    public Paint paint1;
    public Paint paint2;
    public int wavePaint1Color = 0x44FB8C37;
    public int wavePaint2Color = 0x44FB8C37;
    public DrawFilter drawFilter;

    /**
     * 波形偏移量控制
     */
    public int phase1;
    public int phase2;
    public int phaseStep1;
    public int phaseStep2;

    /**
     * 生成三角函数图形，初始化波形
     */
    public float[] sineWave;
    public float[] phasedWave1;
    public float[] phasedWave2;
    public float[] deviations;
    public int bottomRadius;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels the bands scroll per frame. At density 2, 7 dp rounds to 14 px and 5 dp to 10 px,
        // so the two bands drift apart.
        phaseStep1 = dpToPx(context, 7);
        phaseStep2 = dpToPx(context, 5);

        paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setStyle(Paint.Style.FILL);
        paint1.setColor(wavePaint1Color);
        paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(wavePaint2Color);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * 初始化底部圆弧
     */
    private void setBottomDeviation(int radius) {
        // For i from 0 to radius, deviation = radius - sqrt(radius² - (radius-i)²). This is radius
        // at the outer column and falls to 0 at i = radius; for example, radius 10 and i 2 give 10
        // - 6 = 4. Each value is written at both ends, columns beyond the array are skipped, and
        // middle columns stay 0.
        for (int i = 0, j = radius; j >= 0; i++, j--) {
            int deviation = radius - halfChord(radius - i, radius);
            if (deviations.length > i) {
                deviations[i] = deviation;
            }
            if (deviations.length > deviations.length - 1 - i && deviations.length - 1 - i >= 0) {
                deviations[deviations.length - 1 - i] = deviation;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each column's line runs from centerY minus the sine value down to the rounded bottom;
        // with height 400 and sine 20, the top is at 180.
        canvas.setDrawFilter(drawFilter);

        //控制波形的运行
        shiftBuffers();

        //绘制
        for (int i = 0; i < width; i++) {
            //绘制底部
            float y0 = height - deviations[i];
            //绘制波浪1
            canvas.drawLine(i, height - phasedWave1[i] - centerY, i, y0, paint1);
            //绘制波浪2
            canvas.drawLine(i, height - phasedWave2[i] - centerY, i, y0, paint2);
        }

        // phase1 stays below width and phase2 stays at most width, which shiftBuffers needs so
        // that its copy lengths are never negative.
        phase1 += phaseStep1;
        phase2 += phaseStep2;
        if (phase1 >= width) {
            phase1 = 0;
        }
        if (phase2 > width) {
            phase2 = 0;
        }
        //实时更新
        postInvalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //获取屏幕中间点y位置
        centerY = h / 2;
        width = w;
        height = h;
        phase1 = 0;
        phase2 = 0;

        //宽度初始化
        sineWave = new float[w];
        phasedWave1 = new float[w];
        phasedWave2 = new float[w];
        // deviations is refilled from bottomRadius only here, so setBottomRadius takes effect at
        // the next size change.
        deviations = new float[w];
        //初始化底部圆弧数据
        setBottomDeviation(bottomRadius);
        //初始化正弦函数数据
        angleStep = (float) ((Math.PI * 2) / width);
        for (int i = 0; i < width; i++) {
            //正弦曲线，振幅为20
            float y1 = 0 + (float) (Math.sin(angleStep * i) * 20 + 0);
            sineWave[i] = y1;
        }
    }

    public void setWavePaint1Color(int wavePaint1Color) {
        this.wavePaint1Color = wavePaint1Color;
        paint1.setColor(wavePaint1Color);
    }

    public void setWavePaint2Color(int wavePaint2Color) {
        this.wavePaint2Color = wavePaint2Color;
        paint2.setColor(wavePaint2Color);
    }

    /**
     * 一个循环
     */
    public final void shiftBuffers() {
        //phasedWave1= sin函数从phase1开始的部分 + sin函数的前phase1部分
        System.arraycopy(sineWave, phase1, phasedWave1, 0, sineWave.length - phase1);
        // Together with the copy above, this rotates left by phase1: phasedWave1[k] = sineWave[(k
        // + phase1) mod width], so a growing phase moves the curve leftward.
        System.arraycopy(sineWave, 0, phasedWave1, sineWave.length - phase1, phase1);
        //phasedWave2= sin函数从phase2开始的部分 + sin函数的前phase2部分
        System.arraycopy(sineWave, phase2, phasedWave2, 0, sineWave.length - phase2);
        System.arraycopy(sineWave, 0, phasedWave2, sineWave.length - phase2, phase2);
    }

    public final int halfChord(int h, int r) {
        // Half the chord of a circle of radius r at distance h from its center, truncated to an
        // int.
        int x = (int) Math.sqrt(Math.pow(r, 2) - Math.pow(h, 2));
        return x;
    }

    public final float getDensity(Context context) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(metrics);
            // Falls back to density 1 if the window service lookup throws.
            return metrics.density;
        } catch (Exception e) {
            //默认显示比例
            return 1f;
        }
    }

    public void setBottomRadius(int bottomRadius) {
        this.bottomRadius = bottomRadius;
    }

    public final int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel.
        return (int) (getDensity(context) * dp + 0.5f);
    }
}
