/*
 * Shows an article share dialog over an empty, transparent screen and finishes itself when sharing
 * ends or the dialog closes. Callers start it through the companion functions with either a JSON
 * payload or an article id. onCreate works out the id and passes it to showShare, which waits for
 * the resumed state and hands the placeholder view to the helper. The helper's callbacks record
 * events, pass a result type to the shared static callback and finish the activity.
 */
package com.ralnevex.insurance.function.visit.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ShareVisitArticleInstantEntity
import com.ralnevex.insurance.customer.StatusBarUtils as StatusBarUtil
import com.ralnevex.insurance.function.visit.helper.VisitArticleShareHelper
import com.ralnevex.socialize.share.core.SocializeMedia
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

class VisitArticleShareDelegateActivity : FragmentActivity() {

    private var helper: VisitArticleShareHelper? = null

    /**
     * Every exit path goes through this override, so none of them plays an exit transition.
     */
    override fun finish() {
        super.finish()
        // 不要动画
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 沉积导航
        StatusBarUtil.setStatusBarColor(this, android.R.color.transparent, false)
        // The bare View becomes child 0 of the content frame, and showShare anchors the dialog to
        // that child.
        setContentView(View(this))
        helper = VisitArticleShareHelper.create(this, this)
        // A non-empty JSON payload takes precedence over the id extra; -1 marks a missing id.
        val param = intent.getStringExtra(KEY_P)
        val articleId = intent.getLongExtra(KEY_A_ID, -1)
        try {
            if (param.isNullOrEmpty()) {
                if (articleId != -1L) {
                    showShare(articleId)
                } else {
                    finish()
                }
            } else {
                // Malformed JSON throws into the catch below, which finishes the activity; a
                // parsed model without an article id also finishes it.
                val model = Gson().fromJson<ShareVisitArticleInstantEntity>(param,
                    object : TypeToken<ShareVisitArticleInstantEntity>() {}.type)
                val id = model.article?.id
                if (id != null) {
                    // The model's channel array is passed through so the helper can use it; the
                    // article-id path leaves it null.
                    showShare(id, model.channel)
                } else {
                    finish()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the static callback releases the caller's lambda once this screen is gone.
        callback = null
    }

    fun showShare(articleId: Long, channels: IntArray? = null) {
        lifecycleScope.launch {
            // withResumed delays the dialog until the activity is resumed, and post defers it
            // until the placeholder view has been handled by the message queue.
            lifecycle.withResumed {
                // 在内容视图上 post 后再展示分享弹窗
                findViewById<View>(android.R.id.content).let {
                    if (it is ViewGroup) {
                        it.getChildAt(0)
                    } else {
                        null
                    }
                }?.post {
                    helper?.share(findViewById<View>(android.R.id.content).let {
                        if (it is ViewGroup) {
                            it.getChildAt(0)
                        } else {
                            null
                        }
                    }!!, articleId, startCallback = {
                        // A share channel was tapped (event 100259, as ShareStatTracker reports it).
                        EventTracker.trackEventMap(100259, mapOf("source" to 0))
                    }, completeCallback = { m ->
                        // 结果回调
                        val type = when (m) {
                            // WEIXIN maps to 0 and WEIXIN_MONMENT to 2; any other medium yields 1,
                            // and this value is sent both to the event map and to the callback.
                            SocializeMedia.WEIXIN -> 0
                            SocializeMedia.WEIXIN_MONMENT -> 2
                            else -> 1
                        }
                        EventTracker.trackEventMap(100146, mapOf("source" to 0, "id" to articleId, "type" to type, "itemType" to 1))
                        VisitArticleShareDelegateActivity.callback?.invoke(type)
                        // 关闭
                        finish()
                    }, dismissCallback = {
                        // 弹窗整体关闭
                        // 关闭
                        finish()
                    }, channels = channels)
                }
            }
        }
    }

    companion object {
        private const val KEY_P = "key_p"
        private const val KEY_A_ID = "key_a_id"
        /**
         * This callback is shared static state: startWithParam sets it and onDestroy clears it,
         * while startWithArticleId leaves it untouched.
         */
        var callback: ((Int) -> Unit)? = null
        fun startWithParam(context: Context, param: String, callback: (Int) -> Unit) {
            val intent = Intent(context, VisitArticleShareDelegateActivity::class.java)
            intent.putExtra(KEY_P, param)
            this.callback = callback
            context.startActivity(intent)
            //不要动画
            (context as Activity).overridePendingTransition(0, 0)
        }

        fun startWithArticleId(context: Context, articleId: Long) {
            val intent = Intent(context, VisitArticleShareDelegateActivity::class.java)
            intent.putExtra(KEY_A_ID, articleId)
            context.startActivity(intent)
            //不要动画
            (context as Activity).overridePendingTransition(0, 0)
        }
    }
}
