/*
 * Shows one activation exception entry out of a paged set. newInstance fills three delegated
 * properties: the position, the page total and the ActivationException. initViews attaches a
 * dialer action to the phone text, and onViewReady copies the stored values into the text views.
 * Set the three properties through newInstance before the view is ready, because onViewReady and
 * the click handler read them.
 */
package com.ralnevex.insurance.customer

import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.insurance.R
import kotterknife.bindView

/**
 * 激活异常项
 */
class ActivationExceptionFragment : BaseFragment<NoOpPresenter2>() {

  private val mLlIndex: LinearLayout? by bindView(R.id.ll_index)
  private val mTvIndex: TextView? by bindView(R.id.tv_index)
  private val mTvTotal: TextView? by bindView(R.id.tv_total)
  private val mTvTitle: TextView? by bindView(R.id.tv_title)
  private val mTvContent: TextView? by bindView(R.id.tv_content)
  private val mTvPhone: TextView? by bindView(R.id.tv_phone)
  private val mTvDate: TextView? by bindView(R.id.tv_date)

  private var mTotal by argumentOrNothing<Int>()
  private var mIndex by argumentOrNothing<Int>()
  private var mActivationData by argumentOrNothing<ActivationException>()


  override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_task_activation_exception_v2

  override fun initViews() {
    super.initViews()
    // Tapping the phone text does nothing when phone is null. Otherwise it opens the dialer with a
    // tel: URI built from the number, so the user still has to place the call.
    mTvPhone?.setOnClickListener {
      mActivationData.apply {
        phone?.apply {
          val intent = Intent()
          intent.action = "android.intent.action.DIAL"
          intent.data = Uri.parse("tel:$this")
          intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
          startActivity(intent)
        }
      }
    }
  }

  override fun onViewReady() {
    super.onViewReady()
    // The index is shown exactly as passed in, with no offset, so the caller decides whether
    // counting starts at 0 or 1.
    mTvIndex?.text = mIndex.toString()
    // The total is inserted into the string resource as its format argument. For example, a total
    // of 5 fills that template with 5.
    mTvTotal?.text = getString(R.string.br_m_insurance_task_v2_total_page, mTotal)
    mTvTitle?.text = mActivationData.title
    mTvContent?.text = mActivationData.content
    mTvPhone?.text = mActivationData.phone
    mTvDate?.text = mActivationData.date
  }

  companion object {
    /**
     * The values are assigned on the new instance inside apply, before it is returned to the
     * caller.
     */
    fun newInstance(index: Int, total: Int, data: ActivationException) = ActivationExceptionFragment().apply {
      mIndex = index
      mTotal = total
      mActivationData = data
    }
  }
}
