/*
 * Checks that HealthEvaluateDataHelper.deleteImage removes the file named from its two ids in the
 * health evaluate directory, with the app context and directory name set by hand under a plain
 * Application.
 */
package com.ralnevex.main.function.health.evaluate.helper

import android.app.Application
import com.lantemex.AvatarLoader
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.customer.AppDirectories
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

// The evaluation screens open only for an activated agent, so the helper is driven on its own.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HealthEvaluateDataHelperTest {
    @Test
    fun aStoredQuestionImageIsDeleted() {
        val context = RuntimeEnvironment.getApplication()
        BrAppInitHelper.application = context
        AvatarLoader.setAppContext(context)
        AppDirectories.setAppDirName("gsjk")
        // Writing content makes sure the file exists beforehand, so the assertion below proves
        // that it was deleted, not merely that it was never there.
        val image = File(AppDirectories.healthEvaluateDir, "k1_q1.png").apply { writeText("png") }
        HealthEvaluateDataHelper.deleteImage("k1", "q1")
        assertFalse(image.exists())
    }
}
