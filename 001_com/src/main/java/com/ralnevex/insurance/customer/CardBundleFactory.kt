/*
 * Builds Android Bundles that describe assistant cards, and turns such a Bundle back into the
 * fragments that show it. Every creator stores an integer card type under "f" plus that type's
 * payload keys. buildCardFragments, or buildV2CardFragments for the newer fragment base, switches
 * on "f" and reads those same keys, so a key renamed on one side must be renamed on the other.
 * hasMultipleItems reads the same payload to tell whether the build will give more than one card.
 * applyShowBackState sets the next bundle's "key_is_show_back" flag from the card currently shown,
 * then hands the bundle to CardContainerFragment, and for the body fat scale types the build may
 * instead start a runtime permission request whose grant callback reopens the card through
 * MainActivity.
 */
package com.ralnevex.insurance.customer

import com.evtelin.EventTracker as DataUploadManager
import com.yanzhenjie.permission.AndPermission
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSConnectFragment
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSScaleMainFragment
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSUserInfoFragment
import com.ralnevex.main.function.aicards.contact.ContactCardFragment
import com.ralnevex.main.function.aicards.cooking.CookingCardFragment
import com.ralnevex.main.function.aicards.course.fragment.CourseDetailFragment
import com.ralnevex.main.function.aicards.course.fragment.CourseExerciseCardFragment
import com.ralnevex.main.function.aicards.downloadapp.fragment.DownloadAppFragment
import com.ralnevex.main.function.aicards.healthcheck.fragment.HealthCheckPreCardFragment
import com.ralnevex.main.function.aicards.healthcheck.fragment.HealthCheckResultCardFragment
import com.ralnevex.main.function.aicards.healthknowledge.fragment.KnowledgeCardFragment
import com.ralnevex.main.function.aicards.healthknowledge.fragment.ShareCardFragment
import com.ralnevex.main.function.aicards.healthservice.fragment.HealthServiceFragment
import com.ralnevex.main.function.aicards.healthwiki.fragment.HealthBaikeContentCardFragment
import com.ralnevex.main.function.aicards.healthwiki.fragment.HealthBaikeDoctorListCardFragment
import com.ralnevex.main.function.aicards.healthwiki.fragment.HealthBaikeInfoListCardFragment
import com.ralnevex.main.function.aicards.healthwiki.fragment.HealthBaikeMaintenanceListCardFragment
import com.ralnevex.main.function.aicards.hotel.fragment.HotelFragment
import com.ralnevex.main.function.aicards.joke.fragment.JokeFragment
import com.ralnevex.main.function.aicards.navigation.fragment.MapCardFragment
import com.ralnevex.main.function.aicards.navigation.fragment.NavFragment
import com.ralnevex.main.function.aicards.news.fragment.NewsFragment
import com.ralnevex.main.function.aicards.poi.fragment.PoiFragment
import com.ralnevex.main.function.aicards.poi.fragment.PoiReferenceFragment
import com.ralnevex.main.function.aicards.route.fragment.RouteFragment
import com.ralnevex.main.function.aicards.selection.fragment.NewsSelectionFragment
import com.ralnevex.main.function.aicards.weather.fragment.WeatherFragment
import com.ralnevex.main.function.health.evaluate.fragment.HealthEvaluateListFragment
import com.ralnevex.main.function.health.huofar.fragment.MaintenanceGroupCardFragment
import com.ralnevex.main.function.health.huofar.fragment.MaintenanceListCardFragment
import com.ralnevex.main.function.health.huofar.fragment.PhysiqueDetailsCardFragment
import com.ralnevex.main.function.health.huofar.fragment.PhysiqueTestCardFragment
import com.ralnevex.main.function.health.huofar.fragment.TodayCateringCardFragment
import com.ralnevex.main.function.health.solarterms.fragment.SolarTermMaintenanceCardFragment
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragmentV2
import com.ralnevex.main.function.main.fragment.CardContainerFragment
import com.google.gson.Gson
import com.shared.DialogHelper
import com.google.gson.reflect.TypeToken

/**
 * Holds no state of its own; what ties its methods together is each "f" value paired with the keys
 * that type's builder branch expects.
 */
object CardBundleFactory {

    /**
     * Shows the scale permission dialog through DialogHelper.showSettingDialog, with the body fat
     * scale title and message and the common cancel and go-setting labels. It is the onDenied
     * handler of the type 44 request, so it runs only after the user refuses.
     */
    fun showScalePermissionRationale(act: Activity, list: List<String>) {
        DialogHelper.showSettingDialog(act, act.resources.getString(R.string.body_fat_scale_permission_title),
            act.resources.getString(R.string.body_fat_scale_permission_msg),
            act.resources.getString(com.ralnevex.common.R.string.br_cancel),
            act.resources.getString(com.ralnevex.common.R.string.br_go_setting))
    }

    /**
     * Takes the granted permission list so it fits the onGranted callback. The card list was
     * returned before the grant, so the card of [bundle] is opened anew on the home, which now
     * builds it at once.
     */
    private fun addPermissionDeniedCard(act: Activity, bundle: Bundle, list: List<String>) {
        (act as? MainActivity)?.openCardFragment(bundle, false)
    }

    /**
     * Same dialog as showScalePermissionRationale, wired as the onDenied handler of the type 45
     * request instead.
     */
    private fun showScalePermissionSettings(act: Activity, list: List<String>) {
        DialogHelper.showSettingDialog(act,act.resources.getString(R.string.body_fat_scale_permission_title),
            act.resources.getString(R.string.body_fat_scale_permission_msg),
            act.resources.getString(com.ralnevex.common.R.string.br_cancel),
            act.resources.getString(com.ralnevex.common.R.string.br_go_setting))
    }

    /**
     * Takes the granted permission list so it fits the onGranted callback. The card list was
     * returned before the grant, so the card of [bundle] is opened anew on the home, which now
     * builds it at once.
     */
    private fun addBodyFatConnectCard(act: Activity, bundle: Bundle, list: List<String>) {
        (act as? MainActivity)?.openCardFragment(bundle, false)
    }

    /**
     * Type 25 card: desc and data come back as the two strings given to QuestionAnswerFragment.
     * The same two keys under type 33 make a stock card instead, so only "f" selects the fragment.
     */
    fun createDescDataBundle(desc: String, data: String): Bundle {
        return Bundle().apply {
            putInt("f", 25)
            putString("key_desc", desc)
            putString("key_obj", data)
        }
    }

    /**
     * Type 29 card. key_is_show_back is not written here; applyShowBackState adds it when the card
     * is opened from another card, and the builder reads false when it is absent.
     */
    fun createCookingBundle(desc: String, data: String, name: String): Bundle {
        return Bundle().apply {
            putInt("f", 29)
            putString("key_desc", desc)
            putString("key_obj", data)
            putString("key_cooking_name", name)
        }
    }

    /**
     * Type 15 card; the whole entry list goes into one BusFragment, not one card per entry.
     */
    fun createCardListBundle(desc: String, data: ArrayList<BusLine.Entry>): Bundle {
        return Bundle().apply {
            putInt("f", 15)
            putParcelableArrayList("key_obj", data)
            putString("key_desc", desc)
        }
    }

    /**
     * Decides how the container shows the card in nextBundle, given the card it currently shows.
     * By default the back stack is cleared and no back button is shown. Only types 29, 35, 37 and
     * 4 can change this, and each checks the concrete class of the current card. Coming from the
     * list-like card turns the back button on, while moving between two cards of the target kind
     * copies the old card's flag and keeps the stack. nextBundle is changed in place, so the
     * builder later reads the flag set here.
     */
    fun applyShowBackState(cardContainerFragment: CardContainerFragment, nextBundle: Bundle) {
        val fragment = cardContainerFragment.cardFragment
        var isClearBack = true
        var isShowBackButton = false
        // A bundle without "f" reads 0, which matches no branch, so the defaults apply.
        when (nextBundle.getInt("f")) {
            29 -> {
                fragment?.let {
                    // Only a selection card whose own key_id argument is exactly 1310721 gives the
                    // next cooking card a back button; any other id keeps the defaults. The back
                    // stack is still cleared in this case.
                    if (it is SelectionCardFragment) {
                        val id = it.arguments?.getInt("key_id") ?: 0
                        if (id == 1310721) {
                            nextBundle.putBoolean("key_is_show_back", true)
                            isShowBackButton = true
                        }
                    } else if (it is CookingCardFragment) {
                        // Cooking to cooking: the new card inherits whether the old one showed
                        // back, and the stack is kept so back can return to the old card.
                        val hasBack = it.arguments?.getBoolean("key_is_show_back") ?: false
                        nextBundle.putBoolean("key_is_show_back", hasBack)
                        isClearBack = false
                    }
                }
            }

            35 -> {
                fragment?.let {
                    // Same pattern as type 29: news selection to news item shows back, and news
                    // item to news item inherits the flag and keeps the stack.
                    if (it is NewsSelectionFragment) {
                        nextBundle.putBoolean("key_is_show_back", true)
                        isShowBackButton = true
                    } else if (it is NewsFragment) {
                        val hasBack = it.arguments?.getBoolean("key_is_show_back") ?: false
                        nextBundle.putBoolean("key_is_show_back", hasBack)
                        isClearBack = false
                    }
                }
            }

            37 -> {
                fragment?.let {
                    // From the route list to a navigation card back is shown; navigation to
                    // navigation inherits the flag and keeps the stack.
                    if (it is RouteFragment) {
                        nextBundle.putBoolean("key_is_show_back", true)
                        isShowBackButton = true
                    } else if (it is NavFragment) {
                        val hasBack = it.arguments?.getBoolean("key_is_show_back") ?: false
                        nextBundle.putBoolean("key_is_show_back", hasBack)
                        isClearBack = false
                    }
                }
            }

            4 -> {
                (fragment as? PhysiqueDetailsCardFragment)?.let {
                    // consumePendingNavigation is called only when the current card is a
                    // PhysiqueDetailsCardFragment. When it returns true the wiki card gets a back
                    // button and the stack is kept; otherwise the defaults apply.
                    if (it.consumePendingNavigation()) {
                        nextBundle.putBoolean("key_is_show_back", true)
                        isClearBack = false
                        isShowBackButton = true
                    }
                }
            }
        }
        // Arguments in order: the possibly edited bundle, whether to clear back history, and
        // whether to show a back button.
        cardContainerFragment.showJaneCardFragment(nextBundle, isClearBack, isShowBackButton)
    }

    /**
     * Type 7 card; both the text to display and the raw weather data go to WeatherFragment as
     * strings.
     */
    fun createWeatherBundle(displayText: String, data: String): Bundle {
        return Bundle().apply {
            putString("weather_data", data)
            putString("display_text", displayText)
            putInt("f", 7)
        }
    }

    /**
     * Type 31 card. The builder hands the whole bundle to
     * SolarTermMaintenanceCardFragment.createFragment, so "solar_term" is read there and may be
     * null.
     */
    fun createSolarTermBundle(solarTerm: String?): Bundle {
        return Bundle().apply {
            putInt("f", 31)
            putString("solar_term", solarTerm)
        }
    }

    /**
     * Tells whether buildCardFragments will turn this bundle into more than one card, by counting
     * the same payload the builder uses. For types 4, 22, 36, 12 and 13 it returns true when more
     * than one card would result. Every other type, a null bundle and a missing payload give
     * false.
     */
    fun hasMultipleItems(bundle: Bundle?): Boolean {
        return when (bundle?.getInt("f") ?: -1) {
            4 -> {
                val result = bundle?.getParcelable<ArticleResultParser.ResultBundle>("key_obj")
                if (result == null) {
                    false
                }
                else {
                    // Each non-null section scores one point, matching the one card per section
                    // the builder adds. Example: doctor section and summary present, treatment and
                    // article null gives 1+0+0+1 = 2 > 1, so true.
                    val section1 = result.doctorSection
                    val section5 = result.treatmentSection
                    val section3 = result.articleSection
                    val section10 = result.summary
                    (if (section1 != null) 1 else 0) + (if (section5 != null) 1 else 0) + (if (section3 != null) 1 else 0) + (if (section10 != null) 1 else 0) > 1
                }
            }
            22 -> {
                val list =
                    bundle?.getParcelableArrayList<HotelSectionParser.Section>("key_obj") ?: ArrayList()
                list.size > 1
            }
            36 -> {
                val list =
                    bundle?.getParcelableArrayList<ProgrammeGroup.Item>("key_obj") ?: ArrayList()
                list.size > 1
            }
            12 -> {
                // Type 12 ignores the bundle and counts the course list stored as JSON under
                // "courselist". An empty stored string makes Gson return null, which counts as 0.
                val list = Gson().fromJson<ArrayList<Course>>(
                    SpUtils.getInstance().getString("courselist", ""),
                    object : TypeToken<ArrayList<Course>>() {}.type)
                (list?.size ?: 0) > 1
            }
            13 -> {
                val list =
                    bundle?.getParcelableArrayList<PoiGroupList.PoiGroup>("key_obj") ?: ArrayList()
                list.size > 1
            }
            else -> false
        }
    }

    /**
     * Type 24 card shown by AlarmReminderFragment; the builder adds nothing if key_obj is missing.
     */
    fun createDataBundle(data: ActionResult): Bundle {
        return Bundle().apply {
            putParcelable("key_obj", data)
            putInt("f", 24)
        }
    }

    /**
     * Type 20 card; KnowledgeCardFragment gets sourceType.
     */
    fun createSourceTypeBundle(sourceType: Int): Bundle {
        return Bundle().apply {
            putInt("sourceType", sourceType)
            putInt("f", 20)
        }
    }

    /**
     * Type 22 card. The builder makes one HotelFragment per section, all sharing desc, and none
     * for an empty list.
     */
    fun createHotelListBundle(
        desc: String,
        list: ArrayList<HotelSectionParser.Section>
    ): Bundle {
        return Bundle().apply {
            putInt("f", 22)
            putString("key_desc", desc)
            putParcelableArrayList("key_obj", list)
        }
    }

    /**
     * Type 41 card. key_description is written only for a non-null description, so the builder
     * then reads null for it.
     */
    fun createDescriptionListBundle(
        desc: String,
        description: BaseCommand.Description?,
        list: ArrayList<CallRecordList.DescriptionItem>
    ): Bundle {
        return Bundle().apply {
            putInt("f", 41)
            putString("key_desc", desc)
            description?.let {
                putParcelable("key_description", description)
            }
            putParcelableArrayList("key_obj", list)
        }
    }

    /**
     * Type 18 card; the builder adds a RouteFragment even when the list is empty.
     */
    fun createRouteListBundle(
        desc: String,
        list: ArrayList<RouteResultParser.Segment>
    ): Bundle {
        return Bundle().apply {
            putInt("f", 18)
            putString("key_desc", desc)
            putParcelableArrayList("key_obj", list)
        }
    }

    /**
     * Type 13 card; the builder makes one PoiFragment per group with the shared desc, and none for
     * an empty list.
     */
    fun createPoiListBundle(
        desc: String,
        data: ArrayList<PoiGroupList.PoiGroup>
    ): Bundle {
        return Bundle().apply {
            putInt("f", 13)
            putParcelableArrayList("key_obj", data)
            putString("key_desc", desc)
        }
    }

    /**
     * Type 8 card, passed as one string to BaikeCardFragment.
     */
    fun createBaikeBundle(data: String): Bundle {
        return Bundle().apply {
            putString("baike_data", data)
            putInt("f", 8)
        }
    }

    /**
     * Type 12 card. Only the title travels in the bundle; the courses are read from the stored
     * "courselist", and the course with this title is put first.
     */
    fun createCourseBundle(courseName: String): Bundle {
        return Bundle().apply {
            putInt("f", 12)
            putString("key_content_title", courseName)
        }
    }

    /**
     * Type 10 card, which carries no payload.
     */
    fun createHealthServiceBundle(): Bundle {
        return Bundle().apply {
            putInt("f", 10)
        }
    }

    /**
     * Turns a card bundle into the fragments to show, in display order, by switching on "f" and
     * reading that type's keys. Missing strings become "", so most types still build a card from
     * incomplete data, while some types skip the card when their parcelable is absent. The result
     * can be empty: an unknown type, an empty list payload, a type 17 course without a local path,
     * or a scale card still waiting on permissions.
     */
    @SuppressLint("WrongConstant")
    fun buildCardFragments(bundle: Bundle?): List<BaseJaneCardFragment<*>> {
        val cardFragmentList = ArrayList<BaseJaneCardFragment<*>>()
        when (bundle?.getInt("f") ?: -1) {
            -1 -> {
                // A null bundle reaches this branch through the -1 default, and error() throws
                // IllegalStateException. A bundle that lacks "f" reads 0 instead and returns an
                // empty list.
                error("必须传入一个卡片类型")
            }

            2 -> {
                val heartRate = bundle?.getString("key_heart_rate") ?: ""
                val bloodOxygen = bundle?.getString("key_blood_oxygen") ?: ""
                val bloodViscosity = bundle?.getString("key_blood_viscosity") ?: ""
                // The three readings come from createHeartRateBundle and are passed on in the same
                // order.
                cardFragmentList.add(
                    HealthCheckResultCardFragment.newInstance(
                        heartRate, bloodOxygen, bloodViscosity
                    )
                )
            }

            3 -> {
                val poemTitle = bundle?.getString("poem_title") ?: ""
                val poemAuthor = bundle?.getString("poem_author") ?: ""
                val poemContent = bundle?.getString("poem_content") ?: ""
                val tempBundle = PoemFragment.newInstance(poemTitle, poemAuthor, poemContent)
                cardFragmentList.add(tempBundle)
            }

            5 -> {
                val original = bundle?.getString("translate_original") ?: ""
                val translation = bundle?.getString("translate_translation") ?: ""
                val tempBundle = TranslateFragment.newInstance(original, translation)
                cardFragmentList.add(tempBundle)
            }

            6 -> {
                val content = bundle?.getString("joke_content") ?: ""
                val id = bundle?.getString("joke_id") ?: ""
                val tempFragment = JokeFragment.createInstance(content, id)
                cardFragmentList.add(tempFragment)
            }

            7 -> {
                val displayText = bundle?.getString("display_text") ?: ""
                val weatherData = bundle?.getString("weather_data") ?: ""
                val tempFragment = WeatherFragment.newInstance(displayText, weatherData)
                cardFragmentList.add(tempFragment)
            }

            8 -> {
                val baikeData = bundle?.getString("baike_data") ?: ""
                val tempFragment = BaikeCardFragment.newInstance(baikeData)
                cardFragmentList.add(tempFragment)
            }

            25 -> {
                val desc = bundle?.getString("key_desc") ?: ""
                val obj = bundle?.getString("key_obj") ?: ""
                val tempFragment = QuestionAnswerFragment.newInstance(desc, obj)
                cardFragmentList.add(tempFragment)
            }

            4 -> {
                // Builds up to four cards, one per non-null section, in the fixed order doctor,
                // treatment, article, summary. All four share the back flag that
                // applyShowBackState may have set. A missing result gives an empty list.
                val result = bundle?.getParcelable<ArticleResultParser.ResultBundle>("key_obj")
                val isShowBackButton = if (bundle?.getBoolean("key_is_show_back") == true) true else false
                result?.let {
                    //展示卡片
                    val section1 = result.doctorSection
                    section1?.let {
                        cardFragmentList.add(
                            HealthBaikeDoctorListCardFragment.newInstance(
                                it, isShowBackButton
                            )
                        )
                    }
                    val section5 = result.treatmentSection
                    section5?.let {
                        cardFragmentList.add(
                            HealthBaikeMaintenanceListCardFragment.newInstance(
                                it,
                                isShowBackButton
                            )
                        )
                    }
                    val section3 = result.articleSection
                    section3?.let {
                        cardFragmentList.add(
                            HealthBaikeInfoListCardFragment.newInstance(
                                it,
                                isShowBackButton
                            )
                        )
                    }
                    val section10 = result.summary
                    section10?.let {
                        cardFragmentList.add(
                            HealthBaikeContentCardFragment.newInstance(
                                it,
                                isShowBackButton
                            )
                        )
                    }
                }
            }

            24 -> {
                bundle?.getParcelable<ActionResult>("key_obj")?.let {
                    cardFragmentList.add(AlarmReminderFragment.newInstance(it))
                }
            }

            1 -> {
                cardFragmentList.add(HealthCheckPreCardFragment.newInstance())
            }

            10 -> {
                cardFragmentList.add(HealthServiceFragment.newInstance())
            }

            12 -> {
                // Courses come from the stored "courselist" JSON, not from the bundle. Gson
                // returns null for an empty string, and then no card is added.
                val list = Gson().fromJson<ArrayList<Course>>(
                    SpUtils.getInstance().getString("courselist", ""),
                    object : TypeToken<ArrayList<Course>>() {}.type
                )
                val value = bundle?.getString("key_content_title") ?: ""
                val hasFound = value.isNotEmpty()
                // The course whose title equals key_content_title is inserted at index 0 with the
                // extra flag true; the others are appended in stored order. With stored titles A,
                // B, C and title B, the cards are B, A, C. An empty title matches nothing. If
                // several courses share the title, each is inserted at the front, so the last
                // match ends up first.
                list?.forEach {
                    if (hasFound && value == it.title) {
                        cardFragmentList.add(0, CourseDetailFragment.newInstance(it, true))
                    } else {
                        cardFragmentList.add(CourseDetailFragment.newInstance(it))
                    }
                }
                // The prompt is spoken each time this branch runs, even when no course card was
                // added.
                TtsUtil.speakOnce(MainApplication.application,
                    MainApplication.application.getString(R.string.course_list_tts))
            }

            17 -> {
                // The !! makes a missing course throw NullPointerException instead of returning an
                // empty list.
                val course = bundle?.getParcelable<Course>("key_obj")!!
                val localPath = course.localPath
                // Without a local file no exercise card can be built. A toast is shown and the
                // still-empty list is returned at once.
                if (localPath == null) {
                    ToastUtils.show(
                        MainApplication.application.getString(com.ralnevex.common.R.string.br_data_error_please_try_again_later)
                    )
                    return cardFragmentList
                }
                val title = course.title ?: ""
                cardFragmentList.add(CourseExerciseCardFragment.newInstance(title, localPath, course.courseId))
            }

            13 -> {
                val list = bundle?.getParcelableArrayList<PoiGroupList.PoiGroup>("key_obj") ?: ArrayList()
                if (list.isNotEmpty()) {
                    val desc = bundle?.getString("key_desc") ?: ""
                    list.forEach {
                        cardFragmentList.add(PoiFragment.newInstance(desc, it))
                    }
                }
            }

            14 -> {
                // Unlike type 13, all references go into a single card, and only when the list is
                // non-empty.
                val list = bundle?.getParcelableArrayList<PoiReferenceList.PoiReference>("key_obj") ?: ArrayList()
                if (list.isNotEmpty()) {
                    val desc = bundle?.getString("key_desc") ?: ""
                    cardFragmentList.add(PoiReferenceFragment.newInstance(desc, list))
                }
            }

            16 -> {
                val data = bundle?.getParcelable<BusLineQueryAction.BusLineInfo>("key_obj")
                val contentTitle = bundle?.getString("key_content_title") ?: ""
                val desc = bundle?.getString("key_desc") ?: ""
                // data may be null here; BusInfoFragment receives it as it is.
                cardFragmentList.add(BusInfoFragment.newInstance(desc, contentTitle, data))
            }

            15 -> {
                val list = bundle?.getParcelableArrayList<BusLine.Entry>("key_obj")
                val desc = bundle?.getString("key_desc") ?: ""
                // The list may be null and is passed through unchanged.
                cardFragmentList.add(BusFragment.newInstance(desc, list))
            }

            //路线列表展示
            18 -> {
                var list = bundle?.getParcelableArrayList<RouteResultParser.Segment>("key_obj")
                // A null list becomes empty, so the route card is always added.
                list = list ?: ArrayList()
                val title = bundle?.getString("key_desc") ?: ""
                cardFragmentList.add(RouteFragment.newInstance(title, list))
            }

            //路线导航
            37 -> {
                // Missing coordinates read as 0.0 and a missing navType as 0. key_is_show_back
                // comes only from applyShowBackState, since createNavBundle does not write it.
                bundle?.let {
                    val fromLatitude = it.getDouble("fromLatitude", 0.0)
                    val fromLongitude = it.getDouble("fromLongitude", 0.0)
                    val fromName = it.getString("fromName") ?: ""
                    val toLatitude = it.getDouble("toLatitude", 0.0)
                    val toLongitude = it.getDouble("toLongitude", 0.0)
                    val toName = it.getString("toName") ?: ""
                    val navType = it.getInt("navType", 0)
                    val routeType = it.getString("route_type") ?: ""
                    val isShowBack = it.getBoolean("key_is_show_back")
                    cardFragmentList.add(
                        NavFragment.newInstance(
                            fromLatitude, fromLongitude, fromName, toLatitude, toLongitude, toName, navType, routeType, isShowBack))
                }
            }

            39 -> {
                bundle?.getParcelable<RecommendResultArgs.ReplaceInfo>("key_obj")?.let {
                    cardFragmentList.add(RecommendResultFragment.newInstance(it))
                }
            }

            19 -> {
                cardFragmentList.add(StepCardFragment())
            }

            20 -> {
                val sourceType = bundle?.getInt("sourceType")
                // getInt already gives 0 for an absent key; the ?: 0 only covers a null bundle.
                cardFragmentList.add(KnowledgeCardFragment.newInstance(sourceType ?: 0))
            }

            22 -> {
                val list = bundle?.getParcelableArrayList<HotelSectionParser.Section>("key_obj") ?: ArrayList()
                if (list.isNotEmpty()) {
                    val desc = bundle?.getString("key_desc") ?: ""
                    list.forEach {
                        cardFragmentList.add(HotelFragment.newInstance(desc, it))
                    }
                }
            }

            21 -> {
                // sourceType is read the same way but passed on as nullable; card_id becomes the
                // title and shareName the content.
                val sourceType = bundle?.getInt("sourceType")
                val title = bundle?.getString("card_id") ?: ""
                val content = bundle?.getString("shareName") ?: ""
                val greetings = bundle?.getString("greetings") ?: ""
                cardFragmentList.add(
                    ShareCardFragment.newInstance(
                        title,
                        content, greetings,
                        sourceType
                    )
                )
            }

            23 -> {
                val list = bundle?.getStringArrayList("key_obj") ?: ArrayList()
                val id = bundle?.getInt("key_id") ?: 0
                val desc = bundle?.getString("key_desc") ?: ""
                val description = bundle?.getParcelable<BaseCommand.Description>("key_description")
                // Id 327681 selects the news selection card, which also receives the optional
                // description. Any other id gets the generic selection card without it, and
                // applyShowBackState later tells the two apart by class.
                if (id == 327681) {
                    cardFragmentList.add(NewsSelectionFragment.newInstance(id, desc, list, description))
                } else {
                    cardFragmentList.add(SelectionCardFragment.newInstance(id, desc, list))
                }
            }

            35 -> {
                val desc = bundle?.getString("key_desc") ?: ""
                val isShowBackButton = bundle?.getBoolean("key_is_show_back") ?: false
                // Nothing is added when the news item is missing.
                bundle?.getParcelable<NewsModel.Item>("key_obj")?.let {
                    cardFragmentList.add(NewsFragment.newInstance(desc, it, isShowBackButton))
                }
            }

            29 -> {
                val desc = bundle?.getString("key_desc") ?: ""
                val obj = bundle?.getString("key_obj") ?: ""
                val cookingName = bundle?.getString("key_cooking_name") ?: ""
                var isShowBackButton = bundle?.getBoolean("key_is_show_back") ?: false
                cardFragmentList.add(CookingCardFragment.newInstance(desc, obj, cookingName, isShowBackButton))
            }

            34 -> {
                val list = bundle?.getStringArrayList("key_obj") ?: ArrayList()
                val id = bundle?.getInt("key_id") ?: 0
                val desc = bundle?.getString("key_desc") ?: ""
                cardFragmentList.add(DownloadAppFragment.newInstance(id, desc, list))
            }

            33 -> {
                val desc = bundle?.getString("key_desc") ?: ""
                val obj = bundle?.getString("key_obj") ?: ""
                cardFragmentList.add(StockDetailFragment.newInstance(desc, obj))
            }

            40 -> {
                // The bundle itself, "f" included, becomes the fragment's arguments, so
                // MapCardFragment reads the keys written by createLocationArguments.
                cardFragmentList.add(MapCardFragment().apply {
                    arguments = bundle
                })
            }

            41 -> {
                val desc = bundle?.getString("key_desc") ?: ""
                val description = bundle?.getParcelable<BaseCommand.Description>("key_description")
                var list =
                    bundle?.getParcelableArrayList<CallRecordList.DescriptionItem>("key_obj") ?: ArrayList()
                cardFragmentList.add(CallRecordFragment.newInstance(desc, description, list))
            }

        42 -> {
            // As for type 40, ContactCardFragment takes the whole bundle as its arguments.
            cardFragmentList.add(ContactCardFragment().apply {
                arguments = bundle
            })
        }

        30 -> {
            // A tracking code is sent each time this card is built, before the card is added.
            DataUploadManager.trackCode(100120)
            cardFragmentList.add(MaintenanceGroupCardFragment.newInstance())
        }

            48 -> {
                val desc = bundle?.getString("key_desc") ?: ""
                val contentTitle = bundle?.getString("key_content_title") ?: ""
                // key_id is read as a Long here, matching putLong in createMaintenanceBundle;
                // types 23 and 34 store key_id as an Int.
                val id = bundle?.getLong("key_id") ?: 0L
                cardFragmentList.add(MaintenanceListCardFragment.newInstance(contentTitle, desc, id, 1))
            }

            27 -> {
                // Types 27 and 32 hand the whole bundle to the fragment, which reads its own keys;
                // type 47 builds the catering card without a bundle.
                cardFragmentList.add(PhysiqueDetailsCardFragment.newInstance(bundle))
            }

            28 -> {
                cardFragmentList.add(PhysiqueTestCardFragment.newInstance())
            }

            31 -> {
                // A null bundle never reaches this branch, since it maps to -1 above.
                cardFragmentList.add(SolarTermMaintenanceCardFragment.createFragment(bundle!!))
            }

            32 -> {
                cardFragmentList.add(TodayCateringCardFragment.newInstance(bundle))
            }

            36 -> {
                // Orders programmes so the type 1 entry comes first, then the programmes after it,
                // then those before it. Example with types 0, 1, 0, 0 at indexes 0 to 3: P0 is
                // appended, P1 goes to index 0, P2 to index 1 and P3 to index 2, giving P1, P2,
                // P3, P0. If the type 1 entry is at index 0, liveIndex stays 0 and the rest are
                // appended, which gives the same order.
                var liveIndex = 0
                var insertIndex = 0
                val desc = bundle?.getString("key_desc") ?: ""
                val list = bundle?.getParcelableArrayList<ProgrammeGroup.Item>("key_obj")
                for ((index, programme) in (list ?: ArrayList()).withIndex()) {
                    //当前的是直播，置顶
                    if (programme.type == 1) {
                        liveIndex = index
                        cardFragmentList.add(0, TvProgrammeFragment.newInstance(desc, programme))
                        continue
                    }
                    //直播之后的节目依次排在置顶项后面
                    if (liveIndex != 0 && index > liveIndex) {
                        // insertIndex counts the programmes already placed behind the top card, so
                        // each new one lands right after the previous one.
                        cardFragmentList.add(++insertIndex, TvProgrammeFragment.newInstance(desc, programme))
                        continue
                    }
                    cardFragmentList.add(TvProgrammeFragment.newInstance(desc, programme))
                }
            }

            43 -> {
                // Type 43 card; a missing user id becomes "".
                val userId = bundle?.getString("scale_user_id") ?: ""
                cardFragmentList.add(BFSUserInfoFragment.newInstance(userId))
            }

            // From Android 12 (API S) the scale needs runtime permissions. If they are granted,
            // the card is added now. Otherwise the request starts and the method returns without
            // the card; once they are granted, the onGranted callback opens this bundle's card on
            // the home. With no current activity nothing is added. Below S the card is always
            // added directly.
            45 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    BrAppInitHelper.getCurrentActivity()?.let {
                        val permissions = PermissionConstants.Group.scalePermissions
                        if (AndPermission.hasPermissions(it, permissions)) {
                            cardFragmentList.add(BFSConnectFragment.create())
                        } else {
                            AndPermission.with(it)
                                .runtime()
                                .permission(permissions)
                                .onGranted { list -> addBodyFatConnectCard(it, bundle!!, list) }
                                .onDenied { list -> showScalePermissionSettings(it, list) }
                                .start()
                        }
                    }
                } else {
                    cardFragmentList.add(BFSConnectFragment.create())
                }
            }

            // Same flow as type 45 above, but a grant builds PermissionDeniedCardFactory.create(),
            // and a refusal shows the dialog of showScalePermissionRationale.
            44 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    BrAppInitHelper.getCurrentActivity()?.let {
                        val permissions = PermissionConstants.Group.scalePermissions
                        if (AndPermission.hasPermissions(it, permissions)) {
                            cardFragmentList.add(PermissionDeniedCardFactory.create())
                        } else {
                            AndPermission.with(it)
                                .runtime()
                                .permission(permissions)
                                .onGranted { list -> addPermissionDeniedCard(it, bundle!!, list) }
                                .onDenied { list -> showScalePermissionRationale(it, list) }
                                .start()
                        }
                    }
                } else {
                    cardFragmentList.add(PermissionDeniedCardFactory.create())
                }
            }

            46 -> {
                cardFragmentList.add(BFSScaleMainFragment.newInstance())
            }

            47 -> {
                cardFragmentList.add(TodayCateringCardFragment.newInstance())
            }
        }
        // Cards opened later by a permission grant callback do not appear in this list; they reach
        // the screen through MainActivity.openCardFragment.
        return cardFragmentList
    }

    /**
     * Type 35 card; key_is_show_back is left for applyShowBackState to add.
     */
    fun createNewsBundle(desc: String, data: NewsModel.Item): Bundle {
        return Bundle().apply {
            putInt("f", 35)
            putString("key_desc", desc)
            putParcelable("key_obj", data)
        }
    }

    /**
     * Type 37 card; fromName may be null and is read back as "".
     */
    fun createNavBundle(fromLatitude: Double, fromLongitude: Double, fromName: String?,
                        toLatitude: Double, toLongitude: Double, toName: String, navType: Int,
                        routeType: String): Bundle {
        return Bundle().apply {
            putInt("f", 37)
            putDouble("fromLatitude", fromLatitude)
            putDouble("fromLongitude", fromLongitude)
            putString("fromName", fromName)
            putDouble("toLatitude", toLatitude)
            putDouble("toLongitude", toLongitude)
            putString("toName", toName)
            putInt("navType", navType)
            putString("route_type", routeType)
        }
    }

    /**
     * Type 16 card; both the bus line info and the title go to one BusInfoFragment.
     */
    fun createTitledDataBundle(desc: String, contentTitle: String, data: BusLineQueryAction.BusLineInfo): Bundle {
        return Bundle().apply {
            putInt("f", 16)
            putParcelable("key_obj", data)
            putString("key_content_title", contentTitle)
            putString("key_desc", desc)
        }
    }

    /**
     * Bundle that holds only a card type. It suits branches that read nothing else, such as 1, 10,
     * 19, 28, 46 or 47, or type 49 for buildV2CardFragments.
     */
    fun createTypeBundle(type: Int): Bundle {
        return Bundle().apply {
            putInt("f", type)
        }
    }

    /**
     * Type 39 card; the builder adds nothing if key_obj is missing.
     */
    fun createParcelBundle(data: RecommendResultArgs.ReplaceInfo): Bundle {
        return Bundle().apply {
            putInt("f", 39)
            putParcelable("key_obj", data)
        }
    }

    /**
     * Type 48 card. name is written as key_desc and categoryName as key_content_title, and the id
     * as a Long.
     */
    fun createMaintenanceBundle(name: String, id: Long, categoryName: String): Bundle {
        return Bundle().apply {
            putInt("f", 48)
            putString("key_content_title", categoryName)
            putString("key_desc", name)
            putLong("key_id", id)
        }
    }

    /**
     * Type 23 card. In the builder the id decides which selection fragment is built; description
     * is written only when non-null.
     */
    fun createSelectionBundle(id: Int, desc: String, options: ArrayList<String>,
                              description: BaseCommand.Description?): Bundle {
        return Bundle().apply {
            putInt("f", 23)
            putInt("key_id", id)
            putString("key_desc", desc)
            putStringArrayList("key_obj", options)
            description?.let {
                putParcelable("key_description", description)
            }
        }
    }

    /**
     * Type 33 card; StockDetailFragment builds it from desc and the string in key_obj.
     */
    fun createTextBundle(desc: String, list: String): Bundle {
        return Bundle().apply {
            putInt("f", 33)
            putString("key_desc", desc)
            putString("key_obj", list)
        }
    }

    /**
     * Type 2 card; the three readings travel as strings.
     */
    fun createHeartRateBundle(
        heartRate: String,
        bloodOxygen: String,
        bloodViscosity: String
    ): Bundle {
        return Bundle().apply {
            putInt("f", 2)
            putString("key_heart_rate", heartRate)
            putString("key_blood_oxygen", bloodOxygen)
            putString("key_blood_viscosity", bloodViscosity)
        }
    }

    /**
     * Type 40 card: it starts from the arguments MapCardFragment builds for the location and adds
     * only the type, so the builder can hand the bundle straight to the fragment.
     */
    fun createMapCardBundle(latitude: Double, longitude: Double, toName: String,
                            poiSnippet: String, displayText: String): Bundle {
        return MapCardFragment
            .createLocationArguments(MapCardFragment.LocationData(latitude, longitude, toName, poiSnippet, displayText))
            .apply { putInt("f", 40) }
    }

    /**
     * Type 3 card; the three strings are read back under the same keys for PoemFragment.
     */
    fun createPoemBundle(poem_title: String, poem_author: String, poem_content: String): Bundle {
        return Bundle().apply {
            putString("poem_title", poem_title)
            putString("poem_author", poem_author)
            putString("poem_content", poem_content)
            putInt("f", 3)
        }
    }

    /**
     * Type 5 card; the source text and its translation go to TranslateFragment.
     */
    fun createTranslateBundle(original: String, translation: String): Bundle {
        return Bundle().apply {
            putString("translate_original", original)
            putString("translate_translation", translation)
            putInt("f", 5)
        }
    }

    /**
     * The caller picks the type. The type 17 branch reads a Course from key_obj and needs its
     * localPath.
     */
    fun createCourseItemBundle(type: Int, course: Course): Bundle {
        return Bundle().apply {
            putInt("f", type)
            putParcelable("key_obj", course)
        }
    }

    /**
     * Type 36 card; the builder reorders the items so that the type 1 entry leads.
     */
    fun createItemListBundle(desc: String, list: ArrayList<ProgrammeGroup.Item>): Bundle {
        return Bundle().apply {
            putInt("f", 36)
            putString("key_desc", desc)
            putParcelableArrayList("key_obj", list)
        }
    }

    /**
     * Counterpart of buildCardFragments for fragments built on BaseJaneCardFragmentV2. Only type
     * 49 yields a card; any other type, and a null bundle, give an empty list without throwing.
     */
    fun buildV2CardFragments(bundle: Bundle?): List<BaseJaneCardFragmentV2<*>> {
        return ArrayList<BaseJaneCardFragmentV2<*>>().apply {
            when (bundle?.getInt("f") ?: -1) {
                49 -> {
                    add(HealthEvaluateListFragment.newInstance())
                }
            }
        }
    }

    /**
     * Type 4 card; the number of non-null sections in data decides how many cards are built.
     */
    fun createHealthBaikeBundle(data: ArticleResultParser.ResultBundle): Bundle {
        return Bundle().apply {
            putInt("f", 4)
            putParcelable("key_obj", data)
        }
    }

    /**
     * Type 34 card for DownloadAppFragment, with the id stored as an Int.
     */
    fun createDownloadBundle(id: Int, desc: String, options: ArrayList<String>): Bundle {
        return Bundle().apply {
            putInt("f", 34)
            putInt("key_id", id)
            putString("key_desc", desc)
            putStringArrayList("key_obj", options)
        }
    }

    /**
     * Type 14 card; all references become a single PoiReferenceFragment.
     */
    fun createPoiReferenceBundle(desc: String, list: ArrayList<PoiReferenceList.PoiReference>): Bundle {
        return Bundle().apply {
            putInt("f", 14)
            putString("key_desc", desc)
            putParcelableArrayList("key_obj", list)
        }
    }

    /**
     * Type 6 card; content and id go to JokeFragment.createInstance.
     */
    fun createJokeBundle(content: String, id: String): Bundle {
        return Bundle().apply {
            putString("joke_content", content)
            putString("joke_id", id)
            putInt("f", 6)
        }
    }

    /**
     * Type 21 card; card_id is read back as the card's title and shareName as its content.
     */
    fun createShareCardBundle(card_id: String, cardShareName: String,
                              cardGreetings: String, sourceType: Int): Bundle {
        return Bundle().apply {
            putString("card_id", card_id)
            putString("shareName", cardShareName)
            putString("greetings", cardGreetings)
            putInt("sourceType", sourceType)
            putInt("f", 21)
        }
    }
}
