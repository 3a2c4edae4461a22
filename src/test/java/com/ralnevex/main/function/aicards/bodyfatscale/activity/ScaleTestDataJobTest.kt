package com.ralnevex.main.function.aicards.bodyfatscale.activity

import android.widget.EditText
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.NumberUtils
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.ScaleCard
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSUserInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class ScaleTestDataJobTest {
    @Test
    fun theHiddenScreenKeepsReadingsInTheRangesEnteredWhichTheCardShowsAndTheSyncSends() {
        val main = ScaleCard.openHome()

        // The scale card with nobody kept yet: the user's name opens an empty info card to add one.
        ScaleCard.addUser(main, "李四")
        ScaleCard.sync { AnswerDatabase.getDataManager().allUsers.singleOrNull()?.serverUserId != null }
        val user = AnswerDatabase.getDataManager().allUsers.single()

        // Opened again, the card shows that user; the name opens the user's info card, and the
        // sixth tap on its title opens the test-data screen.
        AppHost.tap(ScaleCard.open(main).requireView().findViewById(R.id.tv_user_name))
        val info = ScaleCard.find<BFSUserInfoFragment>(main)!!.requireView()
        repeat(6) { AppHost.tap(info.findViewById(R.id.tv_title)) }
        val screen = AppHost.next(main) as BFSAddTestDataActivity

        // Three days of readings between 60 and 70 kg with 20 to 25 % fat.
        screen.findViewById<EditText>(R.id.et_size).setText("3")
        screen.findViewById<EditText>(R.id.et_weight_big).setText("70")
        screen.findViewById<EditText>(R.id.et_weight_small).setText("60")
        screen.findViewById<EditText>(R.id.et_fat_big).setText("25")
        screen.findViewById<EditText>(R.id.et_fat_small).setText("20")
        AppHost.tap(screen.findViewById(R.id.bt_save))
        ScaleCard.await { screen.isFinishing }
        assertTrue(screen.isFinishing)

        val records = AnswerDatabase.getDataManager().getMeasureRecordsByAppUid(user.appUid, 10)
        assertEquals(3, records.size)
        assertTrue(records.all { it.weight in 60f..70f && it.fat in 20f..25f })

        // The scale card opened again shows the latest of them and syncs them: the server gives
        // each its id.
        val fat = ScaleCard.open(main).requireView().findViewById<TextView>(R.id.tv_bodyfat).text.toString()
        assertEquals(NumberUtils.formatFloat(records.maxBy { it.measureTime }.fat, 1), fat)
        ScaleCard.sync { AnswerDatabase.getDataManager().getMeasureRecordsByAppUid(user.appUid, 10).all { it.serverRecordId != null } }
        assertTrue(AnswerDatabase.getDataManager().getMeasureRecordsByAppUid(user.appUid, 10).all { it.serverRecordId != null })
    }
}
