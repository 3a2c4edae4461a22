/*
 * Shows filter entries that each wrap a user and have a delete view. Taps on the title or the
 * delete view pass the bound Entity to the item or delete lambda. The entry whose user's appUid
 * equals selectedAppUId gets the highlight color.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R.color
import com.ralnevex.main.R

class UserManagerFilterAdapter(
	private val itemClick: (entity: Entity) -> Unit,
	private val deleteClick: (entity: Entity) -> Unit,
) : BaseListAdapter<UserManagerFilterAdapter.Entity>(R.layout.item_bfs_user_manager_filter, ArrayList()) {
	
	/**
	 * Empty by default and read only while binding, so a change shows on rows as they are rebound.
	 */
	var selectedAppUId = ""

	override fun convert(viewHolder: ViewHolder, item: Entity) {
	
	}
	
	override fun onBindItem(viewHolder: ViewHolder, item: Entity, position: Int) {
		val tvTitle = viewHolder.getView<TextView>(R.id.tv_title)
		val vDelete = viewHolder.getView<View>(R.id.v_delete)
		tvTitle.text = item.name
		// The tag carries the item so the shared listeners below can recover it without a closure
		// for each row.
		tvTitle.tag = item
		tvTitle.setOnClickListener(onItemClickListener)
		vDelete.visibility = View.VISIBLE
		vDelete.tag = item
		vDelete.setOnClickListener(onDeleteClickListener)
		if (item.userEntity.appUid == selectedAppUId) {
			tvTitle.setTextColor(ContextCompat.getColor(tvTitle.context, color.br_color_00b6ff))
		} else {
			tvTitle.setTextColor(ContextCompat.getColor(tvTitle.context, color.br_color_323232))
		}
	}
	
	private val onItemClickListener = View.OnClickListener { view ->
		val entity = view.tag as Entity
		itemClick(entity)
	}
	
	private val onDeleteClickListener = View.OnClickListener { view ->
		val entity = view.tag as Entity
		deleteClick(entity)
	}
	
	class Entity(
		val name: String,
		val userEntity: UserEntity,
	)
	
}
