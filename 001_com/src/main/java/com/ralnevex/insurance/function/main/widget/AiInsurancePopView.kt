/*
 * Shows one coin pop-up entry: an amount, a name, and a unit shown either as an image or as text.
 * setData fills it in after construction.
 */
package com.ralnevex.insurance.function.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CoinsPopEntity
import com.ralnevex.insurance.customer.loadImage
import kotterknife.bindView

class AiInsurancePopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These views are looked up on first access, so they resolve only after init has inflated the
     * layout into this view.
     */
    private val mNumber: TextView by bindView(R.id.number)
    private val mTitle: TextView by bindView(R.id.title)
    private val mUnit: ImageView by bindView(R.id.unit)
    private val mTextUnit: TextView by bindView(R.id.textUnit)

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.br_m_insurance_view_aiinsurance_pop, this, true)
    }

    fun setData(data: CoinsPopEntity) {
        setBackgroundResource(R.mipmap.br_m_insurance_bg_aiinsurance_coins_pop)
        mNumber.text = data.value
        mTitle.text = data.name
        // True when img is null or empty, so the text unit is used; a non-empty img shows the
        // image instead.
        if (data.img?.isEmpty() != false) {
            mUnit.visibility = View.GONE
            mTextUnit.visibility = View.VISIBLE
            mTextUnit.text = data.unit
        } else {
            mUnit.visibility = View.VISIBLE
            // The coin mipmap is passed to loadImage as its second argument.
            mUnit.loadImage(data.img, R.mipmap.br_m_insurance_ic_aiinsurance_coins_pop_coin)
            mTextUnit.visibility = View.GONE
        }
    }
}
