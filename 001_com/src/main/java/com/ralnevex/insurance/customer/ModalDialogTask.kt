/*
 * Decides whether to show a server-configured modal dialog on MainFragment and then shows it.
 * checkCondition runs first: without a network connection, or when the main client returns no
 * modal JSON or the JSON fails to parse, it returns SKIP. Otherwise it stores the parsed
 * ModalEntity in the entity field and returns SHOW, and showView later builds the dialog from that
 * field. Dismissing the dialog calls viewDismissCallback.
 */
package com.ralnevex.insurance.customer

import android.view.Gravity
import android.view.View
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.MainFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ModalDialogTask : ViewTask() {
    private var entity: ModalEntity? = null

    override fun getPriority(): Int {
        // The task's priority is 503.
        return 503
    }

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        MainApplication.Companion.also {
            if (!NetworkUtils.isNetworkAvailable(it.application)) {
                return ViewTaskCheckResult.SKIP
            }
            val modalJson = it.getMainClient().getModalJson()
            if (modalJson != null) {
                try {
                    entity = Gson().fromJson(
                        modalJson,
                        object : TypeToken<ModalEntity>() {}.type
                    )
                    return ViewTaskCheckResult.SHOW
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return ViewTaskCheckResult.SKIP
        }
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        // Any container that is not a MainFragment gets its dismiss callback at once and sees no
        // dialog.
        val fragment = taskContainer as? MainFragment ?: return viewDismissCallback()
        entity?.also { entity ->
            val dialog = MessageDialog.Builder(fragment.activity)
                .setCancelLayoutMode(
                    when (entity.getButtonType()) {
                        // Button type 2 uses the cancel layout mode, and every other type uses the
                        // default message style.
                        2 -> MessageDialog.defaultCancelLayoutMode
                        else -> MessageDialog.defaultMessageStyle
                    }
                )
                .setTitleVisibility(if (entity.getTitle().isNullOrEmpty()) View.GONE else View.VISIBLE)
                .setTitle(entity.getTitle() ?: "")
                .setMessageText(entity.getContent())
                .setMessageGravity(Gravity.CENTER)
                .setOkClickListener {
                    // The OK button forwards the entity's type and url to the main client's
                    // showModal.
                    MainApplication.Companion.getMainClient().showModal(fragment, entity.getType(), entity.getUrl())
                }
                .setCancelText(fragment.activity?.getString(R.string.br_close))
                .setOkText(entity.getButtonTitle() ?: fragment.activity?.getString(R.string.br_close))
                .create()
            dialog.setCanceledOnTouchOutside(false)
            // Button type 2 makes the dialog mandatory
            if (entity.getButtonType() == 2) {
                // Setting cancelable to false also stops the back key from closing the dialog.
                dialog.setCancelable(false)
            }
            // The callback runs on every dismissal, whichever button or path closed the dialog.
            dialog.setOnDismissListener { viewDismissCallback() }
            dialog.show()
        }
    }

    override fun getTargetActivities(): MutableList<Class<out TaskContainer?>?> {
        // MainFragment is the only target listed.
        return mutableListOf<Class<out TaskContainer?>?>(MainFragment::class.java)
    }
}
