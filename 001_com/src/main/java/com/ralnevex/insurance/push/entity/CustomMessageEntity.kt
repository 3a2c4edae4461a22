package com.ralnevex.insurance.push.entity

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2
import java.io.Serializable

/**
 * Properties are vals with no constructor parameters, so Kotlin code cannot assign them. Each
 * keeps its initializer value (null, or 0 for the Int fields) unless it is filled from outside
 * this class.
 */
class CustomMessageEntity : Serializable {
    @ua27aua132ua66aua0b2("id")
    val uuid: String? = null

    @ua27aua132ua66aua0b2("notice_type")
    val noticeType: String? = null

    @ua27aua132ua66aua0b2("msg_type")
    val msgType: String? = null

    /**
     * channel and target default to 0, so a 0 here cannot be told apart from a value that was
     * never set.
     */
    @ua27aua132ua66aua0b2("channel")
    val channel = 0

    @ua27aua132ua66aua0b2("target")
    val target = 0

    @ua27aua132ua66aua0b2("resouce")
    val resouce: Resource? = null

    class Resource : Serializable {
        @ua27aua132ua66aua0b2("type")
        val type: String? = null

        @ua27aua132ua66aua0b2("id")
        val id = 0

        @ua27aua132ua66aua0b2("title")
        val title: String? = null

        @ua27aua132ua66aua0b2("summary")
        val summary: String? = null

        @ua27aua132ua66aua0b2("extra")
        val extra: ExtraInfo? = null

        class ExtraInfo : Serializable {
            @ua27aua132ua66aua0b2("skipSource")
            val skipSource: String? = null

            @ua27aua132ua66aua0b2("url")
            val url: String? = null

            /**
             * uid and timestamp are nullable Long, unlike the Int fields in this class, so an
             * unset value stays visible as null rather than 0.
             */
            @ua27aua132ua66aua0b2("uid")
            val uid: Long? = null

            @ua27aua132ua66aua0b2("userName")
            val userName: String? = null

            @ua27aua132ua66aua0b2("wxUser")
            val wxUser: String? = null

            @ua27aua132ua66aua0b2("timestamp")
            val timestamp: Long? = null

            @ua27aua132ua66aua0b2("insuranceNoticeType")
            val insuranceNoticeType: String? = null

            /**
             * health and info share the InfoBlock shape. InfoBlock.type defaults to 0, like the
             * other Int fields.
             */
            @ua27aua132ua66aua0b2("health")
            val health: InfoBlock? = null

            @ua27aua132ua66aua0b2("info")
            val info: InfoBlock? = null

            @ua27aua132ua66aua0b2("phone")
            val phone: String? = null

            @ua27aua132ua66aua0b2("servicePhone")
            val servicePhone: String? = null

            @ua27aua132ua66aua0b2("frequency")
            val frequency: String? = null

            /**
             * time is an Array while nameList is an ArrayList. Array has no structural equals or
             * hashCode, so compare its contents with contentEquals.
             */
            @ua27aua132ua66aua0b2("time")
            val time: Array<String>? = null

            @ua27aua132ua66aua0b2("version")
            val version: String? = null

            @ua27aua132ua66aua0b2("versionCode")
            val versionCode = 0

            @ua27aua132ua66aua0b2("activity")
            val activity: ActivityInfo? = null

            @ua27aua132ua66aua0b2("endDateTime")
            val endDateTime: String? = null

            @ua27aua132ua66aua0b2("extraType")
            val extraType = 0

            @ua27aua132ua66aua0b2("date")
            val date: String? = null

            @ua27aua132ua66aua0b2("nameList")
            val nameList: ArrayList<String>? = null

            /**
             * nameCount is stored separately and is not derived from nameList, so the two can
             * disagree. nameCount stays 0 even when nameList is null.
             */
            @ua27aua132ua66aua0b2("nameCount")
            val nameCount = 0

            @ua27aua132ua66aua0b2("doctorName")
            val doctorName: String? = null

            @ua27aua132ua66aua0b2("event")
            val event: String? = null

            /**
             * This summary is separate from Resource.summary one level up.
             */
            @ua27aua132ua66aua0b2("summary")
            val summary: String? = null

            @ua27aua132ua66aua0b2("headUrl")
            val headUrl: String? = null

            @ua27aua132ua66aua0b2("answerId")
            val answerId: String? = null

            @ua27aua132ua66aua0b2("peroid")
            val period: String? = null

            @ua27aua132ua66aua0b2("videoUrl")
            val videoUrl: String? = null

            class ActivityInfo : Serializable {
                @ua27aua132ua66aua0b2("id")
                val id: String? = null

                @ua27aua132ua66aua0b2("name")
                val name: String? = null

                @ua27aua132ua66aua0b2("url")
                val url: String? = null

                @ua27aua132ua66aua0b2("apps")
                val apps: List<String>? = null

                @ua27aua132ua66aua0b2("versions")
                val versions: List<String>? = null

                @ua27aua132ua66aua0b2("channels")
                val channels: List<String>? = null
            }

            class InfoBlock : Serializable {
                @ua27aua132ua66aua0b2("type")
                val type = 0

                @ua27aua132ua66aua0b2("title")
                val title: String? = null

                @ua27aua132ua66aua0b2("content")
                val content: String? = null

                @ua27aua132ua66aua0b2("url")
                val url: String? = null
            }
        }

        companion object
    }

    companion object
}
