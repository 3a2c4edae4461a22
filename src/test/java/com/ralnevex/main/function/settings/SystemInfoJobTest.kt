/*
 * Opens the system info screen through five taps on the feedback title. It checks that the text
 * begins with the client section heading and that the server section heading is followed, on the
 * very next line, by the server's self-description.
 */
package com.ralnevex.main.function.settings

import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.activity.SystemInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class SystemInfoJobTest {
    @Test
    fun fiveTapsOnTheFeedbackTitleShowTheClientsAndTheServersEnvironment() {
        val info = SettingsSteps.systemInfo()
        assertEquals(SystemInfoActivity::class.java, info.javaClass)
        AppHost.settle()

        val text = info.findViewById<TextView>(R.id.tv_content).text.toString()
        assertTrue(text, text.startsWith("# 客户端环境 #"))
        assertTrue(text, text.contains("# 服务端环境 #\r\n服务：本机替身服务（stubs/server）"))
    }
}
