package com.ralnevex.main.function.aicards

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.peldadex.sdks.bean.scale.ScaleMeasureResult
import com.peldadex.sdks.managers.ScaleManager
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.CardBundleFactory
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.activity.AddUserActivity
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSAbnormalWeightFragment
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSMeasurementFragment
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSScaleMainFragment
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BodyMeasurementReportFragment
import com.ralnevex.main.function.aicards.bodyfatscale.service.BFSDataSynchronizationService
import com.ralnevex.main.function.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class ScaleMeasureJobTest {
    @Test
    fun aReadingForANewUserIsKeptReportedAndSyncedToTheServer() {
        // The home that sign-in opens (the one that sent the agent to sign in has finished).
        val main = AppHost.next(AppHost.signIn()) as MainActivity

        // The scale card (type 46) and its measuring card on the agent's scale, whose last weight
        // was 60 kg; the scale then sends 72.5 kg, far off it, so "whose weight is this?" opens.
        main.openCardFragment(CardBundleFactory.createTypeBundle(46), true)
        AppHost.idle()
        find<BFSScaleMainFragment>(main)!!.startFragment(BFSMeasurementFragment.create("", MAC, "lnv_11", 60f))
        AppHost.idle()
        ScaleManager.receiveMeasureResult(ScaleMeasureResult().apply { weight = 72.5f; fat = 20.5f; resistance = 480f })
        AppHost.idle()
        val whose = find<BFSAbnormalWeightFragment>(main)!!

        // "Add user" opens the add-user screen; the agent fills it in and confirms.
        whose.requireView().findViewById<View>(R.id.ll_add_user).performClick()
        val add = Robolectric.buildActivity(AddUserActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        add.findViewById<EditText>(R.id.et_nike).setText("李四")
        add.findViewById<EditText>(R.id.et_height).setText("170")
        add.findViewById<View>(R.id.rl_birthday).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        add.findViewById<View>(R.id.tv_sure).performClick()

        // The reading is kept for the new user (on a worker thread) and the report opens on it.
        repeat(500) { if (find<BodyMeasurementReportFragment>(main) == null) { AppHost.idle(); Thread.sleep(20) } }
        val report = find<BodyMeasurementReportFragment>(main)!!
        assertEquals("72.5kg", report.requireView().findViewById<TextView>(R.id.tv_weight_number).text.toString())

        // The sync the save started, run as the device runs a started service: the user and the
        // reading go to the server, which gives each its id.
        syncScaleData()
        val user = AnswerDatabase.getDataManager().allUsers.single()
        assertEquals("李四", user.nike)
        assertNotNull(user.serverUserId)
        val record = AnswerDatabase.getDataManager().getMeasureRecordsByAppUid(user.appUid, 10).single()
        assertEquals(72.5f, record.weight)
        assertEquals(user.serverUserId, record.serverUserId)
        assertNotNull(record.serverRecordId)
    }

    private fun syncScaleData() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className != BFSDataSynchronizationService::class.java.name) continue
            Robolectric.buildService(BFSDataSynchronizationService::class.java, intent).create().startCommand(0, 1)
        }
        repeat(500) {
            AppHost.settle()
            val records = AnswerDatabase.getDataManager().allUsers.flatMap { AnswerDatabase.getDataManager().getMeasureRecordsByAppUid(it.appUid, 10) }
            if (records.isNotEmpty() && records.all { it.serverRecordId != null }) return
            Thread.sleep(20)
        }
    }

    private inline fun <reified F : Fragment> find(activity: FragmentActivity): F? =
        all(activity.supportFragmentManager.fragments).firstNotNullOfOrNull { it as? F }

    private fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    private companion object {
        const val MAC = "C8:47:8C:00:00:01"
    }
}
