/*
 * Types an eleven-digit number one character at a time into a field watched by
 * FormatPhoneTextWatcherImpl in TYPE_PHONE_NUM mode. After each digit it checks that the text
 * groups as 3-4-4 with single spaces and that the cursor sits at the end. It then erases
 * characters from the end.
 */
package com.ralnevex.signin.login.helper

import android.app.Application
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The phone field of the phone-binding screen (PhoneBindActivity) formats as the agent types.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormatPhoneTextWatcherImplTest {
    @Test
    fun typedDigitsAreGroupedThreeFourFourAndAnEraseLeavesNoTrailingSpace() {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.addTextChangedListener(FormatPhoneTextWatcherImpl(field, FormatPhoneTextWatcherImpl.FromType.TYPE_PHONE_NUM))
        val shown = mutableListOf<String>()
        "13812345678".forEach {
            // Each digit goes in at the cursor. A watcher that left the cursor in front of an
            // inserted space would put the next digit before that space, and the list would not
            // match.
            field.text.insert(field.selectionEnd, it.toString())
            assertEquals(field.text.length, field.selectionEnd) // the cursor stays behind the digit typed
            shown += field.text.toString()
        }
        assertEquals(listOf("1", "13", "138", "138 1", "138 12", "138 123", "138 1234", "138 1234 5", "138 1234 56",
            "138 1234 567", "138 1234 5678"), shown)

        // Erasing back to seven digits: "138 1234 5" -> "138 1234", not "138 1234 ".
        repeat(4) { field.text.delete(field.text.length - 1, field.text.length) }
        assertEquals("138 1234", field.text.toString())
    }
}
