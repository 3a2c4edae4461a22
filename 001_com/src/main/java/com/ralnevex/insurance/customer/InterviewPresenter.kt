package com.ralnevex.insurance.customer

import android.view.View
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.R

/**
 * The physique picker (SelectPhysiqueCardFragment): lists the habitus types of the synced user
 * config, tracks the one on show, and saves it as the user's physique.
 */
class InterviewPresenter(view: TouchOrdersView) : BasePresenter<Any, TouchOrdersView>(view) {

    private var selected: VoiceInfoEntity? = null
    private var saving = false

    override fun onError(code: Int, message: String?) {}

    /** Shows the habitus types of the user config; none when it is not synced yet. */
    fun loadList() {
        val list = ScalesUserSyncer.getUserConfig()?.getHabitusList().orEmpty()
        view?.showOrders(list)
    }

    /** The card scrolled to [entity]: it becomes the one on show. */
    fun selectEntity(entity: VoiceInfoEntity, index: Int) {
        markSelected(entity)
        view?.onItemAction(entity, index, false, null)
    }

    /** A tapped card is selected and scrolled to. */
    fun onItemClick(itemView: View, entity: VoiceInfoEntity, position: Int) {
        markSelected(entity)
        view?.onItemAction(entity, position, true, itemView)
    }

    private fun markSelected(entity: VoiceInfoEntity) {
        selected?.selected = false
        entity.selected = true
        selected = entity
    }

    /**
     * Saves the card on show as the user's physique, as the physique test saves its result: the
     * chosen habitus with the full score (a guess by role: the tree has no other save for a
     * chosen physique), then the view goes on.
     */
    fun uploadInterview() {
        val code = selected?.code ?: return
        if (saving) return
        saving = true
        view?.showProgressDialog()
        FeedbackApi.saveLifeHabitus(listOf(HabitusSaveEntity(code, 100)), null, object : ApiCallback<ApiResponse<Any>>() {
            override fun onSuccess(data: ApiResponse<Any>?) {
                saving = false
                view?.dismissLoading()
                if (data != null && data.isSuccess) {
                    HabitusCache.clearAndNotify()
                    ToolCache.addTrackingListener()
                    view?.refresh()
                } else {
                    ToastUtil.show(data?.message ?: context.getString(R.string.data_error))
                }
            }

            override fun onError(code: Int, message: String?) {
                saving = false
                view?.dismissLoading()
                if (code == 200) ToastUtil.show(message) else ToastUtil.showNetworkError()
            }
        })
    }
}
