/*
 * Binds a mutable list of UserInfo3 records to RecyclerView rows inflated from item_increase_user,
 * each showing a header, name, description and gender icon. The item count reports a virtual size,
 * and onBindViewHolder maps every adapter position back onto the real list with a modulo, so the
 * records repeat in order. The list is held by reference, so changes to it need a notify call
 * before the count reflects them.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R.mipmap
import com.ralnevex.main.R
import com.ralnevex.widget.BrHeaderView

import kotterknife.bindView

class CustomerListAdapter4(private val customerList: MutableList<UserInfo3>) :
    RecyclerView.Adapter<CustomerListAdapter4.CustomerViewHolder>() {
    // With three or more customers the list scrolls endlessly
    override fun getItemCount(): Int {
        // Empty returns 0, so the modulo in onBindViewHolder never divides by zero; one or two
        // customers are shown once each.
        return if (customerList.isEmpty()) 0 else if (customerList.size >= 3) Int.Companion.MAX_VALUE else customerList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerListAdapter4.CustomerViewHolder {
        return CustomerViewHolder(parent.inflate2(R.layout.item_increase_user, false))
    }

    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
        // Example: with 3 customers, position 7 binds 7 % 3 = 1, the second customer.
        holder.bind(customerList.get(position % customerList.size))
    }

    class CustomerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mIvGender: ImageView by bindView(R.id.iv_gender)

        val mTvName: TextView by bindView(R.id.tv_name)

        val mIvHeader: BrHeaderView by bindView(R.id.bhv_header)

        val mTvDesc: TextView by bindView(R.id.tv_desc)

        fun bind(data: UserInfo3) {
            mIvHeader.setHeaderUrl(data.head, data.uid, data.name)
            // A null or empty name falls back to the placeholder text.
            mTvName.setText(if (!data.name.isNullOrEmpty()) data.name else "未知")
            mTvDesc.setText(data.desc)
            val sex = data.sex
            // A missing sex value hides the icon; "M" picks the male icon and any other non-empty
            // value picks the female one.
            if (sex.isNullOrEmpty()) {
                mIvGender.visibility = View.GONE
            } else {
                mIvGender.visibility = View.VISIBLE
                mIvGender.setBackgroundResource(
                    if (sex == "M") mipmap.br_ic_male
                    else mipmap.br_ic_female
                )
            }
        }
    }
}
