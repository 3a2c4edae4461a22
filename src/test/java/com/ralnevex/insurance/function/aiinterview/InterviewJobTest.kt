package com.ralnevex.insurance.function.aiinterview

import android.os.Looper
import android.view.View
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class InterviewJobTest {
    @Test
    fun theAiInterviewIsRefusedBeforeActivationFromTheRouterAndTheTool() {
        // Signed in as the phone sign-in stores it (not activated), past the guide; the policy is accepted.
        AccountSession.updateUserFromJson("""{"uid":7,"phone":"13800000000","name":"张三","token":"t"}""", 2)
        AccountSession.saveUser(false)
        KeyValueStore.getDefault().putBoolean("app_first", false)
        val welcome = AppHost.launch().get()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        idle()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        idle()

        // The router's "AI_interview" (the interview link) is behind the activation check: not activated,
        // the app shows its network error, asks nothing and opens nothing.
        ShadowToast.reset()
        MainApplication.getMainClient().openAiInsuranceAct(main, "AI_interview", 3L)
        idle()
        assertEquals(main.getString(com.ralnevex.utils.R.string.lib_utils_net_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)

        // The "AI interview" tool: the interview page refuses to open before activation, with the app's error.
        ShadowToast.reset()
        GsInsuranceFunctionsJumpHelper.jump(main, GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_INTERVIEW.value, null, 3L)
        idle()
        assertEquals(main.getString(com.ralnevex.common.R.string.br_data_error_please_try_again_later), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(main.isFinishing)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
