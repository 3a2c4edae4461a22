/*
 * Follows one picture from an event's pictures page through ImagePickerActivity and back. The page
 * starts the app's picker for a result, and the picker asks the phone's picker for images with
 * ACTION_GET_CONTENT. It re-encodes the returned photo into its own cache under image_picker and
 * finishes with the copy's path in select_result. The agent is signed in but not activated, so the
 * page refuses the upload with the activation toast.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.laidOut
import com.ralnevex.gsjk.AppHost.next
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.attendance.activity.Events
import com.ralnevex.insurance.function.attendance.activity.UploadImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(AppRunner::class)
class ImagePickerJobTest {
    @Test
    fun aPicturePickedOnThePhoneComesBackAsTheAppsOwnCopy() {
        val home = AppHost.signInAndPassOver()
        // An event to add pictures to, made in the events tool.
        val list = Events.list(home)
        Events.save(Events.newForm(list), "周五健康讲座")
        AppHost.settle()
        Events.manageMenu(list, list.getString(R.string.br_m_insurance_activity_upload_img))
        val pictures = next(list) as UploadImageActivity
        AppHost.settle()

        // Adding a picture opens the app's picker, which asks the phone's picker for images.
        tap(laidOut(laidOut(pictures.findViewById(R.id.recyclerView)).findViewById(R.id.rv_header_recyclerView)).findViewById(R.id.rl_upload_img))
        val asked = shadowOf(pictures).nextStartedActivityForResult
        // The picker is built from the very intent the pictures page started, so it sees the same
        // extras the page sent.
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, asked.intent).setup().get()
        val system = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.action)
        assertEquals("image/*", system.intent.type)

        // The phone's picker hands back a photo; the app keeps its own re-encoded copy and answers
        // with its path.
        val photo = File(picker.cacheDir, "phone-photo.png")
        // A 40 by 30 solid green PNG gives the picker a real, decodable image to re-encode.
        photo.outputStream().use { Bitmap.createBitmap(IntArray(40 * 30) { Color.GREEN }, 40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The picker finishes only once its copy is done. The test polls up to 200 rounds of 20
        // ms, about 4 seconds, and idles the app each round.
        var waited = 0
        while (!picker.isFinishing && waited++ < 200) { Thread.sleep(20); AppHost.idle() }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val paths = shadowOf(picker).resultIntent.getStringArrayListExtra("select_result")!!
        val copy = File(paths.single())
        // The path must lie in the picker's cache under image_picker and the file must be
        // non-empty, which shows that a new copy was made rather than the phone's file being
        // reused.
        assertTrue(copy.path, copy.path.startsWith(File(picker.cacheDir, "image_picker").path) && copy.length() > 0)

        // The pictures page takes it, and adding it waits for activation.
        shadowOf(pictures).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        AppHost.settle()
        assertEquals(pictures.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
    }
}
