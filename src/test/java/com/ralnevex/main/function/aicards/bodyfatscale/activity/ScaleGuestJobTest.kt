/*
 * Drives the scale card end to end. The home opens, ScaleCard.connect saves a first user and
 * connects a scale, and the user manager's guest mode then adds a guest on AddUserActivity. A
 * reading pushed through ScaleManager is then reported. The closing checks read AnswerDatabase
 * directly, so they only pass if the guest is never written as a user and its reading is not
 * stored under the kept user's appUid.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.activity

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import com.peldadex.sdks.bean.scale.ScaleMeasureResult
import com.peldadex.sdks.managers.ScaleManager
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.ScaleCard
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BodyMeasurementReportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// The app's resources report the phone's screen, 1080×1920 px (see AppHost.phoneScreen): the user
// manager's drop-down is cut to the screen's height below its anchor.
@RunWith(AppRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w1080dp-h1920dp")
class ScaleGuestJobTest {
    @Test
    fun aGuestIsMeasuredAndReportedWithoutBeingKept() {
        val main = ScaleCard.openHome()
        val card = ScaleCard.connect(main, "张三").requireView()

        // The user manager's guest mode opens the add-user screen for a guest, filled in and confirmed.
        AppHost.passOver()
        AppHost.tap(card.findViewById(R.id.tv_user_manager))
        // The popup is found as the shadow application's latest popup window, so this tap must
        // come right after the tap on tv_user_manager that shows it.
        AppHost.tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.tv_guest_mode))
        val guest = AppHost.next(main) as AddUserActivity
        guest.findViewById<EditText>(R.id.et_nike).setText("访客")
        guest.findViewById<EditText>(R.id.et_height).setText("165")
        AppHost.tap(guest.findViewById(R.id.rl_birthday))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main looper so that work posted by the dialog's positive button is done before
        // tv_sure is tapped.
        AppHost.idle()
        AppHost.tap(guest.findViewById(R.id.tv_sure))
        // The card showing the guest's name proves that confirming handed the guest back to the
        // card.
        assertEquals("访客", card.findViewById<TextView>(R.id.tv_user_name).text.toString())

        // Measured, the guest's reading is reported and not kept.
        AppHost.tap(card.findViewById(R.id.bt_scale_measurement))
        // Given 55.5f as weight, the report is expected to read 55.5kg.
        ScaleManager.receiveMeasureResult(ScaleMeasureResult().apply { weight = 55.5f; fat = 25.5f; resistance = 500f })
        ScaleCard.await { ScaleCard.find<BodyMeasurementReportFragment>(main)?.view != null }
        val report = ScaleCard.find<BodyMeasurementReportFragment>(main)!!.requireView()
        assertEquals("55.5kg", report.findViewById<TextView>(R.id.tv_weight_number).text.toString())
        val data = AnswerDatabase.getDataManager()
        // Only the connected user is kept. This check also guards the next line, whose single()
        // would throw if the guest had been saved as a second user.
        assertEquals(listOf("张三"), data.allUsers.map { it.nike })
        assertTrue(data.getMeasureRecordsByAppUid(data.allUsers.single().appUid, 10).isEmpty())
    }
}
