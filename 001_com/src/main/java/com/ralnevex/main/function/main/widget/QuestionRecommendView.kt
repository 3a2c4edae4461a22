/*
 * Overlays a blurred snapshot of the screen with a recommendation panel built from a search
 * response. setData picks one of two modes. When measure words are present it fills a tag flow
 * layout and an example list (self-test). Otherwise it uses ask-search data to fill a paged list
 * of follow-up questions and a horizontal snapping list of info, expert and evaluate sections
 * (disease). Every click first passes ClickGuard, is tracked, and on most paths must pass a
 * network check; it then sends text to NplCallback, opens an activity or forwards the stored
 * replace info, and usually ends with CloseCallback.onClose. Callbacks must be set before the user
 * taps, and setBlurView needs a root that has already been laid out.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.shared.BlurRequest as BlurBuilder
import com.ralnevex.insurance.customer.ClickGuard
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.HealthFeedsManager
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PageResult
import com.ralnevex.insurance.customer.QuestionRecommendAdapter
import com.ralnevex.insurance.customer.QuestionRecommendWordAdapter
import com.ralnevex.insurance.customer.RecommendExampleAdapter
import com.ralnevex.insurance.customer.RecommendExampleAdapter2
import com.ralnevex.insurance.customer.RecommendResultArgs
import com.ralnevex.insurance.customer.SearchResponse
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgItemActivity
import com.ralnevex.main.function.health.search.activity.CommonSearchActivity
import com.ralnevex.main.function.main.activity.CardContainerActivityV2
import com.ralnevex.main.function.videoplayer.activity.DetailPlayerActivity
import com.ralnevex.widget.flowlayout.TagFlowLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.Random

/**
 * Each constructor inflates the panel and speaks the opening prompt, so every new instance talks
 * once.
 */
class QuestionRecommendView : FrameLayout {

    /**
     * These two values are the only ones setData writes into sourceType. They are sent as "type"
     * in events 100148, 100151 and 100152.
     */
    companion object {
        private const val TYPE_SELF_TEST = "selftest"
        private const val TYPE_DISEASE = "disease"
    }

    /**
     * text is non-null only when the close button calls it, and that same text is also spoken.
     */
    interface CloseCallback {
        fun onClose(text: String? = null)
    }

    /**
     * Receives the chosen text: a tag's type, an example's content, or a follow-up question.
     */
    interface NplCallback {
        fun onSelect(text: String)
    }

    /**
     * Receives the currentData captured by the last setData when the "not all" view is tapped.
     */
    interface ReplaceJsonDataCallback {
        fun onReplace(recommendResultArgs: RecommendResultArgs.ReplaceInfo)
    }

    /**
     * All three callbacks stay null until their setters run. Every call uses ?., so a missing
     * callback just skips that step and the click goes on.
     */
    private var closeCallback: CloseCallback? = null
    private var nplCallback: NplCallback? = null
    private var replaceJsonDataCallback: ReplaceJsonDataCallback? = null

    /**
     * Shows the blurred screenshot from setBlurView and fades out in animateOut.
     */
    private var blurView: ImageView? = null
    /**
     * Target of the slide-out in animateOut and of bounceContent.
     */
    private var contentLayout: View? = null

    private var wordsFlowLayout: TagFlowLayout? = null
    private var wordsLine: View? = null
    /**
     * Kept so the tag click listener can look up the clicked item by position.
     */
    private var tagAdapter: QuestionRecommendWordAdapter? = null

    private var exampleTitleLayout: View? = null
    private var refreshLayout: View? = null
    private var exampleRecyclerView: RecyclerView? = null
    private var exampleTitleLine: View? = null
    private var exampleLine: View? = null

    private var wordTopLine: View? = null
    private var wordBottomLine: View? = null

    private var askRecyclerView: RecyclerView? = null

    /**
     * Full follow-up list set by setData in disease mode. askIndex is the cursor getNextAsk pages
     * through, wrapping to 0.
     */
    var askList: List<String>? = null
    var askIndex = 0

    /**
     * Stays null if setData has run neither branch. In that case events 100148, 100151 and 100152
     * are not sent.
     */
    var sourceType: String? = null

    /**
     * Replace info from the last setData, whichever branch ran. The "not all" handler speaks and
     * forwards it.
     */
    private var currentData: RecommendResultArgs.ReplaceInfo? = null

    constructor(context: Context) : super(context) {
        this.initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.initView()
    }

    /**
     * Returns the whole list when it has four or fewer items, and askIndex is left alone.
     * Otherwise it returns the next four and wraps around. For example, with six items and
     * askIndex 0 it returns 0–3 and leaves askIndex at 4. The next call returns 4, 5, then resets
     * to give 0, 1, leaving askIndex at 2. Returns null when askList is null.
     */
    private fun getNextAsk(): List<String>? {

        askList?.let { list ->
            val noRemarkCount = 4

            if (list.size <= noRemarkCount) {
                return list
            }

            val result = mutableListOf<String>()

            for (i in 0 until noRemarkCount) {
                // The wrap check runs before each read, so askIndex can end equal to the size and
                // is only reset on the next read.
                if (list.size <= askIndex) {
                    askIndex = 0
                }
                result.add(list[askIndex])
                askIndex++
            }
            return result
        }
        return null
    }


    /**
     * Builds a fresh adapter for each page and replaces the example list's adapter. Called by
     * setData and by the refresh row. If getNextAsk returns null, the current adapter stays.
     */
    fun bindNextAsk() {
        getNextAsk()?.let {
            val adapter = RecommendExampleAdapter2(it)
            adapter.setOnItemClickListener { _, _, position ->
                if (!ClickGuard.allowClick()) {
                    return@setOnItemClickListener
                }
                val bean = adapter.getItem(position)
                // Tracking happens before the network check, so offline taps are still counted.
                EventTracker.trackEventMap(
                    100154,
                    mapOf("content" to bean)
                )

                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil.showNoNetworkTip()
                    return@setOnItemClickListener
                }

                // The question is handed on before onClose, so the host gets the text while the
                // panel is still open.
                nplCallback?.onSelect(bean)

                closeCallback?.onClose()
            }
            exampleRecyclerView?.adapter = adapter
        }
    }

    /**
     * Both animations use fillAfter so the blur and content stay at their end state. This method
     * neither hides nor removes any view.
     */
    fun animateOut() {
        val alphaAnim = AnimationUtils.loadAnimation(context, CommonR.anim.br_alpha_out_duration_300)
        alphaAnim.fillAfter = true
        blurView?.startAnimation(alphaAnim)
        val translateAnim = AnimationUtils.loadAnimation(context, CommonR.anim.br_move_bottom_out_activity)
        translateAnim.fillAfter = true
        contentLayout?.startAnimation(translateAnim)
    }

    /**
     * No fillAfter here, so the content snaps back to its laid-out state when the bounce ends.
     */
    fun bounceContent() {
        val animation = AnimationUtils.loadAnimation(context, CommonR.anim.br_bounce_anim)
        contentLayout?.startAnimation(animation)
    }

    /**
     * Returns without doing anything until the root has been measured. It then draws the root into
     * a full-size ARGB_8888 bitmap and sets the blurred result. At 1080×1920 that snapshot alone
     * is 8,294,400 bytes. The blur uses radius 10, sampling 4 and a black overlay colour.
     */
    fun setBlurView(rootView: View) {
        if (rootView.width <= 0 || rootView.height <= 0) return
        val snapshot = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
        rootView.draw(Canvas(snapshot))
        blurView?.setImageBitmap(
            BlurBuilder.with(context)
                .radius(10)
                .sampling(4)
                .overlayColor(ContextCompat.getColor(context, CommonR.color.br_black_a20))
                .build()
                .blurBitmap(snapshot)
        )
    }

    fun setCloseCallback(callback: CloseCallback) {
        this.closeCallback = callback
    }

    fun setNplCallback(callback: NplCallback) {
        this.nplCallback = callback
    }

    fun setReplaceJsonDataCallback(callback: ReplaceJsonDataCallback) {
        this.replaceJsonDataCallback = callback
    }

    /**
     * The measure-words branch wins whenever measureWords is non-null, even if it is empty. The
     * let block ends in an assignment, so it yields Unit and the askSearch branch runs only when
     * measureWords is null. setData only ever makes views visible and never hides any.
     */
    fun setData(data: SearchResponse.SearchData) {

        data.measureWords?.let { list ->
            sourceType = TYPE_SELF_TEST

            // 词搜条目
            tagAdapter = QuestionRecommendWordAdapter(list)
            // The same list feeds both the tag flow layout and the example list below it.
            wordsFlowLayout?.adapter = tagAdapter
            wordsFlowLayout?.visibility = View.VISIBLE
            wordTopLine?.visibility = View.VISIBLE
            wordBottomLine?.visibility = View.VISIBLE
            wordsLine?.visibility = View.VISIBLE

            val adapter = RecommendExampleAdapter(list)
            adapter.setOnItemClickListener { _, _, position ->
                if (!ClickGuard.allowClick()) {
                    return@setOnItemClickListener
                }
                // A null item at that position ends the click silently, before tracking.
                val bean = adapter.getItem(position) ?: return@setOnItemClickListener
                EventTracker.trackEventMap(
                    100150,
                    mapOf("type" to bean.type, "content" to bean.content)
                )

                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil.showNoNetworkTip()
                    return@setOnItemClickListener
                }

                nplCallback?.onSelect(bean.content)

                closeCallback?.onClose()
            }
            exampleRecyclerView?.adapter = adapter
            exampleRecyclerView?.visibility = View.VISIBLE
            exampleLine?.visibility = View.VISIBLE
        } ?: data.askSearch?.let { askSearch ->
            sourceType = TYPE_DISEASE

            // 继续追问
            this.askList = askSearch.askList
            // Binds the first page before the example views are made visible.
            this.bindNextAsk()
            this.askList?.let { askList ->
                exampleRecyclerView?.visibility = View.VISIBLE
                exampleTitleLayout?.visibility = View.VISIBLE
                exampleTitleLine?.visibility = View.VISIBLE
                // The refresh row appears only when there are more than four questions.
                if (askList.size > 4) {
                    refreshLayout?.visibility = View.VISIBLE
                }
            }

            // Entries are added in a fixed order: evaluate (type 2), information (type 0), expert
            // answers (type 1). These type codes are what the item-click when statement branches
            // on.
            val list = ArrayList<QuestionRecommendAdapter.Entity>()
            if (askSearch.evaluateType) {
                list.add(
                    QuestionRecommendAdapter.Entity(
                        2,
                        context.getString(R.string.do_evaluate),
                        null,
                        null,
                        false
                    )
                )
            }
            askSearch.infoList?.let { infoList ->
                list.add(
                    buildSection(
                        0,
                        context.getString(R.string.look_information),
                        infoList
                    )
                )
            }
            askSearch.expertAnswerList?.let { expertAnswerList ->
                list.add(
                    buildSection(
                        1,
                        context.getString(R.string.experts_say),
                        expertAnswerList
                    )
                )
            }
            // The horizontal list is set up and shown only when at least one entry was built.
            if (list.size > 0) {

                // Pixel spacing passed to the adapter for its items.
                val itemSpacing =
                    context.resources.getDimensionPixelOffset(DimensR.dimen.x428)

                askRecyclerView?.let { recyclerView ->
                    recyclerView.adapter =
                        QuestionRecommendAdapter(
                            itemSpacing,
                            { type, item ->

                                if (!ClickGuard.allowClick()) {
                                    return@QuestionRecommendAdapter
                                }

                                if (!NetworkUtils.isNetworkAvailable(context)) {
                                    ToastUtil.showNoNetworkTip()
                                    return@QuestionRecommendAdapter
                                }

                                // Type 0 opens the info detail screen built by toVideoItem. Type 1
                                // opens the player with the item's audio fields. Type 2 ignores
                                // the item, starts the evaluation screen and hides the evaluate
                                // entry.
                                when (type) {
                                    0 -> {
                                        // startActivity returns Unit, so the elvis return only
                                        // fires when item is null. That skips the onClose at the
                                        // end.
                                        item?.let {
                                            val pageItem = toVideoItem(it)

                                            EventTracker.trackEventMap(
                                                100155,
                                                mapOf("type" to 0)
                                            )
                                            context.startActivity(
                                                HealthMsgItemActivity.newIntent(
                                                    context,
                                                    pageItem
                                                )
                                            )
                                        } ?: return@QuestionRecommendAdapter
                                    }

                                    1 -> {
                                        item?.let {
                                            EventTracker.trackEventMap(
                                                100155,
                                                mapOf("type" to 1)
                                            )
                                            // 去播放音频
                                            context.startActivity(
                                                DetailPlayerActivity.createIntent(
                                                    context,
                                                    it.videoUrl,
                                                    it.title,
                                                    it.litimg,
                                                    it.answerId,
                                                    it.listenNum,
                                                    it.doctorId,
                                                    it.headerImgUrl,
                                                    it.doctorName,
                                                    null,
                                                    it.tagId
                                                )
                                            )
                                        } ?: return@QuestionRecommendAdapter
                                    }

                                    2 -> {
                                        // 去测评
                                        CardContainerActivityV2.start(context)
                                        // 隐藏【健康测评】按钮
                                        HealthFeedsManager.hideHealthEvaluate()
                                    }
                                }
                                // Runs for types 0–2 and for any other type value, since the when
                                // has no else branch.
                                closeCallback?.onClose()
                            },
                            OnClickListener { v: View? ->
                                if (!ClickGuard.allowClick()) {
                                    // trackViewOnClick is called on every exit path of this
                                    // listener, including the early returns.
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                    return@OnClickListener
                                }

                                if (!NetworkUtils.isNetworkAvailable(context)) {
                                    ToastUtil.showNoNetworkTip()
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                    return@OnClickListener
                                }

                                // The clicked view's tag must hold an Int. A null or non-Int tag
                                // makes this cast throw.
                                val type = v?.tag as Int
                                // Types 0 and 1 open the search screen with the response's
                                // searchKey and pass the type through. Any other type only closes.
                                when (type) {
                                    0 -> {
                                        // 查看更多知识
                                        EventTracker.trackEventMap(
                                            100156,
                                            mapOf("type" to 0)
                                        )
                                        CommonSearchActivity.startWithKeywords(
                                            context,
                                            data.searchKey,
                                            0
                                        )
                                    }

                                    1 -> {
                                        // 查看更多专家解答
                                        EventTracker.trackEventMap(
                                            100156,
                                            mapOf("type" to 1)
                                        )
                                        CommonSearchActivity.startWithKeywords(
                                            context,
                                            data.searchKey,
                                            1
                                        )
                                    }

                                }
                                closeCallback?.onClose()
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            },
                            list
                        )
                }
                // PagerSnapHelper makes the horizontal list settle on one section at a time.
                askRecyclerView?.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                PagerSnapHelper().attachToRecyclerView(askRecyclerView)
                askRecyclerView?.visibility = View.VISIBLE
            }


            // The divider shows only when both lists ended up visible.
            if (exampleRecyclerView?.visibility == View.VISIBLE &&
                askRecyclerView?.visibility == View.VISIBLE
            ) {
                exampleLine?.visibility = View.VISIBLE
            }

            askSearch.expertAnswerList?.let {

            }
        }
        // Sends 100148 once per setData that set a source type.
        sourceType?.let {
            EventTracker.trackEventMap(
                100148,
                mapOf("type" to it)
            )
        }

        // May be null. The "not all" tap then just closes without speaking or forwarding anything.
        currentData = data.replace
    }

    /**
     * Copies the input, so the caller's list is not changed. It then removes up to two random
     * items into item1 and item2. The more flag is computed on what is left: five items leave
     * three (true), four leave two (false). One item fills item1 only.
     */
    fun buildSection(
        type: Int,
        title: String,
        list: List<SearchResponse.InfoItem>
    ): QuestionRecommendAdapter.Entity {

        val localList = ArrayList<SearchResponse.InfoItem>()
        localList.addAll(list)

        // A new unseeded Random per call, so each section can show different picks on each
        // setData.
        val random = Random()

        var item1: SearchResponse.InfoItem? = null
        var item2: SearchResponse.InfoItem? = null

        for (i in 0 until 2) {
            if (localList.isNotEmpty()) {
                val index = random.nextInt(localList.size)
                val item = localList.removeAt(index)
                if (item1 == null) {
                    item1 = item
                } else {
                    item2 = item
                }
            }
        }
        return QuestionRecommendAdapter.Entity(type, title, item1, item2, localList.size > 2)
    }

    /**
     * Builds a new PageResult.Data for the type-0 item click. Fields not copied here keep their
     * default values.
     */
    fun toVideoItem(item: SearchResponse.InfoItem): PageResult.Data {
        val videoItem = PageResult.Data()
        videoItem.title = item.title
        // infoId, answerId and doctorId are narrowed with toInt() for PageResult.Data.
        videoItem.infoId = item.infoId.toInt()
        videoItem.likeNum = item.likeNum
        videoItem.locationUrl = item.locationUrl
        videoItem.image = item.image

        // 音频模块
        videoItem.answerId = item.answerId.toInt()
        videoItem.doctorId = item.doctorId.toInt()
        videoItem.listenNum = item.listenNum
        videoItem.videoUrl = item.videoUrl
        videoItem.headerImgUrl = item.headerImgUrl
        videoItem.doctorName = item.doctorName
        videoItem.desc = item.desc

        // 知识模块
        videoItem.litimg = item.litimg
        videoItem.tagId = item.tagId
        videoItem.hospital = item.hospital
        return videoItem
    }

    /**
     * A clickable view consumes the touches it receives, so taps on the overlay do not reach views
     * underneath. The layout is inflated directly into this FrameLayout.
     */
    private fun initView() {
        isClickable = true
        isFocusable = true

        val view =
            LayoutInflater.from(context).inflate(R.layout.view_question_recommend, this)

        blurView = view.findViewById(R.id.blurView)
        contentLayout = view.findViewById(R.id.prl_content)

        val closeButton: View = view.findViewById(R.id.iv_close)
        closeButton.setOnClickListener {
            if (!ClickGuard.allowClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }

            sourceType?.let {
                EventTracker.trackEventMap(
                    100152,
                    mapOf("type" to it)
                )
            }

            // The close button skips the network check. The same sentence is passed to onClose and
            // spoken.
            val text = context.getString(R.string.you_can_continue_to_ask_me_other_questions)
            closeCallback?.onClose(text)
            TtsManager.speakOnce(MainApplication.application, text)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        wordsFlowLayout = view.findViewById(R.id.tfl_words)
        wordsLine = view.findViewById(R.id.v_words_line)

        // Every path returns true, marking the tag click as handled. The tag's type, not its
        // display text, is sent to onSelect.
        wordsFlowLayout?.setOnTagClickListener { view, position, parent ->
            if (!ClickGuard.allowClick()) {
                return@setOnTagClickListener true
            }

            val tagItem = tagAdapter?.getItem(position) ?: return@setOnTagClickListener true
            EventTracker.trackEventMap(
                100149,
                mapOf("type" to tagItem.type)
            )

            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showNoNetworkTip()
                return@setOnTagClickListener true
            }

            nplCallback?.onSelect(tagItem.type)

            closeCallback?.onClose()

            return@setOnTagClickListener true
        }

        exampleTitleLayout = view.findViewById(R.id.ll_example_title)
        exampleTitleLine = view.findViewById(R.id.v_example_title_line)

        refreshLayout = view.findViewById(R.id.ll_refresh)
        // The refresh row has no network check, since it only rotates the local askList.
        refreshLayout?.setOnClickListener {
            if (!ClickGuard.allowClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            EventTracker.trackCode(100153)
            this.bindNextAsk()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        exampleRecyclerView = view.findViewById(R.id.rv_example)
        // Default vertical orientation for the example list.
        exampleRecyclerView?.layoutManager = LinearLayoutManager(context)
        exampleLine = view.findViewById(R.id.v_example_line)

        wordTopLine = view.findViewById(R.id.s_word_top)
        wordBottomLine = view.findViewById(R.id.s_word_bottom)

        askRecyclerView = view.findViewById(R.id.rv_ask)

        val tvNotAll = view.findViewById<View>(R.id.tv_not_all)
        tvNotAll.setOnClickListener {

            // Event 100151 below is sent before the network check, so offline taps are tracked
            // too.
            if (!ClickGuard.allowClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }

            sourceType?.let {
                EventTracker.trackEventMap(
                    100151,
                    mapOf("type" to it)
                )
            }

            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showNoNetworkTip()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }

            // onClose runs before the replace info is spoken and forwarded.
            closeCallback?.onClose()

            currentData?.let {
                TtsManager.speakOnce(
                    MainApplication.application,
                    it.content
                )
                replaceJsonDataCallback?.onReplace(it)
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Spoken at construction, before any data is bound.
        TtsManager.speakOnce(
            MainApplication.application,
            context.getString(R.string.do_you_want_to_ask_me_that)
        )
    }

}
