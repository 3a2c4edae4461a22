package com.ralnevex.insurance.function.attendance.activity

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.laidOut
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The events tool's steps, as the job tests take them. */
object Events {
    /** The events' list, as the tools' jump opens it from [home]. */
    fun list(home: Activity): SignInActivitiesListActivity {
        GsInsuranceFunctionsJumpHelper.jump(home, GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.SCAN_SIGN.value, null)
        val list = AppHost.next(home) as SignInActivitiesListActivity
        AppHost.settle()
        return list
    }

    /** The form for a new event, as the list's "create" opens it. */
    fun newForm(list: SignInActivitiesListActivity): ActivityManageActivity {
        tap(list.findViewById(R.id.ll_create_activity))
        return AppHost.next(list) as ActivityManageActivity
    }

    /** The event form [manage] filled in with [name], from an hour ago for three hours, and saved. */
    fun save(manage: Activity, name: String) {
        manage.findViewById<EditText>(R.id.et_activity_name).setText(name)
        val now = Calendar.getInstance()
        AppHost.pickDateTime(manage.findViewById(R.id.tv_activity_start_time), now.apply { add(Calendar.HOUR_OF_DAY, -1) })
        AppHost.pickDateTime(manage.findViewById(R.id.tv_activity_end_time), now.apply { add(Calendar.HOUR_OF_DAY, 3) })
        tap(manage.findViewById(R.id.tv_activity_save))
    }

    /** "Manage" on the list's first row, then [item] of its menu. */
    fun manageMenu(list: SignInActivitiesListActivity, item: String) {
        textOf(list, R.id.tv_activity_name)
        tap(list.findViewById(R.id.tv_activity_manage))
        val menu = ShadowDialog.getLatestDialog() as Dialog
        AppHost.idle()
        var view: View = AppHost.views(laidOut(menu.findViewById(R.id.recyclerview))).first { it is TextView && it.text.toString() == item }
        while (!view.hasOnClickListeners()) view = view.parent as View
        tap(view)
    }

    /** The text of view [id] on the list's first row, the rows laid out as the screen shows them. */
    fun textOf(list: SignInActivitiesListActivity, id: Int): String {
        return laidOut(list.findViewById(R.id.recyclerView)).findViewById<TextView>(id).text.toString()
    }
}
