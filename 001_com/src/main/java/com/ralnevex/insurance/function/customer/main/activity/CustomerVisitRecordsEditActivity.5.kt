package com.ralnevex.insurance.function.customer.main.activity

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.shared.AppDialog
import com.shared.ClickGuard
import com.ralnevex.insurance.customer.HabitusView
import com.ralnevex.insurance.customer.StarConferenceOpeningResponseEntity
import com.shared.UrlRouter
import com.ralnevex.insurance.function.customer.main.presenter.CustomerVisitRecordsEditPresenter
import kooterknife.id

class CustomerVisitRecordsEditActivity : BaseActivity<CustomerVisitRecordsEditPresenter>(), View.OnClickListener, HabitusView {

    private val remarkNameContainer by id<View>(R.id.remarkNameContainer)

    private val tvRemarkName by id<View>(R.id.tv_remark_name)

    private val submitButton by id<View>(R.id.submit)

    private val loadingTarget by id<View>(R.id.loadingTarget)

    private val mRlOfficerName1 by id<View>(R.id.rl_officer_name_1)

    fun showSubmitDialog(integer: Int?, i: Int) {
        val activity = this
        val alertDialog = AppDialog.Builder(this)
            .setCancelLayoutMode(AppDialog.DEFAULT_MESSAGE_STYLE)
            .setTitleVisibility(View.VISIBLE)
            .setTitle(getString(R.string.br_m_insurance_customer_visit_records_dialog_title))
            .setMessageText(getString(R.string.br_m_insurance_customer_visit_records_edit_submit_dialog_content))
            .setCancelText(getString(CommonR.string.br_cancel))
            .setOkText(getString(CommonR.string.br_submit_confirm))
            .setOkClickListener(fun(view: View) {
                onSubmitConfirmClick(activity, integer, i, view)
            })
            .create()

        // A tap outside closes the dialog without submitting. Only the OK button calls
        // onSubmitConfirmClick.
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.show()
    }

    override fun renderList(entity: StarConferenceOpeningResponseEntity) {
        val list = entity.dataList
        // A null or empty list hides the whole meeting section.
        if (list.isNullOrEmpty()) {
            currentMeeting?.visibility = View.GONE
        } else {
            currentMeeting?.visibility = View.VISIBLE
            // The link shows only when moreUrl is neither null nor empty.
            currentMeetingMore?.visibility = if (entity.moreUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            currentMeetingMore?.setOnClickListener {
                // ClickGuard drops rapid repeat taps so the URL opens once. A null moreUrl opens
                // nothing.
                if (ClickGuard.allowClick()) {
                    entity.moreUrl?.let {
                        UrlRouter.openUrlIfLoggedIn(this, it)
                    }
                }
            }
            // A single page gets no indicator images
            val indicators: IntArray
            if (list.size == 1) {
                indicators = intArrayOf(0, 0)
            } else {
                indicators = intArrayOf(
                    R.drawable.br_m_insurance_ic_insurance_visit_records_meeting_banner_indicator_normal,
                    R.mipmap.br_m_insurance_ic_insurance_visit_records_meeting_banner_indicator_selected
                )
            }
            // Without a banner view the section stays visible but gets no pages.
            val banner = meetingBanner ?: return
            val activity = this
            banner.setPages(MeetingBannerViewHolderCreator(), list)
                .setCanLoop(list.size > 1).setPageIndicator(indicators).startTurning(3000).setOnItemClickListener(fun(i: Int) {
                onBannerItemClick(activity, list, i)
            })
        }
    }

    fun pickImage() {
        val intent = Intent(Intent.ACTION_PICK, null)
        // The picker is limited to images in external storage, and its result comes back under
        // request code 843.
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"
        )
        // Request code for the picked image
        startActivityForResult(intent, 843)
    }
}
