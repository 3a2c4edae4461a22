/*
 * Shows a dimmed, full-size popup that lists users in a RecyclerView and reports each user action
 * through callbacks given to the constructor. The constructor stores the callbacks and then calls
 * initView, which inflates the layout, wires the add-user, guest-mode and backdrop clicks, and
 * sets up the list. bindUsers must run afterwards to place the arrow and fill the list. Choosing
 * or deleting a row passes that row's UserEntity back through the matching callback.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.UserEntity
import com.ralnevex.insurance.customer.UserManagerFilterAdapter
import com.ralnevex.insurance.customer.resolveColor
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.main.R

class UserManagerPopupWindowView : LinearLayout {
    private var arrowView: View? = null
    private var recyclerView: RecyclerView? = null
    private var addUserView: View? = null
    private var addUserLine: View? = null
    private var adapter: UserManagerFilterAdapter? = null
    private val selectedUserCallback: (UserEntity) -> Unit
    private val deleteUserCallback: (UserEntity) -> Unit
    private val addUserCallback: () -> Unit
    private val guestModeCallback: () -> Unit
    private val closeCallback: () -> Unit

    constructor(
        context: Context,
        selectedUser: (UserEntity) -> Unit,
        deleteUser: (UserEntity) -> Unit,
        addUser: () -> Unit,
        guestMode: () -> Unit,
        close: () -> Unit,
    ) : super(context) {
        selectedUserCallback = selectedUser
        deleteUserCallback = deleteUser
        addUserCallback = addUser
        guestModeCallback = guestMode
        closeCallback = close
        // initView must come after the assignments because the listeners it installs call these
        // callbacks.
        initView()
    }

    /**
     * topMargin is applied to the arrow's LinearLayout params, so the arrow's parent must be a
     * LinearLayout or the cast throws. Each user becomes an adapter Entity labelled with its nike.
     */
    fun bindUsers(topMargin: Int, list: List<UserEntity>, selectAppUId: String) {
        arrowView?.run {
            val params = layoutParams as LinearLayout.LayoutParams
            params.topMargin = topMargin
            // Assigning the params back is what makes the view lay out again with the new margin.
            layoutParams = params
        }

        val userItems = mutableListOf<UserManagerFilterAdapter.Entity>()
        list.forEach {
            userItems.add(UserManagerFilterAdapter.Entity(it.nike, it))
        }

        // The add-user row and its divider are hidden at ten or more users, for example 10 or 12,
        // and kept at 9. Nothing here makes them visible again.
        if (list.size >= 10) {
            addUserView?.visibility = View.GONE
            addUserLine?.visibility = View.GONE
        }
        // The selected id is set before the rows are added so the new rows bind against it.
        adapter?.selectedAppUId = selectAppUId
        adapter?.addData(userItems)
    }

    private fun initView() {

        // The root view is the dimmed backdrop. Its click listener closes the popup, but taps on
        // children that have their own listeners do not reach it.
        setBackgroundResource(CommonR.color.br_black_a60)
        gravity = Gravity.END
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_bfs_user_manager_popup_window, this)

        arrowView = findViewById(R.id.v_arrow)
        recyclerView = findViewById(R.id.rv_list)
        addUserLine = findViewById(R.id.v_add_user_line)
        // The add-user view is looked up as nullable, so a layout without tv_add_user leaves
        // addUserView null and the size check in bindUsers does nothing to it.
        addUserView = findViewById<View?>(R.id.tv_add_user)?.apply {
            setOnClickListener {
                addUserCallback()
            }
        }
        findViewById<View>(R.id.tv_guest_mode).setOnClickListener {
            guestModeCallback()
        }
        setOnClickListener {
            closeCallback()
        }

        // The adapter's two lambdas receive the Entity, and each one unwraps it to the UserEntity
        // that the outer callbacks expect.
        adapter = UserManagerFilterAdapter(
            {
                selectedUserCallback.invoke(it.userEntity)
            }, {
                deleteUserCallback.invoke(it.userEntity)
            }
        )
        val layoutManager = LinearLayoutManager(context)
        recyclerView?.let {
            // The divider's thickness is the x1 dimension in pixels, truncated to an Int, and its
            // colour is resolved from a colour resource.
            val size = resources.getDimension(DimensR.dimen.x1).toInt()
            val color = context.resolveColor(CommonR.color.br_color_dedede)
            it.addItemDecoration(SpaceItemDecoration(size, color))
        }
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

}
