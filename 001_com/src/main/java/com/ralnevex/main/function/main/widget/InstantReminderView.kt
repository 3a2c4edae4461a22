/*
 * Custom panel that lists instant messages with a confirm and a close control, and can read them
 * aloud. initView inflates and wires the layout during construction and leaves the panel hidden.
 * setData then fills the list, shows the panel and the confirm button, and speaks the messages
 * when notifications are enabled. Once ClickGuard allows it, confirm opens either the AI insurance
 * screen or a URL, depending on showInMainFragment, and then fires closeCallback; the close
 * control fires the callback as well.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.InstantMsgEntity
import com.ralnevex.insurance.customer.InstantReminderAdapter
import com.ralnevex.insurance.customer.NotificationHelper2
import com.ralnevex.insurance.customer.PageNavigator
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R

class InstantReminderView : RelativeLayout {
    /**
     * Set from findViewById in initView; stays null if the layout lacks that id, so every later
     * use checks for null.
     */
    private var confirmButton: View? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: InstantReminderAdapter? = null
    /**
     * When unset, close clicks do nothing and confirm only navigates.
     */
    private var closeCallback: OnCloseCallback? = null
    //为true时以AI_message来源打开，否则直接打开，默认true
    private var showInMainFragment = true

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * The value is read at click time, so a change applies to the next confirm click.
     */
    fun setShowInMainFragment(showInMainFragment: Boolean) {
        this.showInMainFragment = showInMainFragment
    }

    fun setCloseCallback(callback: OnCloseCallback) {
        closeCallback = callback
    }

    /**
     * The cast is unchecked, so elements are not verified here; an element that is not an
     * InstantMsgEntity only fails when it is read in setInstantMsgData.
     */
    @Suppress("UNCHECKED_CAST")
    fun setData(list: List<Any>) {
        setInstantMsgData(list as List<InstantMsgEntity>)
    }

    private fun setInstantMsgData(instantMsgData: List<InstantMsgEntity>) {
        if (NotificationHelper2.isNotificationEnabled(getContext())) {
            // Pieces are joined with no separators; for example, entries with ttsContent "A" and
            // "B" give title + "A" + "B" + hint.
            val speakMessage = StringBuilder()
            speakMessage.append(resources.getString(R.string.gs_message_instant_title))
            for (instantMsgEntity in instantMsgData) {
                speakMessage.append(instantMsgEntity.ttsContent)
            }
            speakMessage.append(resources.getString(R.string.gs_message_instant_hint))
            TtsManager.speakAlways(MainApplication.application, speakMessage.toString())
        }

        visibility = VISIBLE
        if (confirmButton != null) {
            (confirmButton as View).visibility = VISIBLE
        }
        // Each call builds a new adapter over a mutable copy, so later changes to the caller's
        // list do not reach the view.
        adapter = InstantReminderAdapter(instantMsgData.toMutableList())
        if (recyclerView != null) {
            recyclerView!!.adapter = adapter
        }
        if (recyclerView != null) {
            recyclerView!!.layoutManager = LinearLayoutManager(context)
        }
    }


    private fun initView() {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.view_instant_reminder_message, this)

        confirmButton = view.findViewById(R.id.confirm)
        recyclerView = view.findViewById(R.id.recyclerView)
        val closeView = view.findViewById<View?>(R.id.close)
        if (closeView != null) {
            closeView.setOnClickListener { v: View? ->
                if (this.closeCallback != null) {
                    closeCallback!!.invoke()
                }
            }
        }
        confirmButton?.setOnClickListener { v: View? ->
            if (ClickGuard.allowClick()) {
                if (showInMainFragment) {
                    MainApplication.getMainClient().openAiInsuranceAct(
                        BrAppInitHelper.getCurrentActivity(), "AI_message", null, true
                    )
                } else {
                    MainApplication.getMainClient().openUrl(BrAppInitHelper.getCurrentActivity())
                }
                this.closeCallback?.invoke()
            }
        }
        // The panel stays hidden until setData makes it visible.
        visibility = GONE
    }

    interface OnCloseCallback {
        operator fun invoke()
    }

    companion object
}
