/*
 * Gson model of a push message: top-level fields say which message and kind it is, resource holds
 * its content, and resource.extra gathers many optional fields in one flat class. Every nested
 * class also implements Serializable, so a whole parsed message can be serialized as one tree.
 */
package com.ralnevex.main.push.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Properties are val, yet Gson fills them by reflection after the no-argument constructor runs, so
 * keys missing from the JSON keep the initializer: null for objects and 0 for the Int fields.
 */
class CustomMessageEntity : Serializable {
    @SerializedName("id")
    val uuid: String? = null

    @SerializedName("msg_type")
    val msgType: String? = null

    @SerializedName("notice_type")
    val noticeType: String? = null

    @SerializedName("resouce")
    val resource: Resource? = null

    @SerializedName("channel")
    val channel = 0

    @SerializedName("target")
    val target = 0

    /**
     * Content of the message; id, type, title and summary are read straight from the JSON, extra
     * holds the rest.
     */
    class Resource : Serializable {
        @SerializedName("id")
        val id = 0

        @SerializedName("type")
        val type: String? = null

        @SerializedName("title")
        val title: String? = null

        @SerializedName("summary")
        val summary: String? = null

        @SerializedName("extra")
        val extra: Extra? = null

        /**
         * Nothing here ties a field to a message type or checks that any is present, so readers
         * must handle null on each one.
         */
        class Extra : Serializable {

            /**
             * Nullable Long, so a missing uid reads as null, while a missing extraType or
             * versionCode reads as 0 and can't be told apart from a sent 0.
             */
            @SerializedName("uid")
            val uid: Long? = null

            @SerializedName("url")
            val url: String? = null

            @SerializedName("jumpData")
            val jumpData: String? = null

            @SerializedName("extraType")
            val extraType = 0

            @SerializedName("timestamp")
            val timestamp: Long? = null

            /**
             * Nested object parsed only when the JSON has an "activity" object; otherwise null.
             */
            @SerializedName("activity")
            val activity: Activity? = null

            class Activity : Serializable {
                @SerializedName("id")
                val id: String? = null

                @SerializedName("url")
                val url: String? = null

                @SerializedName("name")
                val name: String? = null

                /**
                 * Null when the key is absent, an empty list when the JSON sends [].
                 */
                @SerializedName("channels")
                val channels: List<String>? = null

                @SerializedName("apps")
                val apps: List<String>? = null

                @SerializedName("versions")
                val versions: List<String>? = null
            }

            @SerializedName("insuranceNoticeType")
            val insuranceNoticeType: String? = null

            @SerializedName("wxUser")
            val wxUser: String? = null

            @SerializedName("phone")
            val phone: String? = null

            @SerializedName("servicePhone")
            val servicePhone: String? = null

            @SerializedName("headUrl")
            val headUrl: String? = null

            @SerializedName("doctorName")
            val doctorName: String? = null

            @SerializedName("summary")
            val summary: String? = null

            @SerializedName("answerId")
            val answerId: String? = null

            /**
             * Read on its own from the JSON; nothing keeps it equal to nameList's size.
             */
            @SerializedName("nameCount")
            val nameCount = 0

            @SerializedName("nameList")
            val nameList: ArrayList<String>? = null

            @SerializedName("userName")
            val userName: String? = null

            @SerializedName("versionCode")
            val versionCode = 0

            @SerializedName("version")
            val version: String? = null

            @SerializedName("endDateTime")
            val endDateTime: String? = null

            @SerializedName("peroid")
            val peroid: String? = null

            @SerializedName("date")
            val date: String? = null

            @SerializedName("frequency")
            val frequency: String? = null

            @SerializedName("event")
            val event: String? = null

            /**
             * health and info share the Info type, so both parse the same four keys.
             */
            @SerializedName("health")
            val health: Info? = null

            @SerializedName("info")
            val info: Info? = null

            @SerializedName("videoUrl")
            val videoUrl: String? = null

            /**
             * Unlike the other classes its fields are var, so they can be changed after parsing.
             */
            class Info : Serializable {
                // 类型
                @SerializedName("type")
                var type = 0

                // 内容
                @SerializedName("content")
                var content: String? = null

                // 标题
                @SerializedName("title")
                var title: String? = null

                // url
                @SerializedName("url")
                var url: String? = null
            }

            @SerializedName("skipSource")
            val skipSource: String? = null

            /**
             * Gson fills this Array from a JSON array of strings; null when the key is absent.
             */
            @SerializedName("time")
            val time: Array<String>? = null
        }

        companion object
    }

    companion object
}
