/*
 * Inflates the gender layout into this RelativeLayout and keeps references to its background
 * image, icon image and square progress bar. When built from XML it reads two icon resource ids,
 * and the normal one, if set, becomes the icon's background.
 */
package com.ralnevex.main.function.healthdata.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ralnevex.main.R
import com.ralnevex.widget.R as WidgetR
import com.ralnevex.widget.progressbar.SquareProgressBar

// 性别选择控件，包含性别图标与进度条背景
class GenderView : RelativeLayout {
    private var normalIconRes: Int = 0
    private var selectIconRes: Int = 0
    private  var bgView: ImageView? = null
    private  var iconView: ImageView? = null
    private var progressBar: SquareProgressBar? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context,attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,defStyleAttr) {
        initView(context,attrs)
    }

    private fun initView(context: Context,attrs: AttributeSet?){
        if(attrs != null){
            // Attributes are read only when attrs is given; otherwise both ids stay 0.
            val ta = context.obtainStyledAttributes(attrs, WidgetR.styleable.GenderView)
            normalIconRes = ta.getResourceId(WidgetR.styleable.GenderView_normalIcon,0)
            selectIconRes = ta.getResourceId(WidgetR.styleable.GenderView_selectIcon,0)
            ta.recycle()
        }
        // With this as root, the layout is attached here, so the lookups below search this view's
        // own children.
        val view = LayoutInflater.from(context).inflate(R.layout.view_gender,this)
        bgView = view.findViewById(R.id.iv_gender_bg)
        iconView = view.findViewById(R.id.iv_gender_icon)
        progressBar = view.findViewById(R.id.spb_gender_bg)
        // 0 means there was no normalIcon attribute, so the icon stays as the layout defines it.
        if(normalIconRes != 0) {
            iconView?.setBackgroundResource(normalIconRes)
        }
    }
}
