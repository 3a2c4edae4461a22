/*
 * Loads the expert doctor list and pages of answer cards for an id, and reports both to a
 * WenwenCardView. loadByMode stores the caller's list, the mode and the id. It then queries
 * answers with "DOWN" from the first card's answer title or "UP" from the last one's, and passes
 * the presenter itself as the callback. onModelBound and onResult branch on the stored
 * requestMode, and refresh reuses the stored list and id. Doctor replies are reordered so the
 * entry matching selectedId comes first.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.ralnevex.common.R
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication

class ExpertDoctorListPresenter(view: WenwenCardView, private val selectedId: Long) :
        BasePresenter<ApiResponse<List<RadioEntity>>, WenwenCardView>(view) {
    /**
     * Holds the id from the last loadByMode call. refresh uses it both as the answer tag and as
     * the doctorId, so refresh sends nothing until a non-null id has been stored.
     */
    private var cursor: Long? = null
    /**
     * Holds the caller's list by reference. Whether it is empty decides whether refresh sends a
     * title and whether onResult shows the full network error.
     */
    private var dataList: ArrayList<RadioEntity>? = null

    fun loadDoctorList(doctorId: Long) {
        FeedbackApi.queryExpertDoctors(doctorId, object : ApiCallback<ApiResponse<List<ExpertDescEntity>>>() {
            override fun onSuccess(data: ApiResponse<List<ExpertDescEntity>>?) {
                // A missing or failed reply goes to onError with code 200 and no message, so no
                // toast appears, only the network error view.
                if (null == data || !data.isSuccess || null == data.result) {
                    onError(200, null)
                } else {
                    val result: List<ExpertDescEntity>? = data.result

                    // A result that is not an ArrayList is dropped without updating the view or
                    // showing an error.
                    if (result !is ArrayList<*>) {
                        return
                    }

                    @Suppress("UNCHECKED_CAST")
                    val expertDoctors = result as ArrayList<ExpertDescEntity>

                    view?.apply {
                        dismissNetError()
                        // Example: with doctor ids [5, 9, 7] and selectedId 7, entry 7 is removed
                        // and reinserted at index 0, giving [7, 5, 9]. With selectedId -1 or no
                        // match, the order stays as received.
                        if (selectedId > -1 && !CollectionUtils.isEmpty(expertDoctors)) {
                            // the search starts at index 1: an entry at index 0 is already first
                            var selectedItem: ExpertDescEntity? = null
                            for (index in 1 until expertDoctors.size) {
                                if (expertDoctors[index].doctorId.toLong() == selectedId) {
                                    selectedItem = expertDoctors[index]
                                    break
                                }
                            }

                            selectedItem?.apply {
                                expertDoctors.remove(this)
                                expertDoctors.add(0, this)
                            }
                        }
                        showTopics(expertDoctors)
                    }

                }
            }

            override fun onError(errno: Int, message: String?) {
                if (errno == 200 && !TextUtils.isEmpty(message)) {
                    ToastUtil.show(message)
                }
                view?.showNetError(true, null)
            }
        })
    }

    /**
     * The list and id are stored so that refresh and onResult can reuse them. A null id
     * sends no request in any mode.
     */
    fun loadByMode(id: Long?, dataList: ArrayList<RadioEntity>, mode: RequestMode) {
        this.dataList = dataList
        requestMode = mode
        cursor = id

        when (mode) {
            RequestMode.FIRST -> {
                id?.let { FeedbackApi.queryAnswersByTag(it, "DOWN", null, this@ExpertDoctorListPresenter) }
            }
            RequestMode.REFRESH -> {
                try {
                    // On an empty list this index throws, and the catch turns that into
                    // onLoadStart instead of a request. A first card without an answer sends
                    // nothing and leaves the view untouched.
                    val radioEntity: RadioEntity = dataList[0]

                    radioEntity.answer?.let { answer ->
                        id?.let { it1 ->
                            FeedbackApi.queryAnswersByTag(it1, "DOWN",
                                    answer.title, this@ExpertDoctorListPresenter)
                        }
                    }
                } catch (e: Exception) {
                    view?.onLoadStart()
                }
            }
            RequestMode.LOAD_MORE -> {
                if (!CollectionUtils.isEmpty(dataList)) {
                    // An empty list sends no request and tells the view nothing, so any loading
                    // state stays as it was.
                    val radioEntity: RadioEntity = dataList[dataList.size - 1]

                    radioEntity.answer?.let { answer ->
                        id?.let { it1 ->
                            FeedbackApi.queryAnswersByTag(it1, "UP",
                                    answer.title, this@ExpertDoctorListPresenter)
                        }
                    }
                }
            }
            else -> {
            }
        }

    }

    override fun refresh() {
        // requestMode is not changed here, so the reply is handled by whichever mode the last
        // loadByMode set. An empty stored list restarts with no title, like FIRST.
        if (dataList.isNullOrEmpty()) {
            cursor?.let { FeedbackApi.queryAnswersByTag(it, "DOWN", null, this) }
        } else {
            val answer = dataList?.get(0)?.answer

            answer?.let {
                cursor?.let { i ->
                    FeedbackApi.queryAnswersByTag(i, "DOWN",
                            it.title, this@ExpertDoctorListPresenter)
                }
            }
        }
        // The doctor list is reloaded on every refresh, using the stored id as the doctorId.
        cursor?.let { loadDoctorList(it) }
    }

    override fun onResult(errno: Int, message: String?) {
        if (errno == 200 && !TextUtils.isEmpty(message)) {
            ToastUtil.show(message)
        }
        val view = view ?: return
        // With no stored cards, every mode shows the full network error. Otherwise the cards
        // already shown stay, and only the mode's loading state is reset.
        if (dataList.isNullOrEmpty()) {
            view.showNetError(true, null)
        } else {
            when (requestMode) {
                RequestMode.FIRST -> view.showHotCards(null)
                RequestMode.REFRESH -> view.onLoadStart()
                RequestMode.LOAD_MORE -> view.hideLoading()
                else -> {
                }
            }
        }
    }

    override fun onModelBound(data: ApiResponse<List<RadioEntity>>?) {
        if (data == null || !data.isSuccess || data.result == null) {
            onResult(200, null)
        } else {
            @Suppress("UNCHECKED_CAST")
            val list = data.result as? ArrayList<RadioEntity> ?: return

            val view = view ?: return
            when (requestMode) {
                // An empty FIRST page shows the no-data string and an empty LOAD_MORE page calls
                // showEmpty, while REFRESH passes even an empty list to showNewCards.
                RequestMode.FIRST -> if (list.isEmpty()) {
                    view.showEmptyView(0, MainApplication.getApplication().getString(R.string.br_current_no_data))
                } else {
                    view.dismissNetError()
                    view.showHotCards(list)
                }
                RequestMode.REFRESH -> {
                    view.dismissNetError()
                    view.showNewCards(list)
                }
                RequestMode.LOAD_MORE -> if (list.isEmpty()) {
                    view.showEmpty()
                } else {
                    view.showRecommendCards(list)
                }
                else -> {
                }
            }

        }
    }

    fun loadDetail(id: Long) {
        // No callback is passed, so nothing here observes whether marking the answer as listened
        // succeeded.
        FeedbackApi.markAnswerListened(id, true)
    }

}
