/*
 * Shows one practice card, chosen by whichever launch extra initData finds first. A card id goes
 * to the presenter for loading, while a JSON card is parsed locally and passed straight to
 * onDataLoaded. onDataLoaded, the DataCallback entry, sets the visit count, owner-only bottom bar,
 * scope button and refuse fragment, then mounts CardContainerFragment. EventBus drives a
 * discussion overlay: a UgcRecord opens it, and a PracticeUtils closes it, which back press also
 * posts. Scope edits round-trip through request code 301 and the shared selection lists in
 * IssueScopeHelper and LocationSelectHelper.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.AiPracticeCardRefuseFragment
import com.ralnevex.insurance.customer.CardContentEntity
import com.ralnevex.insurance.customer.CardData
import com.ralnevex.insurance.customer.CardThemeStore
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DataCallback
import com.ralnevex.insurance.customer.EventBusHelper
import com.ralnevex.insurance.customer.PracticeCardMsg
import com.ralnevex.insurance.customer.PracticeUtils
import com.ralnevex.insurance.customer.SinglePracticeCardPresenter
import com.ralnevex.insurance.customer.TargetLocation
import com.ralnevex.insurance.customer.TipData
import com.ralnevex.insurance.customer.UgcCardData
import com.ralnevex.insurance.customer.UgcRecord
import com.ralnevex.insurance.customer.toJson2 as toJson
import com.ralnevex.insurance.v2.function.practicecard.entities.CardMsgType
import com.ralnevex.insurance.v2.function.practicecard.entities.CardState
import com.ralnevex.insurance.v2.function.practicecard.fragment.AiPracticeDiscussFragment
import com.ralnevex.insurance.v2.function.practicecard.fragment.CardContainerFragment
import com.ralnevex.insurance.v2.function.practicecard.helper.IssueScopeHelper
import com.ralnevex.insurance.v2.function.practicecard.helper.LocationSelectHelper
import com.google.gson.Gson
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SinglePracticeCardActivity : BaseActivity<SinglePracticeCardPresenter>(), DataCallback {

    /**
     * Each starter puts exactly one extra. initData checks k_id, k_cmd, k_td, k_ucd, then k_cd,
     * and stops at the first that carries a card id.
     */
    companion object launcher {
        fun startCard(context: Context, cardData: CardData) {
            val intent = Intent(context, SinglePracticeCardActivity::class.java)
            // The card travels as a JSON string, and initData parses it back with Gson rather than
            // reading a Parcelable.
            intent.putExtra("k_cd", cardData.toJson())
            context.startActivity(intent)
        }

        fun startTip(context: Context, tipData: TipData) {
            val intent = Intent(context, SinglePracticeCardActivity::class.java)
            intent.putExtra("k_td", tipData)
            context.startActivity(intent)
        }

        fun startCardMsg(context: Context, cardMsgData: PracticeCardMsg) {
            val intent = Intent(context, SinglePracticeCardActivity::class.java)
            intent.putExtra("k_cmd", cardMsgData)
            context.startActivity(intent)
        }

        fun startUgcCard(context: Context, ugcCardData: UgcCardData) {
            val intent = Intent(context, SinglePracticeCardActivity::class.java)
            intent.putExtra("k_ucd", ugcCardData)
            context.startActivity(intent)
        }
    }

    /**
     * The fragment container is returned as the content view; the card and the discussion overlay
     * are fragments inside the layout.
     */
    override fun getContentView(): View {
        return mFlContainer
    }


    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_single_practice_card
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun createPresenter(): SinglePracticeCardPresenter {
        return SinglePracticeCardPresenter(this)
    }

    /**
     * Together with cardKey, this comes from the message (sysMsgTime/remark or content) or from a
     * refused loaded card. The refuse fragment is only shown when both are non-null.
     */
    private var cardId: Long? = null

    /**
     * Set only from a k_cmd message with approveType 1 and REFUSE status; it forces the refuse
     * fragment's show flag to true.
     */
    private var refused = false

    private var cardKey: String? = null

    /**
     * Tells CardContainerFragment the card was opened from a message; it is set for message types
     * outside the excluded list.
     */
    private var fromMessage = false

    private val mVisitCount: TextView by bindView(R.id.visitCount)

    private val mChangeScope: TextView by bindView(R.id.change_scope)

    /**
     * Defaults to 0 rather than null, so onDataLoaded always writes a dataId into tipData. With no
     * message, the card gets dataId 0.
     */
    private var targetId: Long? = 0

    private var cardOwnerId: Long? = 0

    private val mFlContainer: FragmentContainerView by bindView(R.id.fcv_container)

    private val mBottomContainer: View by bindView(R.id.bottom_container)

    private val mFclDiscussContainer: FragmentContainerView by bindView(R.id.fcv_container_discuss)

    /**
     * Request code 301 matches the one passed to showChangeScopeDialog. On back, the previously
     * saved selections are put back into LocationSelectHelper. Otherwise the new selections become
     * the saved set and a label is rebuilt.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 301 && resultCode == RESULT_OK) {
            var isBack = data?.getBooleanExtra("key_is_back", false) ?: false
            if (isBack) {
                //不保存之前传过去的位置
                if (!IssueScopeHelper.selectedLocations.isEmpty()) {
                    LocationSelectHelper.selections.addAll(IssueScopeHelper.selectedLocations)
                }
            } else {//保存后更新
                IssueScopeHelper.selectedLocations.clear()
                val stringBuilder = StringBuilder()
                LocationSelectHelper.selections.forEach {
                    IssueScopeHelper.selectedLocations.add(it)
                    // Entries flagged neiQinFlag 1 are prefixed with their parent. Selections A
                    // (flag 1, parent P) and B build "P-A，B，".
                    if (it.neiQinFlag == 1) {
                        stringBuilder.append("${it.parentName}-")
                        stringBuilder.append("${it.name}，")
                    } else {
                        stringBuilder.append("${it.name}，")
                    }
                }
                // Dropping the last char removes the trailing full-width comma, so "P-A，B，"
                // becomes "P-A，B". An empty builder yields an empty label.
                var nameStr = if (stringBuilder.isNotEmpty()) stringBuilder.substring(
                    0,
                    stringBuilder.lastIndex
                ) else stringBuilder.toString()
                IssueScopeHelper.updateLocationText(nameStr)
            }
        }
    }

    /**
     * While the overlay is visible, back posts PracticeUtils, which onDiscussClosed handles to
     * hide it, instead of finishing the activity.
     */
    override fun onBackPressed() {
        if (mFclDiscussContainer.isVisible) {
            EventBusHelper.post(PracticeUtils())
        } else {
            super.onBackPressed()
        }
    }

    /**
     * setIntent must come first because initData reads intent. Every per-launch field is reset to
     * its default so a previous card's flags do not carry into the new load.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        cardId = null
        refused = false
        cardKey = null
        fromMessage = false
        targetId = 0
        cardOwnerId = 0
        showCardList = true
        showHeader = true
        initData(null)
    }


    override fun showNetError(isVisible: Boolean, msg: String?, isCancelable: Boolean) {
        // Any caller message is replaced with a fixed server-error text.
        super.showNetError(isVisible, "服务器未知异常", isCancelable)
    }

    override fun initView() {
        titleBarView.applyStyle(1)

        // Observed with the activity as lifecycle owner. Each skin change swaps the background of
        // content's first child between the grey and normal images.
        CardThemeStore.skinLiveData.observe(this) {
            findViewById<View>(android.R.id.content)?.let {
                val contentView =
                    (it as? ViewGroup)?.getChildAt(0)//android:id/content默认有唯一子节点
                contentView?.setBackgroundResource(
                    if (CardThemeStore.isGrey()) {
                        R.mipmap.br_m_insurance_bg_ai_practice_card_grey
                    } else {
                        R.mipmap.br_m_insurance_bg_ai_practice_card
                    }
                )
            }

        }
    }

    override fun shouldHideKeyboard(view: View?, event: MotionEvent): Boolean {
        // Keyboard auto-hide on touch is suppressed while the discussion overlay is shown.
        return super.shouldHideKeyboard(view, event) && !mFclDiscussContainer.isVisible
    }

    @SuppressLint("SetTextI18n")
    override fun onDataLoaded(cardData: CardData) {
        cardData.run {
            // A null owner uid counts as 0 when compared with the current user, and the bottom bar
            // is shown only to the owner.
            val isSelf = (this.contentInfo?.uid ?: 0) == AccountSession.getCurrentUser().userId
            mChangeScope.visibility = View.VISIBLE
            mBottomContainer.visibility = if (isSelf) View.VISIBLE else View.GONE
            cardOwnerId = this.contentInfo?.uid
            // The card's own id and key are used only when none came from the intent, so message
            // values take precedence.
            if (this.contentInfo?.cardStatus == CardState.REFUSE.value && this@SinglePracticeCardActivity.cardId == null && this@SinglePracticeCardActivity.cardKey == null) {
                this@SinglePracticeCardActivity.cardId = this.contentInfo?.cardId
                this@SinglePracticeCardActivity.cardKey = this.contentInfo?.cardKey
            }
            // refused overrides the card. Otherwise the fragment is shown only for REFUSE status
            // with refuseFlag 1.
            val show = if (refused) true else this.contentInfo?.cardStatus == CardState.REFUSE.value && this.contentInfo?.refuseFlag == 1
            // The refuse fragment is called with true or false only when both id and key are
            // known; otherwise it is not touched.
            this@SinglePracticeCardActivity.cardId?.let { cid ->
                this@SinglePracticeCardActivity.cardKey?.let { cKey ->
                    AiPracticeCardRefuseFragment.show(
                        supportFragmentManager,
                        show,
                        cid,
                        cKey
                    )
                }
            }

            // Attaches the message target id to the card's tipData, creating it if absent.
            targetId?.let {
                if (this.tipData == null) {
                    this.tipData = TipData(dataId = it)
                } else {
                    this.tipData?.dataId = it
                }
            }

            mVisitCount.text = "${this.interactData?.browseCount ?: 0}浏览"

            // With a null owner id, the scope button keeps no click listener; its enabled state
            // depends on isUgcCardMatch.
            cardOwnerId?.let { ocid ->
                mChangeScope.isEnabled = IssueScopeHelper.isUgcCardMatch(ocid)
                mChangeScope.setOnClickListener {
                    if (ClickGuard.canClick()) {
                        IssueScopeHelper.showChangeScopeDialog(ocid,this@SinglePracticeCardActivity,
                            301)
                        {
                            // A null dialog result issues the card to the saved locations with
                            // visibleType 0. A non-null result issues it with its visibleType and
                            // no locations.
                            if (it == null) {
                                cardOwnerId?.let {
                                    val locations = ArrayList<TargetLocation?>()
                                    IssueScopeHelper.selectedLocations.forEach { location ->
                                        locations.add(TargetLocation(location.codeList, location.name, location.parentName, location.neiQinFlag))
                                    }
                                    presenter?.issueCard(it, locations, 0)
                                }
                            } else {
                                cardOwnerId?.let { it1 -> presenter?.issueCard(it1, null, it.visibleType) }
                            }
                        }
                    }
                }
            }


            // commitAllowingStateLoss lets this replace run even after state is saved, for example
            // when data arrives in the background.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fcv_container, CardContainerFragment.newInstance(
                        this@run,
                        //是否来自消息
                        this@SinglePracticeCardActivity.fromMessage,
                        this@SinglePracticeCardActivity.showCardList,
                        this@SinglePracticeCardActivity.showHeader,
                    )
                )
                .commitAllowingStateLoss()
        }
    }

    /**
     * Events without a kind are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardEvent(event: UgcRecord) {
        showDiscussFragment(event.kind ?: return, event.timestamp, event.companyId, event.status)
    }

    /**
     * Makes the overlay visible and replaces any previous discussion fragment with a new one for
     * this entry.
     */
    private fun showDiscussFragment(kind: CardContentEntity, timestamp: Long, companyId: Long?, status: Int) {
        mFclDiscussContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction().replace(
            R.id.fcv_container_discuss, AiPracticeDiscussFragment.newInstance(kind, timestamp, companyId, status)
        ).commitAllowingStateLoss()
    }

    /**
     * Both flags start true and are cleared by initData depending on the launch source, then
     * passed to CardContainerFragment.
     */
    private var showCardList = true

    private var showHeader = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDiscussClosed(event: PracticeUtils) {
        // Clears the overlay's views and hides it, so onBackPressed and shouldHideKeyboard treat
        // the overlay as closed.
        mFclDiscussContainer.removeAllViews()
        mFclDiscussContainer.visibility = View.GONE
    }

    override fun initData(bundle: Bundle?) {
        // -1 marks an absent id. A direct id only hides the card list.
        val id = intent.getLongExtra("k_id", -1)
        if (id != -1.toLong()) {
            showCardList = false
            presenter?.loadPracticeCard(id)
            return
        }

        intent.getParcelableExtra<PracticeCardMsg>("k_cmd")?.let {
            if (it.cardId != null) {
                //拒绝状态时显示拒绝原因
                refused = it.approveType == 1 && it.status == CardState.REFUSE.value

                // These four message types leave fromMessage false and targetId unchanged; any
                // other type marks the card as opened from a message.
                if (it.type == CardMsgType.SYSTEM.value || it.type == CardMsgType.SENDME.value || it.type == CardMsgType.LIKE.value || it.type == CardMsgType.REPLY_SEND.value) {
                } else {
                    fromMessage = true
                    targetId = it.id
                }

                // A PASSED card keeps the list and hides the header. Any other status keeps the
                // header and hides the list.
                if (it.status == CardState.PASSED.value) {
                    showHeader = false
                } else {
                    showCardList = false
                }

                // The message's sysMsgTime and remark are stored as the id and key used by the
                // refuse fragment.
                cardId = it.sysMsgTime
                cardKey = it.remark
                presenter?.loadPracticeCard(it.cardId!!)
                return
            }
        }

        intent.getParcelableExtra<TipData>("k_td")?.let {
            if (it.cardId != null) {
                if (it.tipType == CardMsgType.SYSTEM.value || it.tipType == CardMsgType.SENDME.value) {
                } else {
                    fromMessage = true
                    targetId = it.dataId
                }
                showCardList = false
                // The header stays only for system tips with approveType 1.
                showHeader = it.tipType == CardMsgType.SYSTEM.value && it.approveType == 1
                cardId = it.sysMsgTime
                cardKey = it.content
                presenter?.loadPracticeCard(it.cardId!!)
                return
            }
        }

        // A UGC launch only hides the card list and leaves the other flags at their defaults.
        intent.getParcelableExtra<UgcCardData>("k_ucd")?.let {
            if (it.cardId != null) {
                showCardList = false
                presenter?.loadPracticeCard(it.cardId!!)
                return
            }
        }

        val cd = intent.getStringExtra("k_cd")
        // An empty string or "{}" skips parsing. A parse failure leaves cardData null, so onDataLoaded
        // is not called.
        if(!cd.isNullOrEmpty()){
            // Any non-empty JSON extra hides the header, even when parsing then fails.
            showHeader = false
            var cardData : CardData? = null
            if(!cd.isNullOrEmpty() && "{}" != cd){
                try {
                    cardData = Gson().fromJson(cd, CardData::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            cardData?.let { onDataLoaded(it) }
        }
    }
}
