package com.ralnevex.common.web

import android.webkit.WebView
import com.ralnevex.common.base.activity.BaseWebActivity
import com.ralnevex.common.web.activity.WebImageActivity
import com.ralnevex.common.web.jsbridge.OperateJsBridge
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.SettingsSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import java.net.URL

@RunWith(AppRunner::class)
class WebPageJobTest {
    @Test
    fun theSharingListPageLoadsFromTheServerAndItsBridgeCallsRunTheAppsCode() {
        val page = SettingsSteps.openItem(R.id.rl_personal_shared)
        val web = (page as BaseWebActivity<*>).webView!!.view as WebView

        // The page the web view asked for (the settings' third-party list address with the page's
        // parameters) is the stand-in's third-party list.
        val url = page.url
        assertTrue(url, url.startsWith("http://127.0.0.1:8080/?"))
        val html = URL(url).readText()
        assertTrue(html.contains("<title>第三方信息共享清单</title>"))

        // What the page's script does, through the app's bridge: it asks for the user (answered
        // through its callback; the new agent has no name yet) and opens its picture in the viewer.
        val bridge = shadowOf(web).getJavascriptInterface("ChinaBr") as OperateJsBridge
        assertTrue(html.contains("ChinaBr.getUser('onUser')"))
        bridge.getUser("onUser")
        AppHost.idle()
        assertEquals("javascript: Callback.onUser('{\"name\":\"\"}')", shadowOf(web).lastLoadedUrl)
        val picture = URL(URL(url), "/h5/img/share-sample.png").toString()
        bridge.openImage(picture, arrayOf(picture))
        val viewer = shadowOf(page).nextStartedActivity
        assertEquals(WebImageActivity::class.java.name, viewer.component?.className)
        assertEquals(picture, viewer.getStringExtra("img_path"))
        // The viewer shows it full screen, and a tap on the picture closes the viewer.
        val shown = Robolectric.buildActivity(WebImageActivity::class.java, viewer).setup().get()
        val preview = ShadowDialog.getLatestDialog()
        assertTrue(preview.isShowing)
        val pager = preview.findViewById<View>(android.R.id.content).let { (it as ViewGroup).getChildAt(0) as ViewPager }
        val image = (pager.getChildAt(0) as ViewGroup).getChildAt(0)
        image.performClick()
        AppHost.idle()
        assertTrue(shown.isFinishing)
        bridge.closeWindow()
        assertTrue(page.isFinishing)
    }
}
