package com.ralnevex.insurance.customer

import java.util.ArrayList

/**
 * Inner classes keep a reference to their enclosing ChannelTagList, so no instance can be created
 * without one.
 */
class ChannelTagList {
    @JsonKey("channelTags")
    var channelTags: ArrayList<ChannelTag>? = null

    @JsonKey("channels")
    var channels: ArrayList<Channel>? = null

    /*
       选择的渠道
    */
    inner class Channel {
        @JsonKey("name")
        var name: String? = null

        @JsonKey("id")
        var id: Int = 0
    }

    /*
        渠道对应的标签
      */
    inner class ChannelTag {
        @JsonKey("channelId")
        var channelId = 0

        @JsonKey("tags")
        var tags: ArrayList<Tag>? = null
    }

    /*
       选择的标签
     */
    inner class Tag {
        @JsonKey("name")
        var name: String? = null

        @JsonKey("tagId")
        var tagId: Int = 0
    }
}
