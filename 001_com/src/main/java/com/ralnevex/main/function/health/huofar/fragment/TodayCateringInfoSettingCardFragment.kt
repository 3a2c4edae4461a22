/*
 * Edits the user's birthday, height and weight for today's catering. initViews connects each row
 * to a picker and calls presenter.onStart. The presenter answers through showResult, which stores
 * the BodyInfo as presenter.editingEntity and writes it into the rows. The pickers take their
 * starting value from editingEntity, and Confirm sends editingEntity to updateSettings.
 * showEmptyView, which the back arrow also reaches, leaves the screen.
 */
package com.ralnevex.main.function.health.huofar.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.ralnevex.insurance.customer.BodyInfo
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.InsuranceListView
import com.ralnevex.insurance.customer.NumberPickerDialog
import com.ralnevex.insurance.customer.TodayCateringPresenter2
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.shared.DatePickDialog
import kotterknife.bindView

/**
 * The body basics of today's catering (birthday, height, weight): loaded and saved through
 * TodayCateringPresenter2; each row opens its picker, whose callback stores the value on the
 * presenter and shows it in the row (views 303, 305, 306).
 */
class TodayCateringInfoSettingCardFragment : BaseJaneCardFragment<TodayCateringPresenter2>(), InsuranceListView {

    private val mBack: ImageView by bindView(R.id.back)
    private val mTitle: TextView by bindView(R.id.title)
    private val mScrollView: NestedScrollView by bindView(R.id.scrollView)
    private val mBirthday: TextView by bindView(R.id.birthday)
    private val mHeight: TextView by bindView(R.id.height)
    private val mWeight: TextView by bindView(R.id.weight)
    private val mConfirm: TextView by bindView(R.id.confirm)

    /** The rows the picker callbacks fill in, by their keys. */
    val views: Map<Int, View>
        get() = mapOf(303 to mBirthday, 305 to mHeight, 306 to mWeight)

    public override var presenter: TodayCateringPresenter2? = null

    companion object {
        fun newInstance() = TodayCateringInfoSettingCardFragment()
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_today_catering_info_setting

    override fun getStateView(): View = mScrollView

    override fun createPresenter(): TodayCateringPresenter2 = TodayCateringPresenter2(this)

    override fun initViews() {
        showTitleRes(R.string.today_catering_title)
        showMessageRes(R.string.today_catering_desc)
        mTitle.setText(R.string.today_catering_info_title)
        // A tap that ClickGuard refuses does nothing. An accepted tap leaves through
        // showEmptyView, the same route as the other exits.
        mBack.setOnClickListener { if (ClickGuard.allowClick()) showEmptyView() }
        mBirthday.setOnClickListener {
            // The click can arrive after the fragment has left its activity. In that case no
            // dialog is shown.
            val activity = activity ?: return@setOnClickListener
            DatePickDialog.show(activity, BirthdayChangeHandler1(this))
        }
        mHeight.setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            // Heights are picked between 100 and 250 cm. The picker starts from the loaded height,
            // or from 0.0 when none has been loaded yet.
            NumberPickerDialog.show(activity, 100.0, 250.0, presenter?.editingEntity?.height ?: 0.0, "cm", HeightChangeCallback(this))
        }
        mWeight.setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            // Weights are picked between 10 and 200 kg. The picker starts from the loaded weight,
            // or from 0.0 when none has been loaded yet.
            NumberPickerDialog.show(activity, 10.0, 200.0, presenter?.editingEntity?.weight ?: 0.0, "kg", WeightChangeCallback(this))
        }
        mConfirm.setOnClickListener {
            // Nothing is sent until showResult has set editingEntity. A tap that ClickGuard
            // refuses sends nothing.
            if (ClickGuard.allowClick()) presenter?.editingEntity?.let { presenter?.updateSettings(it) }
        }
        presenter?.onStart()
    }

    override fun showResult(bodyInfo: BodyInfo) {
        presenter?.editingEntity = bodyInfo
        mBirthday.text = bodyInfo.birthday
        // Height and weight are shown cut to whole numbers; for example, 172.8 is shown as 172. A
        // null value leaves the row's previous text in place.
        bodyInfo.height?.let { mHeight.text = getString(R.string.today_catering_info_height_value, it.toInt()) }
        bodyInfo.weight?.let { mWeight.text = getString(R.string.today_catering_info_weight_value, it.toInt()) }
    }

    /** Saved, unchanged or left: back to the catering card. */
    override fun showEmptyView() {
        // This goes through the activity's back handling, so the card closes exactly as it would
        // on a back press.
        activity?.onBackPressed()
    }
}
