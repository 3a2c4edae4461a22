package com.ralnevex.main.function.aicards.bodyfatscale.activity

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.CardBundleFactory
import com.ralnevex.insurance.customer.NumberUtils
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSScaleMainFragment
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSUserInfoFragment
import com.ralnevex.main.function.aicards.bodyfatscale.service.BFSDataSynchronizationService
import com.ralnevex.main.function.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class ScaleTestDataJobTest {
    @Test
    fun theHiddenScreenKeepsReadingsInTheRangesEnteredWhichTheCardShowsAndTheSyncSends() {
        val main = AppHost.next(AppHost.signIn()) as MainActivity

        // The scale card with nobody kept yet: the user's name opens an empty info card to add one.
        main.openCardFragment(CardBundleFactory.createTypeBundle(46), true)
        AppHost.idle()
        AppHost.tap(find<BFSScaleMainFragment>(main)!!.requireView().findViewById(R.id.tv_user_name))
        var info = find<BFSUserInfoFragment>(main)!!.requireView()
        info.findViewById<EditText>(R.id.et_nike).setText("李四")
        AppHost.tap(info.findViewById(R.id.rl_gender))
        val genders = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.ralnevex.widget.R.id.br_lib_widget_recyclerview)
        genders.measure(0, 0); genders.layout(0, 0, 1000, 1000)
        genders.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppHost.tap(info.findViewById(R.id.rl_birthday))
        val picker = main.supportFragmentManager.findFragmentByTag("time_picker")!!.requireView()
        AppHost.tap(picker.findViewById(com.ralnevex.common.R.id.bt_guidebirthday_sure))
        info.findViewById<EditText>(R.id.et_height).setText("170")
        AppHost.tap(info.findViewById(R.id.tv_save))
        sync { AnswerDatabase.getDataManager().allUsers.singleOrNull()?.serverUserId != null }
        val user = AnswerDatabase.getDataManager().allUsers.single()

        // Opened again, the card shows that user; the name opens the user's info card, and the
        // sixth tap on its title opens the test-data screen.
        main.openCardFragment(CardBundleFactory.createTypeBundle(46), true)
        AppHost.idle()
        AppHost.tap(find<BFSScaleMainFragment>(main)!!.requireView().findViewById(R.id.tv_user_name))
        info = find<BFSUserInfoFragment>(main)!!.requireView()
        repeat(6) { AppHost.tap(info.findViewById(R.id.tv_title)) }
        val screen = AppHost.next(main) as BFSAddTestDataActivity

        // Three days of readings between 60 and 70 kg with 20 to 25 % fat.
        screen.findViewById<EditText>(R.id.et_size).setText("3")
        screen.findViewById<EditText>(R.id.et_weight_big).setText("70")
        screen.findViewById<EditText>(R.id.et_weight_small).setText("60")
        screen.findViewById<EditText>(R.id.et_fat_big).setText("25")
        screen.findViewById<EditText>(R.id.et_fat_small).setText("20")
        AppHost.tap(screen.findViewById(R.id.bt_save))
        repeat(500) { if (!screen.isFinishing) { AppHost.idle(); Thread.sleep(20) } }
        assertTrue(screen.isFinishing)

        val records = AnswerDatabase.getDataManager().getMeasureRecordsByAppUid(user.appUid, 10)
        assertEquals(3, records.size)
        assertTrue(records.all { it.weight in 60f..70f && it.fat in 20f..25f })

        // The scale card opened again shows the latest of them and syncs them: the server gives
        // each its id.
        main.openCardFragment(CardBundleFactory.createTypeBundle(46), true)
        AppHost.idle()
        val fat = find<BFSScaleMainFragment>(main)!!.requireView().findViewById<TextView>(R.id.tv_bodyfat).text.toString()
        assertEquals(NumberUtils.formatFloat(records.maxBy { it.measureTime }.fat, 1), fat)
        sync { AnswerDatabase.getDataManager().getMeasureRecordsByAppUid(user.appUid, 10).all { it.serverRecordId != null } }
        assertTrue(AnswerDatabase.getDataManager().getMeasureRecordsByAppUid(user.appUid, 10).all { it.serverRecordId != null })
    }

    /** Runs the sync service that the app started, as the device does, until [done]. */
    private fun sync(done: () -> Boolean) {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className != BFSDataSynchronizationService::class.java.name) continue
            Robolectric.buildService(BFSDataSynchronizationService::class.java, intent).create().startCommand(0, 1)
        }
        repeat(500) { if (!done()) { AppHost.settle(); Thread.sleep(20) } }
    }

    private inline fun <reified F : Fragment> find(activity: FragmentActivity): F? =
        all(activity.supportFragmentManager.fragments).lastOrNull { it is F } as F?

    private fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
}
