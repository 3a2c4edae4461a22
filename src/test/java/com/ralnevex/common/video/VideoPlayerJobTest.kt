package com.ralnevex.common.video

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.webkit.WebView
import com.ralnevex.common.base.activity.BaseWebActivity
import com.ralnevex.common.video.activity.VideoPlayerActivity
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.common.web.jsbridge.OperateJsBridge
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(AppRunner::class)
class VideoPlayerJobTest {
    @Test
    fun aVideoThePageAsksForOpensInThePlayerWithItsTitleAndBackHandsItsAddressBack() {
        val app = RuntimeEnvironment.getApplication()
        // The manager page (a message's link) from the stand-in, with its video button.
        val pageUrl = "http://127.0.0.1:8080/h5/manager.html"
        val page = AppHost.open { OperateActivity.startWebPage(it, pageUrl) } as BaseWebActivity<*>
        val html = URL(pageUrl).readText()
        val call = html.substringAfter("ChinaBr.playVideo('").substringBefore("')")
        assertTrue(call, call.contains("业务经理的一天"))

        // The phone is on Wi-Fi, so the player starts without asking about mobile data.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).apply {
            removeTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        // The button's script, through the page's bridge.
        val bridge = shadowOf(page.webView!!.view as WebView).getJavascriptInterface("ChinaBr") as OperateJsBridge
        bridge.playVideo(call)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component?.className)
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        assertEquals("业务经理的一天", player.videoPlayer!!.titleTextView.text.toString())
        // It started: the stand-in player has no decoder, so the video ends in its error state, not the idle one.
        assertNotEquals(GSYVideoView.CURRENT_STATE_NORMAL, player.videoPlayer!!.currentState)

        // Back from the player hands the caller the address played.
        player.videoPlayer!!.backButton.performClick()
        assertTrue(player.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(player).resultCode)
        assertEquals("http://127.0.0.1:8080/h5/video/manager.mp4", shadowOf(player).resultIntent.getStringExtra("ku"))
    }
}
