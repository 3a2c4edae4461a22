/*
 * Turns one parsed custom push message into a tray notification, an immediate in-app broadcast, or
 * a stored record with event-bus posts. showNotification first checks that the message has a
 * resource and an extra, creates the notification channel when a notification is wanted, then
 * switches on item.target. Every branch except target 22 fills a ParcelableRecord whose pageCount
 * marks the kind of message, puts it under message_entity in an intent with action
 * com.ralnevex.action.open.push.notification, and stamps that intent with markMessageSource. When
 * showNotification is true that intent becomes the notification's PendingIntent. onlyBroadcast
 * then chooses between sending the intent at once, sometimes with a trackPushClick event, and
 * inserting the record into AnswerDatabase with EventPoster updates.
 */
package com.ralnevex.insurance.customer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.solarterms.activity.SolarTermsActivity
import com.ralnevex.main.push.entity.CustomMessageEntity
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * Holds no mutable state, only channelId; every notification built here is posted on the single
 * channel that createChannel registers under that id.
 */
object PushNotifier {

    /**
     * The package name plus "_normal", so a package com.example.app gives com.example.app_normal.
     * createChannel registers this id and every NotificationCompat.Builder below uses it, so both
     * must keep using the same value. It is read from MainApplication.application when the object
     * is first accessed, so that application instance must already be set by then.
     */
    @JvmField
    val channelId = "${MainApplication.application.packageName}_normal"

    /**
     * Sends a PushClick event through AnalyticsTracker.showMessageAt with all four keys always
     * present. A null title or changeUrl is sent as the placeholder "无", while a null pageType or
     * pageName is sent as an empty string. Within this object it is called only on the
     * onlyBroadcast path of targets 17, 18, 19, 20, 22 and 30.
     */
    fun trackPushClick(title: String?, changeUrl: String?, pageType: String?, pageName: String?) {
        AnalyticsTracker.showMessageAt(
            "PushClick",
            mapOf(
                "push_title" to (title ?: "无"),
                "change_url" to (changeUrl ?: "无"),
                "page_type" to (pageType ?: ""),
                "page_name" to (pageName ?: ""),
            )
        )
    }

    /**
     * Every push intent built in this object is stamped with message_source "0" and addressed to
     * this app before it is sent or wrapped.
     */
    fun markMessageSource(intent: Intent) {
        // setPackage limits delivery to components of this app's package, both for sendBroadcast
        // and for any PendingIntent later built from the same intent. Callers therefore stamp the
        // intent before wrapping it, because a PendingIntent captures the intent as it is when it
        // is created.
        intent.putExtra("message_source", "0")
        intent.setPackage(MainApplication.application.packageName)
    }

    /**
     * Handles one received message. uuid is stored as the record's summary in every branch that
     * builds a record. showNotification controls channel creation and posting to the tray, and
     * onlyBroadcast picks an immediate broadcast over persistence. A target that no branch matches
     * has no effect apart from the channel creation.
     */
    fun showNotification(
        item: CustomMessageEntity?,
        context: Context,
        uuid: String,
        showNotification: Boolean,
        onlyBroadcast: Boolean
    ) {
        // This check guards the two !! lines below. A message without a resource or without
        // resource.extra is dropped silently, even for targets such as 18, 20 and 22 that read
        // only resource fields.
        if (item == null || item.resource == null || item.resource?.extra == null) {
            return
        }
        val resource = item.resource!!
        val extra = resource.extra!!

        // The manager is fetched on every call. Targets 15, 23, 24, 25 and 27 notify through it,
        // followed by PushAutoTrackHelper.onNotify. Targets 17, 18, 19, 20 and 22 use
        // NotificationManagerCompat instead.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is registered before any builder posts on channelId; on Android O and later
        // a notification posted to a channel that does not exist is not shown. When no
        // notification is wanted this step is skipped.
        if (showNotification) {
            createChannel(notificationManager)
        }
        // Each target value has its own branch. The pageCount set in a branch, numbered from 10001
        // upward, is what tells the stored records apart; target 20 queries and deletes by the
        // same number.
        when (item.target) {
            // 运营推送
            15 -> {

                // Each of the three filters below applies only when its list is non-empty
                // according to CollectionUtils.isEmpty. A non-empty list that lacks the current
                // value ends the call before any record, notification or broadcast is made. An
                // absent or empty list lets every client through.
                val channels = extra.activity?.channels
                if (!CollectionUtils.isEmpty(channels)) {
                    // 限定了渠道时，当前渠道不在列表中则不处理
                    val channel = BrAppInitHelper.getOtaKey()
                    // The current value comes from BrAppInitHelper.getOtaKey(). Comparing the
                    // result with != true also turns a null result of the safe call into an exit.
                    if (channels?.contains(channel) != true) {
                        return
                    }
                }

                val versions = extra.activity?.versions
                if (!CollectionUtils.isEmpty(versions)) {
                    // 限定了版本时，当前版本不在列表中则不处理
                    val version = BrAppInitHelper.getVersionName() + "_" + BrAppInitHelper.getVersionCode()
                    // Entries must equal the version name and version code joined by an
                    // underscore. For example, name 5.2.0 and code 520 must appear in the list as
                    // 5.2.0_520.
                    if (versions?.contains(version) != true) {
                        return
                    }
                }
                // 判断应用
                val apps = extra.activity?.apps
                if (!CollectionUtils.isEmpty(apps)) {
                    // The same rule applies to the app code of MainApplication.getMainClient(): a
                    // non-empty apps list must contain it.
                    if (apps?.contains(MainApplication.getMainClient().getAppCode()) != true) {
                        return
                    }
                }

                // 跳转链接
                if (extra.activity?.url.isNullOrEmpty()) {
                    // A message without activity.url is dropped, because that url becomes the
                    // record's label and so the target of the push.
                    return
                }

                // One millisecond timestamp drives three values: the record's updatedTime, the
                // PendingIntent request code and, after toInt(), the notification id. toInt()
                // keeps only the low 32 bits, so 4294967297 becomes 1 and ids can be negative. Two
                // messages handled in the same millisecond share an id, and the later notification
                // replaces the earlier one.
                val current = System.currentTimeMillis()
                // pageCount 10001 marks this target (15). title holds the activity name.
                val entity = ParcelableRecord()
                entity.pageCount = 10001
                entity.title = extra.activity?.name
                // label holds the activity url. On the next line, a numeric activity id such as
                // "42" sets count to 42. A missing or non-numeric id such as "a7" makes
                // toIntOrNull return null, so count keeps its initial value.
                entity.label = extra.activity?.url
                (extra.activity?.id ?: "").toIntOrNull()?.let { entity.count = it }
                // pages receives the current date formatted with DateFormatUtils' dateSlash
                // format. updatedTime keeps the exact millisecond value.
                entity.pages = DateFormatUtils.formatNow(DateFormatUtils.dateSlash.get())
                entity.updatedTime = current
                entity.enabled = true
                // summary stores the uuid passed in rather than any message text; for this target
                // the visible text is in title.
                entity.summary = uuid

                // Every record-carrying intent in this method uses this action and carries its
                // record as a Parcelable under message_entity.
                val intent = Intent("com.ralnevex.action.open.push.notification")
                intent.putParcelableExtra("message_entity", entity)

                // This must run before PendingIntent.getBroadcast below, which captures the intent
                // as it is at that moment.
                markMessageSource(intent)

                if (showNotification) {
                    // The calls before and after getBroadcast mirror the real call with the same
                    // context, request code, intent and flags. If the request code, intent or
                    // flags change, all three calls must change together. FLAG_IMMUTABLE fixes the
                    // wrapped intent's extras once it is created.
                    PushAutoTrackHelper.hookIntentGetBroadcast(
                        context,
                        current.toInt(),
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                    val contentIntent = PendingIntent.getBroadcast(
                        context,
                        current.toInt(),
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                    PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                        contentIntent,
                        context,
                        current.toInt(),
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                    // For this target only the activity name is shown, as the title; no content
                    // text is set.
                    val builder = NotificationCompat.Builder(context, channelId)
                    builder.setSmallIcon(R.drawable.ic_notification_operate_push)
                    builder.setColor(0xFF5647)
                    builder.setContentIntent(contentIntent)
                    builder.setAutoCancel(true)
                    builder.setContentTitle(extra.activity?.name)

                    val notification = builder.build()
                    // The notification id equals the PendingIntent request code, and onNotify
                    // receives the same id and notification right after posting.
                    notificationManager.notify(current.toInt(), notification)
                    PushAutoTrackHelper.onNotify(
                        notificationManager,
                        current.toInt(),
                        notification
                    )
                }
                // With onlyBroadcast, the intent is sent at once and nothing is persisted.
                // Otherwise the record is inserted into AnswerDatabase, a CustomerContactStub
                // event is posted, and a sticky ShareOption carrying the record is posted. The
                // same split recurs in most branches below.
                if (onlyBroadcast) {
                    context.sendBroadcast(intent)
                } else {
                    AnswerDatabase.getInstance().insert(entity)
                    EventPoster.post(CustomerContactStub())
                    EventPoster.postSticky(ShareOption(entity, null))
                }
            }

            // 节气平台新闻信息
            17 -> {
                // Solar-term news (target 17) needs extra.info with a non-empty url; otherwise the
                // branch does nothing at all.
                val newsInfo = extra.info
                if (newsInfo != null && !newsInfo.url.isNullOrEmpty()) {
                    val url = newsInfo.url
                    val title = newsInfo.title
                    val current = System.currentTimeMillis()
                    val entity = ParcelableRecord()
                    // pageCount is 10004. limit keeps newsInfo.type, which also picks the
                    // notification's icon and colour.
                    entity.pageCount = 10004
                    entity.title = title
                    entity.label = url
                    entity.pages = DateFormatUtils.formatNow(DateFormatUtils.dateSlash.get())
                    entity.updatedTime = current
                    entity.enabled = true
                    entity.summary = uuid
                    entity.limit = newsInfo.type

                    val intent = Intent("com.ralnevex.action.open.push.notification")
                    intent.putParcelableExtra("message_entity", entity)
                    markMessageSource(intent)

                    if (showNotification) {
                        PushAutoTrackHelper.hookIntentGetBroadcast(
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val contentIntent = PendingIntent.getBroadcast(
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                            contentIntent,
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val managerCompat = NotificationManagerCompat.from(context)
                        val builder = NotificationCompat.Builder(context, channelId)

                        // Icon and colour are both looked up from newsInfo.type through the
                        // SolarTermNewsType companion, and the news content is shown as the body
                        // text.
                        val type = SolarTermsActivity.SolarTermNewsType.Companion
                        val notification = builder
                            .setSmallIcon(type.getIconRes(newsInfo.type))
                            .setContentTitle(title)
                            .setContentText(newsInfo.content)
                            .setColor(type.getColor(newsInfo.type))
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setContentIntent(contentIntent)
                            .setAutoCancel(true)
                            .build()
                        managerCompat.notify(current.toInt(), notification)
                    }
                    if (onlyBroadcast) {
                        context.sendBroadcast(intent)
                        // The click event uses page type H5 and passes the news url as change_url.
                        trackPushClick(title, url, "H5", "节气资讯")
                    } else {
                        AnswerDatabase.getInstance().insert(entity)
                        EventPoster.post(CustomerContactStub())
                        EventPoster.postSticky(ShareOption(entity, null))
                    }

                }
            }

            // 谁看了我的健康卡
            18 -> {
                // Target 18 reads only resource.summary. A null summary skips the branch; inside
                // the let the summary is it and becomes the title.
                val summary = resource.summary
                summary?.let {
                    val current = System.currentTimeMillis()
                    val entity = ParcelableRecord()
                    entity.pageCount = 10006
                    entity.title = it
                    // No label is set here, unlike targets 15 and 17, so the record carries no
                    // link.
                    entity.pages = DateFormatUtils.formatNow(DateFormatUtils.dateSlash.get())
                    entity.updatedTime = current
                    entity.enabled = true
                    entity.summary = uuid

                    val intent = Intent("com.ralnevex.action.open.push.notification")
                    intent.putParcelableExtra("message_entity", entity)
                    markMessageSource(intent)
                    if (showNotification) {
                        PushAutoTrackHelper.hookIntentGetBroadcast(
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val contentIntent = PendingIntent.getBroadcast(
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                            contentIntent,
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val managerCompat = NotificationManagerCompat.from(context)
                        val builder = NotificationCompat.Builder(context, channelId)
                        val type = SolarTermsActivity.SolarTermNewsType.Companion
                        // The icon is a fixed health-card image. The colour always comes from
                        // SolarTermNewsType type 1, whatever the message contains.
                        val notification = builder
                            .setSmallIcon(R.mipmap.icon_my_health_card)
                            .setContentTitle(it)
                            .setContentText(null)
                            .setColor(type.getColor(1))
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setContentIntent(contentIntent)
                            .setAutoCancel(true)
                            .build()
                        managerCompat.notify(current.toInt(), notification)
                    }
                    if (onlyBroadcast) {
                        context.sendBroadcast(intent)
                        // No url is tracked, and the same fixed text is sent as both page type and
                        // page name.
                        trackPushClick(it, null, "谁看了我的健康卡", "谁看了我的健康卡")
                    } else {
                        AnswerDatabase.getInstance().insert(entity)
                        EventPoster.post(CustomerContactStub())
                        EventPoster.postSticky(ShareOption(entity, null))
                    }
                }
            }
            // 节气卡片
            19 -> {
                // Target 19 needs extra.health and does nothing without it. The health type is
                // stored in limit and selects the icon and colour.
                val info = extra.health
                if (info != null) {
                    val title = info.title
                    val current = System.currentTimeMillis()
                    val entity = ParcelableRecord()
                    entity.pageCount = 10002
                    // The stored title depends on showNotification. When it is true, the title is
                    // passed through R.string.solarterm_push_title; when it is false, the raw
                    // health title is stored. The notification below always shows the formatted
                    // form.
                    if (showNotification) {//显示通知的才显示这样的标题
                        entity.title = String.format(
                            MainApplication.application.getString(R.string.solarterm_push_title),
                            title
                        )
                    } else {
                        entity.title = title
                    }
                    entity.pages = DateFormatUtils.formatNow(DateFormatUtils.dateSlash.get())
                    entity.updatedTime = current
                    entity.enabled = true
                    entity.summary = uuid
                    // limit holds the type here just as in target 17, so a reader of the record
                    // sees the same field for both kinds of message.
                    entity.limit = info.type

                    val intent = Intent("com.ralnevex.action.open.push.notification")
                    intent.putParcelableExtra("message_entity", entity)
                    markMessageSource(intent)
                    if (showNotification) {
                        PushAutoTrackHelper.hookIntentGetBroadcast(
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val contentIntent = PendingIntent.getBroadcast(
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                            contentIntent,
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val managerCompat = NotificationManagerCompat.from(context)
                        val builder = NotificationCompat.Builder(context, channelId)
                        val type = SolarTermsActivity.SolarTermNewsType.Companion
                        val notification = builder
                            .setSmallIcon(type.getIconRes(info.type))
                            .setContentTitle(
                                String.format(
                                    MainApplication.application.getString(R.string.solarterm_push_title),
                                    title
                                )
                            )
                            .setContentText(info.content)
                            .setColor(type.getColor(info.type))
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setContentIntent(contentIntent)
                            .setAutoCancel(true)
                            .build()
                        managerCompat.notify(current.toInt(), notification)
                    }
                    if (onlyBroadcast) {
                        context.sendBroadcast(intent)
                        // Click tracking sends the raw title, even when the notification showed
                        // the formatted one.
                        trackPushClick(title, null, "节气卡片", "节气卡片")
                    } else {

                        AnswerDatabase.getInstance().insert(entity)
                        EventPoster.post(CustomerContactStub())
                        EventPoster.postSticky(ShareOption(entity, null))
                    }
                }
            }
            // 每日食材推荐
            20 -> {
                // Target 20 uses resource.title and keeps only one such record at a time: earlier
                // ones are removed before the new record is added.
                val title = resource.title
                title?.let {
                    // 每次推送前先清空其他的推送 再添加进去
                    val others = AnswerDatabase.getInstance().queryByType(10005)
                    AnswerDatabase.getInstance().deleteByType(10005)

                    val current = System.currentTimeMillis()
                    val entity = ParcelableRecord()
                    // 10005 is the same type passed to queryByType and deleteByType above, so a
                    // later message of this target will find and replace this record.
                    entity.pageCount = 10005
                    entity.title = it
                    entity.pages = DateFormatUtils.formatNow(DateFormatUtils.dateSlash.get())
                    entity.updatedTime = current
                    entity.enabled = true
                    entity.summary = uuid

                    val intent = Intent("com.ralnevex.action.open.push.notification")
                    intent.putParcelableExtra("message_entity", entity)
                    markMessageSource(intent)
                    // Here the broadcast or storage happens before the notification is built, the
                    // reverse of the other targets. The click event sends entity.title, which
                    // equals resource.title.
                    if (onlyBroadcast) {
                        context.sendBroadcast(intent)
                        trackPushClick(entity.title, null, "每日食材推荐", "每日食材推荐")
                    } else {
                        AnswerDatabase.getInstance().insert(entity)
                        EventPoster.post(CustomerContactStub())
                        EventPoster.postSticky(ShareOption(entity, null))
                    }
                    if (showNotification) {
                        // This target wraps the intent with PendingIntent.getActivity rather than
                        // getBroadcast. The surrounding hook calls are the activity variants and
                        // take the same arguments.
                        PushAutoTrackHelper.hookIntentGetActivity(
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val activity = PendingIntent.getActivity(
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        PushAutoTrackHelper.hookPendingIntentGetActivity(
                            activity,
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val managerCompat = NotificationManagerCompat.from(context)

                        // Each earlier record was posted with id updatedTime.toInt(), so
                        // cancelling that value removes its notification. For example, an old
                        // record with updatedTime 4294967299 is cancelled as id 3. This runs only
                        // when a new notification is shown; with showNotification false the old
                        // rows are deleted but their notifications stay.
                        others?.let {
                            for (rec in others) {
                                // Each stored record of type 10005 must have a non-null
                                // updatedTime, or the !! throws here, after the rows have already
                                // been deleted.
                                managerCompat.cancel(rec.updatedTime!!.toInt())
                            }
                        }
                        val builder = NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.ic_notification_solar_terms_7)
                        val notification = builder
                            .setContentTitle(it)
                            .setContentText(null)
                            .setColor(0x3DD2FC)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setContentIntent(activity)
                            .setAutoCancel(true)
                            .build()
                        managerCompat.notify(current.toInt(), notification)
                    }

                }
            }

            // 体脂秤提醒
            22 -> {
                // Target 22 keeps no record. Its intent carries only the boolean extra
                // message_is_lejane_scale and does not pass through markMessageSource, so it has
                // neither message_source nor a package set.
                val summary = resource.summary
                summary?.let {
                    val current = System.currentTimeMillis()
                    val weightIntent = Intent("com.ralnevex.action.open.push.notification")
                    weightIntent.putExtra("message_is_lejane_scale", true)
                    // The broadcast comes before the notification, and there is no else path. With
                    // onlyBroadcast false, the only possible effect is the notification.
                    if (onlyBroadcast) {
                        context.sendBroadcast(weightIntent)
                        trackPushClick(summary, null, "体脂秤", "体脂秤")
                    }
                    if (showNotification) {
                        PushAutoTrackHelper.hookIntentGetBroadcast(
                            context,
                            current.toInt(),
                            weightIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val weightPendingIntent = PendingIntent.getBroadcast(
                            context,
                            current.toInt(),
                            weightIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                            weightPendingIntent,
                            context,
                            current.toInt(),
                            weightIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val managerCompat = NotificationManagerCompat.from(context)
                        val builder = NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.ic_notification_scale_message)
                        val notification = builder
                            .setContentTitle(it)
                            .setContentText(null)
                            .setColor(0x3DD2FC)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setContentIntent(weightPendingIntent)
                            .setAutoCancel(true)
                            .build()
                        managerCompat.notify(current.toInt(), notification)
                    }
                }
            }
            // Target 23 needs resource.summary and a non-empty extra.url. The url becomes the
            // label, and summary is both the title and the notification text.
            23 -> {
                val link = extra.url
                if (resource.summary != null && !link.isNullOrEmpty()) {
                    val current = System.currentTimeMillis()

                    val entity = ParcelableRecord()
                    entity.pageCount = 10007
                    entity.title = resource.summary
                    entity.label = link
                    // count takes resource.id directly, whereas target 15 parses a string id.
                    entity.count = resource.id
                    entity.pages = DateFormatUtils.formatNow(DateFormatUtils.dateSlash.get())
                    entity.updatedTime = current
                    entity.enabled = true
                    entity.summary = uuid

                    val intent = Intent("com.ralnevex.action.open.push.notification")
                    intent.putParcelableExtra("message_entity", entity)
                    markMessageSource(intent)
                    if (showNotification) {
                        PushAutoTrackHelper.hookIntentGetBroadcast(
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val contentIntent = PendingIntent.getBroadcast(
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                            contentIntent,
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val builder = NotificationCompat.Builder(context, channelId)
                        builder.setSmallIcon(R.drawable.ic_notification_many_people)
                        builder.setColor(0xFF5647)
                        builder.setContentIntent(contentIntent)
                        builder.setAutoCancel(true)
                        builder.setContentTitle(resource.summary)

                        val notification = builder.build()
                        // This follows the same manager and onNotify pattern as target 15, but
                        // with the many-people icon.
                        notificationManager.notify(current.toInt(), notification)
                        PushAutoTrackHelper.onNotify(notificationManager, current.toInt(), notification)
                    }

                    if (onlyBroadcast) {
                        context.sendBroadcast(intent)
                    } else {
                        // 存入数据库
                        AnswerDatabase.getInstance().insert(entity)
                        EventPoster.post(CustomerContactStub())
                        EventPoster.postSticky(ShareOption(entity, null))
                    }
                }
            }
            // link is a var so the decorated url can replace it. The isNullOrEmpty check
            // smart-casts it to String for appendQuery.
            24 -> {
                var link = extra.url
                if (resource.summary != null && !link.isNullOrEmpty()) {
                    val current = System.currentTimeMillis()
                    // The label stored below is the url returned by appendQuery with ot=1, not the
                    // raw extra.url. Apart from that and pageCount 10008, this branch matches
                    // target 23.
                    link = link.appendQuery("ot=1")

                    val entity = ParcelableRecord()
                    entity.pageCount = 10008
                    entity.title = resource.summary
                    entity.label = link
                    entity.pages = DateFormatUtils.formatNow(DateFormatUtils.dateSlash.get())
                    entity.count = resource.id
                    entity.updatedTime = current
                    entity.enabled = true
                    entity.summary = uuid

                    val intent = Intent("com.ralnevex.action.open.push.notification")
                    intent.putParcelableExtra("message_entity", entity)
                    markMessageSource(intent)
                    if (showNotification) {
                        PushAutoTrackHelper.hookIntentGetBroadcast(
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val contentIntent = PendingIntent.getBroadcast(
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                            contentIntent,
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val builder = NotificationCompat.Builder(context, channelId)
                        builder.setSmallIcon(R.drawable.ic_notification_many_people)
                        builder.setColor(0xFF5647)
                        builder.setContentIntent(contentIntent)
                        builder.setAutoCancel(true)
                        builder.setContentTitle(resource.summary)

                        val notification = builder.build()
                        notificationManager.notify(current.toInt(), notification)
                        PushAutoTrackHelper.onNotify(notificationManager, current.toInt(), notification)
                    }
                    if (onlyBroadcast) {
                        context.sendBroadcast(intent)
                    } else {
                        // 存入数据库
                        AnswerDatabase.getInstance().insert(entity)
                        EventPoster.post(CustomerContactStub())
                        EventPoster.postSticky(ShareOption(entity, null))
                    }
                }
            }
            // Target 25 follows the target 23 pattern with pageCount 10009, but it adds the
            // current user's uid to the url before storing it.
            25 -> {
                var link = extra.url
                if (resource.summary != null && !link.isNullOrEmpty()) {
                    val current = System.currentTimeMillis()
                    // The uid comes from AccountSession.getCurrentUser() when the message is
                    // handled, so the stored link reflects whichever user that call returns at
                    // that time.
                    val uid = AccountSession.getCurrentUser().uid
                    link = link.appendUid(uid)

                    val entity = ParcelableRecord()
                    entity.pageCount = 10009
                    entity.title = resource.summary
                    entity.label = link
                    entity.count = resource.id
                    entity.pages = DateFormatUtils.formatNow(DateFormatUtils.dateSlash.get())
                    entity.updatedTime = current
                    entity.enabled = true
                    entity.summary = uuid

                    val intent = Intent("com.ralnevex.action.open.push.notification")
                    intent.putParcelableExtra("message_entity", entity)
                    markMessageSource(intent)
                    if (showNotification) {
                        PushAutoTrackHelper.hookIntentGetBroadcast(
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val contentIntent = PendingIntent.getBroadcast(
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                            contentIntent,
                            context,
                            current.toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val builder = NotificationCompat.Builder(context, channelId)
                        builder.setSmallIcon(R.drawable.ic_notification_tianjin_shouzhan)
                        builder.setColor(0xFF5647)
                        builder.setContentIntent(contentIntent)
                        builder.setAutoCancel(true)
                        builder.setContentTitle(resource.summary)

                        val notification = builder.build()
                        notificationManager.notify(current.toInt(), notification)
                        PushAutoTrackHelper.onNotify(notificationManager, current.toInt(), notification)
                    }

                    if (onlyBroadcast) {
                        context.sendBroadcast(intent)
                    } else {
                        // 存入数据库
                        AnswerDatabase.getInstance().insert(entity)
                        EventPoster.post(CustomerContactStub())
                        EventPoster.postSticky(ShareOption(entity, null))
                    }
                }
            }

            // Target 27 builds a smaller record: no pages date and no enabled flag are set. The
            // title is resource.summary, and pageCount is 10010.
            27 -> {
                val summary = resource.summary
                if (summary != null) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val schemeIntent =
                        Intent("com.ralnevex.action.open.push.notification")

                    val entity = ParcelableRecord()
                    entity.pageCount = 10010
                    entity.title = resource.summary
                    // limit takes extra.extraType rather than a news or health type.
                    entity.limit = extra.extraType
                    entity.summary = uuid
                    entity.updatedTime = currentTimeMillis
                    schemeIntent.putParcelableExtra("message_entity", entity)

                    markMessageSource(schemeIntent)
                    if (showNotification) {

                        PushAutoTrackHelper.hookIntentGetBroadcast(
                            context,
                            currentTimeMillis.toInt(),
                            schemeIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val pendingSchemeIntent = PendingIntent.getBroadcast(
                            context,
                            currentTimeMillis.toInt(),
                            schemeIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                            pendingSchemeIntent,
                            context,
                            currentTimeMillis.toInt(),
                            schemeIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val builder = NotificationCompat.Builder(context, channelId)
                        builder.setSmallIcon(R.drawable.ic_notification_default)
                        builder.setColor(0xFF5647)
                        builder.setContentIntent(pendingSchemeIntent)
                        builder.setAutoCancel(true)
                        builder.setContentTitle(resource.summary)
                        val notification = builder.build()
                        notificationManager.notify(currentTimeMillis.toInt(), notification)
                        PushAutoTrackHelper.onNotify(notificationManager, currentTimeMillis.toInt(), notification)
                    }

                    // The non-broadcast path only posts the sticky ShareOption. There is no
                    // AnswerDatabase insert and no CustomerContactStub event for this target.
                    if (onlyBroadcast) {
                        context.sendBroadcast(schemeIntent)
                    } else {
                        EventPoster.postSticky(ShareOption(entity, null))
                    }
                }
            }
            // Targets 28 to 31 never post a notification, whatever showNotification says; they
            // only broadcast or store. They also do not check resource.summary, so title may be
            // null.
            28 -> {
                val current = System.currentTimeMillis()
                val entity = ParcelableRecord()
                entity.pageCount = 10011
                entity.pages = DateFormatUtils.formatNow(DateFormatUtils.dateSlash.get())
                entity.updatedTime = current
                entity.enabled = true
                entity.summary = uuid
                // label comes from extra.skipSource. Targets 28 and 29 differ only in pageCount,
                // 10011 against 10012.
                entity.label = extra.skipSource
                entity.title = resource.summary

                val intent = Intent("com.ralnevex.action.open.push.notification")
                intent.putParcelableExtra("message_entity", entity)
                markMessageSource(intent)
                if (onlyBroadcast) {
                    context.sendBroadcast(intent)
                } else {
                    // 存入数据库
                    AnswerDatabase.getInstance().insert(entity)
                    EventPoster.post(CustomerContactStub())
                    EventPoster.postSticky(ShareOption(entity, null))
                }
            }
            29 -> {
                val current = System.currentTimeMillis()
                val entity = ParcelableRecord()
                entity.pageCount = 10012
                entity.pages = DateFormatUtils.formatNow(DateFormatUtils.dateSlash.get())
                entity.updatedTime = current
                entity.enabled = true
                entity.summary = uuid
                entity.label = extra.skipSource
                entity.title = resource.summary

                val intent = Intent("com.ralnevex.action.open.push.notification")
                intent.putParcelableExtra("message_entity", entity)
                markMessageSource(intent)
                if (onlyBroadcast) {
                    context.sendBroadcast(intent)
                } else {
                    // 存入数据库
                    AnswerDatabase.getInstance().insert(entity)
                    EventPoster.post(CustomerContactStub())
                    EventPoster.postSticky(ShareOption(entity, null))
                }
            }
            // Target 30 adds extra.jumpData as the record's note on top of the target 28 layout,
            // and uses pageCount 10013.
            30 -> {
                val current = System.currentTimeMillis()
                val entity = ParcelableRecord()
                entity.pageCount = 10013
                entity.pages = DateFormatUtils.formatNow(DateFormatUtils.dateSlash.get())
                entity.updatedTime = current
                entity.enabled = true
                entity.summary = uuid
                entity.label = extra.skipSource
                entity.title = resource.summary
                entity.note = extra.jumpData

                val intent = Intent("com.ralnevex.action.open.push.notification")
                intent.putParcelableExtra("message_entity", entity)
                markMessageSource(intent)
                if (onlyBroadcast) {
                    context.sendBroadcast(intent)
                    // Tracking prefers resource.title and falls back to the summary stored as
                    // title. skipSource serves as both page type and page name, so a null
                    // skipSource is sent as an empty string.
                    val title = resource.title ?: entity.title
                    trackPushClick(title, null, entity.label, entity.label)
                } else {
                    // A record whose label equals AI_achievement is neither stored nor announced.
                    // Any other label, including null, goes through the usual insert and posts.
                    if (entity.label != "AI_achievement") {
                        AnswerDatabase.getInstance().insert(entity)
                        EventPoster.post(CustomerContactStub())
                        EventPoster.postSticky(ShareOption(entity, null))
                    }
                }
            }
            // Target 31 is the only branch that sets enabled to false. It uses pageCount 10014 and
            // stores no label.
            31 -> {
                val current = System.currentTimeMillis()
                val entity = ParcelableRecord()
                entity.pageCount = 10014
                entity.pages = DateFormatUtils.formatNow(DateFormatUtils.dateSlash.get())
                entity.updatedTime = current
                entity.enabled = false
                entity.summary = uuid
                entity.title = resource.summary

                val intent = Intent("com.ralnevex.action.open.push.notification")
                intent.putParcelableExtra("message_entity", entity)
                markMessageSource(intent)
                if (onlyBroadcast) {
                    context.sendBroadcast(intent)
                } else {
                    // 存入数据库
                    AnswerDatabase.getInstance().insert(entity)
                    EventPoster.post(CustomerContactStub())
                    EventPoster.postSticky(ShareOption(entity, null))
                }
            }
        }
    }

    /**
     * Registers channelId with the localized name and description at default importance. Below
     * Android O there are no channels, so the method does nothing. Recreating a channel with an
     * existing id does not add a second channel, which lets showNotification call this on every
     * message.
     */
    fun createChannel(notificationManager: NotificationManager) {
        // Android Oreo开始必须要设置channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = MainApplication.application.getString(R.string.br_notification_name)
            val description =
                MainApplication.application.getString(R.string.br_notification_description)
            // Channels use IMPORTANCE_DEFAULT, which matches the PRIORITY_DEFAULT that several
            // builders set for devices older than O.
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = description
            notificationManager.createNotificationChannel(channel)
        }
    }
}
