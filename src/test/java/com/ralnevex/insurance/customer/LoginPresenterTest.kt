/*
 * Checks LoginPresenter.validatePhone on a field holding only spaces: it returns false and toasts
 * the prompt to enter a phone, not the one asking for a correct phone.
 */
package com.ralnevex.insurance.customer

import android.app.Application
import android.widget.EditText
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.signin.R
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// The sign-in's phone check, apart from the sign-in screen (SignInTest takes its other branches).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginPresenterTest {
    @Test
    fun aBlankPhoneAsksForAPhoneNotForACorrectOne() {
        val app = RuntimeEnvironment.getApplication()
        BrBaseModuleApplication.sApplication = app
        // ToastUtil is initialized with the application so that the presenter's toast reaches
        // ShadowToast.
        ToastUtil.init(app)
        // A proxy view whose every method does nothing and returns null, since the check is judged
        // only by its return value and its toast.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LoginView::class.java)) { _, _, _ -> null } as LoginView

        assertFalse(LoginPresenter(view).validatePhone(EditText(app).apply { setText("   ") }))
        assertEquals(app.getString(R.string.br_m_signin_input_phone), ShadowToast.getTextOfLatestToast())
    }
}
