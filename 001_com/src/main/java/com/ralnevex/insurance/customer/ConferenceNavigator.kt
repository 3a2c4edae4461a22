/*
 * Declares one contract for the app-wide actions that conference screens call out to: clearing the
 * session and refreshing the user, routing between activities and fragments, opening meetings and
 * web pages, showing share, option and confirm dialogs, clipboard and fullscreen control, feature
 * flags, the access token and touch tracking. It extends BaseProvider and holds no state or logic
 * of its own, so all behaviour comes from whichever implementation is supplied. Many parameters
 * are nullable, so implementations have to handle null activities, contexts, routes and keys.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralnevex.router.entity.TouchType

interface ConferenceNavigator : BaseProvider {
    fun clearSession()
    fun exitToMain(activity: Activity?)
    fun openLoginPage(context: Context?)
    fun navigate(activity: Activity?, router: String?, param: Any?, finish: Boolean)
    fun openMeetingDetail(activity: Activity)
    fun openHome(activity: Activity?)
    fun isFeatureEnabled(key: String): Boolean
    fun setShareEnabled(enabled: Boolean)
    fun getAccessToken(): String
    fun getStatusCode(key: String?): Int
    fun startActivitySafely(context: Context, intent: Intent)
    fun copyToClipboard(text: String)
    fun refreshUser()
    fun openWebUrl(context: Context, url: String)
    fun setFullscreen(pad: Boolean)

    fun trackTouchEvent(
        activity: FragmentActivity,
        bizType: String,
        touchType: TouchType,
        touchEventTime: Long,
        pageIndex: Int,
        pageParamName: String?,
        bizParam: Any?
    )
    fun openMeeting(
        activity: Activity,
        meetingId: String,
        meetingType: Int,
        chainId: Int,
        shareKey: Long?,
        musicEnabled: Int,
        isImageType: Int?,
        type: Boolean
    )
    /**
     * The callback takes no arguments, so the caller learns only that it ran.
     */
    fun showShareDialog(
        activity: FragmentActivity,
        panelEntity: CsTouchPanelEntity,
        callback: () -> Unit
    )
    /**
     * The chosen option comes back through the Int callback, not as a return value.
     */
    fun chooseOption(
        context: Context,
        json: String,
        param: (Int) -> Unit
    )
    fun showConfirmDialog(activity: FragmentActivity, param: LocationInfo?, message: String)
    fun dismissAll()
    fun navigateToFragment(fragment: Fragment, id: Int?, status: String?)
    fun canOpen(ctx: Activity): Boolean
}
