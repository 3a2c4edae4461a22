/*
 * Shows a scan-code result as an icon and a colored text line in a view that already holds both
 * widgets.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.R

class ScanCodeResultViewHolder(private val context: Context, view: View) {
    private val resultIcon: ImageView = view.findViewById(R.id.iv_scan_code_result_tip)
    private val resultText: TextView = view.findViewById(R.id.tv_scan_code_result_tip)

    /**
     * The text is set in every case. success picks the icon and text color: the success icon with
     * the green color, or the failure icon with the red color.
     */
    fun showResult(success: Boolean, content: String) {
        this.resultText.text = content
        if (success) {
            this.resultIcon.setBackgroundResource(R.mipmap.br_m_insurance_ic_scan_code_success)
            this.resultText.setTextColor(ContextCompat.getColor(context, com.ralnevex.common.R.color.br_color_00bb20))
        } else {
            this.resultIcon.setBackgroundResource(R.mipmap.br_m_insurance_ic_scan_code_faild)
            this.resultText.setTextColor(ContextCompat.getColor(context, com.ralnevex.common.R.color.br_color_ff3838))
        }
    }
}
