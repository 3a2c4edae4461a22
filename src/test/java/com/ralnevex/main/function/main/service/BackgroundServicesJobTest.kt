package com.ralnevex.main.function.main.service

import com.ralnevex.common.helper.StepCounterHelper
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.gsjk.StartedServices
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.ContactManager
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.health.expertdoctor.ExpertTopics
import com.ralnevex.main.function.upgrade.activity.AppUpgradeActivity
import com.ralnevex.main.function.upgrade.service.CheckUpdateService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppRunner::class)
class BackgroundServicesJobTest {
    @Test
    fun theServicesStartedAtSignInWorkAgainstTheServerAndTheListeningHistoryIsSynced() {
        val app = RuntimeEnvironment.getApplication()
        // A phone with a step counter, which the agent lets the app read.
        AppHost.stepCounter()
        val home = AppHost.openHome()
        // The services the app started on its way in, run as the device runs them.
        val ran = StartedServices.runAll().map { it.component!!.className }.toSet()
        assertTrue(ran.toString(), ran.containsAll(listOf(SyncConfigService::class.java.name, BackgroundService::class.java.name,
            SyncLoginDataService::class.java.name, CheckUpdateService::class.java.name)))
        assertEquals("3.2.1", CheckUpdateService.getCachedUpdateInfo()!!.lastApk.versionName)
        // The newer version opened the upgrade screen, which the agent closes.
        AppHost.passOver(AppUpgradeActivity::class.java)

        // The agent walks 12 steps, which the step service counts from the accelerometer; the home
        // coming to the front starts the day's syncs, and the count goes to the server, which keeps
        // it, and is no longer waiting.
        var waited = 0
        while (StepCounterHelper.getStepService() == null && waited++ < 500) { Thread.sleep(20); AppHost.idle() }
        AppHost.walk(12)
        home.get().onWindowFocusChanged(true)
        val syncs = StartedServices.runAll().map { it.component!!.className }
        assertTrue(syncs.toString(), syncs.containsAll(listOf(SyncTaskService::class.java.name, RefreshStepCountService::class.java.name,
            com.ralnevex.insurance.function.main.service.SyncConfigService::class.java.name)))
        assertTrue(AppHost.serverLog.any { it.contains(": 12 kept") })
        assertEquals("[]", StepCounterHelper.getUnUploadedData())
        // The insurance module's config sync keeps the server's AI-insurance config.
        assertEquals(3, InsuranceConfigHelper.getConfigVersion())
        // The task sync puts the first physique test in the home feed's local store.
        assertEquals(app.getString(com.ralnevex.main.R.string.feed_frist_professional_physique_test), AnswerDatabase.getFeedsRepository().getFeedsByGroupType(20).single().title)

        // An answer played on the phone (the experts' list asked of the assistant, once the day's
        // config sync has set the listening mode) goes to the local store, as the player keeps it;
        // the next sync uploads it and takes the server's history back into the store.
        StartedServices.runConfigSync { !ConfigHelper.isExpertModeEnabled }
        ExpertTopics.listenToFirstAnswer(ExpertTopics.askForList(home))
        SyncLoginDataService.startSync(app)
        StartedServices.runAll()
        assertTrue(AppHost.serverLog.any { it.contains("user.answer.history.query -> 0") })
        val kept = ContactManager.all2.single()
        assertEquals(701L, kept.answerId)
        assertEquals("高血压患者每天该吃多少盐", kept.title)
        assertEquals("王明", kept.doctorName)
    }
}
