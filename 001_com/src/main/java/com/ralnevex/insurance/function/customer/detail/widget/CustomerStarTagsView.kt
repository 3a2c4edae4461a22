/*
 * A customer-detail card that inflates its own layout, fills seven info rows and shows a
 * customer's tag names either in fixed rows or spread on a circle around a container's centre. The
 * caller hands a LiveData to setLiveData, which passes it on to each info row. Tags go through
 * setTextViewShow, which picks a layout by tag count and sizes each label's text in setTagText.
 * The "more" and "find" clicks both run startAirship, which plays a Lottie animation once per
 * calendar day and, when it ends, records the date and the click type in shared fields.
 */
package com.ralnevex.insurance.function.customer.detail.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.LiveData

import com.ralnevex.common.R.color
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ImageLoader
import com.customer.MeetCustomerEntity
import com.ralnevex.insurance.customer.NetworkUtils
import com.customer.StarTags
import com.ralnevex.insurance.customer.TagsName
import com.ralnevex.insurance.customer.ToastUtil

import kotterknife.bindView

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * 客户详情tag控件
 */
class CustomerStarTagsView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

	private val mTagAddress by bindView<CustomerStarInfoView>(R.id.tag_address)  //地域
	private val mTagBirthday by bindView<CustomerStarInfoView>(R.id.tag_birthday)    //生日
	private val mTagHeight by bindView<CustomerStarInfoView>(R.id.tag_height)    //身高
	private val mTagWxName by bindView<CustomerStarInfoView>(R.id.tag_wx_name)     //微信名
	private val mTagSex by bindView<CustomerStarInfoView>(R.id.tag_sex)       //性别
	private val mMore by bindView<TextView>(R.id.more)
	private val mTagCareer by bindView<CustomerStarInfoView>(R.id.tag_career)      //职业
	private val mTagWeight by bindView<CustomerStarInfoView>(R.id.tag_weight)      //体重
	private val mAirshipContainer by bindView<View>(R.id.rl_star_airship)
	private val mTvButtonFind by bindView<TextView>(R.id.tv_button_find)   //点击查看
	private val mLlStarNull by bindView<LinearLayout>(R.id.ll_star_null)   //空白状态
	private val mTvStarName by bindView<TextView>(R.id.tv_star_name)      //星型名字
	private val mTvStarTime by bindView<TextView>(R.id.tv_star_time)      //对应时间
	private val mFlStarBall by bindView<FrameLayout>(R.id.fl_star_ball)
	private val mIvStarTuoType by bindView<ImageView>(R.id.iv_star_tuo_type) //对应星座
	private val mRlStarData by bindView<RelativeLayout>(R.id.rl_star_data)
	private val mLottieAirship by bindView<LottieAnimationView>(R.id.lottie_airship)
	private val mLlAirship by bindView<LinearLayout>(R.id.rl_airship)
	private val mTvTag1 by bindView<TextView>(R.id.tv_tag1)       //星型下方1
	private val mTvTag2 by bindView<TextView>(R.id.tv_tag2)       //星型下方2
	private val mTvTag3 by bindView<TextView>(R.id.tv_tag3)       //星型下方3
	private val mTvTag4 by bindView<TextView>(R.id.tv_tag4)       //星型下方4
	private val mTvTag5 by bindView<TextView>(R.id.tv_tag5)       //星型下方5
	private val mTvTag6 by bindView<TextView>(R.id.tv_tag6)       //星型下方6
	private val mTvTag7 by bindView<TextView>(R.id.tv_tag7)       //星型下方7
	private val mTvStarTag1 by bindView<TextView>(R.id.tv_tag_1)
	private val mTvStarTag2 by bindView<TextView>(R.id.tv_tag_2)
	private val mTvStarTag3 by bindView<TextView>(R.id.tv_tag_3)
	private val mTvStarTag4 by bindView<TextView>(R.id.tv_tag_4)
	private val mTvStarTag5 by bindView<TextView>(R.id.tv_tag_5)
	private val mTvStarTag6 by bindView<TextView>(R.id.tv_tag_6)
	private val mTvStarTag7 by bindView<TextView>(R.id.tv_tag_7)
	private val mTvStarTag8 by bindView<TextView>(R.id.tv_tag_8)

	interface CallBackListener

	/**
	 * Each run turns the ball a further 360° from wherever it stood: onAnimationStart saves the
	 * current rotation in mFlStarBall.tag, and every update adds the animated value to that saved
	 * base, so a ball at 90° ends at 450°.
	 */
	private val rotationAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
		repeatCount = 0
		interpolator = FastOutSlowInInterpolator()
		duration = 2500
		addListener(object : Animator.AnimatorListener {
			override fun onAnimationStart(animation: Animator) {
				mFlStarBall.tag = mFlStarBall.rotation
			}

			override fun onAnimationEnd(animation: Animator) {
			}

			override fun onAnimationCancel(animation: Animator) {
			}

			override fun onAnimationRepeat(animation: Animator) {
			}

		})
		addUpdateListener {
			val value = it.animatedValue as Float
			mFlStarBall.rotation = (mFlStarBall.tag ?: 0f) as Float + value
		}
	}

	private var currentUserId: String? = null

	private var tagList: StarTags? = null
	private var tagType: Int = 0

	/**
	 * Initializers and init blocks run in declaration order, so the inflate here must come before
	 * the view lists below, which read the bound views.
	 */
	init {
		setBackgroundResource(R.drawable.br_m_insurance_bg_ffffff_20round)
		// Keeps the current left, top and right padding and replaces only the bottom one.
		setPadding(paddingLeft, paddingTop, paddingRight, context.resources.getDimensionPixelOffset(dimen.x30))
		orientation = VERTICAL
		LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_customer_star_tags, this)
		// 提前绑定视图
		mFlStarBall
		mLlStarNull
		mRlStarData
		mLottieAirship
		mTvStarName
		mTvStarTime
		mIvStarTuoType
		mLlAirship
	}

	/**
	 * Order matters, because setTextViewShow picks a slot by a tag's position in the list.
	 */
	private val firstTagViews = arrayListOf(
		mTvTag1,
		mTvTag2,
		mTvTag3
	)

	private val secondTagViews = arrayListOf(
		mTvTag4,
		mTvTag5,
		mTvTag6,
		mTvTag7
	)

	private val starTagViews = arrayListOf(
		mTvStarTag1,
		mTvStarTag2,
		mTvStarTag3,
		mTvStarTag4,
		mTvStarTag5,
		mTvStarTag6,
		mTvStarTag7,
		mTvStarTag8
	)

	private val starInfoViews = arrayListOf(
		mTagAddress,
		mTagBirthday,
		mTagHeight,
		mTagWxName,
		mTagSex,
		mTagCareer,
		mTagWeight
	)

	/**
	 * Runs after the lists are built; type 1 marks the "more" click and type 2 the "find" click,
	 * and startAirship stores that type in tagType.
	 */
	init {
		mMore.setOnClickListener {
			startAirship(context, 1)
			SensorsDataAutoTrackHelper.trackViewOnClick(it)
		}

		mTvButtonFind.setOnClickListener {
			startAirship(context, 2)
			SensorsDataAutoTrackHelper.trackViewOnClick(it)
		}
	}

	private var pendingVisibility: Int = GONE


	/**
	 * A null birthday leaves that row with null content. A null wxName shows the "unknown" string,
	 * but an empty one is shown as "". In both cases the content colour is changed.
	 */
	private fun setInfoTagShow(user: MeetCustomerEntity) {
		mTagAddress.setContent(user.address)
		val birthday = user.birthday?.toLong()
		var birthdayText = if (birthday != null) ImageLoader.formatDate(birthday) else null
		mTagBirthday.setContent(birthdayText)
		mTagHeight.setContent(user.getHeightWithUnit())
		mTagWxName.setContent(user.wxName ?: context.getString(R.string.br_m_insurance_un_know))
		if (user.wxName.isNullOrEmpty()) mTagWxName.setContentColor(color.br_color_323232)
		mTagSex.setContent(ImageLoader.getSexText(user.sex))
		mTagCareer.setContent(user.getCareerSegment())
		mTagWeight.setContent(user.getWeightWithUnit())
	}

	/**
	 * Maps tagType 0 to 8 to a background drawable; any other value leaves the current background
	 * in place.
	 */
	private fun setStarTagBg(tagType: Int) {
		when (tagType) {
			0 -> mIvStarTuoType.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_smr)
			1 -> mIvStarTuoType.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_xddr)
			2 -> mIvStarTuoType.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_ysdr)
			3 -> mIvStarTuoType.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_sjdr)
			4 -> mIvStarTuoType.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_kxdr)
			5 -> mIvStarTuoType.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_lrj)
			6 -> mIvStarTuoType.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_xhq)
			7 -> mIvStarTuoType.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_xfs)
			8 -> mIvStarTuoType.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_star_txl)
		}
	}

	/**
	 * A null or empty list returns at once and changes no view. Two tags fill slots 1 and 2 of the
	 * first row, and a null name becomes "". One or three tags fill first-row slots by index and
	 * skip null names. Four tags fill the second row. Five or more are placed on the circle.
	 */
	private fun setTextViewShow(tags: StarTags?) {
		tagList = tags
		val list = ArrayList(tags?.getTags() ?: emptyList())
		if (list.isEmpty()) {
			return
		}
		when {
			list.size == 2 -> {
				setTagText(firstTagViews[1],list[0].tagName?:"")
				setTagText(firstTagViews[2],list[1].tagName?:"")
			}
			list.size < 4 -> list.forEachIndexed { index, tagsName ->
				tagsName.tagName?.let { setTagText(firstTagViews[index], it) }
			}
			list.size == 4 -> list.forEachIndexed { index, tagsName ->
				tagsName.tagName?.let { setTagText(secondTagViews[index], it) }
			}
			else -> mAirshipContainer.post{ layoutStarTags(list) }
		}
	}

	private fun layoutStarTags(list: ArrayList<TagsName>) {
		val placeDimension = context.resources.getDimension(dimen.x200)
		// viewWidth and viewHeight are the circle's centre, set back from the container's half
		// size by fixed dimensions.
		val viewWidth = mAirshipContainer.width / 2f - context.resources.getDimension(dimen.x75)
		val viewHeight = mAirshipContainer.height / 2f - context.resources.getDimension(dimen.x30)
		// Only the first eight tags are placed, and starTagViews holds eight views, so index %
		// size always equals index.
		val tags = if (list.size > 8) list.take(8) else list
		tags.forEachIndexed { index, tagSName ->
			placeStarTag(tags.size, index, placeDimension, viewWidth, viewHeight,tagSName,starTagViews[index % starTagViews.size])
		}
	}

	private fun placeStarTag(
		total: Int,
		index: Int,
		placeDimension: Float,
		viewWidth: Float,
		viewHeight: Float, tagSName: TagsName, tvStar: TextView
	) {

		// The first tag sits at 270°, the top of the circle, since screen y grows downward, and
		// the rest follow clockwise at equal steps. With five tags, index 1 gives (72 + 270) % 360
		// = 342, which becomes 350. Index 4 gives 198, which becomes 190.
		var startDegree = (index * (360f / total) + 270) % 360

		if (startDegree == 342f){
			startDegree = 350f
		}else if (startDegree == 198f){
			startDegree = 190f
		}
		val radians = startDegree.toRadians().toFloat()
		// With angle a and radius r, the point is offset by (r·cos a, r·sin a), so 0° lies to the
		// right of the centre and 90° lies below it.
		val xInc = cos(radians) * placeDimension
		val yInc = sin(radians) * placeDimension

		val newX = viewWidth + xInc
		val newY = viewHeight + yInc
		// Adds a small vertical nudge at some diagonal angles. With eight tags, index 1 lands at
		// 315° and moves down 20. With six tags, index 1 lands at 330° and moves down 10.
		var offSet = 0
		if (startDegree == 45f || startDegree == 135f){
			offSet = -20
		}else if (startDegree== 225f || startDegree == 315f){
			offSet = 20
		}else if (startDegree == 30f || startDegree == 150f){
			offSet = -10
		}else if (startDegree == 210f || startDegree == 330f){
			offSet = 10
		}

		// A zero-length view animation with fillAfter draws the label at the new spot and keeps it
		// there. The view's layout bounds do not change. Both axes get an extra 20.
		tvStar.animation = TranslateAnimation(
			0f,    //fromXDelta的含义：组件的开始位置的x坐标
			newX + 20,    //toXDelta的含义：组件的结束位置的x坐标
			0f,    //fromYDelta的含义：组件的开始位置的y坐标
			newY + offSet + 20
		).apply {    //toYDelta的含义：组件的结束位置的y坐标
			duration = 0    //动画持续时间
			fillAfter = true
		}
		tvStar.startAnimation(tvStar.animation)

		setTagText(tvStar,tagSName.tagName?:"")
	}

	/**
	 * Text of 4 characters or fewer uses x24, 5 to 6 characters use x20, and 7 or more use x18.
	 * Every branch makes the view visible.
	 */
	private fun setTagText(textView: TextView, text: String) {
		when {
			text.length <= 4 -> {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(dimen.x24))
				textView.text = text
				textView.visibility = VISIBLE
			}
			text.length < 7 -> {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(dimen.x20))
				textView.text = text
				textView.visibility = VISIBLE
			}
			else -> {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(dimen.x18))
				textView.text = text
				textView.visibility = VISIBLE
			}
		}
	}

	/**
	 * The checks run in this order: click throttle, then network, then the once-per-day date
	 * check, then whether the animation is already playing. Only after all of them pass does the
	 * card hide both the empty and the data views and show the airship.
	 */
	private fun startAirship(context: Context, type: Int) {
		if (!ClickGuard.allowClick()) return
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtil.showNetworkUnavailable()
			return
		}
		// currentUserId holds today's formatted date after an animation has finished, so a second
		// run on the same day only shows the tip toast.
		if (currentUserId == DateFormatUtils.formatNow(DateFormatUtils.dateSlash.get())) {
			ToastUtil.show(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_star_tag_tip))
			return
		}
		if (mLottieAirship.isAnimating()) {
			return
		}
		mLlStarNull.visibility = GONE
		mRlStarData.visibility = GONE
		mLlAirship.visibility = VISIBLE
		mLottieAirship.renderMode = RenderMode.HARDWARE
		mLottieAirship.playAnimation()
		// Clearing the listeners before adding one means repeated runs never stack end callbacks.
		mLottieAirship.removeAllAnimatorListeners()
		mLottieAirship.addAnimatorListener(object : AnimatorListenerAdapter() {
			// When the animation ends, the listener records the event, stores today's date so the
			// daily check blocks a rerun, and keeps the click type.
			override fun onAnimationEnd(animation: Animator) {
				mLottieAirship.cancelAnimation()
				EventTracker.trackCode(100241)
				currentUserId = DateFormatUtils.formatNow(DateFormatUtils.dateSlash.get())
				tagType = type
			}

		})
	}

	/**
	 * The same LiveData instance is given to all seven info rows.
	 */
	fun setLiveData(liveData: LiveData<MeetCustomerEntity>) {
		starInfoViews.forEach { it.setLiveData(liveData) }
	}

	fun setCallBackListener(listener: CallBackListener) {

	}

	/**
	 * Converts degrees to radians, so 180f gives π.
	 */
	private fun Float.toRadians(): Double = this * PI / 180

	companion object
}
