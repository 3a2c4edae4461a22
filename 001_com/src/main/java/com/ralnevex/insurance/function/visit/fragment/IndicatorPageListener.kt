/*
 * Keeps the banner's indicator dots in step with the current page. Each selection repaints every
 * dot, so exactly one dot shows the selected look when the position is within the list.
 */
package com.ralnevex.insurance.function.visit.fragment

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.convenientbanner.listener.OnPageChangeListener
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import skin.support.content.res.SkinCompatResources

class IndicatorPageListener(private val indicators: ArrayList<ImageView>) : OnPageChangeListener {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }

    /**
     * A position with no matching dot, as with the empty list used for a single-page banner,
     * leaves every dot normal. The selected drawable comes through the skin resources so it
     * follows the active theme, while normal dots use the plain resource.
     */
    override fun onPageSelected(position: Int) {
        indicators.forEachIndexed { index, imageView ->
            if (index == position) {
                imageView.setImageDrawable(SkinCompatResources.getDrawable(InsuranceApplication.application, R.drawable.br_m_insurance_bg_visit_banner_indicator_selected))
            } else {
                imageView.setImageResource(R.drawable.br_m_insurance_bg_visit_banner_indicator_normal)
            }
        }
    }
}
