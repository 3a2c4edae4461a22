/*
 * Queues spoken navigation prompts from the AMap navigation SDK and plays them one at a time
 * through TtsManager. Prompts are appended to pendingTexts. Message 2 asks the main-thread handler
 * to start playback, and message 1 takes the head of the queue and sets isSpeaking. When the
 * speech ends, message 1 is posted again, so the queue drains in arrival order. Most other
 * listener callbacks do nothing, and reset clears the queue and stops speech.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import java.util.LinkedList

class NaviTextListener : AMapNaviListener {
    /**
     * Passed to TtsManager.speakOnce each time a queued prompt is played.
     */
    private val context: Context

    constructor(context: Context) {
        this.context = context
    }

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 1 plays the next queued prompt. Message 2 is only a start request, and it is
            // ignored while a prompt plays because the end of that prompt posts message 1 itself.
            when (msg.what) {
                1 -> synchronized(NaviTextListener::class.java) {
                    // Shared end step for stop, success and error. It releases audio focus, clears
                    // isSpeaking and posts message 1 so the next prompt can start. Without the
                    // repost, the queue would stop after one prompt.
                    fun finishPlayback(){
                        AudioFocusHelper.abandonAudioFocus()
                        isSpeaking = false
                        obtainMessage(1).sendToTarget()
                    }
                    // 如果当前无正在播放的语音,并且还有待播放语音,就取出并播放
                    if (!isSpeaking && pendingTexts.size > 0) {
                        // The prompt leaves the queue here, so it is handled once. The size check
                        // above keeps removeFirst from running on an empty list.
                        val text = pendingTexts.removeFirst()
                        isSpeaking = true
                        // 导航类型为 1 时不播报，直接处理下一条
                        if (NaviConfig.naviType() != 1){
                            TtsManager.speakOnce(context, text, true, object : TtsCallback {
                                override fun onStop() {
                                    finishPlayback()
                                }

                                override fun onSuccess() {
                                    finishPlayback()
                                }

                                override fun onError() {
                                    finishPlayback()
                                }
                            })
                        }else{
                            // The prompt has already been removed and is dropped unspoken.
                            // Reposting message 1 discards each remaining prompt the same way
                            // until the queue is empty.
                            isSpeaking = false
                            obtainMessage(1).sendToTarget()
                        }
                    }
                }

                // If the queue is empty, the resulting message 1 does nothing, so repeated start
                // requests only cost a handler pass.
                2 -> if (!isSpeaking) {
                    obtainMessage(1).sendToTarget()
                }
            }
        }
    }

    // 存储新增语音
    private val pendingTexts = LinkedList<String>()

    // 标识当前是否有语音正在播放
    private var isSpeaking = false

    /**
     * 当前导航信息回调
     *
     * @param naviInfo 详细参数查看对象[NaviInfo]
     */
    override fun onNaviInfoUpdate(naviInfo: NaviInfo) {}

    /**
     * 导航过程的播报回调
     */
    override fun onGetNavigationText(s: String) {}

    /**
     * Queues each prompt in arrival order and posts a start request. The type argument is not
     * used, so every prompt type is treated alike.
     */
    override fun onGetNavigationText(type: Int, text: String) {
        pendingTexts.addLast(text)
        handler.obtainMessage(2).sendToTarget()
    }

    /**
     * 算路失败回调
     *
     * @param aMapCalcRouteResult 详细参数查看对象[AMapCalcRouteResult]
     */
    override fun onCalculateRouteFailure(aMapCalcRouteResult: AMapCalcRouteResult) {}

    /**
     * Queues a fixed "route planning failed" prompt without posting a start request. It is spoken
     * when the handler next processes message 1 or 2.
     */
    override fun onCalculateRouteFailure(errorInfo: Int) {
        pendingTexts.addLast("路线规划失败")
    }

    /**
     * 算路成功回调
     *
     * @param aMapCalcRouteResult 详细参数查看对象[AMapCalcRouteResult]
     */
    override fun onCalculateRouteSuccess(aMapCalcRouteResult: AMapCalcRouteResult) {}

    override fun onCalculateRouteSuccess(routeIds: IntArray) {}

    /**
     * 诱导信息回调
     *
     * @param naviModeCross 详细参数查看对象[AMapModelCross]
     */
    override fun showModeCross(naviModeCross: AMapModelCross) {}
    override fun notifyParallelRoad(i: Int) {}
    override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfo: AMapNaviTrafficFacilityInfo) {}

    /**
     * 更新交通设施信息
     *
     * @param aMapNaviTrafficFacilityInfos 详细参数查看对象[AMapNaviTrafficFacilityInfo]
     */
    override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfos: Array<AMapNaviTrafficFacilityInfo>) {}

    /**
     * 更新巡航模式统计信息回调
     *
     * @param aimLessModeStat 详细参数查看对象[AimLessModeStat]
     */
    override fun updateAimlessModeStatistics(aimLessModeStat: AimLessModeStat) {}

    /**
     * 更新巡航模式拥堵信息
     *
     * @param aimLessModeCongestionInfo 详细参数查看对象[AimLessModeCongestionInfo]
     */
    override fun updateAimlessModeCongestionInfo(aimLessModeCongestionInfo: AimLessModeCongestionInfo) {}

    /**
     * 到达目的地回调
     */
    override fun onArriveDestination() {}

    /**
     * 到达途径点回调
     *
     * @param wayID 为到达第几个途径点
     */
    override fun onArrivedWayPoint(wayID: Int) {}

    /**
     * GPS开关状态回调
     *
     * @param enabled true为打开，false为关闭。
     */
    override fun onGpsOpenStatus(enabled: Boolean) {}

    /**
     * 导航初始化成功回调
     */
    override fun onInitNaviSuccess() {}

    override fun onStartNavi(type: Int) {}
    /**
     * Queues a fixed "route re-planned" prompt after leaving the route. Like the other fixed
     * prompts, it waits for the next handler message.
     */
    override fun onReCalculateRouteForYaw() {
        pendingTexts.addLast("路线重新规划")
    }

    /**
     * 前方拥堵，重新规划路线回调
     */
    override fun onReCalculateRouteForTrafficJam() {
        // Queues a fixed "congestion ahead, route re-planned" prompt, which also waits for the
        // next handler message.
        pendingTexts.addLast("前方路线拥堵，路线重新规划")
    }

    override fun onLocationChange(aMapNaviLocation: AMapNaviLocation) {}
    override fun onGpsSignalWeak(b: Boolean) {}
    override fun hideCross() {}
    override fun showLaneInfo(aMapLaneInfo: AMapLaneInfo) {}
    override fun showLaneInfo(
        laneInfos: Array<AMapLaneInfo>,
        laneBackgroundInfo: ByteArray,
        laneRecommendedInfo: ByteArray,
    ) {
    }

    override fun hideLaneInfo() {}

    override fun onInitNaviFailure() {}

    override fun onPlayRing(i: Int) {}

    override fun onEndEmulatorNavi() {}

    override fun onTrafficStatusUpdate() {}

    override fun updateCameraInfo(aMapNaviCameraInfo: Array<AMapNaviCameraInfo>) {}

    override fun updateIntervalCameraInfo(
        aMapNaviCameraInfo1: AMapNaviCameraInfo,
        aMapNaviCameraInfo2: AMapNaviCameraInfo,
        i: Int,
    ) {
    }

    override fun showCross(aMapNaviCross: AMapNaviCross) {}

    override fun onServiceAreaUpdate(serviceAreaInfos: Array<AMapServiceAreaInfo>) {}
    override fun hideModeCross() {}

    override fun onNaviRouteNotify(aMapNaviRouteNotifyData: AMapNaviRouteNotifyData) {}
    /**
     * Drops queued prompts, asks TtsManager to stop and clears isSpeaking, so the next start
     * request begins a new prompt at once.
     */
    fun reset() {
        pendingTexts.clear()
        TtsManager.stop()
        isSpeaking = false
    }
    companion object{

    }
}
