/*
 * Binds a list of permission entries: type 1 items are rows showing a name and a status label, and
 * type 2 items are a footer showing a tip. Each type uses the layout registered for it in init.
 * Tapping any data row runs the same footerAction.
 */
package com.ralnevex.insurance.customer

import android.view.View
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R

/**
 * 权限管理的adapter
 */
class PermissionManageAdapter(
    list: List<ItemTyped?>,
    private val footerAction: (()->Unit)?
): MultiTypeAdapter<ItemTyped?, BaseViewHolder2>(list) {

    /**
     * Left empty because all binding happens in the three-argument overload below, which also
     * needs the position.
     */
    override fun convert(holder: BaseViewHolder2?, item: ItemTyped?) {

    }

    override fun convert(
        holder: BaseViewHolder2?,
        item: ItemTyped?,
        position: Int
    ) {
        super.convert(holder, item, position)
        when (item?.itemType) {
            1 -> {
                if (item is PermissionDataEntity) {
                    val clItem = holder?.getView<View?>(R.id.cl_item)
                    val vTopLine = holder?.getView<View?>(R.id.v_top_line)
                    // The divider is hidden for position 0, so the first row has no line above it.
                    vTopLine?.visibility = if (position == 0) View.GONE else View.VISIBLE
                    holder?.setText(R.id.tv_name, item.name)
                    // Status 1 shows the first label; any other status shows the second.
                    if (item.status == 1) {
                        holder?.setText(
                            R.id.tv_status,
                            MainApplication.getApplication().getString(R.string.permission_manage_status_1)
                        )
                    } else {
                        holder?.setText(
                            R.id.tv_status,
                            MainApplication.getApplication().getString(R.string.permission_manage_status_2)
                        )
                    }
                    // Every row runs the same action, without knowing which row was tapped. A null
                    // footerAction makes the tap do nothing.
                    clItem?.setOnClickListener {
                        footerAction?.invoke()
                    }
                }
            }

            2 -> {
                if (item is PermissionFooterEntity && holder != null) {
                    holder.setText(R.id.tv, item.tip)
                }
            }
        }
    }

    /**
     * These keys must match the itemType values in convert's when branches.
     */
    init {
        this.putLayoutId(1, R.layout.item_permission_manage_data)
        this.putLayoutId(2, R.layout.item_permission_manager_footer)
    }
}
