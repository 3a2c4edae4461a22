/*
 * Shows a user's real-name authentication record, with name and ID card, passed in an Intent under
 * the key "kad". start writes the RealAuth into that extra and initView reads it back, so an
 * Intent without the extra makes initView throw. The modify link opens UserAuthDialogFragment, and
 * a later AuthSession event redraws the page with its auth.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.widget.TitleBar
import com.ralnevex.insurance.customer.AuthSession
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.RealAuth
import com.ralnevex.insurance.customer.UserAuthDialogFragment
import com.ralnevex.main.R
import java.io.Serializable
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserAuthDetailsActivity : BaseActivity<DialogViewModel>() {
    companion object {
        fun start(context: Context, realAuth: RealAuth) {
            // Only one pair is built, so only pairs[0] is written.
            val pairs = arrayOf<Pair<String, Any?>>("kad" to realAuth)
            val intent = Intent(context, UserAuthDetailsActivity::class.java)
            val pair = pairs[0]

            // 按值的类型放入对应的 extra
            when (val value = pair.second) {
                // The cast selects one overload for the null value.
                null -> intent.putExtra(pair.first, null as Serializable?)
                is Int -> intent.putExtra(pair.first, value)
                is Long -> intent.putExtra(pair.first, value)
                is CharSequence -> intent.putExtra(pair.first, value)
                is String -> intent.putExtra(pair.first, value)
                is Float -> intent.putExtra(pair.first, value)
                is Double -> intent.putExtra(pair.first, value)
                is Char -> intent.putExtra(pair.first, value)
                is Short -> intent.putExtra(pair.first, value)
                is Boolean -> intent.putExtra(pair.first, value)
                is Serializable -> intent.putExtra(pair.first, value)
                is Bundle -> intent.putExtra(pair.first, value)
                is Parcelable -> intent.putExtra(pair.first, value)
                is Array<*> -> when {
                    value.isArrayOf<CharSequence>() -> intent.putExtra(pair.first, value)
                    value.isArrayOf<String>() -> intent.putExtra(pair.first, value)
                    value.isArrayOf<Parcelable>() -> intent.putExtra(pair.first, value)
                    else -> throw Exception("Intent extra " + pair.first + " has wrong type " + value.javaClass.name)
                }
                is IntArray -> intent.putExtra(pair.first, value)
                is LongArray -> intent.putExtra(pair.first, value)
                is FloatArray -> intent.putExtra(pair.first, value)
                is DoubleArray -> intent.putExtra(pair.first, value)
                is CharArray -> intent.putExtra(pair.first, value)
                is ShortArray -> intent.putExtra(pair.first, value)
                is BooleanArray -> intent.putExtra(pair.first, value)
                else -> throw Exception("Intent extra " + pair.first + " has wrong type " + value.javaClass.name)
            }

            context.startActivity(intent)
        }
    }

    private val mName by bindView<TextView>(R.id.name)
    private val mIdCard by bindView<TextView>(R.id.idCard)
    private val mModify by bindView<TextView>(R.id.modify)
    private var realAuth: RealAuth? = null

    override fun getLayoutId2(): Int = R.layout.activity_user_auth_details

    override fun initView() {
        val bar: TitleBar = titleBarView
        bar.setTitle("实名认证")
        bar.hideDivider()

        // The key must match the one used in start, and !! makes a missing extra fail at once.
        val realAuth = intent.getParcelableExtra<RealAuth>("kad")!!
        showAuth(realAuth)

        mModify.setOnClickListener {
            if (ClickGuard.allowClick()) {
                UserAuthDialogFragment.show(this)
            }
        }
    }

    /**
     * EventBus calls this on the main thread for AuthSession events, so the views can be updated
     * directly. It reuses showAuth to refresh both the stored record and both fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(event: AuthSession) {
        showAuth(event.auth)
    }

    private fun showAuth(realAuth: RealAuth) {
        // Keeps the latest record in the field, whether it came from the Intent or from an event.
        this.realAuth = realAuth

        mName.text = realAuth.authRealName
        mIdCard.text = realAuth.authIdCard
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

}
