package com.ralnevex.insurance.customer

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.next
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.attendance.activity.UploadImageActivity
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar

@RunWith(AppRunner::class)
class ImagePickerJobTest {
    @Test
    fun aPicturePickedOnThePhoneComesBackAsTheAppsOwnCopy() {
        val home = AppHost.signIn()
        AppHost.passOver()
        // An event to add pictures to, made in the events tool.
        GsInsuranceFunctionsJumpHelper.jump(home, GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.SCAN_SIGN.value, null)
        val list = next(home)
        AppHost.settle()
        tap(list.findViewById(R.id.ll_create_activity))
        val manage = next(list)
        manage.findViewById<EditText>(R.id.et_activity_name).setText("周五健康讲座")
        val now = Calendar.getInstance()
        pick(manage.findViewById(R.id.tv_activity_start_time), now.apply { add(Calendar.HOUR_OF_DAY, -1) })
        pick(manage.findViewById(R.id.tv_activity_end_time), now.apply { add(Calendar.HOUR_OF_DAY, 3) })
        tap(manage.findViewById(R.id.tv_activity_save))
        AppHost.settle()
        tap(laidOut(list.findViewById(R.id.recyclerView)).findViewById(R.id.tv_activity_manage))
        val menu = ShadowDialog.getLatestDialog() as Dialog
        var item: View = find(laidOut(menu.findViewById(R.id.recyclerview))) {
            it is TextView && it.text.toString() == list.getString(R.string.br_m_insurance_activity_upload_img)
        }!!
        while (!item.hasOnClickListeners()) item = item.parent as View
        tap(item)
        val pictures = next(list) as UploadImageActivity
        AppHost.settle()

        // Adding a picture opens the app's picker, which asks the phone's picker for images.
        tap(laidOut(laidOut(pictures.findViewById(R.id.recyclerView)).findViewById(R.id.rv_header_recyclerView)).findViewById(R.id.rl_upload_img))
        val asked = shadowOf(pictures).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, asked.intent).setup().get()
        val system = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.action)
        assertEquals("image/*", system.intent.type)

        // The phone's picker hands back a photo; the app keeps its own re-encoded copy and answers
        // with its path.
        val photo = File(picker.cacheDir, "phone-photo.png")
        photo.outputStream().use { Bitmap.createBitmap(IntArray(40 * 30) { Color.GREEN }, 40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        var waited = 0
        while (!picker.isFinishing && waited++ < 200) { Thread.sleep(20); AppHost.idle() }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val paths = shadowOf(picker).resultIntent.getStringArrayListExtra("select_result")!!
        val copy = File(paths.single())
        assertTrue(copy.path, copy.path.startsWith(File(picker.cacheDir, "image_picker").path) && copy.length() > 0)

        // The pictures page takes it, and adding it waits for activation.
        shadowOf(pictures).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        AppHost.settle()
        assertEquals(pictures.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
    }

    private fun pick(field: View, time: Calendar) {
        tap(field)
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        date.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH))
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        val clock = ShadowDialog.getLatestDialog() as TimePickerDialog
        clock.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE))
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
    }

    private fun laidOut(view: View): View {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        return view
    }

    private fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }
}
