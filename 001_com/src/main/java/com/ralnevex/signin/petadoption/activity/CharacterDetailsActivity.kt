/*
 * Shows one of four character panels chosen by an index from the launching intent, then handles
 * the confirm tap. The tap sends a tracking event and asks the presenter to load data for the
 * current user's voice and that index. When the presenter calls back through showTip, the activity
 * saves its progress, opens the main screen and closes. initData relies on initView having already
 * read characterIndex from the intent.
 */
package com.ralnevex.signin.petadoption.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.CharacterDetailsPresenter
import com.ralnevex.insurance.customer.CharacterDetailsView
import com.ralnevex.insurance.customer.EmptyModel2
import com.ralnevex.insurance.customer.EventBusHolder
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.JaneStepStore
import com.ralnevex.insurance.customer.JsonUtil
import com.ralnevex.insurance.customer.SharedPrefs
import com.ralnevex.insurance.customer.pairOf
import com.ralnevex.signin.R
import com.ralnevex.signin.SigninApplication
import kotterknife.bindView

class CharacterDetailsActivity : BaseActivity<CharacterDetailsPresenter>(), CharacterDetailsView {
    var characterIndex = 0

    companion object {
        /**
         * The index is stored under the "character" key that initView reads back; values 1 to 4
         * each select one panel.
         */
        fun newIntent(context: Context, index: Int): Intent {
            val intent = Intent(context, CharacterDetailsActivity::class.java)
            intent.putExtra("character", index)
            return intent
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Any other index, including 0 when the extra is missing, makes no panel visible here.
        when (characterIndex) {
            1 -> {
                mXddr.visibility = View.VISIBLE
            }
            2 -> {
                mYsdr.visibility = View.VISIBLE
            }
            3 -> {
                mSjdr.visibility = View.VISIBLE
            }
            4 -> {
                mKxdr.visibility = View.VISIBLE
            }
        }
    }

    override fun initView() {
        characterIndex = intent.getIntExtra("character", 0)
        mTvKnow.setOnClickListener { onConfirmClick(it) }
    }

    fun onConfirmClick(view: View) {
        // The tracked value is zero-based, so character 1 is sent as "0".
        EventTracker.trackEventMap(100009, mapOf("character" to (characterIndex - 1).toString()))
        presenter?.loadScanActivities(AccountSession.getCurrentUser().voice, characterIndex)
    }

    /**
     * The flag and step 7 are saved before the main screen starts, then EmptyModel2 is posted and
     * this screen finishes.
     */
    override fun showTip() {
        SharedPrefs.getDefault().putBoolean("sp_pet_adoption", true)
        JaneStepStore.saveJaneStep(7)
        SigninApplication.sSigninClient?.startMain(this)
        EventBusHolder.getInstance().post(EmptyModel2())
        finish()
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_signin_activity_character_details
    }

    override fun createPresenter(): CharacterDetailsPresenter {
        return CharacterDetailsPresenter(this)
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    /**
     * Each of these four views belongs to one index, 1 to 4 in order.
     */
    val mXddr: View by bindView(R.id.rl_jane_xddr)

    val mYsdr: View by bindView(R.id.rl_jane_ysdr)

    val mSjdr: View by bindView(R.id.rl_jane_sjdr)

    val mKxdr: View by bindView(R.id.rl_jane_kxdr)

    val mTvKnow: View by bindView(R.id.tv_selection_know)
}
