/*
 * Shows a scrollable list of sign-in activities and reports the index the user picks. show()
 * creates the fragment and assigns the list, the current index and the server time through
 * argumentOrNothing delegates, plus the two callbacks, before showing it. onViewCreated feeds
 * these values into a SignInActivityAdapter laid out by a vertical LinearLayoutManager. The
 * adapter's click lambda passes an index and a disabled flag, and only an enabled item reaches
 * onItemSelected. onReady is attached to onDismissCallback, and the close icon dismisses without
 * selecting anything.
 */
package com.ralnevex.main.function.main.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.ActivityItemEntity
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.SignInActivityAdapter
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.main.R
import kotterknife.bindView

class SelectSignInActivitiesDialogFragment : BaseDialogFragment<DialogViewModel>() {
    override fun getLayoutId3(): Int
        = R.layout.dialog_select_sign_in_activities
    private val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val mIvClose by bindView<ImageView>(R.id.iv_close)
    /**
     * Assigned in show() before the fragment is shown, and read in onViewCreated together with the
     * selected index and server time below.
     */
    private var mData by argumentOrNothing<List<ActivityItemEntity>>()
    private var mSelectedIndex by argumentOrNothing<Int>()
    private var mServerTime by argumentOrNothing<Long>()
    /**
     * Receives the adapter index of the chosen item, for example 2 when the third activity is
     * tapped.
     */
    private var onItemSelected: ((Int) -> Unit)? = null
    private var onReady: (() -> Unit)? = null

    override fun isCustomKeyHandling(): Boolean = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onDismissCallback = {
            onReady?.invoke()
        }
        dialog?.window?.setWindowAnimations(com.ralnevex.common.R.style.br_bounce_dialog_style)
        // The adapter gets a new mutable list copied from mData, so structural changes it makes do
        // not reach the caller's list. Its currentTime is set from the server time right after
        // construction.
        mRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // Disabled items are ignored; a selectable item reports its index and closes the dialog
            adapter = SignInActivityAdapter(mData.toMutableList(), mSelectedIndex) { index, disabled ->
                if (disabled.not()) {
                    // The index is reported before dismiss() is called.
                    onItemSelected?.invoke(index)
                    dismiss()
                }
            }.apply { currentTime = mServerTime }
        }
        mIvClose.setOnClickListener {
            // Closing by the icon reports no index.
            dismiss()
        }
    }

    companion object {
        fun show(
            act: FragmentActivity,
            data: List<ActivityItemEntity>,
            currentIndex: Int,
            serverTime: Long,
            onReady: (() -> Unit)?,
            onItemSelected: ((Int) -> Unit)?
        ) {
            SelectSignInActivitiesDialogFragment().apply {
                // These delegated properties are set on the new instance before show(), so the
                // values exist by the time onViewCreated reads them.
                this.mData = data
                this.mSelectedIndex = currentIndex
                this.mServerTime = serverTime
                this.onReady = onReady
                this.onItemSelected = onItemSelected

            }.show(
                act.supportFragmentManager,
                "SelectSignInActivitiesDialogFragment"
            )
        }
    }
}
