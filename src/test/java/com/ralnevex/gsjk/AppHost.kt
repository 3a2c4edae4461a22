package com.ralnevex.gsjk

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Does the host's part under Robolectric: Robolectric creates the Application that the manifest
 * names, and this launches the activity that the manifest marks MAIN/LAUNCHER, as a launcher would.
 */
object AppHost {
    fun launch(): ActivityController<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        // A device with a connection: Robolectric's default network has no internet capability.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork))
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        connectBoundServices()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(screen, intent).setup()
    }

    /**
     * A device creates a service that the app binds and hands its binder to the connection;
     * Robolectric connects a bind only to a binder it was given. The manifest's services that
     * answer onBind themselves are created here and their binders handed to Robolectric.
     */
    private fun connectBoundServices() {
        val app = RuntimeEnvironment.getApplication()
        val services = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services
        for (info in services.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<out Service>
            if (type.declaredMethods.none { it.name == "onBind" }) continue
            val component = ComponentName(app.packageName, info.name)
            val intent = Intent().setComponent(component)
            val binder = Robolectric.buildService(type, intent).create().get().onBind(intent) ?: continue
            // Robolectric matches a bind by its intent: one that names the component, with or
            // without the package, or one of the service's actions in this package.
            val actions = shadowOf(app.packageManager).getIntentFiltersForService(component)
                .flatMap { filter -> (0 until filter.countActions()).map { filter.getAction(it) } }
            val binds = listOf(intent, Intent(intent).setPackage(app.packageName)) +
                actions.map { Intent(it).setPackage(app.packageName) }
            for (bind in binds) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, binder)
            }
        }
    }
}
