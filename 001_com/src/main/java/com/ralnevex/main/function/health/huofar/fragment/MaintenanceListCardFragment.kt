/*
 * Shows a card holding a list of methods for one subcategory. newInstance puts the title,
 * subcategory id, category title and type id into the arguments. onViewReady reads them, sets the
 * title, gives the subcategory id to the presenter as activityId and calls loadData. The fragment
 * passes itself to the presenter as its ListResultCallback, and onListLoaded picks a description,
 * fills the adapter and shows the card. The remaining members supply the base card's like data,
 * share image, close action, layout and animation.
 */
package com.ralnevex.main.function.health.huofar.fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.AwardListPresenter
import com.ralnevex.insurance.customer.CardLikeRequestData
import com.ralnevex.insurance.customer.ListResultCallback
import com.ralnevex.insurance.customer.MaintenanceAdapter
import com.ralnevex.insurance.customer.MethodInfoEntity
import com.ralnevex.insurance.customer.MethodSummaryEntity
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareImageLinkContent
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.activity.TiaoyangDetailsActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import kotterknife.bindView

class MaintenanceListCardFragment : BaseJaneCardFragment<AwardListPresenter>(), ListResultCallback {

    private val mTitle: TextView by bindView(R.id.title)
    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)
    private val mBack: ImageView by bindView(R.id.back)

    /**
     * Stays null until onViewReady reads it. While it is null, onListLoaded shows no description
     * in the default branch.
     */
    private var categoryTitle: String? = null


    companion object {
        /**
         * typeId defaults to 0, so only an explicit 1 selects the title-based description in
         * onListLoaded.
         */
        fun newInstance(
            categoryTitle: String,
            title: String,
            subCategoryId: Long,
            typeId: Int = 0
        ): MaintenanceListCardFragment {
            val fragment = MaintenanceListCardFragment()
            fragment.arguments = bundleOf(
                "title" to title,
                "subcategory_id" to subCategoryId,
                "category_title" to categoryTitle,
                "type_id" to typeId
            )
            return fragment
        }
    }

    override fun initViews() {
        // Clears the message line so no old text shows before data arrives.
        showMessage3("")
        mRecyclerView.setLayoutManager(LinearLayoutManager(MainApplication.application))
        // The adapter property is declared further down, but it is created when the fragment is
        // constructed, so it exists by the time this runs.
        mRecyclerView.setAdapter(adapter)
        mBack.setOnClickListener { close() }
    }

    /**
     * 设置请求回来的数据
     */
    override fun onListLoaded(filterData: java.util.ArrayList<MethodSummaryEntity>) {
        // getInt gives 0 for a missing key. With null arguments the comparison is false, so both
        // cases take the category branch.
        if (arguments?.getInt("type_id") == 1) {
            arguments?.getString("title")?.let { title ->
                val desc = String.format(getString(R.string.tiaoyang_list_desc_info), title)
                showMessage3(desc)
                showToast(desc)
            }
        } else {
            categoryTitle?.let { category ->
                val desc = String.format(getString(R.string.tiaoyang_list_desc), category)
                showMessage3(desc)
                showToast(desc)
            }
        }
        // The data is set and the card shown even when no description could be built.
        adapter.setData(filterData)
        cardHelper.isVisible = true
    }

    override fun onViewReady() {
        // Without arguments nothing is bound and loadData is never called, so the list stays
        // empty.
        val bundle = arguments ?: return
        mTitle.text = bundle.getString("title")
        // The id must be set before loadData below. With a null presenter, neither step runs.
        presenter?.activityId = bundle.getLong("subcategory_id")
        categoryTitle = bundle.getString("category_title")
        categoryTitle?.let {
            showTitle2(it)
        }
        presenter?.loadData()
    }

    override fun createPresenter(): AwardListPresenter {
        return AwardListPresenter(this)
    }

    private val adapter: MaintenanceAdapter = MaintenanceAdapter(object : MaintenanceAdapter.OnItemClickListener {
        override fun onItemClick(position: Int, item: MethodInfoEntity) {
            if (item != null) {
                if (NetworkUtils.isNetworkConnected(MainApplication.application)) {
                    // If the fragment has no context, such as after detaching, the click does
                    // nothing.
                    TiaoyangDetailsActivity.start(context ?: return, item.methodId)
                } else {
                    ToastUtils.showNoNetwork()
                }
            }
        }
    })

    private val cardConfig = BaseJaneCardFragment.CardConfig(canLike = true)

    /**
     * Reads mTitle each time it is invoked, so it picks up the title set in onViewReady. cardItem
     * below carries only the 8.
     */
    private val likeDataProvideListener: () -> CardLikeRequestData = {
        CardLikeRequestData(8, mTitle.text.toString())
    }

    private val cardItem = CardLikeRequestData(8)

    /**
     * Both arguments are ignored. Each call builds a new image content from a freshly created
     * share bitmap.
     */
    private val mShareContentProvider: (ShareHelper, SocializeMedia) -> ShareContent = { _, _ ->
        val shareContent = ShareImageLinkContent()
        shareContent.image = ShareImage(createShareBitmap())
        shareContent
    }

    private val mCloseClickListener: () -> Unit = { close() }

    override fun getContentLayoutId() = R.layout.fragment_maintenance_list_card

    override fun getCardConfig() = cardConfig

    override fun getStateView() = mRecyclerView

    override fun getCardItem() = cardItem

    override fun getShareCallback() = mShareContentProvider

    override fun getAnim() = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST

    override fun getOnCloseClick() = mCloseClickListener

    override fun getOnCardRequest() = likeDataProvideListener

}
