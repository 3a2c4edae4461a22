package com.ralnevex.common.voicesearch.activity

import android.Manifest
import android.app.ActivityManager
import android.content.ComponentName
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.SpeechRecognizer
import com.ralnevex.main.R
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgCategoryActivity
import com.ralnevex.main.function.health.search.activity.CommonSearchActivity
import com.ralnevex.main.function.main.Assistant
import com.ralnevex.recognize.SpeechRecognizerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class VoiceSearchJobTest {
    @Test
    fun theSpokenWordsAreSearchedFor() {
        // A phone that lets the app record, and lists the recognizer service the app binds as running.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(app, SpeechRecognizerService::class.java)
        }))
        val home = AppHost.openHome()
        val main = home.get()

        // The health news, asked of the assistant.
        Assistant.ask(home, "健康资讯")
        Assistant.await { shadowOf(main).peekNextStartedActivity()?.component?.className == HealthMsgCategoryActivity::class.java.name }
        val news = AppHost.next(main)

        // The voice search of the health news listens; the engine hears the agent's words.
        AppHost.tap(news.findViewById(R.id.ll_healthinfo_mic))
        val listening = AppHost.next(news) as VoiceSearchActivity
        SpeechRecognizer.getInstance(listening).hear("高血压 饮食")
        AppHost.idle()
        assertTrue(listening.isFinishing)

        // Its words go back to the news, which searches for them.
        val result = shadowOf(listening)
        shadowOf(news).receiveResult(shadowOf(news).nextStartedActivityForResult.intent, result.resultCode, result.resultIntent)
        val search = shadowOf(news).nextStartedActivity
        assertEquals(CommonSearchActivity::class.java.name, search.component?.className)
        assertEquals("高血压饮食", search.getStringExtra("key_keywords"))
    }
}
