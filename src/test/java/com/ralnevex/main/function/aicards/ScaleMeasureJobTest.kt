package com.ralnevex.main.function.aicards

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.peldadex.sdks.bean.scale.ScaleMeasureResult
import com.peldadex.sdks.managers.ScaleManager
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.ScaleCard
import com.ralnevex.main.function.aicards.bodyfatscale.activity.AddUserActivity
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSAbnormalWeightFragment
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BodyMeasurementReportFragment
import com.ralnevex.main.function.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class ScaleMeasureJobTest {
    @Test
    fun aScaleConnectedOnTheCardMeasuresAndAReadingFarOffTheLastIsKeptForANewUserAndSynced() {
        val main = ScaleCard.openHome()

        // The first user, saved on the scale card with no scale kept, goes on to the connect card.
        // Its scan finds the scale that advertises in range; picked, it connects, and is kept
        // under the name offered; the scale card then shows it.
        val card = ScaleCard.connect(main, "张三").requireView()
        assertEquals("体脂秤001", card.findViewById<TextView>(R.id.tv_scale_name).text.toString())

        // Its measure button opens the measuring card on that scale: 张三's 60.5 kg is kept and reported.
        measure(card, 60.5f)
        assertEquals("60.5kg", report(main))

        // The card again: the scale sends 72.5 kg, far off the last weight (60.5 kg), so "whose
        // weight is this?" opens; "add user" opens the add-user screen, filled in and confirmed.
        measure(ScaleCard.open(main).requireView(), 72.5f)
        val whose = ScaleCard.find<BFSAbnormalWeightFragment>(main)!!
        AppHost.passOver()
        AppHost.tap(whose.requireView().findViewById(R.id.ll_add_user))
        val add = AppHost.next(main) as AddUserActivity
        add.findViewById<EditText>(R.id.et_nike).setText("李四")
        add.findViewById<EditText>(R.id.et_height).setText("170")
        add.findViewById<View>(R.id.rl_birthday).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        add.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("72.5kg", report(main))

        // The sync the saves started: the scale, both users and their readings go to the server,
        // which gives each its id.
        val data = AnswerDatabase.getDataManager()
        ScaleCard.sync { data.allUsers.flatMap { data.getMeasureRecordsByAppUid(it.appUid, 10) }.all { it.serverRecordId != null } }
        assertNotNull(data.allScales.single().serverScaleId)
        val li = data.allUsers.single { it.nike == "李四" }
        val record = data.getMeasureRecordsByAppUid(li.appUid, 10).single()
        assertEquals(72.5f, record.weight)
        assertEquals(li.serverUserId, record.serverUserId)
        assertNotNull(record.serverRecordId)
    }

    /** The measure button; once the measuring card has connected, the scale sends [weight]. */
    private fun measure(card: View, weight: Float) {
        AppHost.tap(card.findViewById(R.id.bt_scale_measurement))
        ScaleManager.receiveMeasureResult(ScaleMeasureResult().apply { this.weight = weight; fat = 20.5f; resistance = 480f })
        AppHost.idle()
    }

    /** The weight on the report that opens once the reading is kept (on a worker thread). */
    private fun report(main: MainActivity): String {
        ScaleCard.await { ScaleCard.find<BodyMeasurementReportFragment>(main)?.view != null }
        return ScaleCard.find<BodyMeasurementReportFragment>(main)!!.requireView().findViewById<TextView>(R.id.tv_weight_number).text.toString()
    }
}
