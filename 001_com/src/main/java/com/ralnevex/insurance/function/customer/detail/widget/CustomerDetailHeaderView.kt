/*
 * Builds the header of a customer detail screen. It inflates a fixed layout, caches its child
 * views and wires the click handlers once in init. setData takes a DetailState, keeps its customer
 * in the shared data field, and fills in the avatar, name, gender icon, birthday marker, WeChat
 * remark, habitus and coin count, then passes the type codes to setTypeTags. The copy and
 * insert-contact clicks read the data field when tapped, so they act on whichever customer setData
 * stored last. The insert-contact click does nothing until setInsertContact has supplied a
 * callback.
 */
package com.ralnevex.insurance.function.customer.detail.widget

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.PopupWindowCompat
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DetailState
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ImageLoader
import com.customer.MeetCustomerEntity
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.common.copyText
import com.ralnevex.insurance.customer.setRightDrawableSize
import com.ralnevex.widget.BrHeaderView
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import com.ralnevex.widget.flowlayout.TagFlowLayout

/**
 * 客户详情头部
 */
class CustomerDetailHeaderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
  /**
   * Marker kept in the action button's tag. A null tag means the tag list is unlimited, and the
   * marker means it is collapsed to one row.
   */
  private val expandTag = Any()
  private var headerView: BrHeaderView? = null
  private var nameView: TextView? = null
  private var coinsView: TextView? = null
  private var typeFlowLayout: TagFlowLayout? = null
  private var actionButton: ImageView? = null
  private var habitusView: TextView? = null
  private var habitusLayout: LinearLayout? = null
  private var habitusDetailsButton: ImageView? = null
  private var wechatNameView: TextView? = null
  private var wechatCopyButton: ImageView? = null
  private var birthdayButton: ImageView? = null
  private var headerContainer: FrameLayout? = null
  private var insertContactView: View? = null

  private var data: MeetCustomerEntity? = null
  private var buttonClickListener: ((Long) -> Unit)? = null

  init {
    // Only the left and right padding come from dimensions. Top and bottom keep whatever padding
    // the view already had.
    val paddingLeft = context.resources.getDimensionPixelOffset(DimensR.dimen.x17)
    val paddingRight = context.resources.getDimensionPixelOffset(DimensR.dimen.x30)
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

    LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_customer_detail_header, this)
    headerView = findViewById(R.id.bhv_header)
    nameView = findViewById(R.id.tv_name)
    coinsView = findViewById(R.id.coins)
    typeFlowLayout = findViewById(R.id.tfl_type)
    actionButton = findViewById(R.id.action)
    habitusView = findViewById(R.id.tv_habitus)
    habitusLayout = findViewById(R.id.ll_habitus)
    habitusDetailsButton = findViewById(R.id.habitus_details)
    wechatNameView = findViewById(R.id.tv_wx_name)
    wechatCopyButton = findViewById(R.id.iv_we_chat_copy)
    birthdayButton = findViewById(R.id.iv_birthday)
    headerContainer = findViewById(R.id.header_container)
    insertContactView = findViewById(R.id.cl_insert_contact)

    actionButton?.setOnClickListener {
      // The tag starts as null, so the first tap collapses the list to one row and shows the down
      // icon. The next tap restores Int.MAX_VALUE rows and the up icon.
      if (it.tag == null) {
        typeFlowLayout?.setMaxRows(1)
        it.tag = expandTag
        actionButton?.setImageResource(R.mipmap.br_m_insurance_ic_customer_details_header_action_down)
      } else {
        typeFlowLayout?.setMaxRows(Int.MAX_VALUE)
        it.tag = null
        actionButton?.setImageResource(R.mipmap.br_m_insurance_ic_customer_details_header_action_up)
      }
    }
    wechatCopyButton?.setOnClickListener {
      // Runs only when the stored customer has a non-empty WeChat name. Otherwise the tap is
      // ignored and no toast is shown.
      if (!data?.wxName.isNullOrEmpty()) {
        EventTracker.trackCode(100359)
        InsuranceApplication.application.copyText(data?.wxName ?: "") {
          ToastUtil.show(InsuranceApplication.application.getString(R.string.br_m_insurance_we_chat_copy_success))
        }
      }
    }

    // Does nothing if setData has not run, the customer id is null, or no listener has been set.
    insertContactView?.setOnClickListener { data?.customerId?.let { it1 -> buttonClickListener?.invoke(it1) } }
  }

  /**
   * 体质弹窗
   */
  private fun setPhysiquePopup(habitus: String?) {
    val physiqueDescList = InsuranceApplication.insuranceClient.voiceInfoList
    // Clears the previous listener first, so a popup bound for an earlier customer is not left on
    // the row.
    habitusLayout?.setOnClickListener(null)
    // Every 质 character is removed before matching, so a habitus that was only 质 becomes empty and
    // takes the early return.
    val habitusValue = habitus?.replace("质", "")
    if (habitusValue.isNullOrEmpty()) {
      habitusDetailsButton?.isVisible = false
      return
    }
    if (!physiqueDescList.isNullOrEmpty()) {
      for (voiceInfo in physiqueDescList) {
        // The first entry whose name contains the stripped value wins. Its description is captured
        // in the click, and ClickGuard filters out rapid repeat taps.
        if (voiceInfo.name?.contains(habitusValue) == true) {
          habitusDetailsButton?.isVisible = true
          habitusLayout?.setOnClickListener {
            if (ClickGuard.allowClick()) {
              showPhysiqueDesc(voiceInfo.cleanVoiceDesc)
            }
          }
          return
        }
      }
    }
    // Reached when the list is null or empty, or when no name matched. The row then stays
    // unclickable.
    habitusDetailsButton?.isVisible = false
  }

  fun setData(detail: DetailState) {
    data = detail.customer
    headerView?.setHeaderUrl(
      data?.head,
      data?.getEffectiveCustId(),
      name = data?.getDisplayName()
    )

    // 当天生日
    if (data?.birthday != null && (DateFormatUtils.formatMillis(data?.birthday!!.toLong(), DateFormatUtils.monthDayDash.get()) == DateFormatUtils.formatMillis(
        detail.getDateMillis()?.toLong() ?: 0L, DateFormatUtils.monthDayDash.get()
      ))
    ) {
      // Both dates are formatted as month-day, so only month and day are compared. A null date
      // from getDateMillis is treated as 0 millis. On a match the container grows from x110 to
      // x135 to make room for the birthday icon.
      birthdayButton?.isVisible = true
      headerContainer?.layoutParams?.height =
        InsuranceApplication.application.resources.getDimension(DimensR.dimen.x135).toInt()
    } else {
      birthdayButton?.isVisible = false
      headerContainer?.layoutParams?.height =
        InsuranceApplication.application.resources.getDimension(DimensR.dimen.x110).toInt()
    }

    // Name falls back from the display name to the WeChat name, but only for WeChat customers. If
    // it is still empty, the unknown string is shown.
    var name: String? = data?.getDisplayName()
    if (name.isNullOrEmpty()) {
      if (data?.isWxCustomer() == true) {
        name = data?.wxName
      }
    }
    nameView?.text =
      "${if (TextUtils.isEmpty(name)) InsuranceApplication.application.getString(R.string.br_m_insurance_un_know) else name} "
    // Gender icon comes from the customer's sex and is drawn at the right of the name, sized from
    // the x24 and x32 dimensions.
    nameView?.setRightDrawableSize(
      ImageLoader.getGenderIcon(data?.sex, false),
      context.resources.getDimension(R.dimen.x24).toInt(),
      context.resources.getDimension(R.dimen.x32).toInt()
    )
    // The remark line and the copy button are shown together, and only for WeChat customers.
    if (data?.isWxCustomer() == true) {
      wechatNameView?.isVisible = true
      wechatCopyButton?.isVisible = true
      wechatNameView?.text = InsuranceApplication.application.getString(R.string.br_m_insurance_we_chat_remark_name, data?.wxName)
    } else {
      wechatNameView?.isVisible = false
      wechatCopyButton?.isVisible = false
    }

    // habitus 体质
    habitusLayout?.isVisible = !data?.habitus.isNullOrEmpty()
    habitusView?.text = data?.habitus
    // Rebinds the details popup on every setData call, so the row always matches the current
    // habitus.
    setPhysiquePopup(data?.habitus)

    // coins 金币
    coinsView?.isVisible = true
    // The coin count is always shown, formatted into a string resource even when it is null.
    coinsView?.text =
      context.getString(R.string.br_m_insurance_customer_detail_coins, data?.coinTotalCount)

    // 类型标签
    setTypeTags(data?.custTypes, data)
  }


  /**
   * The view is hidden only when there are no type codes and no document level. With only a level,
   * that string becomes the single tag.
   */
  fun setTypeTags(typeList: ArrayList<Int>?, entity: MeetCustomerEntity?) {
    if ((typeList.isNullOrEmpty()) && entity?.customerDocumentLevel.isNullOrEmpty()) {
      typeFlowLayout?.isVisible = false
    } else {
      typeFlowLayout?.isVisible = true
      if (typeList.isNullOrEmpty()) {
        typeFlowLayout?.adapter =
          object : TagAdapter<String?>(
            arrayListOf(
              entity?.customerDocumentLevel
            )
          ) {
            override fun getView(parent: FlowLayout, position: Int, t: String?): View {
              val layout = LayoutInflater.from(parent.context)
                .inflate(R.layout.br_m_insurance_item_customer_details_header_type, parent, false)
              val tv = layout.findViewById<TextView>(R.id.tv_type)
              tv.text = t
              return layout
            }
          }
        // Posted so the row count is read after layout. The action button shows only when the tags
        // wrap past one row, and a null layout counts as one row.
        typeFlowLayout?.post {
          actionButton?.isVisible = (typeFlowLayout?.getRowsCount() ?: 1) > 1
        }
      } else {
        // This mutates the caller's list in place, and remove drops only the first match. For
        // example, [3, 10, 16] with a document level becomes [100, 10, 3, 16], because 100 is
        // inserted after 10 has moved to the front.
        if (typeList.contains(10)) {
          // 类型 10 排在最前
          typeList.remove(10)
          typeList.add(0, 10)
        }
        if (!entity?.customerDocumentLevel.isNullOrEmpty()) {
          // Removing 100 before inserting it keeps repeated calls on the same list from piling up
          // copies.
          typeList.remove(100)
          typeList.add(0, 100)
        }
        typeFlowLayout?.adapter = object :
          TagAdapter<Int>(typeList) {
          override fun getView(flowLayout: FlowLayout, position: Int, t: Int): View {
            val layout = LayoutInflater.from(flowLayout.context)
              .inflate(R.layout.br_m_insurance_item_customer_details_header_type, flowLayout, false)
            val tv = layout.findViewById<TextView>(R.id.tv_type)
            // Code 16 shows the star level description as plain text. Code 100 passes the document
            // level to the label binder, and every other code is bound by its number alone.
            when (t) {
              16 -> {
                tv.text = entity?.starLevelDesc
              }

              100 -> ImageLoader.bindCustomerTypeLabel(tv, t, false, entity?.customerDocumentLevel)
              else -> ImageLoader.bindCustomerTypeLabel(tv, t, false)
            }
            return layout
          }
        }
        typeFlowLayout?.post {
          actionButton?.isVisible = (typeFlowLayout?.getRowsCount() ?: 1) > 1
        }
      }
    }
  }

  private fun showPhysiqueDesc(text: String) {
    // Empty text opens no popup.
    if (text.isEmpty()) {
      return
    }

    val contentView = LayoutInflater.from(context)
      .inflate(R.layout.br_m_insurance_pop_customer_detail_physique_desc, null, false)
    (contentView as TextView).text = text
    // Popup width is the screen width minus the x190 dimension. The height wraps the text.
    val popupWidth =
      ScreenUtils.getScreenWidth(context) - context.resources.getDimensionPixelOffset(DimensR.dimen.x190)
    val popupWindow = PopupWindow(
      contentView, popupWidth,
      ViewGroup.LayoutParams.WRAP_CONTENT, true
    )
    popupWindow.isTouchable = true
    // Clipping is turned off only above Lollipop, letting the popup extend past the screen edges
    // there.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      popupWindow.isClippingEnabled = false
    }
    popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    popupWindow.setBackgroundDrawable(BitmapDrawable())
    if (habitusLayout == null) return
    val xOff = context.resources.getDimensionPixelOffset(DimensR.dimen.x140)
    val yOff = context.resources.getDimensionPixelOffset(DimensR.dimen.x60)
    // Anchored below the habitus row, shifted right by x140 and pulled up by x60 so it overlaps
    // the row.
    PopupWindowCompat.showAsDropDown(
      popupWindow, habitusLayout!!, xOff, -yOff, Gravity.START
    )
  }

  /**
   * Stores the callback that the insert-contact click invokes with the customer id. Each call
   * replaces the previous callback.
   */
  fun setInsertContact(isShow: Boolean, buttonClickListener: (Long) -> Unit) {
    insertContactView?.isVisible = isShow
    this.buttonClickListener = buttonClickListener
  }
}
