/*
 * Shows a customer's potential in two forms: a three-column grid of inner properties fed through
 * CustomerPotentialAdapter, and a radar chart built from outer properties. The constructor
 * inflates the layout, wires up the grid and applies the radar colours once. After that, setData
 * is called with a CustomerCategory to refill both the grid and the radar.
 */
package com.ralnevex.insurance.function.customer.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.widget.radarview.RadarView
import com.ralnevex.insurance.customer.CustomerCategory
import com.ralnevex.insurance.customer.CustomerPotentialAdapter
import com.support.RadarItem
import com.ralnevex.insurance.customer.resolveColor
import kotterknife.bindView
import java.util.ArrayList
import com.ralnevex.common.R as CommonR

class CustomerGreatPotentialsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * bindView resolves these lazily by id, so they must not be read until the layout has been
     * inflated in init.
     */
    private val mRecyclerView: RecyclerView by bindView(R.id.rv_attribute)
    private val mRadarView: RadarView by bindView(R.id.radar_view)

    /**
     * Starts with an empty list in init. setData passes new items to it through set rather than
     * building a new adapter.
     */
    private var adapter: CustomerPotentialAdapter? = null


    init {
        setBackgroundResource(R.drawable.br_m_insurance_bg_ffffff_20round)
        orientation = VERTICAL
        // Inflation has to come before the recycler and radar lines below, because the bound views
        // are looked up inside this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_customer_great_potentials, this)
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.scrollBarSize = 0
        adapter = CustomerPotentialAdapter(ArrayList())
        mRecyclerView.adapter = adapter
        // Three cells per row.
        mRecyclerView.layoutManager = GridLayoutManager(context, 3)
        applyRadarColors()
    }

    /**
     * If the category or its innerProperties is null, the grid keeps whatever items it already
     * had. The radar still gets a list, which is empty when the category or its outerProperties is
     * null.
     */
    fun setData(customerCategory: CustomerCategory?) {
        val customerPotentials = customerCategory?.innerProperties
        if (customerPotentials != null) adapter?.set(customerPotentials)
        // 雷达
        val radarItems = ArrayList<RadarItem>()
        // Each outer property's discription picks a level: null and "0" to "4" map to labels "20"
        // to "100" with fractions 0.2 to 1.0. For example, "3" gives RadarItem(name, "80", 0.8f).
        // Any other value matches no branch, so that property is left off the chart.
        customerCategory?.outerProperties?.forEach {
            when {
                it.discription.equals("0") || it.discription == null -> {
                    radarItems.add(RadarItem(it.name, "20", 0.2f))
                }
                "1" == it.discription -> {
                    radarItems.add(RadarItem(it.name, "40", 0.4f))
                }
                "2" == it.discription -> {
                    radarItems.add(RadarItem(it.name, "60", 0.6f))
                }
                "3" == it.discription -> {
                    radarItems.add(RadarItem(it.name, "80", 0.8f))
                }
                "4" == it.discription -> {
                    radarItems.add(RadarItem(it.name, "100", 1.0f))
                }
            }
        }
        mRadarView.setRadarItemList(radarItems)
    }

    /**
     * Called once from init, and being public it can be called again to reapply the colours. The
     * label colour is resolved through the application context, while every other colour uses this
     * view's context.
     */
    fun applyRadarColors() {
        mRadarView.setLabelColor(ContextCompat.getColor(InsuranceApplication.application, CommonR.color.br_color_323232))

        mRadarView.setNetLineColor(context.resolveColor(R.color.br_m_insurance_potential_radar_net_line_color))
        mRadarView.setBgColor(context.resolveColor(R.color.br_m_insurance_potential_radar_bg_color))
        mRadarView.setBgColor1(context.resolveColor(R.color.br_m_insurance_potential_radar_bg_color1))
        mRadarView.setBgColor2(context.resolveColor(R.color.br_m_insurance_potential_radar_bg_color2))
        mRadarView.setBgColor3(context.resolveColor(R.color.br_m_insurance_potential_radar_bg_color3))
        mRadarView.setBgColor4(context.resolveColor(R.color.br_m_insurance_potential_radar_bg_color4))
        mRadarView.setBgColor5(context.resolveColor(R.color.br_m_insurance_potential_radar_bg_color5))

        mRadarView.setSolidColor(context.resolveColor(R.color.br_m_insurance_potential_radar_solid_color))
        mRadarView.setStrokeColor(context.resolveColor(R.color.br_m_insurance_potential_radar_stroke_color))
        mRadarView.setDotColor(context.resolveColor(R.color.br_m_insurance_potential_radar_dot_color))

        mRadarView.setRadiantLineColor(context.resolveColor(R.color.br_m_insurance_potential_radar_radiant_line_color))
    }


}
