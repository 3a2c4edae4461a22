/*
 * Draws a five-star rating from an integer score, where the tens digit gives whole stars and a
 * units digit of 5 or more adds a half star. The three constructors all chain to the last one,
 * which inflates the star layout and caches its five star views. setStar then resets every star to
 * the empty image before it fills in whole and half stars, so each call fully replaces the
 * previous rating.
 */
package com.ralnevex.insurance.function.customer.main.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ralnevex.insurance.R

class BrStartExponentView : RelativeLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        // attachToRoot is true, so the inflated stars become children of this layout; the
        // findViewById calls below depend on that and must run after it.
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_star_exponent, this, true)

        starImage1 = findViewById(R.id.iv_star_1)
        starImage2 = findViewById(R.id.iv_star_2)
        starImage3 = findViewById(R.id.iv_star_3)
        starImage4 = findViewById(R.id.iv_star_4)
        starImage5 = findViewById(R.id.iv_star_5)

    }
    /**
     * Nullable because findViewById may return null; every later use is a safe call, so a missing
     * star is skipped rather than crashing.
     */
    private var starImage1: ImageView? = null
    private var starImage2: ImageView? = null
    private var starImage3: ImageView? = null
    private var starImage4: ImageView? = null
    private var starImage5: ImageView? = null


    /**
     * A null score returns at once and leaves the stars as they were. Otherwise, for example, 45
     * gives n = 4 and half = true, so stars 1 to 4 are full and star 5 is half; 30 gives three
     * full stars and two empty ones.
     */
    fun setStar(num: Int?) {
        //num 例如50
        var n : Int?
        //半星 例如45有半星
        var half : Boolean?
        if(num != null){
            //得到前面有几颗星
            n = num / 10
            //如果是45，5(后面)>=5 true
            half = num % 10 >= 5
            // All five start as empty so stars past the filled range are cleared from any earlier
            // call; the branches below only set the full and half stars.
            starImage1?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_def)
            starImage2?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_def)
            starImage3?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_def)
            starImage4?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_def)
            starImage5?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_def)
            // For n from 0 to 4, n stars are made full and star n+1 becomes half when half is
            // true; star n+1 exists only in this range.
            when(n){
                0->{
                    if(half){
                        starImage1?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_half)
                    }else{
                        starImage1?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_def)
                    }
                }
                1->{
                    starImage1?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent)
                    if(half){
                        starImage2?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_half)
                    }else{
                        starImage2?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_def)
                    }
                }
                2->{
                    starImage1?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent)
                    starImage2?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent)
                    if(half){
                        starImage3?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_half)
                    }else{
                        starImage3?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_def)
                    }
                }
                3->{
                    starImage1?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent)
                    starImage2?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent)
                    starImage3?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent)
                    if(half){
                        starImage4?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_half)
                    }else{
                        starImage4?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_def)
                    }
                }
                4->{
                    starImage1?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent)
                    starImage2?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent)
                    starImage3?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent)
                    starImage4?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent)
                    if(half){
                        starImage5?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_half)
                    }else{
                        starImage5?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_def)
                    }
                }
                in 5..Int.MAX_VALUE ->{
                    // Any n of 5 or more fills all five stars and ignores half, so 57 and 99 both
                    // show five full stars.
                    starImage1?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent)
                    starImage2?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent)
                    starImage3?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent)
                    starImage4?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent)
                    starImage5?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent)
                }
                else->{
                    // Reached only for a negative n: -15 gives n = -1, and Kotlin's -15 % 10 = -5
                    // makes half false, so all stars stay empty.
                    starImage1?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_def)
                    starImage2?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_def)
                    starImage3?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_def)
                    starImage4?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_def)
                    starImage5?.setBackgroundResource(R.mipmap.br_m_insurance_ic_star_exponent_def)
                }
            }
        }

    }
}
