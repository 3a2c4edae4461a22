/*
 * Shows a dialog built from one PopPanel, with a background image, a button image, text content
 * and a close button. show() creates the fragment, assigns the panel and displays it under a fixed
 * tag. onActivityCreated then reads that panel to fill the views and wire the clicks. The close
 * and button taps act only when ClickGuard.allowClick() returns true. With large fonts enabled,
 * the content container is given a set height and bottom margin.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.FontSizeHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.PopPanel
import kotterknife.bindView

class AiMeetingDetailsDialogFragment : BaseDialogFragment<DialogViewModel>() {

    companion object {
        fun show(manager: FragmentManager, popPanel: PopPanel) {
            val dialog = AiMeetingDetailsDialogFragment().apply {
                // The panel is assigned before show(), because onActivityCreated reads popPanel
                // when it fills the views.
                this.popPanel = popPanel
            }

            dialog.show(manager, "AiMeetingDetailsSignCodeDialogFragment")
        }
    }

    private var popPanel by argumentOrNothing<PopPanel>()
    private val closeView by bindView<View>(R.id.iv_close)
    private val contentContainer by bindView<NestedScrollView>(R.id.content_container)
    private val background by bindView<ImageView>(R.id.background)
    private val openDetails by bindView<ImageView>(R.id.openDetails)
    private val content by bindView<TextView>(R.id.content)

    override fun getLayoutId3(): Int {
        return R.layout.br_m_insurance_dialog_ai_meeting_panel
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        cancelOnTouchOutside = true

        closeView?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                dismiss()
            }
        }

        background?.apply {
            // Each image load passes a fallback resource: a transparent drawable for the
            // background and a bundled icon for the button.
            ImageBinder.loadImagePlaceholder(this, popPanel.backImg, R.drawable.br_bg_transparent)
        }

        openDetails?.apply {
            ImageBinder.loadImagePlaceholder(this, popPanel.buttonImg, R.mipmap.br_m_insurance_ic_ai_meeting_panel_dialog_button)
        }

        content?.text = popPanel.content

        openDetails?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // The panel URL opens only when the application is reported active; otherwise a
                // toast is shown and nothing navigates.
                if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getApplication())) {
                    UrlRouter.openUrlIfLoggedIn(context, popPanel.url)
                } else {
                    ToastUtil.showToast()
                }
            }
        }

        // Large font: enlarge the content area and its bottom margin
        if (FontSizeHelper.isLargeFont()) {
            contentContainer?.apply {
                // The cast requires the container's parent to be a ConstraintLayout; assigning
                // layoutParams back afterwards applies the new size.
                val layoutParamsModify = layoutParams as ConstraintLayout.LayoutParams
                // context!! throws if the fragment is no longer attached to a context.
                layoutParamsModify.height = this@AiMeetingDetailsDialogFragment.context!!.resources.getDimensionPixelOffset(R.dimen.x120)
                layoutParamsModify.bottomMargin = this@AiMeetingDetailsDialogFragment.context!!.resources.getDimensionPixelOffset(R.dimen.x54)
                layoutParams = layoutParamsModify
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
