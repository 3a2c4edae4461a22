/*
 * Shows a non-focusable banner dialog pinned to the top of the screen, filled from a
 * homework-scoring entity when it is created. showAutoDismiss shows it and posts a dismissal 8
 * seconds later on a main-thread handler. The timer, the close button and the "look" button can
 * each end it. Each button clears the handler's pending callbacks before dismissing. The timer and
 * the close button also report the dismissal to NotificationControlManager. A layout listener
 * keeps the content view's latest height in viewHeight.
 */
package com.ralnevex.main.function.main.controller.notification

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.InsuranceHomeworkScoringDataEntity
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.loadImagePlaceholder
import com.ralnevex.main.R

class HomeworkScoringDialog(context: Context, private val data: InsuranceHomeworkScoringDataEntity
) : AppCompatDialog(context, R.style.dialog_insurance_homework_scoring_notification) {

	/**
	 * 监听器
	 */
	interface Listener {

	}

	/**
	 * 布局
	 */
	private val contentView = LayoutInflater.from(context).inflate(R.layout.view_insurance_homework_scroing_tip, null)

	/**
	 * Handler 对象，用于执行延时任务
	 */
	private val handler = Handler(Looper.getMainLooper())

	/**
	 * Latest content view height, written by updateHeight on each layout change; starts at 0.
	 */
	private var viewHeight: Int? = 0

	/**
	 * 初始化窗口
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(contentView)
		window?.setGravity(Gravity.TOP)
		val lp = window?.attributes
		// Sizes the window from the x720 and x170 dimension resources, converted to pixels.
		lp?.width = context.resources.getDimensionPixelOffset(R.dimen.x720)
		lp?.height = context.resources.getDimensionPixelOffset(R.dimen.x170)
		// Assigning flags replaces every existing window flag with FLAG_NOT_FOCUSABLE alone, so
		// the banner never takes key focus.
		lp?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
		window?.setAttributes(lp)
		window?.setWindowAnimations(R.style.dialog_animation)
		setCanceledOnTouchOutside(false)
		// Must follow setContentView, because findViewById on the dialog only finds views in the
		// content set there.
		bindViews()
	}

	/**
	 * 显示 {@link AppCompatDialog}
	 * 8 秒后消失
	 */
	fun showAutoDismiss() {
		Logger.withTag("homeworkScoringDialog").logError(RuntimeException(), "showDialogAutoDismiss")
		// A call made while the dialog is already showing does nothing, so no second 8000 ms timer
		// is queued.
		if (!isShowing) {
			show()
			observeLayoutChanges()
			handler.postDelayed({
				                    dismissIfShowing()
			                    },
			                    8 * 1000)
		}
	}

	private fun dismissIfShowing() {
		// The isShowing check stops a dialog that has already closed from being dismissed again
		// and reported to the manager again.
		if (isShowing) {
			dismiss()
			NotificationControlManager.getInstance().onDialogDismiss()
		}
	}

	private fun observeLayoutChanges() {
		contentView.addOnLayoutChangeListener { v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
			updateHeight(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
		}
	}

	/**
	 * 高度更新
	 */
	private fun updateHeight(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
		viewHeight = v?.height
	}

	/**
	 * 绑定 View
	 */
	private fun bindViews() {
		val iconImage = findViewById<ImageView>(R.id.icon)
		val contentTv = findViewById<TextView>(R.id.content)
		val goLookTv = findViewById<TextView>(R.id.look)
		val closeImg = findViewById<View>(R.id.close)

		val icon = data.icon
		// A null or empty icon hides the image view; otherwise the icon loads with a transparent
		// drawable as placeholder.
		if (icon.isNullOrEmpty()) {
			iconImage?.visibility = View.GONE
		} else {
			iconImage?.visibility = View.VISIBLE
			iconImage?.let {
				it.loadImagePlaceholder(icon, R.drawable.br_bg_transparent)
			}
		}

		// Strips every literal <div> and </div> tag before parsing, so any other HTML tags in the
		// content are still rendered.
		contentTv?.text = Html.fromHtml(data.content?.replace("<div>".toRegex(), "")?.replace("</div>".toRegex(), ""))

		goLookTv?.setOnClickListener {
			                            // Clicks act only when ClickGuard.allowClick returns true.
			                            if (ClickGuard.allowClick()) {
				                            // With jumpType 0, jumpValue opens as a web page and
				                            // the dialog closes. If jumpValue is null, the tap
				                            // does nothing and the timer keeps running. Any other
				                            // jumpType just closes the dialog.
				                            if (data.jumpType == 0) {
					                            data.jumpValue?.let {
						                            OperateActivity.startWebPage(context, it)
						                            // Passing null removes every pending callback,
						                            // including the 8-second dismissal, so it cannot
						                            // fire after this close.
						                            handler.removeCallbacksAndMessages(null)
						                            dismiss()
					                            }
				                            } else {
					                            handler.removeCallbacksAndMessages(null)
					                            dismiss()
				                            }
			                            }
		                            }

		closeImg?.setOnClickListener {
			                            if (ClickGuard.allowClick()) {
				                            handler.removeCallbacksAndMessages(null)
				                            dismiss()
				                            val controlManager = NotificationControlManager.getInstance()
				                            controlManager.onDialogDismiss()
			                            }
		                            }
	}

	fun setListener(listener: Listener) {

	}

}
