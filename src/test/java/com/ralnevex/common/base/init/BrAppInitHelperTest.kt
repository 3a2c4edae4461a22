/*
 * Checks how BrAppInitHelper.readMetaData fills its static fields from the package's meta-data
 * under Robolectric. setUp rebuilds the shared state each test touches. Each test then calls
 * readMetaData once and reads the fields back.
 */
package com.ralnevex.common.base.init

import android.app.Application
import android.os.Bundle
import com.ralnevex.insurance.customer.KeyValueStore
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The settings a start reads from the manifest's meta-data (the request channel is detailVersion).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrAppInitHelperTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // MMKV is initialised before KeyValueStore is. Clearing instances first means each test
        // starts with a fresh main store.
        MMKV.initialize(app)
        KeyValueStore.instances.clear()
        KeyValueStore.initialize("main", app)
        BrAppInitHelper.application = app
        BrAppInitHelper.debugMode = true
    }

    @Test
    fun theManifestsAppInfoGivesTheDetailVersionAsTimeAndNumber() {
        BrAppInitHelper.readMetaData(app.packageName)

        assertEquals("local_1", BrAppInitHelper.detailVersion)
    }

    @Test
    fun anAppInfoWithoutTheNumberLeavesTheDetailVersionAndAMissingKeyGivesEmpty() {
        // The detailVersion field is seeded with a value so the test can show that readMetaData
        // leaves it unchanged.
        BrAppInitHelper.detailVersion = "before"
        // The meta-data is replaced with a bundle holding only BR_APP_INFO, so the channel key is
        // missing.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply { putString("BR_APP_INFO", "时间：2026-12-01") }

        BrAppInitHelper.readMetaData(app.packageName)

        assertEquals("before", BrAppInitHelper.detailVersion)
        assertEquals("", BrAppInitHelper.channel)
    }
}
