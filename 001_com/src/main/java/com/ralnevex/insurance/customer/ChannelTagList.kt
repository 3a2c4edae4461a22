/*
 * Holds channel and tag data read from JSON: a list of channels, and a list of entries that each
 * pair a channelId with its tags. Both lists stay null until filled.
 */
package com.ralnevex.insurance.customer

import java.util.ArrayList

class ChannelTagList {
    @SerializedName("channelTags")
    var channelTags: ArrayList<ChannelTag>? = null

    @SerializedName("channels")
    var channels: ArrayList<Channel>? = null

    /*
       选择的渠道
    */
    inner class Channel {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("id")
        var id: Int = 0
    }

    /*
        渠道对应的标签
      */
    inner class ChannelTag {
        /**
         * Defaults to 0 when the JSON has no channelId value.
         */
        @SerializedName("channelId")
        var channelId = 0

        @SerializedName("tags")
        var tags: ArrayList<Tag>? = null
    }

    /*
       选择的标签
     */
    inner class Tag {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("tagId")
        var tagId: Int = 0
    }
}
