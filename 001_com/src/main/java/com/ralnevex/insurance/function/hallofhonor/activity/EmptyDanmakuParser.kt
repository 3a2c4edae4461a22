/*
 * Supplies a danmaku parser whose parse result is always a new, empty Danmakus collection.
 */
package com.ralnevex.insurance.function.hallofhonor.activity

import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser

/**
 * 空弹幕数据parser
 */
class EmptyDanmakuParser : BaseDanmakuParser() {
    override fun parse(): Danmakus {
        return Danmakus()
    }
}
