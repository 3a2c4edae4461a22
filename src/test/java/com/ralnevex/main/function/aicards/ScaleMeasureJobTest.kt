package com.ralnevex.main.function.aicards

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.CardBundleFactory
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.activity.AddUserActivity
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSAbnormalWeightFragment
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSScaleMainFragment
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BodyMeasurementReportFragment
import com.ralnevex.main.function.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class ScaleMeasureJobTest {
    @Test
    fun measurementGoesToTheNewlyAddedUserIsKeptAndReported() {
        // An agent signed in the way the app's sign-in stores it, not activated.
        AccountSession.updateUserFromJson("""{"uid":1001,"phone":"13800000000","name":"张三","token":"t"}""", 2)
        AccountSession.saveUser()
        KeyValueStore.getDefault().putBoolean("app_first", false)
        val welcome = AppHost.launch().get()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()

        // The scale card (type 46). The scale's reading of 72.5 kg is far from the last one, so the
        // measuring card opens the "whose weight is this?" card with it (the device is a stand-in).
        main.openCardFragment(CardBundleFactory.createTypeBundle(46), true)
        shadowOf(Looper.getMainLooper()).idle()
        val scaleCard = find<BFSScaleMainFragment>(main)!!
        scaleCard.startFragment(BFSAbnormalWeightFragment.newInstance("", MAC, 72.5f, 20.5f, 480f))
        shadowOf(Looper.getMainLooper()).idle()
        val whose = find<BFSAbnormalWeightFragment>(main)!!

        // "Add user" opens the add-user screen; the agent fills it in and confirms.
        whose.requireView().findViewById<View>(R.id.ll_add_user).performClick()
        val add = Robolectric.buildActivity(AddUserActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        add.findViewById<EditText>(R.id.et_nike).setText("李四")
        add.findViewById<EditText>(R.id.et_height).setText("170")
        add.findViewById<View>(R.id.rl_birthday).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        add.findViewById<View>(R.id.tv_sure).performClick()

        // The new user is kept on the phone, the reading is saved for that user (on a worker thread)
        // and the report opens on it.
        val deadline = System.currentTimeMillis() + 10_000
        while (find<BodyMeasurementReportFragment>(main) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val user = AnswerDatabase.getDataManager().allUsers.single()
        assertEquals(listOf("李四", "1960-01-01", "170"), listOf(user.nike, user.birthDay, user.height.toString()))
        val record = AnswerDatabase.getDataManager().getMeasureRecordsByAppUid(user.appUid, 10).single()
        assertEquals(listOf(72.5f, 170f), listOf(record.weight, record.height.toFloat()))
        assertEquals(MAC, record.mac)
        val report = find<BodyMeasurementReportFragment>(main)!!
        assertEquals("72.5kg", report.requireView().findViewById<TextView>(R.id.tv_weight_number).text.toString())
    }

    private inline fun <reified F : Fragment> find(activity: FragmentActivity): F? =
        all(activity.supportFragmentManager.fragments).firstNotNullOfOrNull { it as? F }

    private fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    private companion object {
        const val MAC = "C8:47:8C:00:00:01"
    }
}
