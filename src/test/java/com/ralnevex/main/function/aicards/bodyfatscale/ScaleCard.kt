package com.ralnevex.main.function.aicards.bodyfatscale

import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.peldadex.sdks.bases.BlueScan
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.StartedServices
import com.ralnevex.insurance.customer.PermissionConstants
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSConnectFragment
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSScaleMainFragment
import com.ralnevex.main.function.aicards.bodyfatscale.fragment.BFSUserInfoFragment
import com.ralnevex.main.function.aicards.bodyfatscale.service.BFSDataSynchronizationService
import com.ralnevex.main.function.main.Assistant
import com.ralnevex.main.function.main.activity.MainActivity
import com.yanzhenjie.permission.bridge.BridgeActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The scale tests' shared steps: the home, the scale card asked of the assistant (its "fatscale" command opens
 * card type 44, the scale card once the app may use Bluetooth), a user added on its
 * info card, a scale connected, a list's row, the sync service run, and waiting for what a worker
 * thread finishes.
 */
object ScaleCard {
    private lateinit var home: ActivityController<MainActivity>

    /** Sign-in, then the home (see [AppHost.openHome]) that the scale card is asked on. */
    fun openHome(): MainActivity {
        home = AppHost.openHome()
        return home.get()
    }

    fun open(main: MainActivity): BFSScaleMainFragment {
        shadowOf(main.application).grantPermissions(*PermissionConstants.Group.scalePermissions)
        val shown = find<BFSScaleMainFragment>(main)
        Assistant.ask(home, "打开体脂秤")
        await { find<BFSScaleMainFragment>(main).let { it != null && it !== shown && it.view != null } }
        return find<BFSScaleMainFragment>(main)!!
    }

    /**
     * The scale card asked for before the app may use Bluetooth: AndPermission's request screen
     * opens and the user grants the permissions there. Gives back the scale card opened then.
     */
    fun openGranting(main: MainActivity): BFSScaleMainFragment? {
        val app = shadowOf(main.application)
        app.denyPermissions(*PermissionConstants.Group.scalePermissions)
        val shown = find<BFSScaleMainFragment>(main)
        Assistant.ask(home, "打开体脂秤")
        val request = AppHost.awaitStarted { it.component?.className == BridgeActivity::class.java.name }!!
        val bridge = Robolectric.buildActivity(BridgeActivity::class.java, request).setup().get()
        app.grantPermissions(*PermissionConstants.Group.scalePermissions)
        bridge.onRequestPermissionsResult(0, PermissionConstants.Group.scalePermissions, IntArray(2))
        await { find<BFSScaleMainFragment>(main).let { it != null && it !== shown && it.view != null } }
        return find<BFSScaleMainFragment>(main)?.takeIf { it !== shown }
    }

    /** On the card with nobody kept yet, the user's name opens an empty info card: [name] is saved there. */
    fun addUser(main: MainActivity, name: String) {
        AppHost.tap(open(main).requireView().findViewById(R.id.tv_user_name))
        val info = find<BFSUserInfoFragment>(main)!!.requireView()
        info.findViewById<EditText>(R.id.et_nike).setText(name)
        AppHost.tap(info.findViewById(R.id.rl_gender))
        AppHost.tap(row(ShadowDialog.getLatestDialog().findViewById(com.ralnevex.widget.R.id.br_lib_widget_recyclerview), 0))
        AppHost.tap(info.findViewById(R.id.rl_birthday))
        val picker = main.supportFragmentManager.findFragmentByTag("time_picker")!!.requireView()
        AppHost.tap(picker.findViewById(com.ralnevex.common.R.id.bt_guidebirthday_sure))
        info.findViewById<EditText>(R.id.et_height).setText("170")
        AppHost.tap(info.findViewById(R.id.tv_save))
    }

    /**
     * The phone's Bluetooth on and the app let use it; the first user ([name]) saved on the card
     * goes on to the connect card, whose scan finds the scale advertising in range; the scale picked
     * connects and is kept under the name offered. Gives back the scale card that then opens.
     */
    fun connect(main: MainActivity, name: String): BFSScaleMainFragment {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(main.application).grantPermissions(*PermissionConstants.Group.bluetoothPermissions)
        addUser(main, name)
        val connect = find<BFSConnectFragment>(main)!!.requireView()
        AppHost.tap(connect.findViewById(R.id.tv_next))
        val scale = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C8:47:8C:00:00:01")
        shadowOf(scale).setName("lnv_11")
        BlueScan.advertise(scale)
        AppHost.idle()
        AppHost.tap(row(connect.findViewById(R.id.rv_scale_list), 0))
        AppHost.tap(connect.findViewById(R.id.tv_next))
        await { find<BFSConnectFragment>(main) == null }
        return find<BFSScaleMainFragment>(main)!!
    }

    /** The list's row at [position], the list laid out as on the phone's screen. */
    fun row(list: RecyclerView, position: Int): View =
        (AppHost.laidOut(list) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    /** Runs the sync service that the app started, as the device does, until [done]. */
    fun sync(done: () -> Boolean) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedService ?: break
            if (intent.component?.className == BFSDataSynchronizationService::class.java.name) StartedServices.run(intent)
        }
        await { AppHost.settle(); done() }
    }

    /** Runs the main thread until [done] (what the app's worker threads post back), at most 10 s. */
    fun await(done: () -> Boolean) {
        repeat(500) { if (!done()) { AppHost.idle(); Thread.sleep(20) } }
    }

    /** The fragment of that type shown last. */
    inline fun <reified F : Fragment> find(activity: FragmentActivity): F? = AppHost.fragments(activity).lastOrNull { it is F } as F?
}
