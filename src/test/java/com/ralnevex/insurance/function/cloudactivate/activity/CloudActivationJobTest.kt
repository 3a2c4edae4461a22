package com.ralnevex.insurance.function.cloudactivate.activity

import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class CloudActivationJobTest {
    @Test
    fun cloudActivationIsRefusedAndTheManagerListsNobodyForAnAgentNotActivated() {
        val home = AppHost.signInAndPassOver()

        // The tools' cloud activation: the agent isn't activated, so it doesn't open (nor do the
        // invitation and invites screens, which open the same way).
        AppHost.assertRefused(home, com.ralnevex.common.R.string.br_app_no_activate_toast_tip) {
            GsInsuranceFunctionsJumpHelper.jump(home, ToolJumpTypeEnum.CLOUD_ACTIVATE.value, null)
            AppHost.settle()
        }

        // The activation manager opens and lists nobody: the agent activated and invited no one.
        ActivateManagerActivity.start(home)
        val manager = AppHost.next(home)
        AppHost.settle()
        assertTrue(AppHost.serverLog.any { it.contains("rights.record.statics -> 0") })
        assertTrue(AppHost.serverLog.any { it.contains("rights.record.query -> 0") })
        val list = manager.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(1, list.adapter!!.itemCount)
    }
}
