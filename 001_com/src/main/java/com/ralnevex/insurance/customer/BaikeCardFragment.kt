/*
 * Shows a card with an optional image, a cleaned-up description and a list of name/value rows, all
 * taken from one JSON string. newInstance stores that string in the arguments; onViewReady reads
 * it back, parses it with Gson into a FieldListParser and passes its lastField to bindData.
 * bindData shows or hides the image, sets the description through stripHtml and appends one
 * horizontal row per field name to the container.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "百科")
class BaikeCardFragment : BaseJaneCardFragment<DialogViewModel>() {

    companion object {
        /**
         * The key "baike_data" must match the one read in onViewReady; if they differ, the
         * argument comes back null and nothing is bound.
         */
        fun newInstance(data: String) = BaikeCardFragment().apply {
            arguments = Bundle().apply {
                putString("baike_data", data)
            }
        }
    }

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim
        = JaneCardHeaderView.JaneCardAnim.SEARCH

    override fun isShowHeader(): Boolean
        = true

    override fun getContentLayoutId(): Int
        = R.layout.fragment_baike

    override fun initViews() {
        super.initViews()
        showTitleRes(R.string.baike_title)
        showMessageRes(R.string.baike_hint)
    }

    /**
     * These views are looked up lazily from the fragment's view on first access, so they work only
     * after the content layout has been inflated, as in onViewReady.
     */
    val mContainerLinearLayout by bindView<LinearLayout>(R.id.ll_baike_container)
    val mImgImageView by bindView<ImageView>(R.id.iv_baike_img)
    val mDesTextView by bindView<TextView>(R.id.tv_baike_des)

    /**
     * Rows are appended to the container without clearing it, so binding twice shows every field
     * row twice.
     */
    fun bindData(d: FieldListParser.FieldEntry) {
        val photoUrl = d.photoUrl
        var des = d.description
        // At most one leading and one trailing newline are cut here, so "\n\nabc\n" becomes
        // "\nabc"; stripHtml trims the rest later.
        if (!TextUtils.isEmpty(des)) {
            if (des!!.startsWith("\n")) {
                des = des.substring(1)
            }
        }
        if (!TextUtils.isEmpty(des)) {
            if (des!!.endsWith("\n")) {
                des = des.substring(0, des.length - 1)
            }
        }
        // With a photo URL the image is shown and loaded, with the same default icon passed for
        // both fallback arguments; without one the view is removed from layout.
        if (!TextUtils.isEmpty(photoUrl)) {
            mImgImageView.visibility = View.VISIBLE
            AvatarLoader.loadArgbWithError(
                photoUrl,
                com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249,
                com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249,
                mImgImageView
            )
        } else {
            mImgImageView.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(des)) {
            mDesTextView.text = stripHtml(des!!)
        }
        if (d.fieldNames != null) {
            val ls = d.fieldNames
            // Each field name becomes a row; every row gets the x16 top margin, and only the last
            // also gets the x50 bottom margin.
            for (i in ls.indices) {
                val rootLL = LinearLayout(context)
                val llParam = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                if (i == ls.size - 1) {
                    llParam.bottomMargin =
                        resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x50)
                }
                llParam.topMargin =
                    resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x16)
                rootLL.layoutParams = llParam
                rootLL.orientation = LinearLayout.HORIZONTAL

                val leftTextView = TextView(context)
                leftTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x30)
                )
                // If the fragment has no context here, the whole method returns, keeping the rows
                // already added and building none of the rest.
                leftTextView.setTextColor(
                    ContextCompat.getColor(
                        context ?: return,
                        com.ralnevex.common.R.color.br_color_323232
                    )
                )
                leftTextView.text = ls[i] + ":"
                rootLL.addView(leftTextView)

                if (d.fieldValues != null) {
                    val rightValues = d.fieldValues
                    // Values are paired by index and added only when present: with names [A, B]
                    // and values [1], row A shows "A:" then "1", while row B shows just "B:".
                    // Values beyond the names are ignored.
                    if (rightValues.size > i) {
                        val llParam2 = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        llParam2.leftMargin =
                            resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x20)
                        val rightTevtView = TextView(context)
                        rightTevtView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x30)
                        )
                        rightTevtView.setTextColor(
                            ContextCompat.getColor(
                                context ?: return,
                                com.ralnevex.common.R.color.br_color_323232
                            )
                        )
                        rightTevtView.text = rightValues[i]
                        rightTevtView.layoutParams = llParam2
                        rootLL.addView(rightTevtView)
                    }
                }
                mContainerLinearLayout.addView(rootLL)
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // A missing argument gives null here, and Gson parses null to a null parser, so nothing is
        // bound.
        val baikeStr = arguments?.getString("baike_data")
        val parser: FieldListParser? =
            Gson().fromJson(baikeStr, object : TypeToken<FieldListParser>() {}.type)
        parser?.lastField?.let {
            bindData(it)
        }
    }

    /**
     * Works in stages. It first deletes head, comment, <!...>, style, script, w: and xml blocks
     * with their contents, then removes html and body tags alone. Next it turns br and closing p
     * tags into "\n\r" before the generic tag strip, which would otherwise drop them. So
     * "<p>a</p><br/>b" becomes "a\n\r\n\rb".
     */
    fun stripHtml(html: String): String {
        var html = html
        val regexScript =
            "(?i)<head>[\\s\\S]*?</head>"
        val regexScript1 = "<!--[\\s\\S]*?-->"
        val regexScript2 = "<![\\s\\S]*?>"
        val regexStyle = "(?i)<style[^>]*>[\\s\\S]*?</style>"
        val regexScript3 = "(?i)<script[^>]*>[\\s\\S]*?</script>" //过滤script标签
        val regexScript4 = "(?i)<w:[^>]+>[\\s\\S]*?</w:[^>]+>"
        val regexScript5 = "(?i)<xml>[\\s\\S]*?</xml>"
        val regexScript6 = "(?i)<html[^>]*>|<body[^>]*>|</html>|</body>"
        val regexScript7 = "(?i)<br[^>]*>" //<br> 或者<br/> 换成 \n\r
        val regexScript8 = "(?i)</p>" //</p> 换成 \n\r
        html = Regex(regexScript).replace(html, "")
        html = Regex(regexScript1).replace(html, "")
        html = Regex(regexScript2).replace(html, "")
        html = Regex(regexStyle).replace(html, "")
        html = Regex(regexScript3).replace(html, "")
        html = Regex(regexScript4).replace(html, "")
        html = Regex(regexScript5).replace(html, "")
        html = Regex(regexScript6).replace(html, "")
        html = Regex(regexScript7).replace(html, "\n\r")
        html = Regex(regexScript7).replace(html, "\n\r")
        html = Regex(regexScript8).replace(html, "\n\r")
        html = Regex("<[^>]+>").replace(html, "")
        html = Regex(" ").replace(html, " ")
        // Entities are decoded only after all tags are gone, so "&lt;b&gt;" survives as the
        // literal text "<b>". The three space entities are deleted rather than turned into spaces,
        // and every match ignores case.
        html = html.replace("&ensp;", "", true)
        html = html.replace("&emsp;", "", true)
        html = html.replace("&nbsp;", "", true)
        html = html.replace("&lt;", "<", true)
        html = html.replace("&gt;", ">", true)
        // &amp; is decoded after &lt; and &gt;, so "&amp;lt;" ends as the text "&lt;" rather than
        // "<".
        html = html.replace("&amp;", "&", true)
        html = html.replace("&quot;", "\"", true) //替换双引号"
        html = html.replace("&copy;", "©", true) //版权标志
        html = html.replace("&reg;", "®", true) //注册商标
        html = html.replace("&apos;", "'", true)
        // Trims characters at or below ' ' from both ends: first advances while frist is true,
        // then last moves back, so "  a b \n" yields "a b". An empty or all-blank string leaves
        // first one past last and returns "".
        var first = 0
        var last = html.length - 1
        var frist = true
        while (first <= last) {
            if (frist) {
                if (html[first] <= ' ') {
                    first++
                } else {
                    frist = false
                }
            } else {
                if (html[last] <= ' ') {
                    last--
                } else {
                    break
                }
            }
        }
        return html.subSequence(first, last + 1).toString()
    }
}
