package com.ralnevex.insurance.customer

/*
 * Classes of this package under the other names their callers give them.
 */

/** The signed-in user's session. */
typealias AccountSession = UserManager

/** The web page router (openUrl / openUrlIfLoggedIn). */
typealias UrlRouter = WebNavigator

/** Phone, name, id-card and e-mail checks and masks. */
typealias PhoneFormatter = ValidatorUtils

/** PCM recordings written as WAV (pcmToWav). */
typealias WavUtils = NaviConfig

/** The app's storage folders. */
typealias AppDirs = AppDirectories

/** The message dialog and its builder (AppDialog.Builder(context)...create()). */
typealias AppDialog = MessageDialog

/** The key-value settings store (getDefault().getString(...)...). */
typealias PrefsHelper = KeyValueStore
typealias SpHelper = KeyValueStore
typealias SharedPrefs = KeyValueStore
typealias KvStore = KeyValueStore
typealias PreferenceStore = KeyValueStore

/** The short message helper. */
typealias ToastHelper = ToastUtil

/** The keyboard layouts' listener (onResult(shown, keyboardHeight)). */
typealias KeyboardListener = ResultCallback8

/** The click throttle (canClick / isValidClick ...). */
typealias ClickChecker = ClickGuard
typealias ClickHelper = ClickGuard

/** The background task executor (getInstance().execute {...}). */
typealias BackgroundExecutor = TaskExecutor2

/** The logger (withTag(tag).logDebug(...), logVerbose(...)). */
typealias AppLog = Logger

/** The list helpers under their other name (singletonList ...). */
typealias CollectionUtils2 = CollectionUtils
typealias ListUtils3 = CollectionUtils

/** dp / px conversions. */
typealias DensityUtils = DensityUtils2

/** The keyboard helpers (hideKeyboard ...). */
typealias KeyboardHelper = KeyboardUtils
typealias KeyboardUtil = KeyboardUtils

/** The network check (isConnected / isNetworkAvailable). */
typealias NetworkHelper = NetworkUtils
typealias NetworkUtil = NetworkUtils

/** The keyboard layouts' listener under another name. */
typealias KeyboardStateListener = ResultCallback8

/** Context checks under another name (isAppActive ...). */
typealias ToolBox = ContextCompatHelper

/** The Sensors Data tracker under another name. */
typealias SensorsTracker = AnalyticsTracker

/** The image loaders under other names. */
typealias ImageLoadUtil = ImageBinder
typealias ImageSaver = ImageLoader

/** The message dialog under another name. */
typealias CommonDialog = MessageDialog

/** Click callbacks taking three or two values. */
typealias ItemClickFunction<A, B, C, R> = (A, B, C) -> R
typealias BiParamCallback<A, B, R> = (A, B) -> R

/** The star-conference sign-in result (status, tipData) under the name its callers use. */
typealias ConferenceSignInResponse = StarConferenceSignInResponseEntity

/** The result of queryQuestions and one of its categories, under the names their callers use. */
typealias AskQuestionResult = CategoryListResult
typealias GsAskQuestionInfo = GsAskQuestionInfoEntity

/** A practice card's content under the name some callers use. */
typealias CardContentEntity = ContentInfo
/** A practice-card message (its toString names it CardMsgData). */
typealias CardMsgData = PracticeCardMsg
/** An answer of a hot topic (TalkMoreResultEntity.answerList) is the same row as TalkInfo's. */
typealias AnswerEntity = AnswerInfo
