/*
 * Hosts card screens in one container: at startup the "f" extra decides whether the presenter
 * shares a card or a CardContainerFragmentV2 is built from the intent extras. Fragments stack in
 * fl_card_container, and each add hides the topmost BaseFragment. A back press first tries to pop
 * the fragment back stack and only then lets the activity close. The paused flag is set in onPause
 * and onSaveInstanceState and cleared in onResume, which keeps onBackPressed away from the back
 * stack while the activity is not resumed.
 */
package com.ralnevex.main.function.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.BundleRestorableView
import com.ralnevex.insurance.customer.Checkable
import com.ralnevex.insurance.customer.CardSharePresenter
import com.ralnevex.insurance.customer.CollectionUtils
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.CardContainerFragmentV2
import skin.support.annotation.Skinable

@Skinable
class CardContainerActivityV2 : BaseActivity<CardSharePresenter>(), BundleRestorableView,
    CardContainerFragmentV2.ICardContainerFragmentInteractionCallback {

    companion object {
        /**
         * initData branches on this extra; a missing value reads as 0, and 0 or any value not
         * listed below does nothing.
         */
        const val KEY_FRAGMENT_TYPE = "f"
        const val VALUE_CARD_SHARE = 1
        const val VALUE_CARD_LIST_UNREAD = 32
        const val VALUE_CARD_LIST = 49
        const val VALUE_CARD_SHARE_DEFAULT = 31

        const val KEY_CARD_ID = "card_id"
        const val KEY_CARD_SHARE_NAME = "shareName"
        const val KEY_CARD_GREETINGS = "greetings"

        /**
         * This launcher always picks list mode, so initData hands the intent extras, here only the
         * type, to restoreState.
         */
        fun start(context: Context) {
            val intent = Intent(context, CardContainerActivityV2::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, VALUE_CARD_LIST)
            context.startActivity(intent)
        }
    }


    override fun getLayoutId2(): Int = R.layout.activity_cardcontainer

    override fun getStatusBarColor(): Int = android.R.color.transparent
    override fun isStatusBarDarkText(): Boolean = false


    /**
     * When true, onBackPressed skips popFragment and goes straight to the default back handling.
     */
    private var paused = false

    override fun onResume() {
        super.onResume()
        paused = false
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Set before super so that a back press arriving after state is saved cannot reach
        // popBackStackImmediate, which FragmentManager rejects once state is saved.
        paused = true
        super.onSaveInstanceState(outState)
    }

    override fun check2(): Boolean = false

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.also {
            // With a null presenter no branch runs and no fragment is added.
            when(intent.getIntExtra(KEY_FRAGMENT_TYPE, 0)) {
                VALUE_CARD_SHARE -> intent?.let {
                    // A missing card id falls back to "0", and a missing name or greeting falls
                    // back to an empty string.
                    val mCardId = it.getStringExtra(KEY_CARD_ID)?: "0"

                    presenter?.shareCard(
                        mCardId,
                        it.getStringExtra(KEY_CARD_SHARE_NAME)?:"",
                        it.getStringExtra(KEY_CARD_GREETINGS)?:""
                    )
                }
                // All three list-type branches pass the whole extras bundle, including the "f"
                // entry, to the new fragment.
                VALUE_CARD_SHARE_DEFAULT -> intent.extras?.let { restoreState(it) }
                VALUE_CARD_LIST_UNREAD -> intent.extras?.let { restoreState(it) }
                VALUE_CARD_LIST -> intent.extras?.let { restoreState(it) }
            }

        }
    }

    override fun createPresenter(): CardSharePresenter = CardSharePresenter(this)

    override fun initView() {
    }

    override fun onContainerClosed() {
        finish()
    }

    override fun onBackPressed() {
        // For example, when resumed with one back-stack entry, that entry is popped and the
        // activity stays open; when paused, nothing is popped and the default back handling runs.
        if (!paused && popFragment(false)) {
            return
        }
        // Reached only when the back press was not consumed by a fragment or a pop.
        TtsManager.stop()
        super.onBackPressed()
    }

    /**
     * Returns true when the back press is consumed; the only caller passes false, so Checkable
     * fragments are always consulted.
     */
    private fun popFragment(ignoreChecked: Boolean): Boolean {
        val manager = supportFragmentManager
        val fragments = manager.fragments
        var flag = false
        // 有 Fragment 自行处理了返回键时，不再出栈
        if (!ignoreChecked) {
            for (fragment in fragments) {
                if (fragment is Checkable && fragment.isChecked2()) {
                    flag = true
                }
            }
        }
        // At most one entry is popped per back press.
        if (!flag && manager.backStackEntryCount > 0) {
            manager.popBackStackImmediate()
            flag = true
        }
        return flag
    }

    override fun restoreState(bundle: Bundle) {
        // Added without a back-stack entry, so back never pops this first fragment and instead
        // leaves the activity.
        addFragment(CardContainerFragmentV2.newInstance(bundle), false)
    }

    private fun addFragment(fragment: Fragment, addToBackStack: Boolean) {
        addFragmentWithTag(fragment, addToBackStack, null)
    }

    private fun addFragmentWithTag(fragment: Fragment, addToBackStack: Boolean, tag: String?) {
        val manager = supportFragmentManager
        val fragments = manager.fragments
        val transaction = manager.beginTransaction()
        if (tag == null) {
            transaction.add(R.id.fl_card_container, fragment)
        } else {
            transaction.add(R.id.fl_card_container, fragment, tag)
        }
        if (!CollectionUtils.isEmpty(fragments)) {
            // 隐藏最上层的 BaseFragment
            var shown: Fragment? = null
            // Scans from the end of the list; the new fragment is not in it yet because the
            // transaction is still uncommitted.
            for (i in fragments.indices.reversed()) {
                val f = fragments[i]
                if (f is BaseFragment<*>) {
                    shown = f
                    break
                }
            }
            if (shown != null) {
                transaction.hide(shown)
            }
        }
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        // Allows the commit after state is saved, at the cost that the change may be lost if state
        // is later restored.
        transaction.commitAllowingStateLoss()
    }
}
