package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrAppInitHelper

/**
 * Holds the app's one speech engine, TtsSpeaker2 (over the Baidu synthesizer), behind its
 * AdController contract: loadAd speaks, setContentUrl sets the speed, setMuted picks the male
 * voice, destroy stops and getUnitId names the engine. Built on first use with the female voice
 * and the engine's default speed.
 */
object TtsEngine {
    private val engine: AdController by lazy {
        TtsSpeaker2().apply { initialize(BrAppInitHelper.getApplication(), false, speed, null) }
    }

    @JvmStatic
    fun getInstance(): AdController = engine

    @JvmStatic
    fun isEngineReady(): Boolean = engine.isReady

    @JvmStatic
    fun getTTSName(): String = engine.unitId
}
