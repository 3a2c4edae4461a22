/*
 * Swaps a content view for loading, no-data or error views and back, delegating the swap to a
 * StateViewHelper. Each show call inflates a fresh layout through inflate3, fills in text, icon or
 * click handler, then passes it to replaceView. hideState asks the helper to restore the original,
 * and isContentVisible reads whether it is showing. The second constructor lets callers supply
 * their own helper instead of a ViewReplacer.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.widget.R

class PageStateController {
    var helper: StateViewHelper

    constructor(contentView: View) {
        helper = ViewReplacer(contentView)
    }

    constructor(replacer: StateViewHelper) {
        helper = replacer
    }

    /**
     * isPart wins over isGrey, which only picks between the grey and white full-page layouts; a
     * null or empty msg keeps the layout's own text.
     */
    fun showLoading(isGrey: Boolean=true, msg: String? = null, isPart: Boolean = false) {
        val stateView: View
        if (isPart) {
            stateView = helper.inflate3(R.layout.br_lib_widget_part_loading)
        } else {
            stateView = if (isGrey) {
                helper.inflate3(R.layout.br_lib_widget_pager_loading_grey)
            } else {
                helper.inflate3(R.layout.br_lib_widget_pager_loading_white)
            }
        }

        // Each loading layout must contain a TextView with this id, or the cast fails.
        val textMsg = stateView.findViewById<View>(R.id.tv_loading_msg) as TextView
        if (!TextUtils.isEmpty(msg)) {
            textMsg.text = msg
        }
        helper.replaceView(stateView)

    }

    /**
     * 显示无数据页面
     *
     * @param icon       无数据图标
     * @param text       无数据提示语
     * @param textColor  提示语颜色
     * @param showIcon   是否显示图标
     */
    fun showNoData(icon: Int? = null, text: String?, textColor: Int? = null, showIcon: Boolean = true) {
        // A null text keeps the layout's wording, but an empty string is still set; a null or 0
        // icon keeps the layout's image.
        val stateView = helper.inflate3(R.layout.br_lib_widget_page_no_data)
        val tvNoData = stateView.findViewById<View>(R.id.tv_no_data) as TextView
        val ivNoData = stateView.findViewById<View>(R.id.iv_no_data) as ImageView
        if (text != null) {
            tvNoData.text = text
        }
        if(textColor != null) {
            tvNoData.setTextColor(textColor)
        }

        if (icon != null && icon != 0) {
            ivNoData.setImageResource(icon)
        }
        // GONE rather than INVISIBLE, so a hidden icon takes no space.
        ivNoData.visibility = if (showIcon) View.VISIBLE else View.GONE
        helper.replaceView(stateView)
    }

    /**
     * Layout choice follows showLoading: isPart first, then isGrey.
     */
    fun showError(isGrey: Boolean=true,
                  msg: String? = null,
                  listener: View.OnClickListener?,
                  isPart: Boolean = false) {

        val stateView: View
        if (isPart) {
            stateView = helper.inflate3(R.layout.br_lib_widget_part_error)
        } else {
            stateView = if (isGrey) {
                helper.inflate3(R.layout.br_lib_widget_pager_error_grey)
            } else {
                helper.inflate3(R.layout.br_lib_widget_pager_error_white)
            }
        }

        val refreshBtn = stateView.findViewById<View>(R.id.pager_error_loadingAgain) as RelativeLayout
        // With a null listener the retry area keeps whatever click behaviour the layout gives it.
        if (listener != null) {
            refreshBtn.setOnClickListener(listener)
        }
        val textMsg = stateView.findViewById<View>(R.id.tv_msg_network) as TextView
        if (!TextUtils.isEmpty(msg)) {
            textMsg.text = msg
        }
        helper.replaceView(stateView)
    }

    fun hideState() {
        helper.restoreOriginal()
    }

    fun isContentVisible(): Boolean {
        return helper.isShowingOriginal
    }
}
