/*
 * Binds touch records into interview list rows. For each record it sets the time and avatar and
 * turns sections on or off: a spacer on the first row, the title, a type icon, the name, and
 * optional prize and coin sections. The overload that takes a position does all the binding.
 * setData either replaces or appends records, then redraws the whole list.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R.mipmap
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R

class InterviewRecordAdapter(data: List<TouchRecord2>) :
	BaseListAdapter2<TouchRecord2, BaseViewHolder2>(R.layout.item_interview_record, data) {
	override fun convert(holder: BaseViewHolder2, item: TouchRecord2, position: Int) {
		// The spacer is visible only on the first row (position 0) and is hidden on every other
		// row.
		holder.getView<View>(R.id.view_null).visibility = if (position == 0) View.VISIBLE else View.GONE
		// A null touch time is formatted as 0 millis instead of being skipped.
		holder.setText(
			R.id.tv_time, DateFormatUtils.formatMillis(item.touchTime ?: 0L, DateFormatUtils.fullDateTime.get())
		)
		if (item.belongAgent) {
			holder.getView<View>(R.id.tv_title).visibility = View.GONE
		} else {
			holder.getView<View>(R.id.tv_title).visibility = View.VISIBLE
		}
		val iv_head = holder.getView<ImageView>(R.id.iv_head)
		AvatarLoader.loadCircleWithPlaceholder(
			item.headUrl, mipmap.br_ic_agent_head_def, mipmap.br_ic_agent_head_def, iv_head
		)
		holder.getView<View>(R.id.ll_name)
		val iv_type = holder.getView<ImageView>(R.id.iv_type)
		// Type 1 gets the face icon and types 2 and 3 get the prize icon; any other type sets no
		// background here.
		if (item.type == 1) {
			iv_type.background = ContextCompat.getDrawable(
				MainApplication.getApplication(), mipmap.br_ic_face
			)
		} else if (item.type == 2 || item.type == 3) {
			iv_type.background = ContextCompat.getDrawable(
				MainApplication.getApplication(), mipmap.br_ic_pirze
			)
		}
		// A record flagged errorAgent shows a fixed string resource instead of its name.
		if (item.errorAgent) {
			holder.setText(R.id.tv_name, MainApplication.getApplication().getString(R.string.account_remove_insurance))
		} else {
			holder.setText(R.id.tv_name, item.name)
		}
		if (item.giftName.isNullOrEmpty().not()) {
			holder.getView<View>(R.id.ll_prize).visibility = View.VISIBLE
			holder.setText(R.id.tv_prize_name, item.giftName)
		} else {
			holder.getView<View>(R.id.ll_prize).visibility = View.GONE
		}
		// A non-zero cost shows with a minus sign, e.g. costCoin 5 gives "-5枚"; zero hides the
		// coin section.
		if (item.costCoin != 0) {
			holder.getView<View>(R.id.ll_coin).visibility = View.VISIBLE
			holder.setText(R.id.tv_coin_name, "-" + item.costCoin + "枚")
		} else {
			holder.getView<View>(R.id.ll_coin).visibility = View.GONE
		}
	}

	/**
	 * With refresh true the old items are cleared first; with false, the new page is appended. In
	 * both cases the full list is redrawn.
	 */
	fun setData(mList: MutableList<TouchRecord2>, refresh: Boolean) {
		if (refresh) mData.clear()
		mData.addAll(mList)
		notifyDataSetChanged()
	}

	/**
	 * Left empty; rows are bound by the overload that also takes the position.
	 */
	override fun convert(helper: BaseViewHolder2, item: TouchRecord2) {

	}
}
