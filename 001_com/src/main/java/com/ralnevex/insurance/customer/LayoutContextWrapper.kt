/*
 * Wraps a Context so that layout inflation goes through a ContextLayoutInflater, created lazily
 * and bound to this wrapper, while every other system service comes from baseContext. The nested
 * inflater resolves bare tag names by trying the android.widget, android.webkit and android.app
 * packages in turn, then falls back to LayoutInflater's own default. Each startActivity and
 * startActivities override catches an AndroidRuntimeException, adds FLAG_ACTIVITY_NEW_TASK,
 * retries once and then reports the caught exception through CrashReport.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.os.Bundle
import android.util.AndroidRuntimeException
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.tencent.bugly.crashreport.CrashReport

/*
    LAYOUT_INFLATER_SERVICE 返回绑定到当前 Context 的 LayoutInflater，其他服务交给 base。
    启动 Activity 抛出 AndroidRuntimeException 时，补加 FLAG_ACTIVITY_NEW_TASK 后重试并上报异常。
*/
class LayoutContextWrapper(val base: Context) : MutableContextWrapper(base) {
    /**
     * Null until the first LAYOUT_INFLATER_SERVICE request, then reused for all later requests.
     */
    var inflater: LayoutInflater? = null

    class ContextLayoutInflater(context: Context) : LayoutInflater(context) {
        companion object {
            private val classPrefixes = arrayOf(
                "android.widget.",
                "android.webkit.",
                "android.app."
            )
        }

        /**
         * Clones keep the same prefix lookup.
         */
        override fun cloneInContext(newContext: Context): LayoutInflater {
            return ContextLayoutInflater(newContext)
        }

        @Throws(ClassNotFoundException::class)
        override fun onCreateView(name: String, attrs: AttributeSet): View {
            // For the tag "TextView", createView is tried as android.widget.TextView, then
            // android.webkit.TextView, then android.app.TextView. A ClassNotFoundException just
            // moves on to the next prefix.
            for (prefix in classPrefixes) {
                try {
                    val view = createView(name, prefix, attrs)
                    if (view != null) {
                        return view
                    }
                } catch (e: ClassNotFoundException) {
                }
            }
            // Reached only when no prefix yields a view. The base class then applies its own
            // default package.
            return super.onCreateView(name, attrs)
        }
    }

    override fun getSystemService(name: String): Any? {
        if (Context.LAYOUT_INFLATER_SERVICE == name) {
            if (null == inflater) {
                // Built with this wrapper rather than base, so inflated views receive the wrapper
                // as their context.
                inflater = ContextLayoutInflater(this)
            }
            return inflater
        } else {
            return baseContext.getSystemService(name)
        }

    }

    override fun startActivities(intents: Array<out Intent>?) {
        try {
            super.startActivities(intents)
        } catch (e: AndroidRuntimeException) {
            intents?.forEach {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The retry is unguarded. If it throws too, that exception propagates and the first
            // one is never reported.
            super.startActivities(intents)
            CrashReport.postCatchedException(e)
        }
    }

    override fun startActivity(intent: Intent?) {
        try {
            super.startActivity(intent)
        } catch (e: AndroidRuntimeException) {
            // The flag is added to the caller's Intent object in place, so it stays set after this
            // call.
            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            super.startActivity(intent)
            CrashReport.postCatchedException(e)
        }
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        try {
            super.startActivity(intent, options)
        } catch (e: AndroidRuntimeException) {
            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            super.startActivity(intent, options)
            CrashReport.postCatchedException(e)
        }
    }

    override fun startActivities(intents: Array<out Intent>?, options: Bundle?) {
        try {
            super.startActivities(intents, options)
        } catch (e: AndroidRuntimeException) {
            intents?.forEach {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            super.startActivities(intents, options)
            CrashReport.postCatchedException(e)
        }
    }
}
