/*
 * Loads step-trail data on request and hands it to the attached StepTrailView. loadData starts
 * loadStepTrail, which queries FeedbackApi. A successful response with a non-null result goes to
 * onStepTrail. A failure shows a toast with either the server's message or a fixed load-error
 * string.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.step.entity.StepCountWeeklyEntityList
import com.ralnevex.main.function.aicards.step.entity.StepTrailEntityList

/**
 * 步数轨迹-接口
 */
class StepTrailPresenter(baseView:StepTrailView):BasePresenter<ApiResponse<StepCountWeeklyEntityList>,StepTrailView>(baseView) {
    override fun onLoadSuccess(t: ApiResponse<StepCountWeeklyEntityList>?) {

    }

    override fun loadData() {
        loadStepTrail()
    }

    //加载数据
    fun loadStepTrail(){

        FeedbackApi.queryStepTrail(object : ApiCallback<ApiResponse<StepTrailEntityList?>>() {

            override fun onSuccess(stepTrailEntity: ApiResponse<StepTrailEntityList?>?) {
                // A null response, or one not marked as a success, shows the generic error and
                // stops.
                if (stepTrailEntity == null || !stepTrailEntity.isSuccess) {//失败则提示不对的提示
                    ToastUtil.showToast(
                        MainApplication.getApplication().getString(
                            R.string.msg_load_error_steptrail
                        )
                    )
                    return
                }
                //服务端返回成功
                val baseView:StepTrailView? = getBaseView()
                if(baseView!=null){
                    baseView.onStepTrail(stepTrailEntity.result?:return)
                }

            }

            override fun onError(code: Int, message: String?) {
                // Code 200 shows the server's own message; any other code shows the generic
                // step-trail error string.
                if (code == 200) {
                    ToastUtil.showServerMessage(message)// 服务端返回的信息
                } else {
                    ToastUtil.showToast(
                        MainApplication.getApplication().getString(
                            R.string.msg_load_error_steptrail
                        )
                    )
                }
            }

        })
    }
    override fun onLoadError(code: Int, message: String?) {

    }


}
