/*
 * Runs AppConfigMigrator.migrate against a fresh default store and checks which version steps run.
 * A store with no version_code counts as a fresh install and runs none. An older stored
 * version_code runs only the steps whose threshold lies above it. Every run ends by writing the
 * app's version from BrAppInitHelper as version_code and version_name. The setup must come first,
 * because migrate reads those static values and that store.
 */
package com.ralnevex.insurance.customer

import android.app.Application
import com.evtelin.EventTracker
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.init.BrBaseModuleApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The version steps of a start, apart from the app's start (version 330 replaces what was stored).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppConfigMigratorTest {
    private lateinit var sp: KeyValueStore

    @Before
    fun store() {
        sp = KeyValueStoreTest.fresh("migrator")
        // The app's current version: stored versions are compared with it, and migrate writes it
        // back as 330.
        BrAppInitHelper.versionCode = "330"
        BrAppInitHelper.versionName = "3.3.0"
        BrBaseModuleApplication.sApplication = RuntimeEnvironment.getApplication() // the databases that old steps clear open on it
        EventTracker.enabled = false // as in debug mode: no event files are written
    }

    @Test
    fun aFreshInstallStoresTheNewVersionAndRunsNoStep() {
        // Still 2 after migrate, which shows that a fresh install runs no clearing step.
        sp.putInt("current_web_text_size", 2)

        AppConfigMigrator.migrate()

        assertEquals(330L, sp.getLong("version_code", -1))
        assertEquals("3.3.0", sp.getString("version_name", ""))
        assertEquals(2, sp.getInt("current_web_text_size", 0))
    }

    @Test
    fun anUpgradeRunsOnlyTheStepsWhoseThresholdIsAboveTheOldVersion() {
        sp.putLong("version_code", 260)
        sp.putLong("sp_total_customer_server_time", 9)
        sp.putInt("current_web_text_size", 2)

        AppConfigMigrator.migrate()

        // "< 260" is not run from 260, "< 320" is.
        assertEquals(9L, sp.getLong("sp_total_customer_server_time", -1))
        assertFalse(sp.contains("current_web_text_size"))
        assertEquals(330L, sp.getLong("version_code", -1))
    }

    @Test
    fun theAiInsuranceKeyTurnsFromBooleanToIntTrueAs200AndFalseAs300() {
        // Version 47 is below the threshold of the step that turns this boolean key into an int.
        sp.putLong("version_code", 47)
        sp.putBoolean("sp_ai_insurance_to_ca", true)
        AppConfigMigrator.migrate()
        assertEquals(200, sp.getInt("sp_ai_insurance_to_ca", 0))

        // Reset to 47 because the first run stored 330, which would skip the conversion on the
        // second run.
        sp.putLong("version_code", 47)
        sp.putBoolean("sp_ai_insurance_to_ca", false)
        AppConfigMigrator.migrate()
        assertEquals(300, sp.getInt("sp_ai_insurance_to_ca", 0))
    }
}
