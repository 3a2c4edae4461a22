package com.ralnevex.main.function.aicards.bodyfatscale.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.ScaleEntity
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.ScaleCard
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ws.dyt.adapter.adapter.swipe.SwipeLayout

@RunWith(AppRunner::class)
class ScaleManageJobTest {
    @Test
    fun aKeptScaleRenamedInItsDetailIsKeptAndSentToTheServer() {
        val main = ScaleCard.openHome()
        val data = AnswerDatabase.getDataManager()
        ScaleCard.connect(main, "张三")
        ScaleCard.sync { data.allScales.single().serverScaleId != null }

        // The card's settings list the kept scales; a row's detail (its swipe menu's first item)
        // shows its name, whose row asks for the new one.
        AppHost.tap(ScaleCard.open(main).requireView().findViewById(R.id.ll_setting))
        val scales = ScaleCard.find<BFSScaleManagerFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.rv_scale_list)
        ScaleCard.await { scales.adapter!!.itemCount == 1 }
        val row = ScaleCard.row(scales, 0) as SwipeLayout
        assertEquals("体脂秤001", row.content.findViewById<TextView>(R.id.tv_scale_name).text.toString())
        // The row swiped left, as a user does, shows its menu on its right edge.
        row.scrollTo(row.rightMenu.width, 0)
        AppHost.tap(row.rightMenu.getChildAt(0))
        val detail = ScaleCard.find<BFSScaleDetailFragment>(main)!!.requireView()
        AppHost.tap(detail.findViewById(R.id.rl_scale_name))
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

        // An empty name is refused with the hint; a new one is shown, kept and, synced, sent to
        // the server.
        AppHost.tap(popup.findViewById(R.id.save))
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.tv_scale_name_hint).visibility)
        popup.findViewById<EditText>(R.id.et_scale_name).setText("卧室秤")
        AppHost.tap(popup.findViewById(R.id.save))
        assertEquals("卧室秤", detail.findViewById<TextView>(R.id.tv_scale_name).text.toString())
        ScaleCard.await { data.allScales.single().name == "卧室秤" }
        ScaleCard.sync { data.allScales.single().status == ScaleEntity.STATUS_SYNCED }
        assertEquals(ScaleEntity.STATUS_SYNCED, data.allScales.single().status)
        assertEquals("卧室秤", data.allScales.single().name)
    }
}
