/*
 * Lists the shape operations a CardView2 hands off: radius, elevation, shadow, border width,
 * background and its color, with each method taking the card it acts on.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

interface ShapeDelegate {
    /**
     * Takes no card, unlike every other method here.
     */
    fun initStatic()

    fun setElevation(cardview: CardView2, elevation: Float)

    fun resetBackground(cardview: CardView2)

    /**
     * Receives the color, radius, both elevation values and the four content paddings in one call
     * to set up a card's background.
     */
    fun setupCardBackground(
        cardview: CardView2,
        context: Context,
        color: ColorStateList,
        radius: Float,
        elevation: Float,
        maxElevation: Float,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    )

    fun getRadius(cardview: CardView2): Float

    fun refreshBackground(cardview: CardView2)

    fun setRadius(cardview: CardView2, radius: Float)

    fun getElevation(cardview: CardView2): Float

    fun getShadowRadius(cardview: CardView2): Float

    fun getBackground(cardview: CardView2): Drawable?

    fun getBorderWidth(cardview: CardView2): Float

    fun getBackgroundColor(cardview: CardView2): ColorStateList?

    fun setBackgroundColor(cardview: CardView2, color: ColorStateList?)

    fun setBorderWidth(cardview: CardView2, border: Float)

    fun getShadowSize(cardview: CardView2): Float
}
