/*
 * Shows physique cards in a looping, scaled carousel and displays the name and description of the
 * card currently in focus. The presenter fills the list through showOrders; scrolling and page
 * changes then report positions to selectItem, which passes only newly reached positions on to the
 * presenter. onItemAction updates the title, description and confirm button and can scroll to a
 * card. With the "kii" argument set, the confirm buttons are hidden and each description is spoken
 * aloud, with the intro text placed before the first one.
 */
package com.ralnevex.main.function.health.huofar.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.vplm.CardSnapHelper
import com.ralnevex.vplm.ScaleLayoutManager
import com.ralnevex.vplm.ViewPagerLayoutManager
import com.ralnevex.insurance.customer.ClickGuard
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.InterviewPresenter
import com.core.MainThreadUtils as MainThread
import com.ralnevex.insurance.customer.PhysiqueCardAdapter
import com.common.RecyclerViewUtils
import com.ralnevex.insurance.customer.TouchOrdersView
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.VoiceInfoEntity
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "中医体质测试")
class SelectPhysiqueCardFragment: BaseJaneCardFragment<InterviewPresenter>(), TouchOrdersView {

	companion object {
		/**
		 * target is read back in refresh, where 100 opens the catering card; janeMode is stored
		 * under "kii" and read in initViews.
		 */
		fun newInstance(target : Int = 0, janeMode: Boolean = false): SelectPhysiqueCardFragment{
			val fragment = SelectPhysiqueCardFragment()
			fragment.arguments = bundleOf(
				"target" to target,
				"kii" to janeMode,
			)
			return fragment
		}
	}

	private var janeMode = false
	private val recyclerView: RecyclerView by bindView(R.id.recyclerView)
	private val ivBack: ImageView by bindView(R.id.iv_back)
	private val title: TextView by bindView(R.id.title)
	private val content: TextView by bindView(R.id.content)
	private val btnConfirm: TextView by bindView(R.id.btn_confirm)
	private val btnNotConfirm: TextView by bindView(R.id.btn_not_confirm)
	private val scrollView: ScrollView by bindView(R.id.scrollView)

	/**
	 * The negative x14 spacing makes neighbouring cards overlap, and infinite mode lets the
	 * positions wrap around.
	 */
	private val layoutManager = ScaleLayoutManager(
		MainApplication.getApplication(),
		-MainApplication.getApplication().resources.getDimensionPixelSize(dimen.x14),
		0
	).apply {
		setMinScale(0.82894736842105265f)
		setInfinite(true)
	}
	private val items: MutableList<VoiceInfoEntity> = ArrayList()
	private val adapter = PhysiqueCardAdapter(items)
	/**
	 * Starts at -1 so that the first selectItem(0) passes the equality check.
	 */
	private var selectedIndex = -1

	override fun isAnimateOnTransition(): Boolean {
		return true
	}

	override fun getContentLayoutId(): Int {
		return R.layout.fragment_select_physique_card
	}

	override fun createPresenter(): InterviewPresenter {
		return InterviewPresenter(this)
	}

	private fun onNotConfirmClick(){
		EventTracker.trackCode(100073)
		// 去测试
		startFragment(PhysiqueTestCardFragment.newInstance())
	}

	private fun onConfirmClick(){
		presenter?.uploadInterview()
	}

	/**
	 * onScrolled fires many times with the same current position, so repeated or negative indexes
	 * return early and only a new index reaches the presenter.
	 */
	private fun selectItem(index: Int) {
		if (index < 0) {
			return
		}
		if (index == selectedIndex) {
			return
		}
		val item = adapter.getItem(index)
		presenter?.selectEntity(item, index)
		selectedIndex = index
	}

	override fun showOrders(orders: List<VoiceInfoEntity>) {
		adapter.clearData()
		adapter.addData(orders)
		// Posting waits until the new data has been laid out before scrolling to the top and
		// selecting the first card; an empty list selects nothing.
		scrollView.post {
			scrollView.scrollTo(0,0)
			if (orders.isNotEmpty()) {
				selectItem(0)
			}
		}
	}

	override fun initViews() {
		janeMode = arguments?.getBoolean("kii") ?: false

		showTitleRes(R.string.huofar_title_physique_jane)
		// In this mode the choice buttons are hidden, the scroll area gets a fixed x316 height,
		// and the intro is kept so that the first spoken text can include it.
		if (janeMode) {
			btnConfirm.visibility = View.GONE
			btnNotConfirm.visibility = View.GONE
			val layoutParams = scrollView.layoutParams as LinearLayout.LayoutParams
			layoutParams.height = context!!.resources.getDimensionPixelSize(dimen.x316)
			scrollView.layoutParams = layoutParams
			showMessageRes(R.string.huofar_xiaojian_physique_introduce)
			introText = getString(R.string.huofar_xiaojian_physique_introduce)
		}else{
			showMessageRes(R.string.huofar_xiaojian_say_my_physique_jane).apply {
				showToast(getString(R.string.huofar_xiaojian_say_my_physique_jane_tts))
			}
		}
		btnConfirm.setOnClickListener { onConfirmClick() }
		btnNotConfirm.setOnClickListener { onNotConfirmClick() }
		recyclerView.apply {
			layoutManager = this@SelectPhysiqueCardFragment.layoutManager
			adapter = this@SelectPhysiqueCardFragment.adapter
		}
		adapter.setOnItemClickListener {
			pView, entity, position -> presenter?.onItemClick(pView, entity, position)
		}
		// The snap helper settles on one card, and the page listener and the scroll listener both
		// feed the same deduplicated selectItem.
		CardSnapHelper().attachToRecyclerView(recyclerView)
		layoutManager.setOnPageChangeListener(object : ViewPagerLayoutManager.OnPageChangeListener{
			override fun onPageScrollStateChanged(state: Int) {
			}

			override fun onPageSelected(position: Int) {
				selectItem(position)
			}
		})
		recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				selectItem(layoutManager.getCurrentPosition())
			}
		})
	}


	private var introText = ""
	private var speechText = ""
	// A single Runnable instance so that removeCallbacks can cancel a pending announcement
	private val ttsRunnable = Runnable r@{
		if (speechText.isEmpty()){
			return@r
		}
		if (introText.isNotEmpty()){
			speechText = "$introText。\n$speechText"
			introText = ""
		}
		val ctx = context ?: return@r
		TtsManager.speakAlways(ctx, speechText, false)
	}
	/**
	 * Cancelling the pending runnable and stopping current speech means that fast card changes
	 * speak only the last card, 100 ms after it is reached.
	 */
	private fun playTts(text: String) {
		if (!janeMode){
			return
		}
		val handler = MainThread.handler
		handler.removeCallbacks(ttsRunnable)
		TtsManager.stop()
		speechText = text
		handler.postDelayed(ttsRunnable, 100)
	}

	/**
	 * The text update is posted to the content view, and when selected is true the list scrolls to
	 * the card's view, or to its index if no view is given.
	 */
	override fun onItemAction(entity: VoiceInfoEntity, index: Int, selected: Boolean, view: View?) {
		if (entity == null) {
			btnConfirm.isEnabled = false;
		}else{
			btnConfirm.isEnabled = true;
			content.post {
				val desc = entity.cleanVoiceDesc
				content.text = desc
				playTts("。\n${entity.name}。$desc")
				title.text = entity.name
			}
		}
		if (selected) {
			if (view != null) {
				RecyclerViewUtils.scrollToView(recyclerView, view)
			}else{
				layoutManager.scrollToPosition(index)
			}
		}
	}

	override fun onViewReady() {
		super.onViewReady()
		presenter?.loadList()
		// The cancel action pops back in the "kii" mode and closes otherwise.
		cardHelper.onCancelCallback = {
			if (janeMode){
				popBack()
			}else{
				close()
			}
		}
		if (janeMode){
			ivBack.visibility = View.VISIBLE
			ivBack.setOnClickListener {
				if (ClickGuard.allowClick()) {
					close()
				}
			}
		}
	}

	/**
	 * Only a target of exactly 100 opens the catering card; any other value, or none, opens the
	 * physique details.
	 */
	override fun refresh() {
		val target = arguments?.getInt("target")
		if (target == 100){
			startFragment(TodayCateringCardFragment.newInstance())
		}else{
			startFragment(PhysiqueDetailsCardFragment.newInstance())
		}
	}

}
