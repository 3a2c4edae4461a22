/*
 * Lets the user search places and hands the chosen one back to the calling activity as a result.
 * launch starts the screen for a result and passes a distance, a category string and two flags as
 * extras. initData uses these extras for a nearby search through the presenter. Typed keywords
 * start a fresh keyword search, and load-more pages continue with the stored searchWords. setData,
 * the receiver callback, fills the adapter and updates the load-more footer. Tapping an item or
 * pressing back sets RESULT_OK with an item under the "result" key and then finishes.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.PoiItemEntity as MeetingSummary
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PhoneDataReceiver
import com.ralnevex.insurance.customer.PoiSearchAdapter
import com.ralnevex.insurance.customer.PoiSearchPresenter
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

class PoiSearchActivity : BaseActivity<PoiSearchPresenter>(), PhoneDataReceiver {

  private val mRefreshLayout
    by bindView<SmartRefreshLayout>(R.id.refreshLayout)

  private val mRecyclerView
    by bindView<RecyclerView>(R.id.recyclerView)

  private val mRlSearch
    by bindView<RelativeLayout>(R.id.rl_search)
  
  private val mRlClearWords
    by bindView<RelativeLayout>(R.id.rl_clear_search_words)

  private val mEtWords
    by bindView<EditText>(R.id.et_search_words)

  private val mIvSearch
    by bindView<ImageView>(R.id.iv_search)

  private var adapter: PoiSearchAdapter? = null
  /**
   * Holds the last submitted keyword, not the live field text, so load-more keeps paging the
   * submitted search even after the field is edited.
   */
  private var searchWords = ""

  override fun createPresenter() = PoiSearchPresenter(this)

  override fun getLayoutId2() = R.layout.br_m_insurance_activity_poi_search

  override fun getContentView() = mRefreshLayout

  override fun initView() {
    titleBarView.setTitle(R.string.br_m_insurance_add_meet_poi_title)
    initRecyclerView()

    mIvSearch?.setBackgroundResource(R.mipmap.br_m_insurance_ic_search_blue)

    mEtWords?.setHint(R.string.br_m_insurance_add_meet_poi_search_hint)
    mEtWords?.addTextChangedListener(object : SimpleTextWatcher() {
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        //文本改变的时候
        mRlClearWords?.visibility = if (mEtWords?.text.toString().length > 0) View.VISIBLE else View.GONE
         // Runs only when the field becomes empty after a search was submitted. It resets the
         // keyword, clears the list and issues an empty-keyword search with true, as a fresh
         // search does. The searchWords check stops this from repeating while nothing has been
         // searched.
         if(mEtWords?.text.toString().length == 0 && searchWords.length > 0){
           //清空
             searchWords = ""
             adapter?.clearItems()
             presenter?.searchKeyword(searchWords, true)
         }
      }

      override fun afterTextChanged(s: Editable?) {
      }
    })
    // Acts only on key up, so one press gives one search rather than one for down and one for up.
    // Returning false leaves the key event unconsumed.
    mEtWords?.setOnKeyListener { _, keyCode, event ->
      if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && event.action == KeyEvent.ACTION_UP){
        searchWords = mEtWords?.text.toString()
        adapter?.clearItems()
        KeyboardUtils.hideKeyboard(this)
        presenter?.searchKeyword(searchWords, true)
        EventTracker.trackCode(100411)
      }
      false
    }
    mRlSearch?.setOnClickListener {
      searchWords = mEtWords?.text.toString()
      adapter?.clearItems()
      KeyboardUtils.hideKeyboard(this)
      presenter?.searchKeyword(searchWords, true)
      EventTracker.trackCode(100411)
    }
    mRlClearWords?.setOnClickListener {
      // setText("") fires the watcher above before the next line runs, so if a search was
      // submitted the list is already cleared and an empty search issued there.
      mEtWords?.setText("")
      searchWords = ""
    }
  }

  override fun initData(savedInstanceState: Bundle?) {
    // Reads the keys that launch writes, including the category under "ctqr". A missing category
    // becomes an empty string.
    val distance = intent.getIntExtra("distance", 0)
    val ctgr = intent.getStringExtra("ctqr")
    presenter?.searchNearby(distance, ctgr?: "", intent.getBooleanExtra("is_first_no_location",false) )
  }

  override fun setData(list: ArrayList<MeetingSummary>?, hasNext: Boolean) {
    // An empty page shows the empty view only when the adapter also has no items, so an empty
    // later page keeps the existing results.
    if (list.isNullOrEmpty()) {
      if (adapter?.data.isNullOrEmpty()) {
        showEmptyView(null, getString(R.string.br_m_insurance_add_meet_poi_empty))
      }
    } else {
      if (adapter?.data.isNullOrEmpty()) {
        mRecyclerView?.scrollToPosition(0)
      }
      adapter?.setNewData(list)
    }
    // Always stops the load-more spinner. A false hasNext marks the list as fully loaded.
    mRefreshLayout?.finishLoadMore()
    mRefreshLayout?.setNoMoreData(!hasNext)
  }

  private fun initRecyclerView() {
    mRecyclerView?.isNestedScrollingEnabled = false
    adapter = PoiSearchAdapter {
      // Tracks only typeCodes not starting with "12", "07" or "05". A null typeCode gives null !=
      // true, so it is tracked too.
      if (it.typeCode?.startsWith("12") != true && it.typeCode?.startsWith("07") != true && it.typeCode?.startsWith("05") != true) {
        EventTracker.trackCode(100412)
      }
      setResult(Activity.RESULT_OK, Intent().apply {
        putExtra(RESULT, it)
      })
      finish()
    }
    mRecyclerView?.layoutManager = LinearLayoutManager(this).apply {
      orientation = RecyclerView.VERTICAL
    }
    mRecyclerView?.adapter = adapter

    // Pull-to-refresh is off. Only load-more is used, and it triggers automatically near the end
    // of the list.
    mRefreshLayout?.setEnableRefresh(false)
    mRefreshLayout?.setEnableLoadMore(true)
    mRefreshLayout?.setEnableAutoLoadMore(true)
    mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

      override fun onRefresh(refreshLayout: RefreshLayout) {
      }

      override fun onLoadMore(refreshLayout: RefreshLayout) {
        // When offline, shows a toast and finishes the load-more so the footer does not stay
        // spinning. Otherwise requests the next page with false.
        if (!NetworkUtils.isNetworkAvailable(this@PoiSearchActivity)) {
          ToastUtil.showToast()
          mRefreshLayout?.finishLoadMore()
        } else {
          presenter?.searchKeyword(searchWords, false)
        }
      }
    })
  }

  override fun onBackPressed() {
    //点击了，返回地址信息
      val items = adapter?.data
      if (!items.isNullOrEmpty()) {
          val first = intent.getBooleanExtra("is_first_no_location",false)
          val default = intent.getBooleanExtra("default_poi",false)
          val size = items.size
          // The flags pick the returned index, falling back to a lower index on short lists. With
          // both flags and 3 items, index 2 is returned; with 2 items, index 1. With either flag
          // alone and 2 or more items, index 1 is returned. With neither flag, index 0 is
          // returned.
          val item = when {
              first -> if (default) if (size > 2) items[2] else if (size > 1) items[1] else items[0] else if (size > 1) items[1] else items[0]
              default -> if (size > 1) items[1] else items[0]
              else -> items[0]
          }
          // A null element or an empty list sets no result, so the caller gets the default
          // canceled result after finish.
          item?.apply {
              if (this.typeCode?.startsWith("12") != true
                      && this.typeCode?.startsWith("07") != true
                      && this.typeCode?.startsWith("05") != true) {
                  EventTracker.trackCode(100412)
              }
              setResult(Activity.RESULT_OK, Intent().apply {
                  putExtra(RESULT, item)
              })
          }
      }
      finish()
  }

  companion object {

    private const val RESULT = "result"

    fun launch(
        context: Activity,
        distance: Int,
        requestCode: Int,
        ctgr: String = "",
        isFirstNoLocation: Boolean = false,
        defaultPoi: Boolean = false
    ) {
      // Starts the screen only when isAppActive is true and shows a toast otherwise. The extra
      // keys must match those read in initData and onBackPressed.
      if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.initModule()))
        context.startActivityForResult(
            Intent(
                context,
                PoiSearchActivity::class.java
            ).putExtra("is_first_no_location", isFirstNoLocation).putExtra("ctqr", ctgr)
            .putExtra("default_poi", defaultPoi).putExtra("distance", distance), requestCode
        )
      else ToastUtil.showToast()
    }
  }
}
