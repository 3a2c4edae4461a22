/*
 * Shows one practice card. onViewReady either hosts a TourCardFragment built from the "k_p_t" tabs
 * string, or parses the "k_cd" JSON into cardData. From cardData it sets the review-state badge,
 * puts a tour, video or image fragment into fcv_container and an AiPracticeOperateFragment into
 * fcv_container_interact, and rotates category labels on a main-thread handler. The other public
 * methods look child fragments up by tags derived from cardData, so they only find them after
 * onViewReady has parsed the card. Until then the lookups use the tag "null".
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.practicecard.activity.PracticeCardSearchResultActivity
import com.ralnevex.insurance.v2.function.practicecard.activity.SinglePracticeCardActivity
import com.ralnevex.insurance.v2.function.practicecard.entities.CardState
import com.ralnevex.insurance.v2.function.practicecard.helper.LabelViewHolder
import com.ralnevex.insurance.v2.function.practicecard.widget.LikeLayout
import com.ralnevex.widget.viewswitcher.AutoLayoutView
import com.google.gson.Gson
import com.ralnevex.insurance.customer.BaseFragment
import com.customer.BundleUtils
import com.ralnevex.insurance.customer.CardData
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.PlanCardTab
import com.ralnevex.insurance.customer.PracticeRequestParam
import com.ralnevex.insurance.customer.QueryDataEntity
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.TouchDetailPresenter
import com.ralnevex.insurance.customer.ViewBridge
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.showMessage
import com.ralnevex.insurance.customer.showMessageAt
import com.ralnevex.insurance.customer.showMessageWith
import com.ralnevex.insurance.customer.setLeftDrawable
import com.ralnevex.insurance.customer.toJson2

import kotterknife.bindView

class CardContainerFragment : BaseFragment<TouchDetailPresenter>(), ViewBridge {
  companion object {
    // 外部操作回调暂不绑定
    private fun bindOperateCallback(
      fragment: CardContainerFragment,
      onPublishTypeListener: AiPracticeSelectImageTypeFragment.OnSelectTypeListener?
    ) {
    }

    /**
     * 4 容器
     * @param cardData 实体
     * @param ovrideOperate 重写操作
     * @param isReviewing 重写审核
     * @param showBottomOperate 显示底部操作层
     */
    fun newInstance(
      cardData: CardData,
      ovrideOperate: Boolean = false,
      isReviewing: Boolean = true,
      showBottomOperate: Boolean = true,
      listener: AiPracticeSelectImageTypeFragment.OnSelectTypeListener? = null
    ): CardContainerFragment {
      // Only the card JSON from toJson2 and the three flags go into the arguments, so onViewReady
      // rebuilds the card from "k_cd".
      return CardContainerFragment().also {
        bindOperateCallback(it, listener)
        val args = Bundle()
        BundleUtils.put(args, "k_cd", cardData.toJson2())
        BundleUtils.put(args, "k_od", ovrideOperate)
        BundleUtils.put(args, "k_is_r", isReviewing)
        BundleUtils.put(args, "k_sbo", showBottomOperate)
        it.arguments = args
      }
    }

    /**
     * 4 TAB用
     */
    fun newTabInstance(planCardTabs: String): CardContainerFragment {
      // Only "k_p_t" is set, and onViewReady checks it before anything else, so a tab instance
      // never reads card data.
      return CardContainerFragment().also {
        val args = Bundle()
        BundleUtils.put(args, "k_p_t", planCardTabs)
        it.arguments = args

      }
    }
  }

  /**
   * Stays null when the arguments hold no card, an empty string, "{}" or JSON that Gson can't
   * parse. In that case the status, media and interaction steps of onViewReady all do nothing.
   */
  private var cardData: CardData? = null

  /** The id of the card shown (its contentInfo id), null before the card is read. */
  @get:JvmName("cardIdValue")
  val cardId: Long? get() = cardData?.contentInfo?.id
  private val mLikeLayout by bindView<LikeLayout>(R.id.likeLayout)
  private val mFlInteract by bindView<FrameLayout>(R.id.fcv_container_interact)
  private val mTvState by bindView<TextView>(R.id.tv_state)
  private val mVCover by bindView<View>(R.id.v_cover_bt)
  private val mAlvLabels by bindView<AutoLayoutView>(R.id.alv_labels)
  private val mVLabelTop by bindView<View>(R.id.v_label_top)
  private var firstShow = true
  /**
   * Starts at 1 because onViewReady already shows category 0. With three categories the labels
   * then go 1, 2, 0, 1 every 3000 ms while the counter keeps growing.
   */
  private var cardIndex = 1
  /**
   * Created lazily on the main looper, so the rotate runnable touches views on the UI thread.
   */
  private val mHandler by lazy { Handler(Looper.getMainLooper()) }

  // 轮播下一个分类标签
  private val rotateRunnable = Runnable {
    val data = cardData?.contentInfo?.cateData
    // Stops rotating when the category list is null or empty, and does not reschedule.
    if (data.isNullOrEmpty() || data.size <= cardIndex % data.size) {
      return@Runnable
    }
    setLabel(data[cardIndex % data.size].cateName)
    cardIndex++
    scheduleRotate()
  }

  private val searchLauncher = registerForActivityResult(
    PracticeCardSearchResultActivity.createContract(3)
  ) {}

  override fun getLayoutId4(): Int {
    return R.layout.br_m_insurance_fragment_practice_card_container
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Logger.withTag("CardContainerFragment").logMessage("onCreate:${this}")
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clears any pending label rotation so the runnable cannot run against a destroyed view.
    mHandler.removeCallbacksAndMessages(null)
  }

  override fun onPause() {
    super.onPause()
    // Pausing resets the like layout's tap count and cancels rotation; onResume restarts rotation.
    mLikeLayout?.resetTapCount()
    mHandler.removeCallbacksAndMessages(null)
    Logger.withTag("CardContainerFragment").logMessage("onPause:${this}")
  }

  override fun onResume() {
    super.onResume()
    // Rotation restarts only for more than one category, as in onViewReady. scheduleRotate removes
    // any pending post first, so a second call never doubles the timer.
    if ((cardData?.contentInfo?.cateData?.size ?: 0) > 1) scheduleRotate()
    // Runs on every resume for a parsed card, passing the card id to the presenter's deleteById.
    cardData?.contentInfo?.id?.toLong()?.apply { presenter?.deleteById(this) }
    Logger.withTag("CardContainerFragment").logMessage("onResume:${this}")
  }

  private fun scheduleRotate() {
    // Removes every callback and message on mHandler before posting, so at most one rotation is
    // pending.
    mHandler.removeCallbacksAndMessages(null)
    mHandler.postDelayed(rotateRunnable, 3000)
  }

  override fun createPresenter(): TouchDetailPresenter {
    return TouchDetailPresenter(this)
  }

  private fun initLikeLayout() {
    // A like from the like layout is forwarded to the operate fragment, using the same
    // "tag_operate" plus id tag that onViewReady commits it under.
    mLikeLayout?.onLikeListener = {
      // 点赞卡片
      val operateFragment =
        childFragmentManager.findFragmentByTag("tag_operate${cardData?.contentInfo?.id}") as? AiPracticeOperateFragment
      operateFragment?.likeCard()
    }
  }

  override fun initViews() {
    super.initViews()
    initLikeLayout()
  }

  // 隐藏底部交互和封面
  @SuppressLint("RestrictedApi")
  fun dimInteractArea() {
    // Fades the interaction area to half alpha over 300 ms; showCover brings it back to full
    // alpha.
    mFlInteract?.animate()?.alpha(0.5F)?.setDuration(300)?.start()
    mVCover?.visibility = View.GONE
    // 视频翻转
    val fragment = childFragmentManager.findFragmentByTag(cardData?.contentInfo?.id.toString())
    if (fragment is VideoCardFragment) {
      fragment.disableOrientation()
    }
  }

  private fun setLabel(label: String?) {
    // Writes into the auto-layout view's next child and then flips to it.
    val next = mAlvLabels?.nextView ?: return
    val tag = next.tag
    // A child gets its LabelViewHolder once and keeps it in its tag, so later rotations reuse it.
    // Clicking a label reports "CardTypeClick" with the type and starts a search from "分类".
    val holder = if (tag == null) LabelViewHolder(next) { type ->
      "CardTypeClick".showMessageAt(mapOf("type_content" to type))
      startSearch(QueryDataEntity(type), "分类")
    }.also { next.tag = it } else tag as LabelViewHolder
    holder.text = label ?: ""
    mAlvLabels?.showNext()
  }


  @SuppressLint("RestrictedApi", "SetTextI18n")
  override fun onViewReady() {
    super.onViewReady()
    // A non-empty "k_p_t" means tab mode: a TourCardFragment in mode 1 is tagged with the tabs
    // string, like is disabled, and the return ends onViewReady.
    val tabs = arguments?.getString("k_p_t")
    if (tabs.isNullOrEmpty()) {
      val jsonData = arguments?.getString("k_cd")
      // Empty or "{}" JSON gives no card, and a parse exception is printed and also gives no card.
      cardData = if (jsonData.isNullOrEmpty() || "{}" == jsonData) null
      else try {
        Gson().fromJson(jsonData, CardData::class.java)
      } catch (e: Exception) {
        e.printStackTrace()
        null
      }
    } else childFragmentManager.beginTransaction()
      .replace(
        R.id.fcv_container,
        childFragmentManager.findFragmentByTag(tabs) ?: TourCardFragment.newInstance(tabs, 1), tabs
      )
      .commit().also {
        disableLike()
        return
      }
    // 审核中/审核不通过/已通过
    val info = cardData?.contentInfo
    when (info?.cardStatus) {
      CardState.REVIEWING.code -> {
        // A reviewing card with statusFlag 1 hides the badge; any other statusFlag shows "审核中" on
        // a dark rounded background.
        mTvState?.visibility = if (info.statusFlag == 1) View.GONE else View.VISIBLE
        mTvState?.setLeftDrawable(
          R.mipmap.br_m_insurance_icon_practice_card_reviewing,
          context!!.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x27).toInt()
        )
        mTvState?.text = "审核中"
        mTvState?.setBackgroundResource(R.drawable.br_m_insurance_bg_a50_black_20round)
      }

      CardState.REFUSE.code -> {
        mTvState?.visibility = View.VISIBLE
        // A refused card always shows the badge: statusFlag 1 shows "已下架", anything else shows
        // "审核未通过", both on the red background.
        if (info.statusFlag == 1) {
          mTvState?.setLeftDrawable(
            R.mipmap.br_m_insurance_icon_practice_card_removed,
            context!!.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x27).toInt()
          )
          mTvState?.text = "已下架"
        } else {
          mTvState?.setLeftDrawable(
            R.mipmap.br_m_insurance_icon_practice_card_refuse,
            context!!.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x27).toInt()
          )
          mTvState?.text = "审核未通过"
        }
        mTvState?.setBackgroundResource(R.drawable.br_m_insurance_bg_ff2921_20round)
      }

      CardState.PASSED.code -> mTvState?.visibility = View.GONE
    }

    // A contentType outside 1 to 5, or a null one, adds no media fragment.
    when (info?.contentType) {
      1 -> {
        // Plan cards become a JSON list of PlanCardTab starting at page 1, shown in mode 2. The
        // list's toString() serves as the tag, and like is disabled.
        info.cardInfoData?.cardTableList?.apply {
          disableLike()
          childFragmentManager.beginTransaction()
            .replace(
              R.id.fcv_container,
              childFragmentManager.findFragmentByTag(toString())
                ?: TourCardFragment.newInstance(this.map {
                  PlanCardTab(
                    practiceRequestParam = PracticeRequestParam(
                      planItemType = it.planItemType,
                      pageIndex = 1,
                      planItemIds = it.planItemIds
                    ),
                    tabName = it.planItemName
                  )
                }.toJson2(), 2), this.toString()
            )
            .commit()
        }
      }

      2 -> {
        info.apply {
          // The video fragment is told whether link data exists, and its tag is the id string used
          // by dimInteractArea, showCover, reportCardView and initCardView.
          childFragmentManager.beginTransaction()
            .replace(
              R.id.fcv_container,
              childFragmentManager.findFragmentByTag(id.toString())
                ?: VideoCardFragment.newInstance(url ?: "", posterImg ?: "", linkData != null),
              id.toString()
            )
            .commit()
        }
      }

      3, 4, 5 -> info.apply {
        // contentType!! cannot fail here because the when only reaches this branch for 3, 4 or 5.
        // hl is true only when the link has both a url and a title.
        childFragmentManager.beginTransaction().replace(
          R.id.fcv_container,
          childFragmentManager.findFragmentByTag(id.toString())
            ?: ImageCardFragment.newInstance(
              url = url ?: "",
              type = contentType!!,
              hl = linkData?.linkUrl != null && linkData?.linkTitle != null
            ),
          id.toString()
        ).commit()
      }
    }

    // 交互和发布
    info?.apply {
      // 是否复习
      val isReviewing = arguments?.getBoolean("k_is_r") ?: false
      // 操作是否重写
      val ovrideOperate = releaseFlag == 1
      // 分类
      val categories = this.cateData
      // Labels are hidden when cateData is null or empty; the height and first label below apply
      // only to a non-empty list.
      mAlvLabels?.visibility = if (categories.isNullOrEmpty()) View.GONE else View.VISIBLE
      this.cateData?.let {
        if (it.isNotEmpty()) {
          // 根据屏幕的宽度换用不同的高度
          val params = mVLabelTop?.layoutParams
          // The label spacer gets height x150 inside SinglePracticeCardActivity and x90 in any
          // other host.
          if (activity is SinglePracticeCardActivity) {
            params?.height =
              resources.getDimensionPixelOffset(com.ralnevex.insurance.R.dimen.x150)

          } else {
            params?.height =
              resources.getDimensionPixelOffset(com.ralnevex.insurance.R.dimen.x90)

          }

          mVLabelTop?.layoutParams = params
          // A single category is shown once with no timer; more than one starts the 3000 ms
          // rotation.
          if (it.size == 1) {
            setLabel(it[0].cateName)
          } else {
            setLabel(it[0].cateName)
            scheduleRotate()
          }
        }
      }
      // 标签
      val appendTag = StringBuilder()
      // Labels are appended to content as "#label " pieces. With content "Hi" and labels a and b,
      // remark becomes "Hi#a #b ".
      this.labels?.forEach { appendTag.append("#$it").append(" ") }
      // Tagged "tag_operate" plus the id so initLikeLayout can find it. A missing id is passed as
      // 0 but still gives the tag "tag_operatenull".
      childFragmentManager.beginTransaction().replace(
        R.id.fcv_container_interact,
        childFragmentManager.findFragmentByTag("tag_operate$id")
          ?: AiPracticeOperateFragment.newInstance(
            id ?: 0,
            cardStatus,
            isRelease = isReviewing,
            likeStatus = cardData?.interactData?.like ?: false,
            likeNum = cardData?.interactData?.likeCount ?: 0,
            discussId = cardData?.tipData?.dataId,
            discussNum = cardData?.interactData?.discussCount ?: 0,
            shareNum = cardData?.interactData?.shareCount ?: 0,
            canShareToOther = shareFlag?.let { it == 1 } ?: false,
            shareTitle = title,
            title = title,
            shareImg = posterImg,
            shareUrl = remark,
            authName = authName,
            remark = "${content ?: ""}$appendTag",
            actionList = actionList,
            isOpenDiscuss = arguments?.getBoolean("k_od")
              ?: false && (cardStatus != CardState.REFUSE.code),
            isShowBtomOperate = arguments?.getBoolean("k_sbo")
              ?: false,
            linkData = linkData,
            contentInfo = info,
            isTourCard = ovrideOperate
          ), "tag_operate$id"
      ).commit()

      // Like stays enabled only when "k_is_r" is true and releaseFlag is not 1; every other case
      // disables it.
      if (isReviewing && !ovrideOperate) return@apply
      disableLike()
    }
  }

  private fun startSearch(queryData: QueryDataEntity, from: String) {
    // Launches the search result screen with the query and its source only when the module app
    // reports active; otherwise it shows the no-network toast.
    if (BrBaseModuleApplication.initModule().isAppActive()) searchLauncher.launch(
      queryData to from
    ) else ToastUtils.showNoNetwork()
  }

  fun reportCardView() {
    // For an image card the carousel is reset to its first page before isLastPage is read. For a
    // video card is_finish is whether the video finished.
    val fragment = childFragmentManager.findFragmentByTag(cardData?.contentInfo?.id.toString())
    val extras = HashMap<String, Any?>()
    if (fragment is ImageCardFragment) {
      // 恢复轮播到第一张
      fragment.resetToFirstPage()
      // is_finish代表轮播是否到最后一页
      extras["is_finish"] = fragment.isLastPage()
    } else if (fragment is VideoCardFragment) {
      //如果当前卡片是视频卡，is_finish代表视频是否看完
      extras["is_finish"] = fragment.isVideoFinished()
    }
    // 显示遮罩
    showCover(false)

    // showCover(false) above shows the cover and restores the interaction alpha without
    // re-enabling video orientation. Each extra below is added only when its value is non-null;
    // codeList index 0 gives the province and index 1 the city.
    cardData?.let { data ->
      data.contentInfo?.contentSource?.run { extras["content_source"] = this }
      data.contentInfo?.id?.toString()?.run { extras["content_id"] = this }
      data.contentInfo?.typeName?.run { extras["content_type"] = this }
      data.contentInfo?.title?.run { extras["content_title"] = this }
      data.contentInfo?.codeList?.apply {
        getOrNull(0)?.name?.run { extras["authort_province_name"] = this }
        getOrNull(1)?.name?.run { extras["authort_city_name"] = this }
      }
      // publishTime is converted to Long before it goes into the extras.
      data.contentInfo?.publishTime?.run { extras["publish_time"] = this.toLong() }
      extras["watch_position"] = "站内"
    }

    "CardView".showMessageWith(extras)
  }

  /**
   * Restores the cover and the full-alpha interaction area. Video orientation is re-enabled, if
   * the video is idle, only when enableRotate is true.
   */
  fun showCover(enableRotate: Boolean = true) {
    mVCover?.visibility = View.VISIBLE
    // 操作栏恢复
    mFlInteract?.animate()?.alpha(1F)?.setDuration(200)?.start()
    // 视频翻转
    if (!enableRotate) return
    val fragment = childFragmentManager.findFragmentByTag(cardData?.contentInfo?.id.toString())
    if (fragment is VideoCardFragment) {
      fragment.enableOrientationIfIdle()
    }

  }

  fun initCardView() {
    "CardView".showMessage()
    // 初始化滑动
    val fragment = childFragmentManager.findFragmentByTag(cardData?.contentInfo?.id.toString())
    if (fragment is ImageCardFragment) {
      // initBannerOnce is called on every show; the image fragment is the one that handles
      // repeats.
      fragment.initBannerOnce()
    }
    // 启动抖动
    if (firstShow) {
      firstShow = false
      if (cardData?.tipData != null)
        view?.animation =
          AnimationUtils.loadAnimation(context, R.anim.br_m_insurance_shake_animation)
    }
  }

  fun getCardTags(): MutableList<String>? {
    return cardData?.contentInfo?.labels?.toMutableList()
  }
  fun getCardName():String?{
    return cardData?.contentInfo?.name
  }

  /**
   * Returns the same value as the cardId property. That property's getter is renamed cardIdValue
   * on the JVM so it does not clash with this method's getCardId signature.
   */
  fun getCardId(): Long? {
    return cardData?.contentInfo?.id
  }
  fun getCardMode(): Int? {
    return cardData?.contentInfo?.releaseFlag
  }
  fun getCardTime(): Long? {
    return cardData?.contentInfo?.cardTime
  }

  /**
   * Disabling the like layout is used for tour and plan cards and for cards whose operations are
   * not in plain review mode.
   */
  fun disableLike() {
    mLikeLayout?.isEnabled = false
  }
}
