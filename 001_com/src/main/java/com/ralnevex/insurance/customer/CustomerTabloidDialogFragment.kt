/*
 * Shows a dialog filled from a TabloidPanelEntity. The close icon dismisses it, and the button
 * passes the entity's URL to UrlRouter.openUrlIfLoggedIn and then dismisses. The description and
 * up to two label rows have their '$'-marked segments recoloured, and the description's segments
 * are also resized. show() must set the entity before the fragment is shown, because onViewCreated
 * reads it once and binds everything from it.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R.color
import com.ralnevex.insurance.R
import kotterknife.bindOptionalView
import kotlin.math.min

class CustomerTabloidDialogFragment : BaseDialogFragment<DialogViewModel>() {
    companion object {
        private const val CHAR_DOLLAR = "$"

        /**
         * The entity is set before show() so onViewCreated can read it; onDismiss runs when the dialog closes.
         */
        fun show(act: FragmentActivity, tabloidPanelEntity: TabloidPanelEntity, onDismiss: (() -> Unit)? = null) {
            CustomerTabloidDialogFragment().apply {
                mTabloidPanelEntity = tabloidPanelEntity
                onDismissCallback = onDismiss
            }.show(act.supportFragmentManager, "cus_tabloid")
        }
    }

    /**
     * Read only in onViewCreated. When it is null, the button, content and label list are left
     * unbound, and only the close icon works.
     */
    private var mTabloidPanelEntity: TabloidPanelEntity? by argumentNullable()

    override fun getLayoutId3(): Int {
        return R.layout.br_m_insurance_fragment_customer_tabloid
    }

    /**
     * All four views are optional and every use goes through ?., so a layout without one of these
     * ids just skips that step.
     */
    private val mIvClose: ImageView? by bindOptionalView(R.id.iv_close)

    private val mTvBtn: TextView? by bindOptionalView(R.id.tv_btn)

    private val mTvContent: TextView? by bindOptionalView(R.id.tv_content)

    private val mRvInfos: RecyclerView? by bindOptionalView(R.id.rv_infos)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mIvClose?.setOnClickListener {
            dismiss()
        }

        mTabloidPanelEntity?.let { info ->
            mTvBtn?.text = info.buttonName
            mTvBtn?.setOnClickListener {
                UrlRouter.openUrlIfLoggedIn(
                    context,
                    info.buttonUrl,
                )
                dismiss()
            }
            // A null description becomes an empty string, so the text is empty and no spans are
            // added.
            mTvContent?.text = buildSizedText(info.desc ?: "")

            // The list is hidden when labelInfos is null or empty, but the adapter is still
            // attached.
            mRvInfos?.visibility = if (info.labelInfos.isNullOrEmpty()) View.GONE else View.VISIBLE
            mRvInfos?.adapter =
                object : BaseListAdapter2<String, BaseViewHolder2>(
                    R.layout.br_m_insurance_item_tabloid_label_info,
                    info.labelInfos
                ) {
                    override fun getItemCount(): Int {
                        // Caps the list at two rows whatever the data size. For example, five
                        // labels show only the first two.
                        return min(data.size, 2)
                    }

                    override fun convert(helper: BaseViewHolder2?, item: String?) {
                        (helper?.itemView as? TextView)?.text =
                            buildColoredText(item ?: "")
                    }
                }
        }
    }

    // Removes each pair of '$' markers and highlights the text between them.
    private fun buildColoredText(s: String): SpannableString {
        val sb = SpannableStringBuilder(s)
        // Each pass removes one '$' pair and spans the text between them. Trace "a$bc$d": delete
        // at 1 gives "abc$d", to is 3, delete gives "abcd", and the span covers 1..3, which is
        // "bc".
        while (sb.contains(CHAR_DOLLAR)) {
            val from = sb.indexOf(CHAR_DOLLAR)
            sb.delete(from, from + 1)
            val to = sb.indexOf(CHAR_DOLLAR)
            // A lone '$' with no partner is put back at its place. The break is required because
            // the restored '$' would keep contains() true and loop forever.
            if (to < 0) { sb.insert(from, CHAR_DOLLAR); break }
            sb.delete(to, to + 1)
            // Without a context, the method returns the text as it stands. The current pair's
            // markers are already removed but left uncoloured, and any later pairs keep their '$'
            // signs.
            val context = context ?: return SpannableString(sb)
            sb.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        color.br_color_335dff
                    )
                ), from, to, 0
            )
        }
        return SpannableString(sb)
    }

    // Like buildColoredText, but the highlighted text is also enlarged.
    private fun buildSizedText(s: String): SpannableString {
        val sb = SpannableStringBuilder(s)
        while (sb.contains(CHAR_DOLLAR)) {
            val from = sb.indexOf(CHAR_DOLLAR)
            sb.delete(from, from + 1)
            val to = sb.indexOf(CHAR_DOLLAR)
            // Same pairing rules as buildColoredText, including putting back an unpaired '$'.
            if (to < 0) { sb.insert(from, CHAR_DOLLAR); break }
            sb.delete(to, to + 1)
            val context = context ?: return SpannableString(sb)
            sb.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        color.br_color_ff6abb
                    )
                ), from, to, 0
            )
            sb.setSpan(
                AbsoluteSizeSpan(
                    context.resources.getDimension(R.dimen.x48).toInt()
                ), from, to, 0
            )
        }
        return SpannableString(sb)
    }
}
