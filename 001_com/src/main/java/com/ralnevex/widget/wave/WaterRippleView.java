/*
 * Draws water in a circle: two sine waves half a period apart, each filled down to the bottom edge
 * and clipped to a circle whose radius is half the view's width. onSizeChanged records the size
 * and rebuilds the circular clip. Each onDraw recomputes both wave paths from waterLevel and
 * wavePhase, then draws the shadow wave beneath the front one. The two ValueAnimator fields are
 * only cancelled on detach; this class neither creates them nor changes wavePhase, so the waves
 * move only when those fields change and the view is redrawn.
 */
package com.ralnevex.widget.wave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaterRippleView extends View {

	// 波浪前部
	public Paint frontPaint;
	// 波浪后部
	public Paint shadowPaint;
	// 波浪背景
	public Paint backgroundPaint;
	// 控件宽度
	public float viewWidth;
	// 波浪前部
	public Path frontPath;
	// 边界
	public Path clipPath;
	// 波浪后部
	public Path shadowPath;
	// 控件高度
	public float waterHeight;
	// 波浪高度(0-1)
	public float waterLevel = 1.0f;
	// 波浪偏移
	public float waveOffset = 0.0f;
	// 波纹偏移
	public float wavePhase = 0.0f;
	// 水纹周期
	public int animationPeriod;
	// 进一步偏移
	public float extraOffset = 0.0f;
	// 布局中心坐标
	public float centerX;
	public float centerY;
	public float depthRate = 0.0f;
	// 背景色
	public int backgroundColor = Color.argb(50, 48, 110, 62);
	// 阴影色
	public int shadowColor = Color.argb(120, 02, 199, 46);
	// 前部颜色
	public int frontColor = Color.argb(255, 02, 199, 46);
	/**
	 * Cancelled in onDetachedFromWindow when set.
	 */
	public ValueAnimator frontAnimator = null;
	public ValueAnimator shadowAnimator = null;
	// 波纹持续时间
	public int rippleDuration;

	public WaterRippleView(Context context) {
		this(context, null);
	}

	public WaterRippleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaterRippleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Software rendering is forced because path clipping is not hardware-accelerated on older
		// Android versions.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		animationPeriod = 1800;
		rippleDuration = 1800;
		frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 初始化画笔
		frontPaint.setAntiAlias(true);// 抗锯齿
		frontPaint.setFlags(Paint.ANTI_ALIAS_FLAG);// 消除锯齿
		frontPaint.setColor(frontColor);
		// create paint
		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		shadowPaint.setColor(shadowColor);
		// create paint
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(backgroundColor);
		// create paths
		frontPath = new Path();
		clipPath = new Path();
		shadowPath = new Path();
	}

	// 生成前后波纹曲线
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Paths are rebuilt on every frame with one lineTo per pixel column, so drawing cost grows
		// with the view's width.
		updateWavePaths();
		// clip canvas
		canvas.clipPath(clipPath);
		// draw water
		canvas.drawPath(shadowPath, shadowPaint);
		// The front wave is drawn last so that it covers the shadow wave where the two overlap.
		canvas.drawPath(frontPath, frontPaint);
	}

	// 取消水纹动画
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (frontAnimator != null) {// 水纹动画属性值
			frontAnimator.cancel();
		}
		if (shadowAnimator != null) {
			shadowAnimator.cancel();
		}
	}

	// 初始化布局中心坐标viewWidth,centerX,centerY
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		waterHeight = h;// 控件高度
		viewWidth = w;// 控件宽度
		// Integer division, so an odd width such as 201 gives 100. The circle's radius is centerX,
		// so in a view taller than it is wide the circle touches the sides and sits at mid-height.
		centerX = w / 2;// 圆心x
		centerY = h / 2;// 圆心y
		clipPath.reset();// 边界
		// dir --- 圆应创建的方向，顺时针或逆时针。
		clipPath.addCircle(centerX, centerY, centerX, Path.Direction.CW);
		clipPath.close();// 关闭闭合轮廓
	}

	/**
	 * Non-positive rates are raised to 0.05. rippleDuration is 3000 ms times the rate; for
	 * example, 0.5 gives 1500 and the floor gives 150.
	 */
	public void setDepthRate(float depthRate) {
		if (depthRate <= 0) {
			depthRate = 0.05f;
		}
		this.depthRate = depthRate;
		this.rippleDuration = (int) (3000 * depthRate);
	}

	public void setBackGroundColor(int color) {
		this.backgroundColor = color;
	}

	public void setFrontColor(int color) {
		this.frontColor = color;
		frontPaint.setColor(color);
	}

	public void setShadowColor(int color) {
		this.shadowColor = color;
		shadowPaint.setColor(shadowColor);
	}

	// 设置正弦曲线path
	public final void updateWavePaths() {
		frontPath.reset();
		shadowPath.reset();

		frontPath.moveTo(0, centerY);
		shadowPath.moveTo(0, centerY);
		//  Math.toRadians(angdeg):将角度值转换为弧度值
		//  Math.sin(radians):返回角radians的正弦值。
		for (float x = 0.0f; x <= viewWidth; x += 1.0f) {
			float h = waterHeight;
			// offsetMultiplier is 1 at half height and falls linearly to 0 at the top or bottom,
			// so the wave flattens at the extremes. For example, waterLevel 0.25 gives 1 -
			// 0.25h/0.5h = 0.5.
			float offsetMultiplier = (float) (1 - Math.abs(waterLevel * h - h * 0.5f) / (h * 0.5f));
			// The amplitude is 6% of the height times that multiplier. The angle advances 90
			// degrees per third of the width, so the view spans three quarters of a period. A
			// wavePhase step of 1 shifts the wave by 720 degrees, two full periods.
			float waveStart = (float) (0.06f * h * offsetMultiplier * Math
					.sin(Math.toRadians(x * (90 / (viewWidth / 3)) + wavePhase * 720f)));
			// waterLevel is the fraction of the height, measured from the top, where the wave
			// rests: 1 puts it on the bottom edge and 0 on the top.
			float y = waterLevel * waterHeight + waveStart;
			frontPath.lineTo(x, y);
		}

		for (float x = 0; x <= viewWidth; x++) {
			float h = waterHeight;
			float offsetMultiplier = (float) (1 - Math.abs(waterLevel * h - h * 0.5f) / (h * 0.5f));
			float waveStart = (float) (0.06f * h * offsetMultiplier
					* Math.sin(Math.toRadians(x * (90 / (viewWidth / 3)) + wavePhase * 720f + 180)));
			float y = waterLevel * waterHeight + waveStart;
			shadowPath.lineTo(x, y);
		}

		// Running the path through both bottom corners and closing it turns the wave line into a
		// filled region from the wave down to the bottom.
		frontPath.lineTo((float) viewWidth, waterHeight);
		frontPath.lineTo(0, waterHeight);
		frontPath.close();

		shadowPath.lineTo((float) viewWidth, waterHeight);
		shadowPath.lineTo(0, waterHeight);
		shadowPath.close();
	}
}
