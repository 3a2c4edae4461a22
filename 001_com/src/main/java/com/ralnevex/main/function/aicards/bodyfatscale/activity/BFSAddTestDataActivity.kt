/*
 * Collects a hand-entered test measurement (a size, a weight range and a body-fat range) for a
 * user whose id, sex, age, height and MAC arrive in the launching Intent. The companion start
 * method writes those extras, and initData reads them back into the fields. Pressing save runs
 * validateInput. Only when every check passes are the five fields parsed to Int and handed, with
 * the user data, to the presenter's startMeasure.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.ScaleMeasurePresenter2
import com.ralnevex.insurance.customer.TalkCallback
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.main.R
import kotterknife.bindView

class BFSAddTestDataActivity : BaseActivity<ScaleMeasurePresenter2>(), TalkCallback{
    override fun getLayoutId2(): Int = R.layout.activity_bfs_addtestdata
    var userId: String? = null
    var userSex: String? = null
    var userAge: Int? = null
    var userHeight: Int? = null
    var userMac: String? = null
    companion object {
        /**
         * Age and height are nullable, so a null here is stored as a null extra, which initData
         * later reads back as 0.
         */
        fun start(
            context: Context, userId: String?, userSex: String?, age: Int?, height: Int?, userMac: String?
        ) {
            val intent = Intent(context, BFSAddTestDataActivity::class.java)
            intent.putExtra("key_user_id", userId)
            intent.putExtra("key_user_sex", userSex)
            intent.putExtra("key_user_age", age)
            intent.putExtra("key_user_height", height)
            intent.putExtra("key_user_mac", userMac)
            context.startActivity(intent)
        }
    }

    override fun createPresenter()= ScaleMeasurePresenter2(this)

    override fun initData(savedInstanceState: Bundle?) {
        userId = intent.getStringExtra("key_user_id")
        userSex = intent.getStringExtra("key_user_sex")
        userMac = intent.getStringExtra("key_user_mac")
        // getIntExtra falls back to 0 when the extra is absent or null, so userAge and userHeight
        // are never null after initData.
        userAge = intent.getIntExtra("key_user_age", 0)
        userHeight = intent.getIntExtra("key_user_height", 0)
    }

    val mEtsize by bindView<EditText>(R.id.et_size)
    val mEtWeightBig by bindView<EditText>(R.id.et_weight_big)
    val mEtWeightSmall by bindView<EditText>(R.id.et_weight_small)

    val mEtFatBig by bindView<EditText>(R.id.et_fat_big)
    val mEtFatSmall by bindView<EditText>(R.id.et_fat_small)

    val mBtSave by bindView<Button>(R.id.bt_save)

    val mLoadingTargetView by bindView<LinearLayout>(R.id.loadingTargetView)

    override fun getContentView(): View = mLoadingTargetView

    override fun initView() {
        titleBarView.setTitle(R.string.bfs_test_add_title)
        mBtSave.setOnClickListener {
            if (validateInput()) {
                // presenter is nullable, so if it is missing the click does nothing. Parsing here
                // relies on validateInput having already rejected empty fields.
                presenter?.startMeasure(
                    mEtsize.text.toString().toInt(),
                    mEtWeightBig.text.toString().toInt(),
                    mEtWeightSmall.text.toString().toInt(),
                    mEtFatBig.text.toString().toInt(),
                    mEtFatSmall.text.toString().toInt(),
                    userId,
                    userSex,
                    userAge,
                    userHeight,
                    userMac
                )
            }
        }
    }

    /**
     * Checks run top to bottom and stop at the first failure, which shows its own toast. Each
     * field's emptiness check comes before its toInt call, so an empty string is never parsed. The
     * size field is only required, not range-checked. Example: weight big 80 and small 60 pass the
     * weight checks, while big 50 and small 60 fail at the big-versus-small comparison.
     */
    fun validateInput(): Boolean {
        if (mEtsize.text.toString().length == 0) {
            ToastUtil.show(R.string.bfs_test_add_datasize_hint2)
            return false
        } else if (mEtWeightBig.text.toString().length == 0) {
            ToastUtil.show(R.string.bfs_test_add_weight_big_hint2)
            return false

        } else if (mEtWeightBig.text.toString().toInt() > 150) {
            ToastUtil.show(R.string.bfs_test_add_weight_big_hint3)
            return false

        } else if (mEtWeightSmall.text.toString().length == 0) {
            ToastUtil.show(R.string.bfs_test_add_weight_small_hint2)
            return false

        } else if (mEtWeightSmall.text.toString().toInt() < 20) {
            ToastUtil.show(R.string.bfs_test_add_weight_small_hint3)
            return false

        } else if (mEtWeightBig.text.toString()
                .toInt() < mEtWeightSmall.text.toString().toInt()
        ) {
            ToastUtil.show(R.string.bfs_test_add_weight_hint)
            return false

        } else if (mEtFatBig.text.toString().length == 0) {
            ToastUtil.show(R.string.bfs_test_add_fat_big_hint2)
            return false

        } else if (mEtFatBig.text.toString().toInt() > 50) {
            ToastUtil.show(R.string.bfs_test_add_fat_big_hint3)
            return false

        } else if (mEtFatSmall.text.toString().length == 0) {
            ToastUtil.show(R.string.bfs_test_add_fat_small_hint2)
            return false

        } else if (mEtFatSmall.text.toString().toInt() < 5) {
            ToastUtil.show(R.string.bfs_test_add_fat_small_hint3)
            return false

        } else if (mEtFatBig.text.toString()
                .toInt() < mEtFatSmall.text.toString().toInt()
        ) {
            ToastUtil.show(R.string.bfs_test_add_fat_hint)
            return false

        }
        return true
    }

    /**
     * Closes this screen, so whatever invokes refresh ends the add-test-data page.
     */
    override fun refresh() {
        finish()
    }
}
