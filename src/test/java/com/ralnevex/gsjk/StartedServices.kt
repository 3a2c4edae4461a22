package com.ralnevex.gsjk

import android.app.IntentService
import android.app.Service
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Does the device's part for the services that the app starts: each intent the app passed to
 * startService, in order, creates its service and hands it the intent (an IntentService's work runs
 * here, on the calling thread, as its worker thread would run it, and then it stops), then waits for the requests.
 */
object StartedServices {
    /** Runs every service started so far, and those they start in turn; gives back their intents. */
    fun runAll(): List<Intent> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val ran = ArrayList<Intent>()
        while (true) {
            val intent = app.nextStartedService ?: return ran
            ran += intent
            run(intent)
        }
    }

    fun run(intent: Intent): Service {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Service>
        val controller = Robolectric.buildService(type, intent).create()
        val service = controller.get()
        if (service is IntentService) {
            // Its worker stops it when the queue is done.
            val handle = type.getDeclaredMethod("onHandleIntent", Intent::class.java)
            handle.isAccessible = true
            handle.invoke(service, intent)
            controller.destroy()
        } else {
            service.onStartCommand(intent, 0, 1)
        }
        AppHost.settle()
        return service
    }
}
