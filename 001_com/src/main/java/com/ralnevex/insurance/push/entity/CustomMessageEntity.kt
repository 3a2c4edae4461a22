/*
 * Gson-mapped model of a push message, nested three levels deep: the message carries a notice
 * type, message type, channel, target and one resource, and the resource holds a title, summary
 * and an extra block. The extra block gathers many optional fields plus ActivityInfo and InfoBlock
 * sub-objects. Gson fills the read-only properties by reflection, and any key absent from the JSON
 * keeps its declared default of null or 0. Every class implements Serializable, so a whole parsed
 * tree can go through Java serialization.
 */
package com.ralnevex.insurance.push.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CustomMessageEntity : Serializable {
    /**
     * The property is named uuid but is read from the JSON key "id"; Resource has its own separate
     * "id" key, which is an Int.
     */
    @SerializedName("id")
    val uuid: String? = null

    @SerializedName("notice_type")
    val noticeType: String? = null

    @SerializedName("msg_type")
    val msgType: String? = null

    /**
     * This is an Int with default 0, so a missing "channel" key and an explicit 0 look the same;
     * the same holds for target.
     */
    @SerializedName("channel")
    val channel = 0

    @SerializedName("target")
    val target = 0

    /**
     * Gson matches this key string exactly as written, so renaming the Kotlin property does not
     * change which key is read.
     */
    @SerializedName("resouce")
    val resouce: Resource? = null

    class Resource : Serializable {
        @SerializedName("type")
        val type: String? = null

        @SerializedName("id")
        val id = 0

        @SerializedName("title")
        val title: String? = null

        @SerializedName("summary")
        val summary: String? = null

        @SerializedName("extra")
        val extra: ExtraInfo? = null

        /**
         * Each field here is optional; a payload sets only the keys it sends, and every other
         * field stays null, or 0 for the Int fields.
         */
        class ExtraInfo : Serializable {
            @SerializedName("skipSource")
            val skipSource: String? = null

            @SerializedName("url")
            val url: String? = null

            @SerializedName("uid")
            val uid: Long? = null

            @SerializedName("userName")
            val userName: String? = null

            @SerializedName("wxUser")
            val wxUser: String? = null

            @SerializedName("timestamp")
            val timestamp: Long? = null

            @SerializedName("insuranceNoticeType")
            val insuranceNoticeType: String? = null

            /**
             * health and info share the InfoBlock shape but are filled from different keys.
             */
            @SerializedName("health")
            val health: InfoBlock? = null

            @SerializedName("info")
            val info: InfoBlock? = null

            @SerializedName("phone")
            val phone: String? = null

            @SerializedName("servicePhone")
            val servicePhone: String? = null

            @SerializedName("frequency")
            val frequency: String? = null

            /**
             * The JSON value must be an array of strings, which Gson maps to Array<String>.
             */
            @SerializedName("time")
            val time: Array<String>? = null

            @SerializedName("version")
            val version: String? = null

            /**
             * An Int defaulting to 0, so an absent versionCode reads the same as 0; extraType and
             * nameCount behave the same way.
             */
            @SerializedName("versionCode")
            val versionCode = 0

            @SerializedName("activity")
            val activity: ActivityInfo? = null

            @SerializedName("endDateTime")
            val endDateTime: String? = null

            @SerializedName("extraType")
            val extraType = 0

            @SerializedName("date")
            val date: String? = null

            @SerializedName("nameList")
            val nameList: ArrayList<String>? = null

            @SerializedName("nameCount")
            val nameCount = 0

            @SerializedName("doctorName")
            val doctorName: String? = null

            @SerializedName("event")
            val event: String? = null

            /**
             * This summary is read inside "extra" and is separate from Resource.summary.
             */
            @SerializedName("summary")
            val summary: String? = null

            @SerializedName("headUrl")
            val headUrl: String? = null

            @SerializedName("answerId")
            val answerId: String? = null

            /**
             * The property period is filled from the key "peroid"; Gson uses the annotation
             * string, not the property name.
             */
            @SerializedName("peroid")
            val period: String? = null

            @SerializedName("videoUrl")
            val videoUrl: String? = null

            class ActivityInfo : Serializable {
                @SerializedName("id")
                val id: String? = null

                @SerializedName("name")
                val name: String? = null

                @SerializedName("url")
                val url: String? = null

                @SerializedName("apps")
                val apps: List<String>? = null

                @SerializedName("versions")
                val versions: List<String>? = null

                @SerializedName("channels")
                val channels: List<String>? = null
            }

            class InfoBlock : Serializable {
                @SerializedName("type")
                val type = 0

                @SerializedName("title")
                val title: String? = null

                @SerializedName("content")
                val content: String? = null

                @SerializedName("url")
                val url: String? = null
            }
        }

        companion object
    }

    companion object
}
