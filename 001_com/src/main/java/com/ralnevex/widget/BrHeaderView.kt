/*
 * Builds letter avatars: a coloured circle with one or two characters from a person's name. If an
 * image URL or Uri is given, it loads that image instead. The companion object turns a name and
 * optional id into a palette index. `createAvatarBitmap` uses that index to paint a standalone
 * bitmap. The view itself places the same characters in an inflated TextView over a background
 * drawable from a matching 20-entry list. The view's setters hide the name TextView whenever a
 * real image is loaded, so callers can switch between the modes freely.
 */
package com.ralnevex.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lantemex.AvatarLoader

import kotlin.math.abs

/**
 * Compound view whose inflated layout must contain the header ImageView and the name TextView.
 * Every setter works through the two references found at construction.
 */
class BrHeaderView : RelativeLayout {

    companion object {

        /**
         * Twenty circle drawables, built on first access. Both the name hash and the id remainder
         * index into this list, so reordering it changes which background each existing person
         * gets.
         */
        private val HEADER_BG_LIST by lazy {
            listOf(
                R.drawable.br_lib_widget_bg_circle_ffb34b,
                R.drawable.br_lib_widget_bg_circle_f2bba9,
                R.drawable.br_lib_widget_bg_circle_f7a196,
                R.drawable.br_lib_widget_bg_circle_f18080,
                R.drawable.br_lib_widget_bg_circle_88a867,
                R.drawable.br_lib_widget_bg_circle_bfbf39,
                R.drawable.br_lib_widget_bg_circle_89c152,
                R.drawable.br_lib_widget_bg_circle_94d554,
                R.drawable.br_lib_widget_bg_circle_f19ec2,
                R.drawable.br_lib_widget_bg_circle_afaae4,
                R.drawable.br_lib_widget_bg_circle_e1b0df,
                R.drawable.br_lib_widget_bg_circle_c38cc1,
                R.drawable.br_lib_widget_bg_circle_72dcdc,
                R.drawable.br_lib_widget_bg_circle_9acdcb,
                R.drawable.br_lib_widget_bg_circle_77b1cc,
                R.drawable.br_lib_widget_bg_circle_448aca,
                R.drawable.br_lib_widget_bg_circle_86cefa,
                R.drawable.br_lib_widget_bg_circle_98d1ee,
                R.drawable.br_lib_widget_bg_circle_73d1f1,
                R.drawable.br_lib_widget_bg_circle_80a7dc
            )
        }

        /**
         * Colour resources used by `createAvatarBitmap`. It holds the same 20 slots as the
         * drawable list, so `hashIndex` results stay in range for both lists.
         */
        private val HEADER_COLOR_LIST by lazy {
            listOf(
                R.color.br_lib_widget_color_ffb34b,
                R.color.br_lib_widget_color_f2bba9,
                R.color.br_lib_widget_color_f7a196,
                R.color.br_lib_widget_color_f18080,
                R.color.br_lib_widget_color_88a867,
                R.color.br_lib_widget_color_bfbf39,
                R.color.br_lib_widget_color_89c152,
                R.color.br_lib_widget_color_94d554,
                R.color.br_lib_widget_color_f19ec2,
                R.color.br_lib_widget_color_afaae4,
                R.color.br_lib_widget_color_e1b0df,
                R.color.br_lib_widget_color_c38cc1,
                R.color.br_lib_widget_color_72dcdc,
                R.color.br_lib_widget_color_9acdcb,
                R.color.br_lib_widget_color_77b1cc,
                R.color.br_lib_widget_color_448aca,
                R.color.br_lib_widget_color_86cefa,
                R.color.br_lib_widget_color_98d1ee,
                R.color.br_lib_widget_color_73d1f1,
                R.color.br_lib_widget_color_80a7dc
            )
        }

        // Picks one of the 20 entries from the first character of the name.
        private fun hashIndex(name: String): Int {
            // Only one character is summed, so the sum is just its code. For example, "A" is 65,
            // and 65 % 20 gives 5. A name starting with a space hashes the space.
            return abs(name.toCharArray(0, 1).sumOf { it.code } % 20)
        }

        private fun getBgList(): List<Int> {
            return HEADER_BG_LIST
        }

        fun getColorList(): List<Int> {
            return HEADER_COLOR_LIST
        }

        /**
         * Checks every char against a fixed ideograph range. An empty string returns true because
         * the loop never runs; callers only reach this with two or more characters.
         */
        private fun isChineseOnly(name: String): Boolean {
            for (element in name.toCharArray()) {
                if (element < '\u4e00' || element > '\u9fa5') {
                    return false
                }
            }
            return true
        }

        /**
         * A null or empty name returns the decoded default icon instead of a new size×size bitmap.
         */
        fun createAvatarBitmap(context: Context, id: Long?, name: String?, size: Int): Bitmap {
            if (name.isNullOrEmpty()) {
                return BitmapFactory.decodeResource(context.resources, R.mipmap.br_lib_widget_ic_header_default)
            }
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            if (id == null) {
                paint.setColor(ContextCompat.getColor(context, getColorList()[hashIndex(name)]))
            } else {
                try {
                    // Uses the id remainder, so id 47 picks slot 7. A negative id gives a negative
                    // remainder, for example -3, and the lookup throws. The catch then falls back
                    // to the name hash.
                    paint.setColor(ContextCompat.getColor(context, getColorList()[id.rem(getColorList().size).toInt()]))
                } catch (e: Exception) {
                    e.printStackTrace()
                    paint.setColor(ContextCompat.getColor(context, getColorList()[hashIndex(name)]))
                }
            }

            val radius = size.toFloat() / 2f
            // The circle fills the bitmap: its centre and radius are both half the size.
            canvas.drawCircle(radius, radius, radius, paint)

            var text: String
            // A trimmed name of two or more ideographs draws its last two characters at 0.36 of
            // the size. Anything else draws one character at 0.6. A whitespace-only name trims to
            // empty, so only the circle is drawn.
            if (name.trim().length >= 2) {
                if (isChineseOnly(name.trim())) {
                    paint.setTextSize(size * 0.36f)
                    text = name.trim().substring(name.trim().length - 2)
                } else {
                    paint.setTextSize(size * 0.6f)
                    text = name.trim().first().toString()
                }
            } else {
                paint.setTextSize(size * 0.6f)
                text = name.trim().take(1)
            }
            paint.setTextAlign(Paint.Align.CENTER)
            // The same Paint filled the circle, so the colour switches to white here only after
            // the circle is drawn.
            paint.color = Color.WHITE
            val fontMetrics = paint.fontMetrics
            val top = fontMetrics.top
            val bottom = fontMetrics.bottom
            // Shifts the baseline so the text's top-to-bottom box is centred. For size 100, top
            // -45 and bottom 12, the baseline is 50 + 22.5 - 6 = 66.5. `size / 2` is integer
            // division, so odd sizes round down.
            val baseLineY = size / 2 - top / 2 - bottom / 2
            canvas.drawText(text, radius, baseLineY, paint)
            return bitmap
        }

    }

    private var headerImageView: ImageView? = null
    private var nameView: TextView? = null
    /**
     * -1 as an Int is opaque white, which is used when no `nameColor` attribute is set.
     */
    private var nameColor = -1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (attrs != null) {
            // The attribute is read before inflation, and the typed array is recycled at once.
            context.obtainStyledAttributes(attrs, R.styleable.br_lib_widget_BrHeaderView).let {
                nameColor = it.getColor(R.styleable.br_lib_widget_BrHeaderView_nameColor, -1)
                it.recycle()
            }
        }
        // The layout is attached to this view, so both `findViewById` calls below only succeed
        // after this line.
        LayoutInflater.from(context).inflate(R.layout.br_lib_widget_header, this, true)
        headerImageView = findViewById(R.id.br_lib_widget_iv_header)
        nameView = findViewById(R.id.br_lib_widget_tv_name)
    }

    fun setHeader(resId: Int) {
        nameView?.visibility = View.GONE
        AvatarLoader.loadResourceImage(resId, headerImageView)
    }

    fun setHeaderUrl(url: String?, id: Long?, name: String?) {
        // An empty or null URL falls back to the name avatar, which itself falls back to the
        // default icon when the name is empty.
        if (url.isNullOrEmpty()) {
            setHeaderName(id, name)
            return
        }
        nameView?.visibility = View.GONE
        AvatarLoader.loadCircleWithPlaceholder(
            url,
            R.mipmap.br_lib_widget_ic_header_default,
            R.mipmap.br_lib_widget_ic_header_default,
            headerImageView
        )
    }

    fun setHeaderUri(uri: Uri?, id: Long?, name: String?) {
        // A null Uri falls back to the name avatar, just as an empty URL does in `setHeaderUrl`.
        if (uri == null) {
            setHeaderName(id, name)
            return
        }
        nameView?.visibility = View.GONE
        AvatarLoader.loadUriCircle(
            uri,
            R.mipmap.br_lib_widget_ic_header_default,
            R.mipmap.br_lib_widget_ic_header_default,
            headerImageView
        )
    }

    fun setHeaderName(id: Long?, name: String?) {
        if (name.isNullOrEmpty()) {
            nameView?.visibility = View.GONE
            AvatarLoader.loadResourceImage(R.mipmap.br_lib_widget_ic_header_default, headerImageView)
            return
        }
        // Applies the colour read from XML, or white, on each call, because this path may follow
        // an image load that hid the view.
        nameView?.setTextColor(nameColor)
        var paramsWidth = 0f
        // Fixed fallback width when the layout width is not an exact size.
        try {
            // `MATCH_PARENT` and `WRAP_CONTENT` are negative, and null layout params throw. Both
            // cases end at 165 px.
            paramsWidth = layoutParams.width.toFloat()
            if (!(paramsWidth > 0f)) {
                paramsWidth = 165f
            }
        } catch (e: Exception) {
            paramsWidth = 165f
        }
        val nameLength = name.trim().length
        nameView?.visibility = View.VISIBLE
        // Text size is in pixels and scales with the width: a 120 px view gives 43.2 px for the
        // two-ideograph case.
        if (nameLength >= 2 && isChineseOnly(name.trim())) {
            nameView?.text = name.trim().substring(nameLength - 2)
            nameView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsWidth * 0.36f)
        } else {
            // For a whitespace-only name, the untrimmed string is passed on so `setNameText` still
            // receives a non-empty value.
            setNameText(name.trim().ifEmpty { name }, paramsWidth)
        }
        if (id != null && id > 0) {
            // Only positive ids use the remainder; for example, id 25 gives 25 % 20, which is slot
            // 5. Zero, negative or null ids use the hash of the untrimmed name.
            AvatarLoader.loadResourceImage(getBgList()[abs(id).rem(getBgList().size).toInt()], headerImageView)
        } else {
            AvatarLoader.loadResourceImage(getBgList()[hashIndex(name)], headerImageView)
        }
    }

    fun setNameText(name: String, paramsWidth: Float) {
        // This is the end index of the first code point: 2 when the name starts with a surrogate
        // pair, otherwise 1. An empty name throws here, so callers must pass a non-empty string.
        val firstCutIndex = name.offsetByCodePoints(0, 1)
        nameView?.text = name.substring(0, firstCutIndex)
        // A surrogate-pair character is drawn at 0.4 of the width, for example 40 px at 100 px
        // wide. A single char is drawn at 0.6, which would be 60 px.
        if (firstCutIndex > 1) {
            nameView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsWidth * 0.4f)
        } else {
            nameView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsWidth * 0.6f)
        }
    }

}
