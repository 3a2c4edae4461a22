/*
 * Tests UserManager against a fresh default store. updateUserFromJson fills the current user, and
 * saveUser writes it under userjson. getCurrentUser reloads it from there when none is held in
 * memory. clearUser empties the held user in place and removes userjson and ai_userjson. Each test
 * starts from clearUser on a reset store, so no user carries over between tests.
 */
package com.ralnevex.insurance.customer

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The signed-in user as sign-in stores it and sign-out forgets it (AccountSession is UserManager).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserManagerTest {
    private val json = """{"uid":1001,"phone":"13800000000","name":"张三","token":"t"}"""
    private lateinit var sp: KeyValueStore

    @Before
    fun store() {
        sp = KeyValueStoreTest.fresh("main")
        UserManager.clearUser()
    }

    @Test
    fun aSavedUserIsKeptAndAnEmptyUpdateLeavesIt() {
        UserManager.updateUserFromJson(json, 2)
        UserManager.saveUser()
        // An empty JSON string leaves the current user as it was rather than clearing it.
        UserManager.updateUserFromJson("", 2)

        assertEquals("张三", UserManager.getCurrentUser().name)
        // The next start finds it on the phone while none is in memory.
        val stored = sp.getString("userjson", null)
        UserManager.clearUser()
        // The saved JSON is put back after clearUser removed it, so getCurrentUser must parse it
        // from the store.
        sp.putString("userjson", stored)
        assertEquals(1001L, UserManager.getCurrentUser().uid)
        assertEquals("t", UserManager.getCurrentUser().token)
    }

    @Test
    fun signingOutEmptiesTheHeldUserAndTheStoredCopies() {
        UserManager.updateUserFromJson(json, 2)
        UserManager.saveUser()
        UserManager.setAiUserInfo(null)
        sp.putString("ai_userjson", "{\"name\":\"a\"}")
        val held = UserManager.getCurrentUser()

        UserManager.clearUser()

        // held is the same object as before clearUser, so a uid of 0 and a null token show that
        // the user was emptied in place, not replaced.
        assertEquals(0L, held.uid)
        assertNull(held.token)
        assertFalse(sp.contains("userjson") || sp.contains("ai_userjson"))
        assertSame(held, UserManager.getCurrentUser())
        assertNull(UserManager.getAiUserInfo())
    }
}
