package com.ralnevex.insurance.function.attendance.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.laidOut
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.function.attendance.activity.Events.manageMenu
import com.ralnevex.insurance.function.attendance.activity.Events.textOf
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.utils.security.SecurityUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class EventJobTest {
    @Test
    fun anEventIsCreatedListedAndTheAgentsQrCodeSignsIntoIt() {
        val home = AppHost.signInAndPassOver()
        // Only the AI-insurance homes open the events (their tools, banner and wisdom card), and they
        // refuse an agent not activated (AiInsuranceJobTest): so this is no job from the start but the
        // screens' own work with the server, opened by the tools' jump.
        val list = Events.list(home)

        // A new event: without a name the form asks for one; then name and times are entered.
        val manage = Events.newForm(list)
        tap(manage.findViewById(R.id.tv_activity_save))
        assertEquals(manage.getString(R.string.br_m_insurance_activity_name_empty), ShadowToast.getTextOfLatestToast())
        Events.save(manage, "周三产说会")
        assertTrue(manage.isFinishing)
        AppHost.settle()
        assertEquals("周三产说会", textOf(list, R.id.tv_activity_name))
        assertEquals(list.getString(R.string.br_m_insurance_scan_activity_ongoing), textOf(list, R.id.tv_activity_state))
        assertEquals("0", textOf(list, R.id.tv_activity_sign_count))

        // Changed: the form opens with what was kept, and the new name is listed.
        manageMenu(list, list.getString(com.ralnevex.common.R.string.br_modify))
        val change = opened(ActivityManageActivity::class.java)
        AppHost.settle()
        val name = change.findViewById<EditText>(R.id.et_activity_name)
        assertEquals("周三产说会", name.text.toString())
        name.setText("周三产说会（二）")
        tap(change.findViewById(R.id.tv_activity_save))
        assertTrue(change.isFinishing)
        AppHost.settle()
        assertEquals("周三产说会（二）", textOf(list, R.id.tv_activity_name))

        // The event's QR code.
        manageMenu(list, list.getString(R.string.br_m_insurance_activity_qr_code_title))
        val qr = opened(QrCodeActivity::class.java)
        AppHost.settle()
        assertEquals(qr.getString(R.string.br_m_insurance_activity_qr_code_name, "周三产说会（二）"),
            qr.findViewById<TextView>(R.id.tv_name).text.toString())

        // Scanning: the camera delivers a picture of the agent's own QR code, as the agent's QR
        // screen draws it (the agent id and the time, masked and in Base64).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA")
        manageMenu(list, list.getString(R.string.br_m_insurance_activity_scan_code))
        val scan = opened(SignInScanCodeActivity::class.java)
        // ZXing finds no code in about one such picture in a hundred: the agent holds the phone
        // again a moment later, until the picture is one that it reads.
        val picture = generateSequence {
            val payload = """{"ctimemills":"${System.currentTimeMillis()}","cid":${UserManager.getCurrentUser().uid}}"""
            val code = SecurityUtil.base64Encode(SecurityUtil.customerBarCodeEncode(payload.toByteArray()), Base64.DEFAULT)
            Thread.sleep(2)
            framed(QRCodeEncoder.syncEncodeQRCode(code, 400, Color.BLACK))
        }.first(::readable)
        scan.findViewById<ZXingView>(R.id.zxingview).decodeQRCode(picture)
        waitFor { AppHost.serverLog.any { it.contains("scan.data.create -> 0") } }
        AppHost.settle()
        val tip = scan.findViewById<android.widget.ViewSwitcher>(R.id.alv_scan_code_result_tip).currentView
        assertEquals(scan.getString(com.ralnevex.common.R.string.br_scan_code_sign_in_success, "138****8000"),
            tip.findViewById<TextView>(R.id.tv_scan_code_result_tip).text.toString())

        // Back on the list (reloaded), the event counts the sign-in.
        tap(list.findViewById(R.id.rl_tab_ongoing))
        assertEquals("1", textOf(list, R.id.tv_activity_sign_count))

        // The desk sign-in that a tap on the event opens is behind the activation check.
        tap(laidOut(list.findViewById(R.id.recyclerView)).let { (it as ViewGroup).getChildAt(0) })
        assertEquals(list.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())

        // The event's pictures: the page shows the limit; a picture picked to add is refused by the
        // activation check.
        manageMenu(list, list.getString(R.string.br_m_insurance_activity_upload_img))
        val pictures = opened(UploadImageActivity::class.java)
        AppHost.settle()
        val page = laidOut(pictures.findViewById(R.id.recyclerView))
        assertEquals(pictures.getString(R.string.br_m_insurance_manage_activity_upload_image_hint3, "周三产说会（二）", 9, "周三产说会（二）"),
            page.findViewById<TextView>(R.id.tv_header_hint2).text.toString())
        tap(laidOut(page.findViewById(R.id.rv_header_recyclerView)).findViewById(R.id.rl_upload_img))
        val pick = shadowOf(pictures).nextStartedActivityForResult
        val photo = java.io.File(pictures.cacheDir, "event.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(pictures).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().putStringArrayListExtra("select_result", arrayListOf(photo.path)))
        AppHost.settle()
        assertEquals(list.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
        pictures.finish()

        // Deleted, confirmed: gone, the page says there are no events in the list's place, and so
        // it does on the list loaded again.
        manageMenu(list, list.getString(com.ralnevex.common.R.string.br_delete))
        tap(ShadowDialog.getLatestDialog().findViewById(com.ralnevex.widget.R.id.bt_dialog_ok))
        val words = { AppHost.views(list.window.decorView).filterIsInstance<TextView>().map { it.text.toString() } }
        val none = list.getString(com.ralnevex.common.R.string.br_sign_in_activity_list_no_data)
        assertTrue(words().contains(none) && words().none { it.startsWith("周三产说会") })
        tap(list.findViewById(R.id.rl_tab_all))
        assertTrue(words().contains(none) && words().none { it.startsWith("周三产说会") })
    }

    /** Whether ZXing, as the scanner reads, finds a code in [picture]. */
    private fun readable(picture: Bitmap): Boolean {
        val pixels = IntArray(picture.width * picture.height)
        picture.getPixels(pixels, 0, picture.width, 0, 0, picture.width, picture.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(picture.width, picture.height, pixels)))
        return runCatching { MultiFormatReader().decode(image, mapOf(DecodeHintType.TRY_HARDER to true)) }.isSuccess
    }

    /** A camera's picture of [code]: the code with white around it. */
    private fun framed(code: Bitmap): Bitmap {
        val side = code.width + 80
        val pixels = IntArray(side * side) { Color.WHITE }
        val inner = IntArray(code.width * code.height)
        code.getPixels(inner, 0, code.width, 0, 0, code.width, code.height)
        for (y in 0 until code.height) System.arraycopy(inner, y * code.width, pixels, (y + 40) * side + 40, code.width)
        return Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888)
    }

    /** The screen of [type] that was started last, created and shown. */
    private fun <T : android.app.Activity> opened(type: Class<T>): T {
        var intent: android.content.Intent?
        val deadline = System.nanoTime() + 10_000_000_000L
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (intent == null) { Thread.sleep(20); AppHost.idle() }
        } while (intent?.component?.className != type.name && System.nanoTime() < deadline)
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.nanoTime() + 20_000_000_000L
        while (!done() && System.nanoTime() < deadline) { Thread.sleep(20); AppHost.settle() }
    }
}
