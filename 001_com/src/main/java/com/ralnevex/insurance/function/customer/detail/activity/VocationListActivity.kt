/*
 * Shows the vocation list handed in by the caller, remembers the last pick made in the list, and
 * returns it when the title-bar save action is tapped. Callers launch it through the contract from
 * createContract, which puts the list under "user_vocation_list" and turns the "name" and
 * "childrenName" extras into a Pair. The result is null unless it is RESULT_OK. Both picked values
 * stay null until the adapter callback fires, so saving before any pick returns a Pair of two
 * nulls.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.ChildrenExtend
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.VocationAdapter
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import kotterknife.bindView

class VocationListActivity : BaseActivity<DialogViewModel>() {

    private var childrenName: String? = null
    private var vocationAdapter: VocationAdapter? = null
    private var vocationList: ArrayList<ChildrenExtend>? = null
    private var name: String? = null
    private val mRvVocation: RecyclerView? by bindView(R.id.rv_vocation)


    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_vocation_list

    override fun initView() {
        // Stays null if the extra is absent and is passed to the adapter as is.
        vocationList = intent.getParcelableArrayListExtra("user_vocation_list")
        titleBarView.setTitle(R.string.br_m_insurance_career)
        titleBarView.setActionTextRes(com.ralnevex.common.R.string.br_save) {
            // Reuses the launching intent, so the result also carries the original list extra next
            // to the two picked values.
            val intent = intent
            intent.putExtra("name", name)
            intent.putExtra("childrenName", childrenName)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        mRvVocation?.run {
            layoutManager = LinearLayoutManager(this@VocationListActivity)
            setHasFixedSize(true)
        }
        // Each selection overwrites both fields, so only the last pick is returned on save.
        vocationAdapter = VocationAdapter(vocationList) { vocationExtend, vocationName ->
            childrenName = vocationExtend?.vocationName
            name = vocationName
        }
        mRvVocation?.adapter = vocationAdapter
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    companion object {
        //新建一个提供给外面使用的createContract()静态方法。
        fun createContract(): ActivityResultContract<ArrayList<ChildrenExtend>, Pair<String?, String?>?> =
                object : ActivityResultContract<ArrayList<ChildrenExtend>, Pair<String?, String?>?>() {
                    //创建一个Intent，这个Intent负责传递 input
                    override fun createIntent(context: Context, input: ArrayList<ChildrenExtend>): Intent {
                        val intent = Intent(context, VocationListActivity::class.java)
                        intent.putParcelableArrayListExtra("user_vocation_list", input)
                        return intent
                    }

                    override fun parseResult(resultCode: Int, intent: Intent?): Pair<String?, String?>? {
                        return when (resultCode) {
                            Activity.RESULT_OK -> {
                                // The first item is "name" and the second is "childrenName",
                                // matching the keys written by the save action.
                                intent?.getStringExtra("name") to intent?.getStringExtra("childrenName")
                            }
                            else -> null
                        }
                    }
                }
    }
}
