/*
 * Helper functions turn raw customer fields (gender and sex codes, numeric customer type codes,
 * timestamps, avatar URLs) into what the UI shows: icon ids, label text, tag codes and loaded
 * images. The date helpers run both timestamps through the pattern held in DateFormatUtils.date
 * before comparing them, so the two values are compared at that pattern's precision. Image and
 * text helpers read strings, dimensions and colors through InsuranceApplication.application. That
 * object must be initialised before any call.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.widget.R as WidgetR
import java.util.Date

/**
 * Returns a mipmap id. "M" or "F" choose the colored or the white icon by isColor. A null or any
 * other value always gets the default customer icon, whatever isColor is.
 */
fun getGenderIcon(gender: String?, isColor:Boolean = true): Int {
    return when (gender) {
        "M" -> {
            if(isColor){
                CommonR.mipmap.br_ic_male
            }else{
                R.mipmap.br_ic_male_white
            }
        }
        "F" -> {
            if(isColor){
                CommonR.mipmap.br_ic_female
            }else{
                R.mipmap.br_ic_female_white
            }
        }
        else -> R.mipmap.br_m_insurance_ic_customer_def
    }
}

/**
 * Returns "1" when both times match after the format round trip. It returns "2" when time1 is less
 * than seven days after time2, and that includes any time1 earlier than time2, since the
 * difference is then negative. Otherwise it returns "3". For example, three days apart gives
 * 259,200,000 ms, which is below 604,800,000, so the result is "2".
 */
fun getWeekDiffCode(time1: Long, time2: Long): String {
    val today = DateFormatUtils.parseDate(
        DateFormatUtils.formatMillis(time2, DateFormatUtils.date.get()),
        DateFormatUtils.date.get()
    ).time
    val now = DateFormatUtils.parseDate(
        DateFormatUtils.formatMillis(time1, DateFormatUtils.date.get()),
        DateFormatUtils.date.get()
    ).time
    return if (now == today) {
        "1"
    } else {
        if (now - today < 7 * 24 * 60 * 60 * 1000L) {
            "2"
        } else {
            "3"
        }
    }
}

/**
 * The type code chooses the label, the background drawable and the text color together. colorId
 * holds a resolved color value, not a resource id.
 */
fun TextView.setCustomerType(type:Int, bg:Boolean = true, nullAsEmpty:String? = null) {
    var resId: Int? = null
    var colorId: Int? = null
    var name:String? = nullAsEmpty
    when(type) {
        // keeps the text that was passed in
        100 -> {
            resId = R.drawable.br_m_insurance_bg_white_72d286border_50round
            colorId = ContextCompat.getColor(context, CommonR.color.br_color_72d286)
        }
        1 -> {
            resId = R.drawable.br_m_insurance_bg_white_72d286border_50round
            name = InsuranceApplication.application.getString(R.string.br_m_insurance_one_level_user)
            colorId = ContextCompat.getColor(context, CommonR.color.br_color_72d286)
        }
        2 -> {
            resId = R.drawable.br_m_insurance_bg_white_72d286border_50round
            name = InsuranceApplication.application.getString(R.string.br_m_insurance_two_level_user)
            colorId = ContextCompat.getColor(context, CommonR.color.br_color_72d286)
        }
        8 -> {
            resId = R.drawable.br_m_insurance_bg_white_fba95aborder_50round
            name = InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_4)
            colorId = ContextCompat.getColor(context, CommonR.color.br_color_fba95a)
        }
        9 -> {
            resId = R.drawable.br_m_insurance_bg_white_5acdfbborder_50round
            name = InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_3)
            colorId = ContextCompat.getColor(context, CommonR.color.br_color_5acdfb)
        }
        10 -> {
            resId = R.drawable.br_m_insurance_bg_white_fba95aborder_50round
            name = InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_5)
            colorId = ContextCompat.getColor(context, CommonR.color.br_color_fba95a)
        }
        11 -> {
            resId = R.drawable.br_m_insurance_bg_white_fba95aborder_50round
            name = InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_11)
            colorId = ContextCompat.getColor(context, CommonR.color.br_color_5acdfb)
        }
        12 -> {
            resId = R.drawable.br_m_insurance_bg_white_fba95aborder_50round
            name = InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_12)
            colorId = ContextCompat.getColor(context, CommonR.color.br_color_5acdfb)
        }
        13 -> {
            resId = R.drawable.br_m_insurance_bg_white_fba95aborder_50round
            name = InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_13)
            colorId = ContextCompat.getColor(context, CommonR.color.br_color_5acdfb)
        }
        99 -> {
            resId = R.drawable.br_m_insurance_bg_white_fba95aborder_50round
            name = InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_6)
            colorId = ContextCompat.getColor(context, CommonR.color.br_color_fba95a)
        }
        else -> {
            // Unknown codes also drop nullAsEmpty, so the view is hidden below.
            name = null
        }
    }
    text = name
    // Hidden when there is no name, shown otherwise.
    if(name == null) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
    }
    // When bg is false, or the type matched no branch, the view keeps whatever text color and
    // background it already had. Only the text and visibility change.
    if(bg){
        if(colorId != null){
            setTextColor(colorId)
        }
        if(resId != null){
            setBackgroundResource(resId)
        }
    }

}

/**
 * Returns an empty string for null or for any code other than "M" and "F".
 */
fun getSexText(sex: String?): String {
    return when (sex) {
        "M" -> InsuranceApplication.application.getString(CommonR.string.br_sex_men)
        "F" -> InsuranceApplication.application.getString(CommonR.string.br_sex_woman)
        else -> ""
    }
}

/**
 * A null argument falls back to the current time. No branch tests for the same day, so equal times
 * give "2". Any sortTime earlier than currentTime, or less than a week after it, also gives "2".
 */
fun getRecentTag(sortTime:Long?, currentTime:Long?): String {
    val today = DateFormatUtils.parseDate(
        DateFormatUtils.formatMillis(if(currentTime == null) System.currentTimeMillis() else currentTime, DateFormatUtils.date.get()),
        DateFormatUtils.date.get()
    ).time
    val now = DateFormatUtils.parseDate(
        DateFormatUtils.formatMillis(if(sortTime == null) System.currentTimeMillis() else sortTime, DateFormatUtils.date.get()),
        DateFormatUtils.date.get()
    ).time
    return if (now - today < 7 * 24 * 60 * 60 * 1000L) {
        "2"
    } else {
        "3"
    }
}

/**
 * The customer flag chooses the placeholder. That same placeholder is passed for every placeholder
 * argument, so it shows while loading and also on failure. The border is white and as wide as the
 * x4 dimension.
 */
fun ImageView.loadAvatar(url: String?,  withBorder: Boolean = false, customer:Boolean = true) {
    val  placeholder = if(customer){ WidgetR.mipmap.br_lib_widget_ic_header_default }
        else{ CommonR.mipmap.br_icon_def_xt_249_249 }
    val context = InsuranceApplication.application
    // With no URL, the placeholder resource itself is loaded, with a border when one is requested.
    if (url == null || url.isEmpty()) {
        if (withBorder){
            AvatarLoader.loadResourceBorderedCircle(placeholder,placeholder,placeholder
                , this, context.resources.getDimensionPixelSize(DimensR.dimen.x4),
                ContextCompat.getColor(context, android.R.color.white)
            )
        }else{
            AvatarLoader.loadResourceImage(placeholder, this)
        }
    } else {
       if ( withBorder){
           AvatarLoader.loadBorderedCircleWithPlaceholder(url,placeholder , placeholder, this, context.resources.getDimensionPixelSize(DimensR.dimen.x4),
               ContextCompat.getColor(context, android.R.color.white))
       }else{
           AvatarLoader.loadCircleWithPlaceholder(url, placeholder, placeholder, this)
       }
       
    }
}

fun ImageView.loadAgentAvatar(url: String?, sex:String?, withBorder: Boolean = false, widthBorder:Int = InsuranceApplication.application.resources.getDimensionPixelSize(DimensR.dimen.x2), color:Int = ContextCompat.getColor(InsuranceApplication.application, android.R.color.white)) {
    // Every branch yields the same resource, so sex does not currently change the placeholder.
    val  placeholder = when (sex) {
        "F" -> CommonR.mipmap.br_ic_agent_head_def
        "M" -> CommonR.mipmap.br_ic_agent_head_def
        else -> CommonR.mipmap.br_ic_agent_head_def
    }
    // An empty or null URL loads the plain placeholder, and withBorder, widthBorder and color are
    // ignored. The default border width (x2) and color (white) are evaluated on each call that
    // omits them.
    if (url == null || url.isEmpty()) {
        AvatarLoader.loadResourceImage(placeholder, this)
    } else {
       if ( withBorder){
           AvatarLoader.loadBorderedCircleWithPlaceholder(url,placeholder , placeholder, this, widthBorder,color)
       }else{
           AvatarLoader.loadCircleWithPlaceholder(url, placeholder, placeholder, this)
       }
       
    }
}

/**
 * Formats the millisecond timestamp with the pattern held in DateFormatUtils.shortDate.
 */
fun formatDate(dateMs:Long): String {
    return DateFormatUtils.formatDate(Date(dateMs), DateFormatUtils.shortDate.get())
}
