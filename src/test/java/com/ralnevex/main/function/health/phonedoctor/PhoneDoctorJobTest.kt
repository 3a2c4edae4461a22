package com.ralnevex.main.function.health.phonedoctor

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.health.phonedoctor.activity.PhoneDoctorOpenActivity
import com.ralnevex.main.function.main.HomeFeedJobTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class PhoneDoctorJobTest {
    @Test
    fun anApplicationToOpenThePhoneDoctorGoesToAudit() {
        // The home's pop-up panel (for an agent whose archive is complete) offers the phone
        // doctor; its button opens the page: not opened yet.
        val home = HomeFeedJobTest.homeWithCompleteArchive()
        AppHost.tap(home.findViewById<FrameLayout>(R.id.fl_main_top_panel).findViewById(R.id.iv_button))
        val page = AppHost.next(home) as PhoneDoctorOpenActivity
        assertEquals("手机号：13800138000", page.findViewById<TextView>(R.id.tv_phone).text.toString())
        assertEquals(page.getString(R.string.phone_doctor_status_0), page.findViewById<TextView>(R.id.tv_status).text.toString())

        // Opening it asks for the name and the ID card; a one-letter name is refused.
        AppHost.tap(page.findViewById(R.id.tv_open))
        val form = page.supportFragmentManager.findFragmentByTag("PhoneDoctorFillInformationDialogFragment") as DialogFragment
        val view = form.requireView()
        view.findViewById<EditText>(R.id.et_name).setText("张")
        view.findViewById<EditText>(R.id.et_id_card).setText("110101199003070011")
        AppHost.tap(view.findViewById(R.id.tv_commit))
        assertEquals(page.getString(R.string.phone_check_name), ShadowToast.getTextOfLatestToast())
        // A name holds sixteen characters at most: one more typed at its end is taken back.
        val name = view.findViewById<EditText>(R.id.et_name)
        name.setText("张".repeat(16))
        name.append("a")
        assertEquals("张".repeat(16), name.text.toString())
        view.findViewById<EditText>(R.id.et_name).setText("张三")
        AppHost.tap(view.findViewById(R.id.tv_commit))

        // The server keeps the application and puts it to audit; the page says so, also when opened again.
        assertEquals(page.getString(R.string.phone_doctor_status_2), page.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_open).visibility)
        val again = Robolectric.buildActivity(PhoneDoctorOpenActivity::class.java, Intent(page, PhoneDoctorOpenActivity::class.java)).setup().get()
        assertEquals(page.getString(R.string.phone_doctor_status_2), again.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals(page.getString(R.string.phone_doctor_top_open_audit_hint), again.findViewById<TextView>(R.id.tv_top_hint).text.toString())
    }
}
