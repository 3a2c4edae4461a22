/*
 * Shows an expert's profile screen built only from three Intent string extras. createIntent in the
 * companion stores name, hospital and description under the same keys that initData reads back, so
 * those keys must stay in step. initData parses description as a JSON object holding four optional
 * text fields and hides the row of each field that comes back empty. It also picks between two
 * title rows depending on whether a hospital is given. Views are bound through kotterknife
 * delegates and are looked up on first access.
 */
package com.ralnevex.main.function.health.expertdoctor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.main.R
import kotterknife.bindView
import org.json.JSONException
import org.json.JSONObject

class ExpertDesActivity : BaseActivity<DialogViewModel>() {

    private val tvExpertDesName: TextView by bindView(R.id.tv_expert_des_name)
    private val tvExpertDesNameCenter: TextView by bindView(R.id.tv_expert_des_name_center)
    private val tvExpertDesMajorJob: TextView by bindView(R.id.tv_expert_des_majorJob)
    private val tvExpertDesMajorSuccess: TextView by bindView(R.id.tv_expert_des_majorSuccess)
    private val tvExpertDesMajorPaper: TextView by bindView(R.id.tv_expert_des_majorPaper)
    private val tvExpertDesprofession: TextView by bindView(R.id.tv_expert_des_profession)
    private val llExpertDesMajorJob: LinearLayout by bindView(R.id.ll_expert_des_majorJob)
    private val llExpertDesMajorSuccess: LinearLayout by bindView(R.id.ll_expert_des_majorSuccess)
    private val llExpertDesMajorPaper: LinearLayout by bindView(R.id.ll_expert_des_majorPaper)
    private val llExpertDesprofession: LinearLayout by bindView(R.id.ll_expert_des_profession)
    private val llTitleCenter: LinearLayout by bindView(R.id.ll_title_center)
    private val llTitle: LinearLayout by bindView(R.id.ll_title)
    private val tvDoctorHospital: TextView by bindView(R.id.tv_doctor_hospital)

    private val ibExpertDesClose: ImageButton by bindView(R.id.ib_expert_des_close)

    override fun initView() {
        // Closing only finishes the activity and sets no result.
        ibExpertDesClose.setOnClickListener { finish() }
    }

    override fun initData(savedInstanceState: Bundle?) {

        var name: String? = intent.getStringExtra("name")
        var hospital: String? = intent.getStringExtra("hospital")
        val description: String? = intent.getStringExtra("description") // 简介
        var majorJob = ""
        var majorPaper = ""
        var majorSuccess = ""
        var profession = ""
        // A null description skips parsing, so all four fields stay empty and every detail row
        // below is hidden.
        if (description != null) {
            try {
                // optString returns an empty string for a missing key, so {"majorJob":"x"} fills
                // only majorJob. A description that is not a JSON object throws here and reaches
                // the catch with every field still empty.
                val jsonObject = JSONObject(description)
                majorJob = jsonObject.optString("majorJob")
                majorPaper = jsonObject.optString("majorPaper")
                majorSuccess = jsonObject.optString("majorSuccess")
                profession = jsonObject.optString("profession")
            } catch (e: JSONException) {
                profession = ""
                e.printStackTrace()
            }
        }

        // With a hospital, the llTitle row and the hospital line are shown. A null or empty
        // hospital falls back to the centered title row and hides the hospital text.
        if (!TextUtils.isEmpty(hospital)) {
            llTitleCenter.visibility = View.GONE
            llTitle.visibility = View.VISIBLE
            tvDoctorHospital.visibility = View.VISIBLE
            tvDoctorHospital.text = hospital

        } else {
            llTitleCenter.visibility = View.VISIBLE
            llTitle.visibility = View.GONE
            tvDoctorHospital.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(name)) {
            // Both name views are filled so whichever title row is visible shows the name. An
            // empty name leaves the text the layout already holds.
            tvExpertDesNameCenter.text = name
            tvExpertDesName.text = name

        }
        if (!TextUtils.isEmpty(majorJob)) {
            tvExpertDesMajorJob.text = majorJob
        } else {
            // Each empty field hides its whole row with GONE so the other rows close up. Nothing
            // here sets a row back to VISIBLE.
            llExpertDesMajorJob.visibility = View.GONE

        }
        if (!TextUtils.isEmpty(majorPaper)) {
            tvExpertDesMajorPaper.text = majorPaper
        } else {
            llExpertDesMajorPaper.visibility = View.GONE

        }
        if (!TextUtils.isEmpty(majorSuccess)) {
            tvExpertDesMajorSuccess.text = majorSuccess
        } else {
            llExpertDesMajorSuccess.visibility = View.GONE

        }
        if (!TextUtils.isEmpty(profession)) {
            tvExpertDesprofession.text = profession
        } else {
            llExpertDesprofession.visibility = View.GONE

        }

    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        // This returns a color resource id, not a resolved color value.
        return android.R.color.transparent
    }

    override fun getLayoutId2(): Int {
        return R.layout.pop_expert_des
    }

    override fun createPresenter(): DialogViewModel {

        // The view model is created with this activity as its argument.
        return DialogViewModel(this)
    }

    companion object {
        /**
         * Null arguments are stored as null extras, which initData reads back as null and treats
         * the same as empty.
         */
        fun createIntent(context: Context, name: String?, description: String?, hospital: String?): Intent {
            val intent = Intent(context, ExpertDesActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("hospital", hospital)
            intent.putExtra("description", description)
            return intent
        }
    }
}
