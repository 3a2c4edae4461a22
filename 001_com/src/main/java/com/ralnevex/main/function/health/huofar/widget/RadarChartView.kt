/*
 * Draws a radar chart: nested filled polygons, spokes from the centre, a stroked polygon through
 * the data values with round markers, and a text label beyond each spoke tip. setRadarEntries
 * stores the entries. It must run before the first layout, because onSizeChanged throws on an
 * empty list. onSizeChanged derives the centre, angle step and radius, then precomputes every ring
 * vertex, data point and label anchor into lists that onDraw only reads. The shared path and
 * mPointFTemp are scratch objects, reset or reassigned before each use.
 */
package com.ralnevex.main.function.health.huofar.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.ralnevex.lib_dimens.R
import com.ralnevex.main.R as MainR
import kotlin.math.cos
import kotlin.math.sin
import kotlin.properties.Delegates

class RadarChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    /**
     * 中心点坐标Y
     */
    private var centerY = 0f

    /**
     * 中心点坐标X
     */
    private var centerX = 0f

    /**
     * 内部雷达线个数，也是最外层多边形的边数
     */
    private var entryCount = 7

    /**
     * 每一个小点的角度
     */
    private var angleStep = 0.0

    /**
     * 雷达中心到雷达点的半径
     */
    private var radius = 50

    /**
     * 主要线条宽度
     */
    private var lineWidth = 4

    /**
     * 次要线条宽度
     */
    private var outLineWidth = 4

    /**
     * 主要线条颜色
     */
    private var lineColor: Int = Color.parseColor("#D0D6DC")

    /**
     * 雷达线段数，也就是等分数
     */
    private var lineSegments = 5

    /**
     * 文字颜色
     */
    private var textColor: Int = Color.parseColor("#647D91")

    /**
     * 文字大小
     */
    private var textSize = 10f

    /**
     * 覆盖颜色
     */
    private var coverColor: Int = Color.parseColor("#55CED6DC")

    /**
     * 覆盖线颜色
     */
    private var coverLineColor: Int = Color.parseColor("#55CED6DC")

    /**
     * 背景线画笔
     */
    private val linePaint = Paint()

    /**
     * 背景线画笔
     */
    private val outLinePaint = Paint()

    /**
     * 文字画笔
     */
    private val textPaint = TextPaint()

    /**
     * Paint for the labels of entries whose isImportant is true: larger, bold, and tinted with
     * coverLineColor rather than textColor.
     */
    private val boldTextPaint = TextPaint()

    /**
     * 覆盖画笔
     */
    private val coverPaint = Paint()

    /**
     * 覆盖线画笔
     */
    private val coverLinePaint = Paint()

    /**
     * 记录需要操作的路径
     */
    private val path = Path()

    /**
     * 填充画笔
     */
    private val fillPaint = Paint()

    /**
     * 点画笔
     */
    private val pointPaint = Paint()

    /**
     * Fills the larger marker circle behind each data point; initPaints gives it outLinePaint's
     * colour.
     */
    private val outerPointPaint = Paint()

    /**
     * 雷达线集合
     */
    private var rings = mutableListOf<RadarRing>()

    /**
     * 数据集合
     */
    private var entries = listOf<RadarEntry>()

    // 中间数据点的坐标
    private var dataPoints = mutableListOf<PointF>()
    /**
     * Top-left anchors for each label's StaticLayout, one per entry in entry order, filled by
     * onSizeChanged.
     */
    private var labelPoints = mutableListOf<PointF>()

    // 外围填充颜色
    private val fillColors = arrayOf(
        Color.parseColor("#BBECFF"),
        Color.parseColor("#C7EFFF"),
        Color.parseColor("#D8F4FF"),
        Color.parseColor("#EBF9FF")
    )

    /**
     * Scratch reference that is reassigned before every read; reading it before its first
     * assignment would throw, and the code never does.
     */
    private var mPointFTemp: PointF by Delegates.notNull()

    /**
     * Stroke width used only for the dot at the centre, after which linePaint goes back to
     * lineWidth.
     */
    private val defaultLineWidth = context.resources.getDimension(R.dimen.x6)

    private val pointRadius = context.resources.getDimension(R.dimen.x22) / 2f

    /**
     * The inner marker radius is two thirds of the outer one, so a ring of outerPointPaint stays
     * visible around pointPaint.
     */
    private val innerPointRadius = (pointRadius * 2) / 3

    /**
     * Attribute values override the field defaults, and initPaints must run after them because it
     * copies those fields into the paints.
     */
    init {
        val a = getContext().obtainStyledAttributes(attrs, MainR.styleable.RadarChartView)
        lineWidth = a.getDimension(MainR.styleable.RadarChartView_radarLineWidth, 4f).toInt()
        outLineWidth = a.getDimension(MainR.styleable.RadarChartView_radarOutLineWidth, 4f).toInt()
        lineColor = a.getColor(MainR.styleable.RadarChartView_radarLineColor, Color.parseColor("#D0D6DC"))
        lineSegments = a.getInteger(MainR.styleable.RadarChartView_radarLineSegments, 5)
        textColor = a.getColor(MainR.styleable.RadarChartView_radarTextColor, Color.parseColor("#647D91"))
        coverColor = a.getColor(MainR.styleable.RadarChartView_radarCoverColor, Color.parseColor("#55CED6DC"))
        coverLineColor = a.getColor(MainR.styleable.RadarChartView_radarCoverLineColor, Color.parseColor("#55CED6DC"))
        a.recycle()
        initPaints()
    }

    /**
     * 初始化画笔
     */
    private fun initPaints() {
        linePaint.color = lineColor
        linePaint.strokeWidth = lineWidth.toFloat()
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        outLinePaint.color = Color.parseColor("#87D3FF")
        outLinePaint.strokeWidth = lineWidth.toFloat()
        outLinePaint.isAntiAlias = true
        outLinePaint.style = Paint.Style.STROKE
        outLinePaint.strokeWidth = outLineWidth.toFloat()
        // The label size comes from a dimension resource here and replaces the field default; no
        // attribute sets it.
        textSize = context.resources.getDimension(R.dimen.x24)
        textPaint.color = textColor
        textPaint.textSize = textSize
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        boldTextPaint.color = coverLineColor
        boldTextPaint.textSize = context.resources.getDimension(R.dimen.x28)
        boldTextPaint.isAntiAlias = true
        boldTextPaint.typeface = Typeface.create(boldTextPaint.typeface, Typeface.BOLD)
        boldTextPaint.style = Paint.Style.FILL
        coverPaint.color = coverColor
        coverPaint.isAntiAlias = true
        coverPaint.style = Paint.Style.FILL
        coverLinePaint.color = coverLineColor
        coverLinePaint.isAntiAlias = true
        coverLinePaint.style = Paint.Style.STROKE
        coverLinePaint.strokeWidth = outLineWidth.toFloat()
        pointPaint.color = coverLineColor
        pointPaint.isAntiAlias = true
        pointPaint.style = Paint.Style.FILL
        // Copies outLinePaint's colour, so it depends on outLinePaint.color having been set above.
        outerPointPaint.color = outLinePaint.color
        outerPointPaint.isAntiAlias = true
        outerPointPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
    }

    /**
     * Paints in layers: ring polygons from the outermost inward so each smaller one lies on top,
     * then spokes, then the data polygon and markers, and labels last. Indexes rings, entries and
     * labelPoints up to entryCount, so it needs onSizeChanged to have built them for the current
     * entries.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 画内部线段
        for (j in lineSegments - 1 downTo 1) {
            path.reset()
            // RadarRing i holds the vertices along spoke i, so taking index j from every spoke
            // gives the polygon at fraction j of the radius.
            mPointFTemp = rings[0].points[j]
            path.moveTo(mPointFTemp.x, mPointFTemp.y)
            for (i in 1 until entryCount) {
                mPointFTemp = rings[i].points[j]
                path.lineTo(mPointFTemp.x, mPointFTemp.y)
            }
            path.close()
            // With four colours and lineSegments of 5, j runs 4, 3, 2, 1 and picks colours 3, 2,
            // 1, 0; the modulo wraps when there are more segments than colours.
            fillPaint.color = fillColors[(j - 1) % fillColors.size]
            canvas.drawPath(path, fillPaint)
            // Only the outermost polygon gets the outline stroke.
            if (j == lineSegments - 1) {
                canvas.drawPath(path, outLinePaint)
            }
        }
        // 画放射状线条
        linePaint.strokeWidth = defaultLineWidth
        canvas.drawPoint(centerX, centerY, linePaint)
        linePaint.strokeWidth = lineWidth.toFloat()
        for (i in 0 until entryCount) {
            // The last point of each spoke sits at full radius, so each spoke runs from the centre
            // to the outer polygon.
            mPointFTemp = rings[i].points[lineSegments - 1]
            canvas.drawLine(centerX, centerY, mPointFTemp.x, mPointFTemp.y, linePaint)
        }
        // 画数据覆盖物
        if (dataPoints.size > 0) {
            path.reset()
            // dataPoints can hold fewer points than entryCount because zero levels are skipped;
            // the polygon then joins the neighbouring non-zero points directly.
            path.moveTo(dataPoints[0].x, dataPoints[0].y)
            for (i in dataPoints.indices) {
                mPointFTemp = dataPoints[i]
                if (i > 0) {
                    path.lineTo(mPointFTemp.x, mPointFTemp.y)
                }
                // Every point, the first included, gets a two-circle marker; the path itself is
                // only stroked, never filled.
                canvas.drawCircle(mPointFTemp.x, mPointFTemp.y, pointRadius, outerPointPaint)
                canvas.drawCircle(mPointFTemp.x, mPointFTemp.y, innerPointRadius, pointPaint)
            }
            path.close()
            canvas.drawPath(path, coverLinePaint)
        }
        // 画绘制文字
        for (i in 0 until entryCount) {
            canvas.save()
            val entry = entries[i]
            val text = entry.title
            // The layout is 300 px wide, so longer titles wrap onto further lines below the
            // anchor.
            val staticLayout = StaticLayout(text, if (entry.isImportant) boldTextPaint else textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
            val x = labelPoints[i].x
            val y = labelPoints[i].y
            // The translation moves the layout's top-left corner to the anchor; save and restore
            // keep it from carrying over to the next label.
            canvas.translate(x, y)
            staticLayout.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * Rings, data points and label positions are rebuilt on a size change, and again by
     * setRadarEntries once the view has been laid out.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.centerX = w / 2f
        this.centerY = h / 2f
        // angleStep is in degrees; 7 entries give about 51.43.
        this.angleStep = 360.0 / entryCount
        // The system also calls this on the first layout, so a view laid out before
        // setRadarEntries throws here.
        if (entries.isEmpty()) {
            throw NullPointerException("请先设置数据集")
        }
        // 雷达半径不能全屏，文字需要占空间
        var maxTextWidth = 0
        for (entry in entries) {
            val bounds = Rect()
            textPaint.getTextBounds(entry.title, 0, entry.title.length, bounds)
            maxTextWidth = bounds.width().coerceAtLeast(maxTextWidth)
        }
        // Labels are placed at 1.1 times radius, hence the division. Example: w 1080, h 800 and a
        // widest title of 140 px give min(540 - 140, 400) = 400, then 400 / 1.1 = 363. Widths are
        // measured with textPaint, even for titles later drawn bold.
        radius = ((w / 2 - maxTextWidth).coerceAtMost(h / 2) / 1.1).toInt()
        // 构建环
        rings.clear()
        for (i in 0 until entryCount) {
            val points = mutableListOf<PointF>()
            for (j in 0 until lineSegments) {
                // Vertex fraction along the spoke: 0 at the centre, 1 at the tip, otherwise (j +
                // 1) / (lineSegments + 0.1). With lineSegments 5, j = 1, 2, 3 give about 0.392,
                // 0.588 and 0.784.
                val segmentRate = when (j) {
                    0 -> 0.0
                    lineSegments - 1 -> 1.0
                    else -> (j + 1) * 1.0 / (lineSegments + 0.1f)
                }
                points.add(PointF(pointX(angleStep * i, segmentRate), pointY(angleStep * i, segmentRate)))
            }
            val ring = RadarRing(i, points)
            rings.add(ring)
        }
        // 数据点
        dataPoints.clear()
        for (i in 0 until entryCount) {
            val level = entries[i].level.toFloat()
            // Level is read as a percentage of radius, so 50 places the point halfway; a level of
            // 0 adds no point at all.
            if (level != 0f) {
                val pf = PointF()
                pf.set(pointX(angleStep * i, level / 100.0), pointY(angleStep * i, level / 100.0))
                dataPoints.add(pf)
            }
        }
        // 顶点文字
        labelPoints.clear()
        for (i in 0 until entryCount) {
            val pf = PointF()
            val entry = entries[i]
            val text = entry.title
            val textBound = Rect()
            // 文字范围
            val translate = if (entry.isImportant) boldTextPaint else textPaint
            translate.getTextBounds(text, 0, text.length, textBound)
            mPointFTemp = rings[i].points[lineSegments - 1]
            // The angle is truncated to an Int before a side is chosen. With 7 entries the spokes
            // fall at 0, 51, 102, 154, 205, 257 and 308: top, right-upper, two right-lower, two
            // left-lower and left-upper. A truncated angle of 1 or 89 matches no branch, which
            // leaves the anchor at 0,0.
            val angle = (angleStep * i).toInt()
            val radiu = 1.1
            //属于上
            if (angle == 0) {
                // Anchors are top-left corners, so a top label is centred by half its width and
                // raised by 1.2 times its height to clear the tip.
                val x = pointX(angleStep * i, radiu) - textBound.width() / 2
                val y = pointY(angleStep * i, radiu) - textBound.height() * 1.2f
                pf.set(x, y)
            }
            //属于下
            else if (angle == 180) {
                val x = pointX(angleStep * i, radiu) - textBound.width() / 2
                val y = pointY(angleStep * i, radiu) + textBound.height()
                pf.set(x, y)
            }
            //属于右
            else if (angle == 90) {
                val x = pointX(angleStep * i, radiu)
                val y = pointY(angleStep * i, radiu) - textBound.height()
                pf.set(x, y)
            }
            //属于左
            else if (angle == 270) {
                // Left-side labels subtract the full width, so the text ends at the point instead
                // of starting there.
                val x = pointX(angleStep * i, radiu) - textBound.width()
                val y = pointY(angleStep * i, radiu) - textBound.height()
                pf.set(x, y)
            }
            //属于右上
            else if (angle in 2..88) {
                val x = pointX(angleStep * i, radiu)
                val y = pointY(angleStep * i, radiu) - textBound.height()
                pf.set(x, y)
            }
            //属于右下
            else if (angle in 91..179) {
                // Right-lower labels hang from the point itself and extend right and down, away
                // from the chart.
                val x = pointX(angleStep * i, radiu)
                val y = pointY(angleStep * i, radiu)
                pf.set(x, y)
            }
            //属于左下
            else if (angle in 181..270) {
                val x = pointX(angleStep * i, radiu) - textBound.width()
                val y = pointY(angleStep * i, radiu)
                pf.set(x, y)
            }
            //属于左上
            else if (angle in 271..359) {
                val x = pointX(angleStep * i, radiu) - textBound.width()
                val y = pointY(angleStep * i, radiu) - textBound.height()
                pf.set(x, y)
            }
            labelPoints.add(pf)
        }
    }

    /**
     * 设置数据集
     */
    fun setRadarEntries(entries: List<RadarEntry>) {
        // Fewer than three entries throw, since a polygon needs at least three vertices.
        if (entries.size < 3) {
            throw NullPointerException("数据必须大于等于3个")
        }
        this.entries = entries
        this.entryCount = entries.size
        // Before the first layout, width and height are 0 and the coming onSizeChanged does the
        // rebuild. After layout, the geometry is rebuilt here with the current size.
        if (width > 0 && height > 0) {
            onSizeChanged(width, height, width, height)
        }
        // postInvalidate schedules a redraw and may be called off the UI thread.
        postInvalidate()
    }

    /**
     * 计算Y坐标
     */
    private fun pointY(a: Double, radius: Double): Float {
        // Subtracting 90 degrees puts angle 0 straight up. Because screen y grows downward, angles
        // advance clockwise: 0 gives centerY - radius and 180 gives centerY + radius. The
        // parameter radius is a fraction that multiplies the field this.radius.
        return (centerY + sin((a - 90) / 360 * 2 * Math.PI) * this.radius * radius).toString().toFloat()
    }

    /**
     * 计算x坐标
     */
    private fun pointX(a: Double, radius: Double): Float {
        // Angle 90 gives cos 0 = 1, so the point lies to the right at centerX + this.radius *
        // fraction. The Double is converted to Float through its string form.
        return (centerX + cos((a - 90) / 360 * 2 * Math.PI) * this.radius * radius).toString().toFloat()
    }

    /**
     * 数据实体
     */
    class RadarEntry(val title: String, val level: Float, val isImportant: Boolean)

    /**
     * 雷达环
     */
    private class RadarRing(var index: Int, var points: List<PointF>)

    companion object
}
