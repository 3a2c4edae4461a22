/*
 * Tests the AppJoint registry on its own. A class registered in classCache for an interface is
 * built on the first get, and that same instance comes back after; an interface with no
 * registration gives null. Lifecycle calls on a joint reach its module applications in list order.
 */
package com.ralnevex.insurance.customer

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The registry is tested on its own, apart from the app's start.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppJointTest {
    interface Greeter
    class Hello : Greeter
    interface Unregistered

    /**
     * A module Application that appends each lifecycle call, tagged with its name, to a shared
     * log, so the log shows the order of dispatch.
     */
    class Module(private val log: MutableList<String>, private val name: String) : Application() {
        override fun onCreate() { log += "$name.onCreate" }
        override fun onLowMemory() { log += "$name.onLowMemory" }
    }

    @Test
    fun serviceIsBuiltOnceFromItsRegisteredClassAndAMissingOneGivesNull() {
        val joint = AppJoint.getInstance()
        joint.classCache.put(Greeter::class.java, "__app_joint_default", Hello::class.java)

        val first = AppJoint.get(Greeter::class.java)
        assertNotNull(first)
        assertSame(first, AppJoint.get(Greeter::class.java))
        assertNull(AppJoint.get(Unregistered::class.java))
    }

    @Test
    fun lifecycleGoesToTheModulesInListOrder() {
        val log = mutableListOf<String>()
        // A new AppJoint rather than getInstance, so its applications list holds only the two
        // modules added here.
        val joint = AppJoint()
        joint.applications.addAll(listOf(Module(log, "a"), Module(log, "b")))

        joint.onCreate()
        joint.onLowMemory()

        assertEquals(listOf("a.onCreate", "b.onCreate", "a.onLowMemory", "b.onLowMemory"), log)
    }
}
