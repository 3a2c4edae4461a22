/*
 * Drives a daily catering screen from two asynchronous sources: the user's habitus list fetched
 * through HealthApiClient and a HabitusProfile delivered to a ToolCache listener. Each source
 * stores its result in a field and calls refreshCatering, which fills the view only after both are
 * present, so they may arrive in either order. updateHabitusSettings sends a new habitus selection
 * and closes the view once the server accepts it. BasePresenter's own success and error hooks are
 * left empty, and all results are handled inside the inline callbacks.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.entity.TodayCateringHabitusEntity
import com.ralnevex.main.function.health.huofar.entity.TodayCateringResponseEntity
import com.ralnevex.main.function.health.huofar.entity.TodayCateringSettingUpdateEntity

class TodayCateringPresenter3(view : ConsultCallback) : BasePresenter<ApiResponse<TodayCateringResponseEntity>,ConsultCallback>(view){


    /**
     * Shared by fetchHabitusList and updateHabitusSettings. Every completion path of either
     * request clears it, and while it is set, a call to either method returns at once.
     */
    private var loading = false
    private var queryEntity : HabitusProfile? = null
    /**
     * Stays null until the fetch succeeds and then holds at least an empty list, so
     * refreshCatering can proceed even when the server sends no list.
     */
    private var userHabitusList : List<String>? = null

    override fun onSuccess(response: ApiResponse<TodayCateringResponseEntity>?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun loadData() {
        val view = view
        if (view != null){
            view.dismissNetError()
        }
        fetchHabitusList()

        ToolCache.addListener(object :ToolCache.CacheListener{
            override fun onLoaded(entity: HabitusProfile) {
                this@TodayCateringPresenter3.queryEntity = entity
                refreshCatering()
            }

            // A profile load error only hides the loading view and leaves any earlier profile in
            // place.
            override fun onError(s: String?) {
                val v  = this@TodayCateringPresenter3.view
                if (v != null){
                    v.hideLoading()
                }
            }

        })
    }

    private fun fetchHabitusList(){
        if (loading){
            return
        }
        loading = true
        HealthApiClient.instance.queryNutritionHabitus(object : ApiCallback<ApiResponse<TodayCateringHabitusEntity>>(){
            override fun onSuccess(response: ApiResponse<TodayCateringHabitusEntity>?) {
                // A reply counts as success only when it is non-null, flagged successful and
                // carries a result. Anything else goes to this callback's own onError with code
                // 200, which clears loading and shows the server message.
                if (response != null && response.isSuccess && response.result != null){
                    loading = false
                    userHabitusList = response.result?.userHabitusList ?: emptyList()
                    refreshCatering()

                }else{
                    onError(200,response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                loading = false
                // code 200 means the request went through but the server reported a failure
                if (code == 200){
                    ToastUtil.showToast(message)
                }else{
                    ToastUtil.showNetworkError()
                }
                val view = this@TodayCateringPresenter3.view
                if (view != null){
                    view.hideLoading()
                }
            }


        })
    }

    // Fills the view once both the profile and the habitus list are available
    private fun refreshCatering(){
        // Copies the properties into locals so the null checks can smart-cast them.
        val entity = queryEntity
        val habitusList = userHabitusList
        if (entity == null || habitusList == null){
            return
        }

        // Doctors are delivered only when the synced user config and its habitus list both exist.
        // The content is shown either way.
        val userConfig = ScalesUserSyncer.getUserConfig()
        if (userConfig != null){
           val doctors = userConfig.getHabitusList()
            if (doctors != null){
                view?.onDoctorsSelected(entity,doctors,habitusList)
            }
        }
        val view = view
        if (view != null){
            view.showContent()
        }

    }

    fun updateHabitusSettings(habitusList : List<String>){
        // Uses the same flag as the fetch, so an update requested while the fetch is still running
        // is dropped without notice.
        if (loading){
            return
        }
        loading = true
        val view = view
        if (view != null){
            view.showProgressDialog("")
        }
        HealthApiClient.instance.updateNutritionHabitus(habitusList,object : ApiCallback<ApiResponse<TodayCateringSettingUpdateEntity>>(){
            override fun onSuccess(response: ApiResponse<TodayCateringSettingUpdateEntity>?) {
                if (response != null && response.isSuccess && response.result != null){
                    loading = false
                    val view = this@TodayCateringPresenter3.view
                    if (view != null){
                        view.dismissLoading()
                    }
                    // The toast appears only when the server reports a change, but the view closes
                    // on any successful reply.
                    if (response.result?.isChanged() == true){
                        ToastUtil.showToastRes(R.string.today_catering_update_toast)
                    }
                    this@TodayCateringPresenter3.view?.onClose()
                }else{
                    onError(200,response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                loading = false
                // A failure runs both dismissLoading and hideLoading on the view.
                val view = this@TodayCateringPresenter3.view
                if (view != null){
                    view.dismissLoading()
                }
                // code 200 means the request went through but the server reported a failure
                if (code == 200){
                    ToastUtil.showToast(message)
                }else{
                    ToastUtil.showNetworkError()
                }
                val v  = this@TodayCateringPresenter3.view
                if (v != null){
                    v.hideLoading()
                }
            }

        })

    }
}
