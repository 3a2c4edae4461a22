/*
 * Hosts business card content in one activity. Opened with f = 1, it asks the presenter to share a
 * card from the intent's extras; with f of 27, 31, 32 or 37, it builds a CardContainerFragment
 * from all the extras. Each fragment added here hides the topmost BaseFragment beneath it. Back
 * presses first go through handleBackStack, which lets a Checkable fragment consume them or pops
 * the back stack; only then does the page stop speech and leave. Fragment callbacks close the
 * page, first posting the asked question on the event bus when there is one.
 */
package com.ralnevex.main.function.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.CardContainerFragment
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.BundleRestorableView
import com.ralnevex.insurance.customer.CardSharePresenter
import com.ralnevex.insurance.customer.Checkable
import com.ralnevex.insurance.customer.CollectionUtils
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.TextItem2
import com.ralnevex.insurance.customer.TtsManager
import skin.support.annotation.Skinable

// 名片容器页，承载名片展示与分享
@Skinable
class CardContainerActivity : BaseActivity<CardSharePresenter>(), BundleRestorableView, CardContainerFragment.CardContainerCallback {
    // 是否处于暂停/Saveinstance阶段，用于控制返回键处理
    private var isPaused = false

    companion object {
        // 入口方法：根据卡片信息打开容器
        fun showCard(context: Context, cardId: String, cardShareName: String, cardGreetings: String, sourceType: Int? = 0) {
            val intent = Intent(context, CardContainerActivity::class.java)
            intent.putExtra("card_id", cardId)
            intent.putExtra("shareName", cardShareName)
            intent.putExtra("greetings", cardGreetings)
            intent.putExtra("sourceType", sourceType)
            intent.putExtra("f", 1)
            context.startActivity(intent)
        }

        // 入口方法：带附加 Bundle 的跳转
        fun showWithExtras(context: Context, f: Int, data: Bundle) {
            val intent = Intent(context, CardContainerActivity::class.java)
            intent.putExtra("f", f)
            // putExtras runs after "f" is set, so an "f" key inside data overrides the given f.
            intent.putExtras(data)
            context.startActivity(intent)
        }
    }

    // 返回键优先交给栈上的 Checkable 处理
    override fun onBackPressed() {
        // While paused or after onSaveInstanceState, the stack is skipped, because FragmentManager
        // refuses popBackStackImmediate once state is saved.
        val b = !isPaused && handleBackStack(false)
        if (b) {
            return
        }

        TtsManager.stop()
        super.onBackPressed()
    }


    override fun onPause() {
        super.onPause()
        isPaused = true
    }
    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    // 保存状态时同样标记为暂停
    override fun onSaveInstanceState(outState: Bundle) {
        // Set before super so that back presses arriving after the state save skip
        // handleBackStack.
        isPaused = true
        super.onSaveInstanceState(outState)
    }

    override fun onQuestionAsked(question: String) {
        EventBusHolder.get().post(TextItem2(question))
        finish()
    }

    override fun restoreState(bundle: Bundle) {
        val fragment = CardContainerFragment.create(bundle)
        // Added without the back stack, so a back press pops nothing for this fragment and leaves
        // the page unless a Checkable consumes it.
        addFragment(fragment, false)
    }

    // 添加 Fragment 时隐藏上一层 Fragment，以免重复展示
    private fun addFragmentWithTag(fragment: Fragment, addToBackStack: Boolean, tag: String?) {
        val fragmentManager = supportFragmentManager
        // Read before the transaction commits, so the list holds only fragments already present;
        // the scan from the end hides the last BaseFragment among them.
        val fts = fragmentManager.fragments
        val fragmentTransaction = fragmentManager.beginTransaction()

        tag?.run {
            fragmentTransaction.add(R.id.fl_card_container, fragment, this)
        } ?: kotlin.run {
            fragmentTransaction.add(R.id.fl_card_container, fragment)
        }

        if(!CollectionUtils.isEmpty(fts)) {
            val count = fts.size
            var baseFragment:BaseFragment<*>? = null
            for(i in count - 1 downTo 0) {
                if(fts[i] is BaseFragment<*>) {
                    baseFragment = fts[i] as BaseFragment<*>
                    break
                }
            }

            baseFragment?.run {
                fragmentTransaction.hide(this)
            }

        }
        if(addToBackStack) {
            fragmentTransaction.addToBackStack(null)
        }
        // Allowing state loss lets this commit run after onSaveInstanceState without throwing.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun initView() {

    }

    // 根据启动来源分享卡片或加载卡片页面
    override fun initData(bundle: Bundle?) {
        presenter?.run{
            // f defaults to 0, which matches no branch, so nothing is loaded.
            when(intent.getIntExtra("f",0)) {
                1-> {
                    intent?.run {
                        // 分享卡片
                        val cardId = this.getStringExtra("card_id") ?: "0"
                        presenter?.shareCard(cardId, getStringExtra("shareName") ?: "",
                                getStringExtra("greetings") ?: "",
                                getIntExtra("sourceType",0))
                    }
                }
                27, 37, 31, 32->{
                    intent.extras?.run{
                        restoreState(this)
                    }
                }
            }
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_cardcontainer
    }

    override fun createPresenter(): CardSharePresenter? {
        return CardSharePresenter(this)
    }

    override fun onCardClose() {
        finish()
    }

    private fun addFragment(fragment: Fragment, addToBackStack: Boolean) {
        addFragmentWithTag(fragment, addToBackStack, null)
    }

    // 遍历当前 Fragment 栈，优先交给可返回的组件处理
    private fun handleBackStack(force: Boolean): Boolean {
        val fragmentManager = supportFragmentManager
        var consume = false
        val fragments = fragmentManager.fragments
        // With force true, consume stays false, so only the back stack can consume the press.
        // Otherwise every Checkable is asked, and any isChecked2 returning true marks the press
        // consumed; for example, two Checkable fragments where only the second returns true still
        // consume it.
        for (fragment in fragments) {
            if(force) {
                consume = false
            } else if(fragment is Checkable) {
                fragment as Checkable
                if(fragment.isChecked2()) {
                    consume = true
                }
            }
        }

        // If nothing consumed the press, pop the top back stack entry if there is one; with an
        // empty stack, false goes back to onBackPressed.
        if(!consume) {
            //没有消费事件
            if (fragmentManager.backStackEntryCount > 0) {
                // back stack is not empty
                fragmentManager.popBackStackImmediate()
                consume = true
            }
        }
        return consume
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

}
