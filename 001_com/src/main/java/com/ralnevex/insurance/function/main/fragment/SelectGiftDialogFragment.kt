/*
 * Shows a dialog with a list of gifts from which the user picks one. The companion's show builds
 * the fragment, sets the gift list, the preselected index, the coin count and two callbacks, then
 * attaches the fragment through the activity's fragment manager. When the view is created, these
 * values go to GiftSelectAdapter. Its click handler passes the chosen item and its position to the
 * caller, then closes the dialog. The close icon only dismisses.
 */
package com.ralnevex.insurance.function.main.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.TouchGiftEntity as GiftItem
import com.ralnevex.insurance.customer.GiftSelectAdapter
import com.ralnevex.insurance.customer.argumentOrNothing
import kotterknife.bindView

class SelectGiftDialogFragment: BaseDialogFragment<DialogViewModel>() {

    companion object{
        /**
         * The values are set before show is called, so they are already in place when
         * onViewCreated reads them.
         */
        fun show(
            act: FragmentActivity,
            data: ArrayList<GiftItem>,
            selectedIndex: Int,
            currentCoins: Int,
            onItemSelected: ((GiftItem, Int) -> Unit)?,
            onDismiss: (() -> Unit)? = null
        ) {
            val dialog = SelectGiftDialogFragment()
            dialog.mDataList = data
            dialog.mSelectedIndex = selectedIndex
            dialog.mCurrentCoins = currentCoins
            dialog.onItemSelected = onItemSelected
            dialog.onDismiss = onDismiss
            dialog.show(act.supportFragmentManager, "activation_exception_dialog")
        }
    }

    private val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val mIvClose by bindView<ImageView>(R.id.iv_close)

    /**
     * These three are delegated to argumentOrNothing, which decides how they are stored.
     */
    private var mDataList by argumentOrNothing<ArrayList<GiftItem>>()
    private var mSelectedIndex by argumentOrNothing<Int>()
    private var mCurrentCoins by argumentOrNothing<Int>()
    /**
     * Plain fields, set only by show; a null value means no callback.
     */
    private var onItemSelected: ((GiftItem, Int) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    override fun isCustomKeyHandling(): Boolean = true

    override fun getLayoutId3(): Int
        = R.layout.br_m_insurance_dialog_select_gift

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands the caller's onDismiss to the base class's dismiss hook; the safe call skips it
        // when it is null.
        onDismissCallback = {
            onDismiss?.invoke()
        }

        dialog?.window?.setWindowAnimations(CommonR.style.br_bounce_dialog_style)

        mIvClose?.setOnClickListener {
            dismiss()
        }

        mRecyclerView?.layoutManager = LinearLayoutManager(context)
        // In the click handler, the caller's selection callback runs before dismiss is requested.
        mRecyclerView?.adapter = GiftSelectAdapter(mDataList, mSelectedIndex, mCurrentCoins) { item, position ->
            onItemSelected?.invoke(item, position)
            dismiss()
        }
    }
}
