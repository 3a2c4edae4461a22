/*
 * Writes an 8 by 8 PNG to the cache, asks AvatarLoader to load it into a laid-out ImageView, and
 * then pumps the main looper until a bitmap drawable appears or ten seconds pass.
 */
package com.lantemex

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import com.ralnevex.insurance.R
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AvatarLoaderTest {
    @Test
    fun aPictureLoadedFromTheUiThreadIsShownNotItsFallback() {
        val context = RuntimeEnvironment.getApplication()
        AvatarLoader.setAppContext(context)
        val file = File(context.cacheDir, "step.png").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) }
        // The layout gives the view a real 8 by 8 size before the load starts.
        val image = ImageView(context).apply { layoutParams = ViewGroup.LayoutParams(8, 8); layout(0, 0, 8, 8) }
        AvatarLoader.loadBitmapWithFallback(file.absolutePath, R.drawable.ic_placeholder_picture, R.drawable.ic_placeholder_picture, image)
        val end = System.currentTimeMillis() + 10_000
        // Idling the main looper runs work posted back to it, and the sleep lets any background
        // loading move on. The deadline stops the loop if the picture never arrives.
        while (image.drawable !is BitmapDrawable && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(image.drawable is BitmapDrawable)
    }
}
