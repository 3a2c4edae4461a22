package com.customer

import androidx.lifecycle.Lifecycle
import com.ralnevex.insurance.customer.BaseView
import com.ralnevex.insurance.customer.UgcCardData
import com.ralnevex.insurance.customer.UgcProcessData

/**
 * The published cards list of AiPublishedCardPresenter: pages of the agent's cards, with the
 * transcoding ones polled until they are ready.
 */
interface AiPublishedCardView : BaseView<List<UgcCardData>> {

    /** The ids of the cards still transcoding. */
    fun getTranscodingIds(): List<Long>

    /** The latest processing state of the transcoding cards. */
    fun updateProcessResult(list: List<UgcProcessData>?)

    fun getLifecycleState(): Lifecycle.State
}

/** A paged list screen, whatever its items. */
typealias PageListView = BaseView<*>
