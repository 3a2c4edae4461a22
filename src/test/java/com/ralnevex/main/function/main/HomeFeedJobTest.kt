package com.ralnevex.main.function.main

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.gsjk.StartedServices
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.main.activity.HealthGoodsActivity
import com.ralnevex.main.function.healthdata.activity.UserCompleteInformationReward
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.MainFragment
import com.ralnevex.main.function.main.service.AwardService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class HomeFeedJobTest {
    @Test
    fun theHomeOfAnAgentWithACompleteArchiveShowsItsQuestionsActivitiesPanelAndAward() {
        val home = homeWithCompleteArchive {
            // A new agent (status 0) gets a home that asks for no activities or questions.
            assertEquals(0, AccountSession.currentUser.status)
            assertFalse(AppHost.serverLog.any { it.contains("hou.activity.list.query") || it.contains("operate.init.query") })
        }
        // Status 1 is the complete archive, not activation: the agent stays not activated.
        assertEquals(1, AccountSession.currentUser.status)
        assertFalse(ActivationChecker.isMemberActive())

        // The server's questions of the home (type 2) are offered; the server's newest panel
        // shows over them, with the keyword of its activity below it.
        val page = (home.supportFragmentManager.findFragmentByTag("TAG_MAIN_FRAGMENT") as MainFragment).requireView()
        val options = page.findViewById<LinearLayout>(R.id.ll_main_options)
        assertEquals(listOf("看看今天的健康资讯", "我今天走了多少步"),
            (0 until options.childCount).map { (options.getChildAt(it) as TextView).text.toString() })
        val panel = page.findViewById<FrameLayout>(R.id.fl_main_top_panel)
        assertEquals("电话医生免费体验：开通后，身体不舒服时一个电话就能问医生。",
            panel.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("说“电话医生”，免费开通电话医生",
            page.findViewById<FrameLayout>(R.id.fl_main_bottom_panel).findViewById<TextView>(R.id.tv_tip).text.toString())

        // The home's health-coin award (the server's config turns it on), run as the device runs
        // the service: the archive's reward coins reached a goods award, whose page opens and
        // whose "get it now" opens the goods' page.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        StartedServices.run(generateSequence { app.nextStartedService }.last { it.component?.className == AwardService::class.java.name })
        val goods = AppHost.next(home) as HealthGoodsActivity
        assertEquals(goods.getString(R.string.health_goods_desc, "电子血压计"), goods.findViewById<TextView>(R.id.desc).text.toString())
        AppHost.tap(goods.findViewById(R.id.getGoodsNow))
        assertEquals("http://127.0.0.1:8080/goods/9301.html", shadowOf(goods).nextStartedActivity.getStringExtra("url"))
    }

    companion object {
        /**
         * Signs a new agent in, completes the archive through the "fill in your health data" steps
         * that the tapped notice naming them opens (name, sex, birthday, lifestyle, a health tag) and
         * gives back the home opened then, its activities and panel answered. [atSignIn] runs once the agent is signed in.
         */
        /**
         * The notice to fill in the health data tapped (a push of target 30 naming the route): the
         * step that the route opens (the home that sign-in opened passed over).
         */
        fun openHealthDataRoute(): Activity {
            AppHost.passOver(MainActivity::class.java)
            AppHost.tapPush("""{"msg_id":"m4","display_type":"notification","body":{"title":"健康档案","text":"完善您的健康档案"}}""",
                """{"channel":2,"target":30,"resouce":{"summary":"完善您的健康档案","extra":{"skipSource":"fill_in_health_data"}}}""")
            val route = Robolectric.buildActivity(MainActivity::class.java, AppHost.awaitStarted { it.component?.className == MainActivity::class.java.name }).setup().get()
            repeat(200) { if (shadowOf(route).peekNextStartedActivity() == null) { AppHost.settle(); Thread.sleep(20) } }
            return AppHost.next(route)
        }

        fun homeWithCompleteArchive(atSignIn: () -> Unit = {}): MainActivity {
            val signedIn = AppHost.signIn()
            atSignIn()
            signedIn.onWindowFocusChanged(true)
            StartedServices.runConfigSync { !ConfigHelper.getHealthTagList().isNullOrEmpty() }
            val form = openHealthDataRoute()
            form.findViewById<EditText>(R.id.et_activation_name).setText("李明")
            AppHost.tap(form.findViewById(R.id.rl_sex))
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_male).performClick()
            AppHost.tap(form.findViewById(R.id.rl_birthday))
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 7) }
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppHost.idle()
            AppHost.tap(form.findViewById(R.id.tv_next))
            val lifestyle = AppHost.next(form)
            for (id in listOf(R.id.ll_smoking_no, R.id.ll_drinking_no, R.id.ll_sleep_yes, R.id.ll_diet_yes, R.id.ll_diet_ext_1)) {
                AppHost.tap(lifestyle.findViewById(id))
            }
            AppHost.tap(lifestyle.findViewById(R.id.tv_next))
            val tags = AppHost.next(lifestyle)
            val list = tags.findViewById<RecyclerView>(R.id.rv_tag)
            AppHost.laidOut(list)
            AppHost.tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.rl_content))
            AppHost.tap(tags.findViewById(R.id.tv_next))
            AppHost.passOver(UserCompleteInformationReward::class.java)
            val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            AppHost.settle()
            return home
        }
    }
}
