package com.ralnevex.main.function.healthdata

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.next
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.gsjk.StartedServices
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.healthdata.activity.UserCompleteInformationReward
import com.ralnevex.main.function.healthdata.activity.UserInfoDataActivity
import com.ralnevex.main.function.healthdata.activity.UserInfoHealthDataActivity
import com.ralnevex.main.function.healthdata.activity.UserInfoTagDataActivity
import com.ralnevex.main.function.main.HomeFeedJobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class HealthDataJobTest {
    @Test
    fun theArchiveFilledInStepByStepIsKeptOnTheServerAndShownAgain() {
        val home = AppHost.signIn()
        home.onWindowFocusChanged(true)
        StartedServices.runConfigSync { !ConfigHelper.getHealthTagList().isNullOrEmpty() }

        // The notice to fill in the health data, tapped: the server has no name yet, so step 1 opens.
        val form = HomeFeedJobTest.openHealthDataRoute() as UserInfoDataActivity
        val name = form.findViewById<EditText>(R.id.et_activation_name)
        name.setText("李")
        tap(form.findViewById(R.id.tv_next))
        assertEquals(form.getString(com.ralnevex.common.R.string.br_name_error_hint), ShadowToast.getTextOfLatestToast())
        // A letter is refused, and so is the next one; Enter adds no line to the name.
        name.setText("李a")
        name.setText("李b")
        assertEquals("李", name.text.toString())
        name.setText("李明")
        name.append("\n")
        assertEquals("李明", name.text.toString())
        tap(form.findViewById(R.id.rl_sex))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_male).performClick()
        tap(form.findViewById(R.id.rl_birthday))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 7) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        tap(form.findViewById(R.id.tv_next))

        // Step 2, the lifestyle; step 3, the health tags that the server's config holds.
        val lifestyle = next(form) as UserInfoHealthDataActivity
        for (id in listOf(R.id.ll_smoking_no, R.id.ll_drinking_no, R.id.ll_sleep_yes, R.id.ll_diet_yes, R.id.ll_diet_ext_1)) {
            tap(lifestyle.findViewById(id))
        }
        tap(lifestyle.findViewById(R.id.tv_next))
        val tags = next(lifestyle) as UserInfoTagDataActivity
        val list = tags.findViewById<RecyclerView>(R.id.rv_tag)
        AppHost.laidOut(list)
        val diabetes = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("糖尿病", diabetes.findViewById<TextView>(R.id.tv_tag_name).text.toString())
        tap(diabetes.findViewById(R.id.rl_content))
        tap(tags.findViewById(R.id.tv_next))

        // The server kept it and rewards the first complete archive.
        val reward = next(tags) as UserCompleteInformationReward
        assertTrue(reward.findViewById<TextView>(R.id.tv_coins).text.toString().contains("20"))
        assertEquals("李明", UserManager.currentUser.name)

        // Taken again (the phone forgot the steps), the route asks the server, which has name, sex
        // and birthday: it goes on at step 2.
        assertTrue(HomeFeedJobTest.openHealthDataRoute() is UserInfoHealthDataActivity)
    }
}
