/*
 * Binds each BannerInfoEntity to a function tile. The tile shows the name cut to five characters,
 * a background set by selection, and either a static icon or a looping Lottie animation chosen by
 * jumpType. Static icons come from the remote bgImg for jumpType 0 or 10 to 29, and otherwise from
 * iconResIds at index jumpType minus 2. In edit mode, jumpType 5 tiles show a new-message mark,
 * and setEditMode rebinds all rows only when the mode flips. A click on a tile passes its item,
 * position and view to itemClick.
 */
package com.ralnevex.insurance.customer

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnevex.insurance.R
import com.airbnb.lottie.LottieAnimationView

class WisdomManageFunctionAdapter( val itemClick: ItemClickFunction<BannerInfoEntity, Int, View, Unit>): BaseListAdapter2<BannerInfoEntity, BaseViewHolder2>(R.layout.br_m_insurance_item_wisdom_manage_bottom_function) {
    /**
     * Indexed by jumpType minus 2, so jumpType 2 takes the first icon and jumpType 9 takes the
     * last. Types outside 2 to 9 get no icon set from this list.
     */
    private val iconResIds = arrayListOf<Int>(
        R.mipmap.br_m_insurance_ic_wisdom_manage_main_bottom_function_zybg_unselected,
        R.mipmap.br_m_insurance_ic_wisdom_manage_main_bottom_function_sjgl_unselected,
        R.mipmap.br_m_insurance_ic_wisdom_manage_main_bottom_function_hdlb_unselected,
        R.mipmap.br_m_insurance_ic_wisdom_manage_main_bottom_function_xzh_unselected,
        R.mipmap.br_m_insurance_ic_wisdom_manage_main_bottom_function_xch_unselected,
        R.mipmap.br_m_insurance_ic_wisdom_manage_main_bottom_function_yjkb_unselected,
        R.mipmap.br_m_insurance_ic_all_function,
        R.mipmap.br_m_insurance_ic_wisdom_manage_main_bottom_function_jygjx_unselected
    )

    /**
     * Exposed as a Java field. Assigning it directly skips the redraw that setEditMode performs.
     */
    @JvmField
    var editMode: Boolean = false

    override fun convert(holder: BaseViewHolder2?, item: BannerInfoEntity?) {
        holder?.setIsRecyclable(false)
        val clContainer = holder?.getView<ConstraintLayout>(R.id.cl_item)
        val tvFunctionName = holder?.getView<TextView>(R.id.tv_function_name)
        val ivFunctionUnselected = holder?.getView<ImageView>(R.id.iv_function_unselected)
        val ivFunctionMsgNew = holder?.getView<ImageView>(R.id.iv_function_msg_new)
        val lavFunctionSelect = holder?.getView<LottieAnimationView>(R.id.lav_function_selected)

        // Names longer than five characters show only the first five; for example, a
        // seven-character name keeps characters 0 to 4. A null name counts as length 0.
        if ((item?.content?.length ?: 0) > 5) {
            tvFunctionName?.text = item?.content?.subSequence(0, 5)
        } else {
            tvFunctionName?.text = item?.content
        }

        if (item?.isSelected == true) {
            tvFunctionName?.setBackgroundResource(R.drawable.br_m_insurance_bg_ffb853_ffffff_border_10round)
        } else {
            tvFunctionName?.setBackgroundResource(R.drawable.br_m_insurance_bg_467ffe_ffffff_border_10round)
        }

        ivFunctionMsgNew?.visibility =
            if (editMode && item?.jumpType == 5) View.VISIBLE else View.GONE

        // A null jumpType defaults to 2, which gives index 0. For example, jumpType 7 gives index
        // 5.
        val tollType = (item?.jumpType ?: 2) - 2

        // These types load their icon from bgImg, using a default image as both placeholder and
        // error fallback, and never animate.
        if (item?.jumpType == 0 || item?.jumpType in 10..29) {
            lavFunctionSelect?.cancelAnimation()
            lavFunctionSelect?.visibility = View.GONE
            ivFunctionUnselected?.visibility = View.VISIBLE
            AvatarLoader.loadArgbWithError(item?.bgImg, com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249, com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249, ivFunctionUnselected)
        } else {
            if (item?.isSelected == true) {
                // Selected tiles of types 8 and 3 keep a static icon instead of an animation.
                if (item.jumpType == 8 || item.jumpType == 3) {
                    lavFunctionSelect?.cancelAnimation()
                    lavFunctionSelect?.visibility = View.GONE
                    ivFunctionUnselected?.visibility = View.VISIBLE
                    if (tollType in 0..iconResIds.lastIndex) {
                        ivFunctionUnselected?.setImageResource(iconResIds[tollType])
                    }
                } else {
                    // The running animation is cancelled before a new file is set. A jumpType with
                    // no case below loads no new animation file.
                    lavFunctionSelect?.cancelAnimation()
                    ivFunctionUnselected?.visibility = View.GONE
                    lavFunctionSelect?.visibility = View.VISIBLE
                    when (item.jumpType) {
                        2 -> {
                            lavFunctionSelect?.setAnimation("wisdom_manage_bottom_tab_zybg.json")
                            lavFunctionSelect?.imageAssetsFolder  = "wisdom_manage_bottom_tab_zybg/"
                        }

                        9 -> {
                            lavFunctionSelect?.setAnimation("wisdom_manage_bottom_tab_jygjx.json")
                            lavFunctionSelect?.imageAssetsFolder  = "wisdom_manage_bottom_tab_jygjx/"
                        }

                        4 -> {
                            lavFunctionSelect?.setAnimation("wisdom_manage_bottom_tab_hdzx.json")
                            lavFunctionSelect?.imageAssetsFolder  = "wisdom_manage_bottom_tab_hdzx/"
                        }

                        5 -> {
                            lavFunctionSelect?.setAnimation("wisdom_manage_bottom_tab_xx.json")
                            lavFunctionSelect?.imageAssetsFolder  = "wisdom_manage_bottom_tab_xx/"
                        }

                        6 -> {
                            lavFunctionSelect?.setAnimation("wisdom_manage_bottom_tab_xch.json")
                            lavFunctionSelect?.imageAssetsFolder  = "wisdom_manage_bottom_tab_xch/"
                        }

                        7 -> {
                            lavFunctionSelect?.setAnimation("wisdom_manage_bottom_tab_yjkb.json")
                            lavFunctionSelect?.imageAssetsFolder  = "wisdom_manage_bottom_tab_yjkb/"
                        }
                    }
                    // Selected tiles loop their animation until a later bind cancels it.
                    lavFunctionSelect?.repeatCount = ValueAnimator.INFINITE
                    lavFunctionSelect?.playAnimation()

                }
            } else {
                // Unselected tiles stop any animation and show the static icon from iconResIds.
                lavFunctionSelect?.cancelAnimation()
                lavFunctionSelect?.visibility = View.GONE
                ivFunctionUnselected?.visibility = View.VISIBLE
                if (tollType in 0..iconResIds.lastIndex) {
                    ivFunctionUnselected?.setImageResource(iconResIds[tollType])
                }
            }
        }


        // The listener returns early when the item is null; otherwise it reports the item, its
        // adapter position and the clicked view.
        clContainer?.setOnClickListener {
            itemClick.invoke(item ?: return@setOnClickListener, getItemPosition(item), it)
        }
    }

    /**
     * Every row is rebound because each tile's new-message mark depends on editMode. Setting the
     * same value again triggers no redraw.
     */
    fun setEditMode(editMode: Boolean) {
        val changed = this.editMode != editMode
        this.editMode = editMode
        if (changed)
            notifyDataSetChanged()
    }

}
