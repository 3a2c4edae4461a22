/*
 * Gives Java callers static entry points (with JvmOverloads defaults where shown) that forward
 * image loads to AvatarLoader and to ImageView and TextView extension functions, and the gender,
 * sex-text and date helpers to this package's top-level functions of the same names. It keeps no
 * state, and each method passes its arguments straight through, so any change in behaviour belongs
 * in the functions it calls.
 */
package com.ralnevex.insurance.customer

import android.widget.ImageView
import android.widget.TextView
import com.lantemex.AvatarLoader

/**
 * The image and label helpers of ImageLoader.kt, for callers that pass the view as the first
 * argument.
 */
object ImageLoader {

    @JvmStatic
    fun load(url: String?, view: ImageView) {
        // A null or empty url skips the load, so the view keeps whatever it showed; the
        // placeholder overload below passes even a null url on.
        if (!url.isNullOrEmpty()) AvatarLoader.loadBitmapInto(url, view)
    }

    @JvmStatic
    fun load(url: String?, placeholder: Int, error: Int, view: ImageView) {
        AvatarLoader.loadArgbCenterCrop(url, placeholder, error, view)
    }

    @JvmStatic
    fun loadImageAutoGif(url: String?, view: ImageView) = AvatarLoader.loadImageAutoGif(url, view)

    @JvmStatic
    @JvmOverloads
    fun loadAvatar(view: ImageView, url: String?, withBorder: Boolean = false, customer: Boolean = true) =
        view.loadAvatar(url, withBorder, customer)

    /** A user's own head: the agent placeholder chosen by sex. */
    @JvmStatic
    fun loadAvatar(view: ImageView, url: String?, sex: String?) = view.loadAgentAvatar(url, sex)

    @JvmStatic
    @JvmOverloads
    fun loadAgentAvatar(view: ImageView, url: String?, sex: String?, withBorder: Boolean = false) =
        view.loadAgentAvatar(url, sex, withBorder)

    /**
     * The package prefix is needed because this object's own method has the same name and
     * signature and would otherwise call itself.
     */
    @JvmStatic
    @JvmOverloads
    fun getGenderIcon(gender: String?, isColor: Boolean = true): Int =
        com.ralnevex.insurance.customer.getGenderIcon(gender, isColor)

    @JvmStatic
    fun getSexText(sex: String?): String = com.ralnevex.insurance.customer.getSexText(sex)

    @JvmStatic
    fun formatDate(dateMs: Long): String = com.ralnevex.insurance.customer.formatDate(dateMs)

    @JvmStatic
    @JvmOverloads
    fun setTypeText(view: TextView, type: Int, bg: Boolean = true) = view.setCustomerType(type, bg)

    @JvmStatic
    @JvmOverloads
    fun bindCustomerTypeLabel(view: TextView, type: Int, bg: Boolean = true, text: String? = null) = view.setCustomerType(type, bg, text)
}
