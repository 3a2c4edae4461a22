/*
 * Binds a mixed list of coin gift rows, exchange rows and their headers, choosing each row's
 * layout from the item's itemType number. The init block pairs every type number with a layout.
 * convert fills the views for types 1, 2, 6, 7, 8 and 9, checking the item's class before using
 * it. Several branches look at the neighbouring entries of list to decide whether a top or bottom
 * Space is shown, so the order of list shapes the spacing. Taps go to the three constructor
 * callbacks with the item and its position.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

@SuppressLint("SetTextI18n")
class CoinGiftAdapter(
    val list: List<GroupBasePresenter>,
    val giftItemClickListener: (giftInfo: CoinGiftInfoEntity, index: Int) -> Unit,
    val exchangeItemClickListener: (coinExchangeInfo: CoinExchangeInfo, index: Int) -> Unit,
    val moreItemClickListener: (giftInfo: CoinMoreEntity, index: Int) -> Unit,
) : MultiTypeAdapter<GroupBasePresenter, BaseViewHolder3>(list) {

    /**
     * Types 3, 4 and 5 have no branch in convert, so only their layout and the base binding apply
     * to them.
     */
    init {
        putLayoutId(
            1,
            R.layout.br_m_insurance_item_coin_gift_group_title
        )
        putLayoutId(
            2,
            R.layout.br_m_insurance_item_coin_gift_content
        )
        putLayoutId(
            4,
            R.layout.br_m_insurance_item_coin_gift_group_title_interval
        )
        putLayoutId(
            3,
            R.layout.br_m_insurance_item_coin_gift_interval
        )
        putLayoutId(
            5,
            R.layout.br_m_insurance_item_coin_gift_top_interval
        )
        putLayoutId(
            6,
            R.layout.br_m_insurance_item_coin_gift_title
        )
        putLayoutId(
            7,
            R.layout.br_m_insurance_item_coin_exchange_title
        )
        putLayoutId(
            8,
            R.layout.br_m_insurance_item_coin_exchange_content
        )
        putLayoutId(
            9,
            R.layout.br_m_insurance_item_coin_more
        )
    }

    override fun convert(holder: BaseViewHolder3?, item: GroupBasePresenter?, position: Int) {
        super.convert(holder, item, position)
        // A null item has a null itemType and matches no branch. An item whose class does not fit
        // its type number is skipped by the is checks inside each branch.
        when (item?.itemType) {
            1 -> {
                if (item is CoinGiftGroupTitleEntity && holder != null) {
                    // The format string receives three arguments in this order: groupName,
                    // groupSize, groupLimit.
                    val text =
                        InsuranceApplication.application.getString(
                            R.string.br_m_insurance_coin_exchange_gift_item_title,
                            item.groupName,
                            item.groupSize,
                            item.groupLimit
                        )
                    holder.setText(R.id.tv_title, text)
                }
            }
            6 -> {
                if (item is CoinGiftTitleEntity) {
                    // The position != 0 guard keeps list[position - 1] from reading index -1, so a
                    // title at the top of the list always shows its top space.
                    val titleView = holder?.getView<Space>(R.id.s_top)
                    //显示仅限以下礼券 布局与查看更多重叠 ，根据上一个是否为 更多 判断是否要显示
                    if (position != 0 && list[position - 1] is CoinMoreEntity) {
                        titleView?.visibility = View.GONE
                    } else {
                        titleView?.visibility = View.VISIBLE
                    }
                }
            }

            7 -> {
                if (item is CoinExchangeTitleEntity) {
                    val textView = holder?.getView<TextView>(R.id.tv_title)
                    val result =
                        InsuranceApplication.application.getString(
                            R.string.br_m_insurance_coin_exchange_gift_item_exchange_title,
                            item.totalCount
                        )
                    val spannableString = SpannableString(result)

                    // The red colour starts at offset 5 and covers as many characters as
                    // totalCount has digits, so for totalCount 12 the span is [5, 7). The
                    // formatted string must therefore place the count at offset 5. If the resource
                    // text before the number changes length, the colour lands on the wrong
                    // characters.
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                InsuranceApplication.application,
                                com.ralnevex.common.R.color.br_color_ff3838
                            )
                        ),
                        5,
                        5 + item.totalCount.toString().length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    textView?.text = spannableString
                }
            }

            8 -> {
                if (item is CoinExchangeInfo) {
                    val giftImageView = holder?.getView<ImageView>(R.id.iv_image)
                    val ivChoose = holder?.getView<ImageView>(R.id.iv_choose)
                    val giftNameView = holder?.getView<TextView>(R.id.tv_name)
                    val useCoinView = holder?.getView<TextView>(R.id.tv_use_coin)
                    val dateView = holder?.getView<TextView>(R.id.tv_date)
                    val bottomSpace = holder?.getView<Space>(R.id.s_bottom)

                    //最后一个Item显示底部间距
                    if (position != list.lastIndex && list[position + 1] is CoinExchangeInfo) {
                        // Besides the last row, the space also shows when the next entry is any
                        // other type. The lastIndex test runs first, so list[position + 1] is
                        // never read past the end.
                        bottomSpace?.visibility = View.GONE
                    } else {
                        bottomSpace?.visibility = View.VISIBLE
                    }

                    // The same default image is passed for both fallback arguments of loadBlur.
                    if (null != giftImageView) {
                        giftImageView.loadBlur(
                            item.thumbnail,
                            com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249,
                            com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249
                        )
                    }

                    giftNameView?.text = item.name
                    useCoinView?.text =
                        InsuranceApplication.application.getString(
                            R.string.br_m_insurance_coin_exchange_gift_item_exchange_use_coins,
                            item.exchangeCost
                        )

                    if (item.checked) {
                        ivChoose?.setBackgroundResource(R.mipmap.br_m_insurance_ic_coin_exchange_select)
                    } else {
                        ivChoose?.setBackgroundResource(R.mipmap.br_m_insurance_ic_coin_exchange_unselect)
                    }
                    // A null exchangeTime is shown as the current time, because formatDate is
                    // given System.currentTimeMillis() instead.
                    val date = item.exchangeTime
                    dateView?.text =
                        InsuranceApplication.application.getString(
                            R.string.br_m_insurance_coin_exchange_gift_item_exchange_date,
                            formatDate(date ?: System.currentTimeMillis())
                        )

                    // The click passes the position captured at this bind.
                    holder?.setOnClickListener(R.id.cl_item) {
                        exchangeItemClickListener.invoke(item, position)
                    }
                }
            }

            2 -> {
                if (item is CoinGiftInfoEntity) {
                    val giftImageView = holder?.getView<ImageView>(R.id.iv_image)
                    val ivChoose = holder?.getView<ImageView>(R.id.iv_choose)
                    val giftNameView = holder?.getView<TextView>(R.id.tv_name)
                    val useCoinView = holder?.getView<TextView>(R.id.tv_use_coin)
                    val note = holder?.getView<TextView>(R.id.tv_note)

                    if (null != giftImageView) {
                        giftImageView.loadBlur(
                            item.thumbnail,
                            com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249,
                            com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249
                        )
                    }
                    // A gift in a group of more than one is usable only while exchanges remain:
                    // totalCount 3 and exchangeCount 3 leave 0, so canUse is false. A gift with
                    // groupSize 1 or less is always usable.
                    val canUse = if (item.groupSize > 1) {
                        (item.totalCount - item.exchangeCount) > 0
                    } else {
                        true
                    }

                    // Here the space is hidden when the next entry is anything except a
                    // CoinMoreEntity, so it shows on the last row and above a "more" row.
                    val bottomSpace = holder?.getView<Space>(R.id.s_bottom)
                    //最后一个Item显示底部间距
                    if (position != list.lastIndex && list[position + 1] !is CoinMoreEntity) {
                        bottomSpace?.visibility = View.GONE
                    } else {
                        bottomSpace?.visibility = View.VISIBLE
                    }

                    val buttonLayer =
                        holder?.getView<View>(R.id.v_layer)
                    // An unusable gift shows the covering layer and the note, while a usable one
                    // hides both. This matters because recycled holders keep the last visibility
                    // set on them.
                    buttonLayer?.visibility = if (canUse) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    note?.visibility = if (canUse) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    giftNameView?.text = item.name
                    useCoinView?.text =
                        InsuranceApplication.application.getString(
                            R.string.br_m_insurance_coin_exchange_gift_item_use_coins,
                            item.exchangeCost
                        )

                    // Colours, the choose icon and the click handler are set in both branches, so
                    // a recycled holder never keeps the state of a previous item.
                    if (canUse) {
                        giftNameView?.setTextColor(
                            ContextCompat.getColor(
                                InsuranceApplication.application,
                                com.ralnevex.common.R.color.br_color_323232
                            )
                        )
                        useCoinView?.setTextColor(
                            ContextCompat.getColor(
                                InsuranceApplication.application,
                                com.ralnevex.common.R.color.br_color_ff3838
                            )
                        )
                        if (item.checked) {
                            ivChoose?.setBackgroundResource(R.mipmap.br_m_insurance_ic_coin_exchange_select)
                        } else {
                            ivChoose?.setBackgroundResource(R.mipmap.br_m_insurance_ic_coin_exchange_unselect)
                        }
                        holder?.setOnClickListener(R.id.cl_item) {
                            giftItemClickListener.invoke(item, position)
                        }
                    } else {
                        giftNameView?.setTextColor(
                            ContextCompat.getColor(
                                InsuranceApplication.application,
                                com.ralnevex.common.R.color.br_color_969696
                            )
                        )
                        useCoinView?.setTextColor(
                            ContextCompat.getColor(
                                InsuranceApplication.application,
                                com.ralnevex.common.R.color.br_color_969696
                            )
                        )
                        // The unavailable icon is shown whatever isChecked holds.
                        ivChoose?.setBackgroundResource(R.mipmap.br_m_insurance_ic_coin_exchange_unavailable)
                        holder?.setOnClickListener(R.id.cl_item) {
                            //无操作，防止被穿透
                        }
                    }

                }
            }

            9 -> {
                // Only the cl_more view gets a listener, and the callback receives the
                // CoinMoreEntity and its position.
                if (item is CoinMoreEntity && holder != null) {
                    holder.setOnClickListener(R.id.cl_more) {
                        moreItemClickListener(item, position)
                    }
                }
            }
        }
    }

    /**
     * Nothing runs after binding; all per-row state is set in convert.
     */
    fun onPostBind(holder: BaseViewHolder3?, item: GroupBasePresenter?) {

    }

    /**
     * Turns epoch milliseconds into text with the pattern DateFormatUtils.date (yyyy-MM-dd) supplies; it
     * is used for the exchange date row.
     */
    fun formatDate(date: Long): String {
        return DateFormatUtils.formatMillis(
            date,
            DateFormatUtils.date.get()
        )
    }

}
