/*
 * Tests KeyValueStore on a store opened after MMKV is initialized. A null given to putLong,
 * putBoolean or putStringSet removes the key. An empty store name gives the default store, and a
 * named store keeps its keys apart. Other tests call fresh to get a clean default store.
 */
package com.ralnevex.insurance.customer

import android.app.Application
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyValueStoreTest {
    companion object {
        /** A store of its own under [name], opened as the app opens its default one; gives it back. */
        fun fresh(name: String): KeyValueStore {
            val app = RuntimeEnvironment.getApplication()
            MMKV.initialize(app)
            // Clearing the cached instances makes initialize open a new store under name instead
            // of handing back one left by an earlier test.
            KeyValueStore.instances.clear()
            KeyValueStore.initialize(name, app)
            return KeyValueStore.getDefault()
        }
    }

    @Before
    fun store() {
        fresh("main")
    }

    @Test
    fun nullRemovesTheKeyInsteadOfStoringAValue() {
        val sp = KeyValueStore.getDefault()
        sp.putLong("l", 5L)
        sp.putBoolean("b", true)
        sp.putStringSet("s", setOf("x"))

        sp.putLong("l", null)
        sp.putBoolean("b", null)
        sp.putStringSet("s", null)

        assertFalse(sp.contains("l") || sp.contains("b") || sp.contains("s"))
    }

    @Test
    fun anEmptyNameGivesTheDefaultStoreAndANamedOneIsApart() {
        assertSame(KeyValueStore.getDefault(), KeyValueStore.getStore(""))
        KeyValueStore.getDefault().putInt("k", 1)
        assertEquals(0, KeyValueStore.getStore("other").getInt("k", 0))
    }
}
