/*
 * Declares the calls a card fragment makes on its container: back and close control, scanning,
 * header and bottom-action setup, share-bitmap capture, and notices when a card is attached or
 * changed.
 */
package com.ralnevex.main.function.main.fragment

import android.graphics.Bitmap
import android.view.View
import com.ralnevex.insurance.customer.JaneCardState
import com.ralnevex.main.function.main.widget.JaneCardHeaderView

interface CardContainerCallback {
    fun isBackAllowed(): Boolean
    fun close()
    fun startScanning()
    fun setBottomActionDelegate(bottomActionDelegate: JaneCardState)
    /**
     * Both arguments default to null, so a caller can pass only the title, only the content, or
     * neither.
     */
    fun changeCardInfo(newTitle: String? = null, newContent:String? = null)
    fun onCardAttached(fragment:BaseJaneCardFragment<*>)
    fun captureShareBitmap(processView:View):Bitmap?
    fun showQuestion(question:String)
    fun setLeftClickListener(listener: View.OnClickListener)
    fun setRightClickListener(listener: View.OnClickListener)
    fun playHeaderAnim(anim:JaneCardHeaderView.JaneCardAnim)
    fun onCardChanged(janeCardFragment:BaseJaneCardFragment<*>)

}
