/*
 * Shows a stock quote card built from a JSON list passed in through the fragment arguments.
 * newInstance stores a description and the JSON text in the arguments bundle. initViews later
 * reads both, sets the header title and message, and uses Gson to parse the JSON into StockItem
 * objects. A one-item list fills the single-stock panel, and any other size fills the two-index
 * panel from the first two items. Rise or fall styling depends on the sign of each item's change
 * amount, and a failure while parsing or formatting is printed, leaving the screen partly filled.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.stock.StockData.StockItem
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "股票")

class StockDetailFragment : BaseJaneCardFragment<DialogViewModel>() {
    companion object {
        /**
         * The keys written here must match the ones initViews reads. data is expected to be a JSON
         * array of StockItem; if it is not, parsing throws before either panel is made visible.
         */
        fun newInstance(desc: String, data: String): StockDetailFragment {
            val fragment = StockDetailFragment()
            fragment.arguments = bundleOf(
                "key_desc" to desc,
                "key_obj" to data
            )
            return fragment
        }
    }

    override fun isShowHeader(): Boolean {
        return true
    }

    /**
     * Each binding is resolved lazily by kotterknife on first access, so these fields can only be
     * read once the content view exists, as they are in initViews.
     */
    val mRlStock: RelativeLayout by bindView(R.id.rl_stock)
    val mStockTitle: TextView by bindView(R.id.tv_stock_title)
    val mCurPrice: TextView by bindView(R.id.tv_cur_price)
    val mRiseAndFall: ImageView by bindView(R.id.iv_rise_and_fall)
    val mChangeAmount: TextView by bindView(R.id.tv_change_amount)
    val mChangeRate: TextView by bindView(R.id.tv_change_rate)
    val mStockTime: TextView by bindView(R.id.tv_stock_time)
    val mOpenPrice: TextView by bindView(R.id.tv_open_price)
    val mPriceHigh: TextView by bindView(R.id.tv_price_high)
    val mVolume: TextView by bindView(R.id.tv_volume)
    val mPriceLow: TextView by bindView(R.id.tv_price_low)
    val mPriceEnd: TextView by bindView(R.id.tv_price_end)
    val mAmount: TextView by bindView(R.id.tv_amount)
    val mRlBigPlate: RelativeLayout by bindView(R.id.rl_big_plate)
    val mShangHaiStock: TextView by bindView(R.id.tv_shanghai_stock)
    val mShangHaiCode: TextView by bindView(R.id.tv_shanghai_stock_code)
    val mShangHaiCurPrice: TextView by bindView(R.id.tv_shanghai_cur_price)
    val mShangHaiChangeRate: TextView by bindView(R.id.tv_shanghai_change_rate)
    val mShangHaiChangeAmount: TextView by bindView(R.id.tv_shanghai_change_amount)
    val mShangHaiTime: TextView by bindView(R.id.tv_shanghai_time)
    val mShenZhenStock: TextView by bindView(R.id.tv_shenzhen_stock)
    val mShenZhenCode: TextView by bindView(R.id.tv_shenzhen_stock_code)
    val mShenZhenCurPrice: TextView by bindView(R.id.tv_shenzhen_cur_price)
    val mShenZhenChangeRate: TextView by bindView(R.id.tv_shenzhen_change_rate)
    val mShenZhenChangeAmount: TextView by bindView(R.id.tv_shenzhen_change_amount)
    val mShenZhenTime: TextView by bindView(R.id.tv_shenzhen_time)

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_stock
    }


    override fun initViews() {
        super.initViews()
        // Without arguments the method stops before the title and message are set.
        val bundle = arguments ?: return
        val desc = bundle.getString("key_desc")
        val data = bundle.getString("key_obj")
        showTitleRes(R.string.stock_name)
        showMessage3(desc)

        // With no JSON string, both panels keep their layout visibility, and only the title and
        // message are shown.
        if (data == null) {
            return
        }
        try {
            val json = Gson()
            val type = object : TypeToken<List<StockItem>>() {}.type
            // A null parse result ends the method without making either panel visible.
            val stockData = json?.fromJson<List<StockItem>>(data, type) ?: return
            // A single item is one stock; otherwise the first two are the Shanghai and Shenzhen indices
            if (stockData.size == 1) {
                // The panel is made visible before any numbers are parsed. A bad change amount or
                // time therefore leaves it showing only the fields set so far, and the outer catch
                // handles the exception.
                mRlStock.visibility = View.VISIBLE
                val stockItem = stockData[0]
                // Only a strictly positive change takes the rising branch and gets a "+" prefix.
                // For example, "1.25" shows as "+1.25", while "0" and "-0.5" show as given, with
                // the other icon and color. A non-numeric value throws NumberFormatException.
                if (stockItem.change_amount.toFloat() > 0) {
                    mRiseAndFall.setBackgroundResource(R.mipmap.icon_zhang)
                    mChangeRate.setTextColor(resources.getColor(R.color.color_f72c1a))
                    mChangeAmount.setTextColor(resources.getColor(R.color.color_f72c1a))
                    mCurPrice.setTextColor(resources.getColor(R.color.color_f72c1a))
                    mChangeAmount.text = "+" + stockItem.change_amount
                    mChangeRate.text = "+" + stockItem.changeRate
                } else {
                    mRiseAndFall.setBackgroundResource(R.mipmap.icon_die)
                    mChangeRate.setTextColor(resources.getColor(R.color.color_0db14b))
                    mChangeAmount.setTextColor(resources.getColor(R.color.color_0db14b))
                    mCurPrice.setTextColor(resources.getColor(R.color.color_0db14b))
                    mChangeAmount.text = stockItem.change_amount
                    mChangeRate.text = stockItem.changeRate
                }
                mStockTitle.text = stockItem.name + " " + stockItem.code
                mCurPrice.text = stockItem.curPrice
                mOpenPrice.text = stockItem.openPrice
                mPriceHigh.text = stockItem.priceHigh
                mVolume.text = stockItem.volume
                mPriceLow.text = stockItem.priceLow
                mPriceEnd.text = stockItem.priceEnd
                mAmount.text = stockItem.amount
                // The time is set last, so a time string that is not a whole number leaves only
                // this field unset.
                mStockTime.text = formatTime(stockItem.time)
            } else {
                // Any size other than one lands here, including an empty list. For an empty list,
                // stockData[0] throws outside the inner try, so the outer catch handles it after
                // this panel has already been made visible. Items past the second are ignored.
                mRlBigPlate.visibility = View.VISIBLE
                val shanghai = stockData[0]
                val shenzhen = stockData[1]
                try {
                    // Both amounts are parsed before any view changes, so a bad value in either
                    // item leaves the whole two-index panel unfilled.
                    val shanghaiChange = shanghai.change_amount.toFloat()
                    val shenzhenChange = shenzhen.change_amount.toFloat()
                    // The sign rule matches the single-stock branch: zero takes the non-rising
                    // styling and gets no "+" prefix.
                    if (shanghaiChange > 0) {
                        mShangHaiCurPrice.setTextColor(resources.getColor(R.color.color_f72c1a))
                        mShangHaiChangeAmount.setTextColor(resources.getColor(R.color.color_f72c1a))
                        mShangHaiChangeRate.setTextColor(resources.getColor(R.color.color_f72c1a))
                        mShangHaiChangeRate.text = "+" + shanghai.changeRate
                        mShangHaiChangeAmount.text = "+" + shanghai.change_amount
                    } else {
                        mShangHaiCurPrice.setTextColor(resources.getColor(R.color.color_0db14b))
                        mShangHaiChangeAmount.setTextColor(resources.getColor(R.color.color_0db14b))
                        mShangHaiChangeRate.setTextColor(resources.getColor(R.color.color_0db14b))
                        mShangHaiChangeRate.text = shanghai.changeRate
                        mShangHaiChangeAmount.text = shanghai.change_amount
                    }

                    if (shenzhenChange > 0) {
                        mShenZhenCurPrice.setTextColor(resources.getColor(R.color.color_f72c1a))
                        mShenZhenChangeRate.setTextColor(resources.getColor(R.color.color_f72c1a))
                        mShenZhenChangeAmount.setTextColor(resources.getColor(R.color.color_f72c1a))
                        mShenZhenChangeRate.text = "+" + shenzhen.changeRate
                        mShenZhenChangeAmount.text = "+" + shenzhen.change_amount
                    } else {
                        mShenZhenCurPrice.setTextColor(resources.getColor(R.color.color_0db14b))
                        mShenZhenChangeRate.setTextColor(resources.getColor(R.color.color_0db14b))
                        mShenZhenChangeAmount.setTextColor(resources.getColor(R.color.color_0db14b))
                        mShenZhenChangeRate.text = shenzhen.changeRate
                        mShenZhenChangeAmount.text = shenzhen.change_amount
                    }

                    // Names, codes, prices and times are set after the styling. A bad Shanghai
                    // time stops the block before any Shenzhen text field is written.
                    mShangHaiStock.text = shanghai.name
                    mShangHaiCode.text = shanghai.code
                    mShangHaiCurPrice.text = shanghai.curPrice
                    mShangHaiTime.text = formatTime(shanghai.time)

                    mShenZhenStock.text = shenzhen.name
                    mShenZhenCode.text = shenzhen.code
                    mShenZhenCurPrice.text = shenzhen.curPrice
                    mShenZhenTime.text = formatTime(shenzhen.time)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Parses the string as a Long and passes it to DateFormatUtils.formatMillis with the
     * dateTimeMinute pattern. A non-numeric or fractional string throws NumberFormatException, and
     * every call site in initViews sits inside a try that catches it.
     */
    fun formatTime(s: String): String {
        return DateFormatUtils.formatMillis(s.toLong(), DateFormatUtils.dateTimeMinute.get())
    }


}
