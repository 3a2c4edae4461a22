/*
 * Routes voice-service callback messages to the home screen presenter. handleEvent takes the
 * message inside a ServiceEvent, logs it, calls showWelcome, and then branches on the integer code
 * in what. Each branch casts obj to the payload type that code carries and calls the matching
 * presenter method. The largest branch, 10002, walks every item of a DialogSession and shows one
 * card per recognised model while tracking whether anything was shown. That flag then decides
 * whether the session goes to handleCommand or whether session.message is sent back through
 * VoiceSdkMessenger; other codes cover downloads, navigation, web pages, robot actions, calendar
 * results and phone calls.
 */
package com.ralnevex.insurance.customer

import com.home.HomePresenter as MainPresenter
import com.ralnevex.insurance.customer.MessageEvent as ServiceEvent
import com.ralnevex.insurance.customer.ContactsModel as ContactList
// The call list of a reply (call_info), the Replace part (the page that answers) and the calendar result of 6028.
import com.ralnevex.insurance.customer.CallRecordList as CallJsonData
import com.ralnevex.insurance.customer.ReplaceItem as RecommendCommand
import com.ralnevex.insurance.customer.ActionResult as CalendarEntity
import com.ralnevex.main.R
import com.google.gson.Gson

/**
 * 语音回调
 */
object UIInComingHelper {

    /**
     * Tag used by every log line written from handleEvent.
     */
    private const val TAG = "UIInComingHelper"

    /**
     * Keeps no state between calls, so each dispatch depends only on the event and presenter
     * passed in. Casts use as, so a payload whose type does not match its code throws
     * ClassCastException; only branches 6027, 6028, 6029 and 6030 check the payload before using
     * it.
     */
    fun handleEvent(event : ServiceEvent, presenter : MainPresenter){
        val msg = event.message
        // A null message returns before showWelcome, so the screen is left unchanged.
        if (msg == null) {
            Logger.withTag(TAG).logDebug("service action message is NUll!!!")
            return
        }
        Logger.withTag(TAG).logMessage("service action: ${msg.what}")
        // Runs for every non-null message, including the codes that do nothing else and codes that
        // are not recognised.
        presenter.showWelcome()
        when(msg.what){
            // These codes need no work beyond the showWelcome call above; listing them keeps them
            // out of the else branch, which logs unhandled types.
            51, 52, 6001, 6006, 6008, 6025, 6026, 8052,
            10001, 10005, 10010, 10015, 10016, 10017, 10018, 11022 -> {
            }
            // Both codes carry a DownAppData payload and start the same download.
            10009,
            6010 -> presenter.startDownload(msg.obj as DownAppData)
            10002 ->{
                // Awards are loaded for every dialog session, even one with no items.
                presenter.loadAwards()
                val session = msg.obj as DialogSession
                val bundles = session.items
                // hasReply becomes true once an item has shown a card, and sensive is set by a
                // RecommendCommand without browsers; both are read only after the loop.
                var hasReply = false
                var sensive = false
                // A null or empty item list skips to the login and type checks with hasReply still
                // false.
                if (bundles != null && bundles.isNotEmpty()){

                    // A branch that ends in continue skips the hasReply = true at the bottom of
                    // the loop, so only branches that fall through count as a reply.
                    for (it in bundles){
                        if(it is ParseCallback) {
                            val callback = it
                            // callback keeps the outer item because the new name it now refers to
                            // the model; commandType is later read from callback. An item with a
                            // null model is skipped.
                            val it = it.model ?: continue
                            when(it){
                                is VoiceContentData -> {
                                    // The content is serialised to JSON with Gson before being
                                    // passed on.
                                    presenter.showText(session.firstText ?: "",Gson().toJson(it.content))
                                }
                                is ArticleResultParser -> {
                                    // Without activation the item is skipped silently. With
                                    // activation, session.message is cleared so nothing is
                                    // forwarded at the end, and hasReply is set here because
                                    // continue skips the shared assignment.
                                    if (ActivationChecker.checkActivation()) {
                                        session.message = null
                                        presenter.showOrderCard(it.lastBundle)
                                        hasReply = true
                                    }
                                    continue
                                }
                                is PoemResult ->{
                                    // Only the first poem is shown.
                                    presenter.showPoemCard(it.poems[0].title,it.poems[0].author,it.poems[0].content)
                                }
                                is FieldListParser ->{
                                    presenter.showFeedbackCard(Gson().toJson(it))
                                }
                                is JokeData -> {
                                    // A joke with no author or no author id is shown with an empty
                                    // id.
                                    it.author?.id?.let {id ->
                                        presenter.showContentCard(it.joke, id)
                                    } ?: presenter.showContentCard(it.joke, "")
                                }
                                is ResultParser ->{
                                    presenter.showTranslation(it.content,it.result)
                                }
                                is PoiGroupList -> {
                                    presenter.showTipCard(session.firstText ?: "",it.groups)
                                }
                                is PoiReferenceList -> {
                                    presenter.showListCard(session.firstText ?: "",it.references)
                                }
                                is BusLine -> {
                                    presenter.showEntityCard(session.firstText ?: "",it.busItems)
                                }
                                is BusLineQueryAction -> {
                                    // A missing bus line name is passed as an empty string.
                                    presenter.showPayCard(session.firstText ?: "", it.args.busLineName ?: "", it.result)
                                }
                                is RouteResultParser -> {
                                    presenter.showTipList(session.firstText ?: "",it.segments)
                                }
                                is HotelSectionParser -> {
                                    presenter.showCourseCard(session.firstText ?: "",it.sections)
                                }
                                is AnswerParser ->{
                                    presenter.showTextCard(session.firstText ?: "", it.answer ?: "")
                                }
                                is ContentItemParser ->{
                                    presenter.showRecipeCard(session.firstText ?: "", it.content ?: "", it.itemName ?: "")
                                }
                                is MessageEntity ->{
                                    presenter.showStringListCard(session.firstText ?: "", Gson().toJson(it.content))
                                }
                                is ProgrammeGroup ->{
                                    presenter.showRecommendCard(session.firstText ?: "",it.programmes)
                                }
                                is PayInfo ->{
                                    // Only the first item opens the calendar dialog; a null or
                                    // empty list shows nothing but still counts as a reply,
                                    // because this branch falls through.
                                    it.items?.takeIf { items -> items.size > 0 }?.let {
                                        presenter.showCalendarDialog(session.firstText ?: "",  it.get(0))
                                    }
                                }
                                is DialPhoneCommand ->{
                                    // Dialing does not count as a reply: continue skips hasReply,
                                    // so a session holding only a dial command can still reach
                                    // handleCommand.
                                    val phoneNumber = it.info.number
                                    if (phoneNumber != null){
                                        presenter.dialPhone(phoneNumber)
                                    }
                                    continue
                                }
                                is CallJsonData ->{
                                    // commandType comes from the outer callback, not from the
                                    // model.
                                    presenter.showSelectCard(session.firstText ?: "", callback.commandType, it.items)
                                }

                                is ContactList ->{
                                    // Only the first contact is shown; an empty list shows nothing
                                    // but still counts as a reply.
                                    it.contacts.firstOrNull()?.let { contact ->
                                        presenter.showContactCard(contact, session.firstText)
                                    }
                                }
                                else -> continue
                            }
                        }else if(it is SelectionItem){
                            // One specific type value goes to the choice card; every other type
                            // goes to showOptions together with the item's commandType.
                            if (it.type == 393217) {
                                presenter.showChoiceCard(it.type, session.firstText ?: "", it.options)
                            } else {
                                presenter.showOptions(it.type, session.firstText ?: "", it.options, it.commandType)
                            }
                        } else if (it is RecommendCommand) {
                            // A null or empty browser list marks the session so that
                            // session.message is not forwarded later; the card is shown either
                            // way.
                            if (it.data.browsers.isNullOrEmpty())
                                sensive = true
                            presenter.showVipCard(it.data)
                        }else if(it is VoiceCommand){
                            // Only a PoiParser handler is acted on; a voice command with any other
                            // handler is skipped without a reply.
                            val handler = it.handler
                            if (handler is PoiParser){
                                val poi = handler.result
                                if (poi != null) {
                                    val latList = poi.poiLatitude
                                    val lonList = poi.poiLongitude
                                    val nameList = poi.poiTitle
                                    val addrList = poi.poiSnippet
                                    // For example, a first latitude of 0.0 fails this check and
                                    // falls through to the toast.
                                    if (latList != null && latList.isNotEmpty() && lonList != null && lonList.isNotEmpty() && latList[0] > 0 && lonList[0] > 0 && !nameList.isNullOrEmpty() && !addrList.isNullOrEmpty()) {
                                        val msg = session.firstText
                                        presenter.showNavigation(latList[0], lonList[0], nameList[0], addrList[0], msg)
                                        // Set here because the continue below skips the shared
                                        // assignment.
                                        hasReply = true
                                        continue
                                    }
                                }
                                // Reached when the parser has no result or any location field
                                // fails the check above.
                                ToastUtils.showToast(R.string.no_location_information)
                            }
                            continue
                        }else if (it is SearchResponse){
                            // The search result is shown, but continue keeps it from counting as a
                            // reply.
                            presenter.showEntity(it.searchData)
                            continue
                        } else {
                            // Item types not listed above are ignored.
                            continue
                        }
                        // Reached only by model branches that fall through, by SelectionItem and
                        // by RecommendCommand.
                        hasReply = true
                    }
                }
                // Sessions in login state stop here, with no loading change, no command handling
                // and no forwarding.
                if(!session.isLoginState) {
                    // Only type 1 sessions hide loading and choose between handleCommand and the
                    // click guard.
                    if (session.type == 1) {
                        presenter.hideLoading()
                        // Nothing was shown, so the whole session is passed on as a command.
                        if (!hasReply) {
                            //执行命令
                            presenter.handleCommand(session)
                        } else {
                            // After a card is shown, clicks are allowed again with an interval of
                            // 2000.
                            ClickGuard.allowClick()
                            ClickGuard.setInterval(2000)
                        }
                    }
                    // This check comes after the type 1 handling, so loading is still hidden and
                    // only the forwarding is suppressed.
                    if (sensive) return
                    if (hasReply) {
                        // The message is sent with code 11053 only when a card was shown and the
                        // message is non-empty; the order card branch clears it, so an order card
                        // on its own forwards nothing.
                        if (!session.message.isNullOrEmpty())
                            VoiceSdkMessenger.sendMessageWithObject(
                                11053,
                                null,
                                session.message
                            )
                    }
                }
            }
            6007 -> {
                // Navigation needs a positive first destination latitude and longitude and a
                // non-empty list of destination names; otherwise a toast is shown.
                val info = msg.obj as RouteInfo
                if (info.toLatitude != null && info.toLatitude.isNotEmpty()
                    && info.toLongitude != null && info.toLongitude.isNotEmpty()
                    && info.toLatitude[0] > 0.0 && info.toLongitude[0] > 0.0
                    && info.toName != null && info.toName.isNotEmpty()
                ) {
                    val toLatitude = info.toLatitude[0]
                    val toLongitude = info.toLongitude[0]
                    // the start point is only used when both coordinates are valid
                    var fromLatitude = 0.0
                    // Both values stay 0.0 when the start point is missing or not positive.
                    var fromLongitude = 0.0
                    if (info.fromLatitude != null && info.fromLatitude.isNotEmpty()
                        && info.fromLongitude != null && info.fromLongitude.isNotEmpty()
                        && info.fromLatitude[0] > 0.0 && info.fromLongitude[0] > 0.0
                    ) {
                        fromLatitude = info.fromLatitude[0]
                        fromLongitude = info.fromLongitude[0]
                    }
                    // Takes the first start name, or null when the list is null or empty.
                    val fromName = if (!info.fromName.isNullOrEmpty()) info.fromName[0] else null
                    // maps the command's route mode to the presenter's route mode
                    var routeMode = 1000
                    // Mode 11 maps to 1004, 10 to 1003, 12 to 1002 and 13 to 1001. An empty list
                    // or any other value keeps the default 1000; for example, mode [12] gives
                    // 1002.
                    if (info.mode != null && !info.mode.isEmpty()) {
                        when (info.mode[0]) {
                            11L -> routeMode = 1004
                            10L -> routeMode = 1003
                            12L -> routeMode = 1002
                            13L -> routeMode = 1001
                        }
                    }
                    // The destination city is its first entry, or an empty string when the list is
                    // null or empty.
                    if (!info.toCity.isNullOrEmpty()) {
                        presenter.navigateToPlace(fromLatitude, fromLongitude, fromName, toLatitude, toLongitude, info.toName[0], routeMode, info.toCity[0])
                    } else {
                        presenter.navigateToPlace(fromLatitude, fromLongitude, fromName, toLatitude, toLongitude, info.toName[0], routeMode, "")
                    }
                } else {
                    ToastUtils.showToast(R.string.no_location_information)
                }
            }
            6024 -> {
                // The payload is cast without a check, so a different type throws here.
                presenter.openWebView(msg.obj as WebPageHandler.PageConfig)
            }
            6027 -> {
                // A null payload or one of another type does nothing, and an action not listed
                // below is also ignored.
                if (msg.obj != null && msg.obj is RobotEntity) {
                    val entity = msg.obj as RobotEntity
                    when (entity.action) {
                        "solarterm" -> {
                            val list = entity.params
                            // Passes the first param, or null when there are none.
                            presenter.showDataCard(if (list.isNullOrEmpty()) null else list[0])
                        }
                        "personalitysetting" -> presenter.showPersonalitySetting()
                        "diseasetest" -> presenter.showDiseaseTest()
                        "myhealthcard" -> presenter.showMyHealthCard()
                        "phonedoctor" -> presenter.checkPhoneDoctor()
                        "supercard" -> {
                            // Uses only the first param. When params is null or empty, nothing is shown.
                            entity.params?.getOrNull(0)?.let {
                                presenter.showSuperCard(it)
                            }
                        }
                        "nurse" -> {
                            val list = entity.params
                            if (list.isNullOrEmpty()) {
                                presenter.showNurse()
                            } else {
                                // The first param is parsed as JSON into NurseInfo; any further
                                // params are ignored.
                                val nurse = Gson().fromJson(list[0], NurseInfo::class.java)
                                presenter.showNurseService(nurse.type, nurse.name, nurse.content)
                            }
                        }
                        "somatoplasm" -> presenter.showDefaultCards(27)
                        "heartbeat" -> presenter.showDefaultCards(1)
                        "expertdetail" -> presenter.showExpertDetail(
                            if (entity.id > -1L) entity.id else null,
                            entity.name
                        )
                        "healthcard" -> presenter.showHealthCard()
                        "healthcoin" -> presenter.showHealthCoin()
                        "healthfood" -> presenter.showOperateList()
                        "healthinfo" -> presenter.showHealthInfo()
                        "healthassess" -> presenter.showHealthAssess()
                        "healthcourse" -> {
                            val list = entity.params
                            if (list.isNullOrEmpty()) {
                                // With no params the course loads without an argument; otherwise
                                // only the first param is used.
                                presenter.loadCourse()
                            } else {
                                presenter.loadCourse(list[0])
                            }
                        }
                        "fatscale" -> presenter.showNoData()
                        "countstep" -> presenter.showDefaultCards(19)
                        "shezhen" -> presenter.showTongueDiagnosis()
                        "expertnovideo", "expertvideo" -> {
                            val list = entity.params
                            if (list.isNullOrEmpty()) {
                                presenter.showExpertVideo()
                            } else {
                                // joins the keywords with the Chinese enumeration comma
                                val builder = StringBuilder()
                                // For example, params [a, b, c] become a、b、c with no trailing
                                // separator, and a single param is used as it is.
                                if (list.size == 1) {
                                    builder.append(list[0])
                                } else {
                                    list.forEachIndexed { index, s ->
                                        if (index == list.size - 1) {
                                            builder.append(s)
                                        } else {
                                            builder.append(s + "\u3001")
                                        }
                                    }
                                }
                                presenter.searchExpertVideo(builder.toString())
                            }
                        }
                    }
                }
            }
            6028 -> {
                // A null payload or one that is not a CalendarEntity does nothing; a failed result
                // shows an error toast instead of the card.
                msg.obj?.let {
                    if (it is CalendarEntity) {
                        if (!it.failed) {
                            presenter.showScheduleCard(it)
                        } else {
                            ToastUtils.showToast(R.string.add_calendar_error)
                        }
                    }
                }
            }
            6029 -> {
                msg.obj?.let {
                    // Only the exact string open opens the calendar; any other payload is ignored.
                    if (it == "open") {
                        presenter.openCalendar()
                    }
                }
            }
            6030 -> {
                if (msg.obj != null && msg.obj is PhoneCallCommand) {
                    // The call starts only after the payload has passed the type check above.
                    presenter.startPhoneCall(msg.obj as PhoneCallCommand)
                }
            }
            else ->{
                // Codes not listed above are only logged at debug level with the whole message;
                // showWelcome has already run.
                Logger.withTag(TAG).logDebug("异常 # 未处理 message类型:$msg")
            }
        }
    }

}
