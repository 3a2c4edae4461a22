package com.ralnevex.insurance.function.customer

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.LocalStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.function.customer.main.activity.AddCustomerActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.main.function.main.activity.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class CustomerJobTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun addingACustomerAsANotActivatedAgentIsRefusedWithTheAppsToastAndNothingIsKept() {
        // Signed in earlier the way the sign-in stores the user; not activated.
        UserManager.updateUserFromJson("""{"uid":7,"phone":"13800000000","token":"t","appActivateStatus":0}""", 2)
        UserManager.saveUser(false)
        KeyValueStore.getDefault().putBoolean("app_first", false)
        val app = RuntimeEnvironment.getApplication()
        val welcome = AppHost.launch().get()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(com.ralnevex.common.R.id.bt_dialog_ok).performClick()
        idle()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        idle()

        // The customer tool opens the customer screen; its title action offers adding one by hand.
        GsInsuranceFunctionsJumpHelper.jump(main, GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_CUSTOMER.value, null)
        val customers = Robolectric.buildActivity(CustomerManageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        customers.titleBarView.titleActionView!!.performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.rl_contact_edit).performClick()
        val add = Robolectric.buildActivity(AddCustomerActivity::class.java, shadowOf(customers).nextStartedActivity).setup().get()
        idle()
        val refused = add.getString(com.ralnevex.utils.R.string.lib_utils_net_error)
        assertFalse(ShadowToast.showedToast(refused))

        add.findViewById<EditText>(R.id.et_name).setText("李四")
        add.findViewById<EditText>(R.id.et_phone).setText("13900000002")
        add.titleBarView.titleActionView!!.performClick()
        idle()

        assertTrue(ShadowToast.showedToast(refused))
        assertFalse(add.isFinishing)
        assertTrue(LocalStore.database.getAll().orEmpty().none { it.phone == "13900000002" })
    }
}
