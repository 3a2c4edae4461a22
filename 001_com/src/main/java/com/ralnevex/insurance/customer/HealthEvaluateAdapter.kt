/*
 * Binds health evaluation items to rows. The image loads from imageUrl with a placeholder chosen
 * by type, and a crown plus a locked or unlocked tag appear only when hasTag is set. The
 * guideTarget view of the first row bound is kept so a guide can point at it.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import com.ralnevex.common.R.drawable
import com.ralnevex.main.R

class HealthEvaluateAdapter(data: List<HealthEvaluateItem?>) :
    BaseQuickAdapter<HealthEvaluateItem?, BaseViewHolder3>(R.layout.item_health_evaluate_list, data) {
    var guideTarget: View? = null
        private set

    /**
     * Maps type codes to placeholder icons; a null or unknown type gets a transparent drawable.
     */
    fun iconForType(type: String?): Int {
        return when (type) {
            "dm" -> R.mipmap.ic_health_evaluate_list_default_dm
            "op" -> R.mipmap.ic_health_evaluate_list_default_op
            "cfs" -> R.mipmap.ic_health_evaluate_list_default_cfs
            "lca" -> R.mipmap.ic_health_evaluate_list_default_lca
            "mdd" -> R.mipmap.ic_health_evaluate_list_default_mdd
            "ncp" -> R.mipmap.ic_health_evaluate_list_default_ncp
            "sad" -> R.mipmap.ic_health_evaluate_list_default_sad
            else -> drawable.br_bg_transparent
        }
    }

    override fun convert(helper: BaseViewHolder3, item: HealthEvaluateItem?) {
        // Captured once from whichever row binds first, even if its item is null, and never
        // replaced afterwards.
        if (guideTarget == null) {
            guideTarget = helper.itemView.findViewById(R.id.guideTarget)
        }
        item ?: return
        val image = helper.getView<ImageView>(R.id.image)
        val tag = helper.getView<ImageView>(R.id.tag)
        val crown = helper.getView<ImageView>(R.id.crown)
        image.loadImagePlaceholder(item.imageUrl, iconForType(item.type))
        if (item.hasTag) {
            crown.visibility = View.VISIBLE
            tag.visibility = View.VISIBLE
            // A lockLevel above zero shows the locked icon; zero or below shows the unlocked one.
            tag.setImageResource(if (item.lockLevel > 0) R.mipmap.ic_health_evaluate_list_locked else R.mipmap.ic_health_evaluate_list_unlocked)
        } else {
            // Hiding both views resets rows reused from tagged items.
            crown.visibility = View.GONE
            tag.visibility = View.GONE
        }
    }
}
