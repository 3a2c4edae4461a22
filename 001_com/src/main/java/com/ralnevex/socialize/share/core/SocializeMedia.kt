package com.ralnevex.socialize.share.core

/**
 * The channels a share can go to.
 */
enum class SocializeMedia {
    WEIXIN,
    WEIXIN_MONMENT,
    WEIXIN_MINI_PROGRAM,
    QQ,
    QZONE,
    SMS,
    COPY,
    GALLERY
}
