package com.ralnevex.gsjk

import android.app.IntentService
import android.app.Service
import android.content.Intent
import com.ralnevex.main.function.main.service.SyncConfigService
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

    /**
     * Runs the config sync that the home starts (SyncConfigService's query_all; the other services
     * started so far are passed over) and waits until [kept] tells that the config it fetches,
     * kept on a worker thread, is there.
     */
    fun runConfigSync(kept: () -> Boolean) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedService ?: break
            if (intent.action != "com.ralnevex.main.function.main.service.action.query_all") continue
            Robolectric.buildService(SyncConfigService::class.java, intent).create().startCommand(0, 1)
        }
        repeat(250) {
            AppHost.settle()
            if (kept()) return
            Thread.sleep(20)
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
