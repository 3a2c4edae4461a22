package com.ralnevex.main.function.settings

import android.app.Activity
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.gsjk.AppHost
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.activity.SettingActivity

/** Steps through the settings that several job tests take. */
object SettingsSteps {
    /**
     * The screen that the settings' item [viewId] opens, the settings opened from the home after
     * sign-in (see AppHost.open and AppHost.openFrom).
     */
    fun openItem(viewId: Int): Activity = AppHost.openFrom(AppHost.open { SettingActivity.start21(it) }, viewId)

    /** Settings > feedback, whose title tapped five times opens the system info; gives that screen back. */
    fun systemInfo(): BaseActivity<*> {
        val feedback = openItem(R.id.rl_my_feed_back) as BaseActivity<*>
        repeat(5) { AppHost.tap(feedback.titleBarView) }
        return AppHost.next(feedback) as BaseActivity<*>
    }
}
