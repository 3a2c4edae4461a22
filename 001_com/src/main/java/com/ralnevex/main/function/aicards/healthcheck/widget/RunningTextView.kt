/*
 * Animates this text view's number from a start value to a target in equal steps, on the main
 * thread. startRunning stores the start in current and the target in mContent, then sends the
 * first step message from TaskExecutor2. The handler then keeps re-sending itself, moving current
 * by a fixed step each time, until it reaches or passes mContent. Each frame is rendered through
 * the shared DecimalFormat.
 */
package com.ralnevex.main.function.aicards.healthcheck.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ralnevex.insurance.customer.TaskExecutor2
import java.text.DecimalFormat
import kotlin.math.max

class RunningTextView : AppCompatTextView {

    /**
     * Value shown on the next frame; the handler moves it by one step after each render.
     */
    private var current = 0.0
    var mContent = 0.0
    /**
     * Divides the target to give the step size, so it sets the frame count only when counting from
     * 0; e.g. mContent 50, mFrames 25 gives step 2.
     */
    var mFrames = 25

    // what == 1 counts up towards mContent, what == 2 counts down towards it
    @SuppressLint("HandlerLeak")
    private var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    // Renders before stepping, so the first frame shows the start value itself.
                    text = format?.format(current)
                    current += msg.obj.toString().toDouble()
                    if (current < mContent) {
                        val message = obtainMessage()
                        message.obj = msg.obj
                        message.what = 1
                        // Sent with no delay, so frames follow each other as fast as the main
                        // looper handles them.
                        sendMessage(message)
                    } else {
                        // The final frame shows mContent exactly, so an overshoot from the last
                        // step is never displayed.
                        text = format?.format(mContent)
                    }
                }
                2 -> {
                    text = format?.format(current)
                    current -= msg.obj.toString().toDouble()
                    if (current > mContent) {
                        val message = obtainMessage()
                        message.obj = msg.obj
                        message.what = 2
                        sendMessage(message)
                    } else {
                        text = format?.format(mContent)
                    }
                }
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initFormat()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initFormat()
    }

    constructor(context: Context) : super(context) {
        initFormat()
    }


    fun setFormat(format: String) {
        this.format = DecimalFormat(format)
    }

    private var format: DecimalFormat? = null

    @SuppressLint("SetTextI18n")
    fun startRunning(current: Double,value : Double) {
        // A zero target cancels any pending frames and shows fixed text without using format.
        if (value == 0.0) {
            handler.removeCallbacksAndMessages(null)
            text = "0.00"
            return
        }
        mContent = value
        this.current = current

        // The first message is built off the calling thread; every later frame is re-sent by the
        // handler.
        TaskExecutor2.getInstance().execute { 
            sendStep(this)
        }

    }

    private fun initFormat() {
        // Default pattern keeps two integer and two decimal digits, so 5.5 shows as "05.50".
        format = DecimalFormat("00.00")
    }

    companion object {

        private fun sendStep(mRunningTextView: RunningTextView) {

            val message = mRunningTextView.handler.obtainMessage()
            // The step comes from the target alone, not the distance; for current 40, mContent 50
            // and 25 frames the step is 2, giving 5 frames. The floor of 0.01 also applies when
            // mContent is negative.
            message.obj = max(mRunningTextView.mContent / mRunningTextView.mFrames, 0.01)
            if (mRunningTextView.current < mRunningTextView.mContent) {
                message.what = 1
            } else {
                message.what = 2
            }

            mRunningTextView.handler.sendMessage(message)
        }

    }
}
