package com.ralnevex.insurance.function.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.next
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.certification.activity.BusinessCardActivity
import com.ralnevex.insurance.function.main.activity.AgentQrCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class AgentCardJobTest {
    @Test
    fun theAgentsQrCodeIsDrawnAndTheCardKeepsTheChosenSex() {
        val home = AppHost.signInAndPassOver()

        // Only the AI-insurance home 1.0 opens these two screens (its QR button and its notice), and
        // that home refuses an agent not activated (AiInsuranceJobTest): so this is no job from the
        // start but the screens' own work, opened by the starts that home calls.
        // The agent's QR code, drawn from the server's data (the agent's sale code).
        home.startActivity(AgentQrCodeActivity.createIntent(home, "张三", "", "M"))
        val qr = next(home) as AgentQrCodeActivity
        AppHost.settle()
        val image = qr.findViewById<ImageView>(R.id.iv_qr_code)
        val deadline = System.nanoTime() + 20_000_000_000L
        while (image.drawable == null && System.nanoTime() < deadline) { Thread.sleep(20); AppHost.idle() }
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals("张三", qr.findViewById<TextView>(R.id.name).text.toString())
        assertTrue(image.drawable != null)
        assertEquals(View.GONE, qr.findViewById<View>(R.id.tv_qr_error).visibility)

        // The card shows the agent's phone; the sex chosen there is kept and shown when it opens again.
        BusinessCardActivity.start(home)
        val card = next(home) as BusinessCardActivity
        AppHost.settle()
        assertEquals("13800138000", card.findViewById<TextView>(R.id.tv_phone).text.toString())
        assertEquals("", card.findViewById<TextView>(R.id.tv_sex).text.toString())
        tap(card.findViewById(R.id.tv_sex))
        val choices = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.ralnevex.widget.R.id.br_lib_widget_recyclerview)
        AppHost.laidOut(choices)
        tap(choices.getChildAt(1))
        assertEquals("女", card.findViewById<TextView>(R.id.tv_sex).text.toString())
        tap(card.findViewById(R.id.tv_save))
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertTrue(card.isFinishing)

        BusinessCardActivity.start(home)
        val again = next(home) as BusinessCardActivity
        AppHost.settle()
        assertEquals("女", again.findViewById<TextView>(R.id.tv_sex).text.toString())
    }
}
