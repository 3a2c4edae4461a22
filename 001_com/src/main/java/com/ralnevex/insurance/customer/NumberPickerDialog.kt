/*
 * Shows a bottom-anchored dialog whose non-cyclic wheel lists each whole number from a start to an
 * end value with a unit suffix, and reports the chosen number through a callback. The companion
 * show() sets range, current value, unit and callback on a new instance before showing it.
 * onViewCreated then orders the range, builds the labels and positions the wheel.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.R
import com.ralnevex.widget.datewheel.WheelView
import kotterknife.bindView

class NumberPickerDialog : BaseDialogFragment<NoOpPresenter2>(){


    private val mBtSure:Button?  by bindView(R.id.confirm)
    private val mBtCancel:Button? by bindView(R.id.bt_cancel)
    private val mWheelView:WheelView? by bindView(R.id.wheelView)

    private var mStart by argumentOrNothing<Double>()
    private var mEnd by argumentOrNothing<Double>()
    private var mCurrentValue by argumentOrNothing<Double>()
    private var mUnit by argumentOrNothing<String>()

    /**
     * Unlike the argument-backed fields, this is held only in memory, so it is null after the
     * dialog is recreated.
     */
    private var onSelected:((Double)->Unit)? = null

    override fun getLayoutId3(): Int
        = R.layout.br_dialog_number_picker

    override fun getGravity(): Int
        = Gravity.BOTTOM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null && onSelected == null) {
            // The callback is not kept across recreation, so close instead of offering a dead choice.
            dismiss()
            return
        }
        mBtSure?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                val index = mWheelView?.getCurrentItem() ?: 0
                // Wheel positions map one-to-one onto integers counted from mStart, so index 3
                // with mStart 18.0 yields 21.0. A missing wheel falls back to index 0, which
                // yields mStart.
                onSelected?.invoke(index + mStart)
                dismiss()
            }
        }
        mBtCancel?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                dismiss()
            }
        }

        // Keep the range ordered from low to high
        if (mEnd < mStart) {
            val tmp = mEnd
            mEnd = mStart
            mStart = tmp
        }

        mWheelView?.setCyclic(false)
        mWheelView?.visibleItems = 7

        // This is an inclusive count of integer steps: start 1.0 and end 10.0 give 10 labels.
        // Fractions are dropped by toInt, so labels begin at mStart.toInt().
        val count = (mEnd - mStart + 1).toInt()
        val datas = arrayOfNulls<String>(count)
        for (i in 0 until count) {
            datas[i] = (mStart.toInt() + i).toString() + mUnit
        }

        // Out-of-range value falls back to the middle of the range
        if (mCurrentValue < mStart || mCurrentValue > mEnd) {
            // The midpoint comes from halving the count. For 1.0..10.0, count 10 shr 1 is 5, so
            // the value becomes 6.0 and the wheel item below is 5.
            mCurrentValue = mStart + (count shr 1)
        }

        mWheelView?.viewAdapter = ArrayWheelAdapter<String>(context, datas)
        mWheelView?.currentItem = (mCurrentValue - mStart).toInt()
    }

    companion object {

        fun show(act: FragmentActivity, start:Double, end: Double, currentValue: Double, unit:String, onSelected: ((Double) -> Unit)?) {
                val dialog = NumberPickerDialog()
                dialog.mStart = start
                dialog.mEnd = end
                dialog.mUnit = unit
                dialog.mCurrentValue = currentValue
                dialog.onSelected = onSelected
                dialog.show(act.supportFragmentManager, "number_picker_dialog")
        }
    }


}
