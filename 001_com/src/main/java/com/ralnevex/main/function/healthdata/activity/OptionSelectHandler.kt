/*
 * Handles a choice from an option list on the health data screen by writing the picked text and a
 * mapped value into HealthDataActivity and saving them. An instance is a (String, Int) -> Unit, so
 * it can be passed directly as a selection callback, and invoke forwards to onOptionSelected. The
 * type given at construction picks the row, and finalSelectPosition is the position already
 * selected, which is ignored.
 */
package com.ralnevex.main.function.healthdata.activity

import android.Manifest
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PhotoCropHelper
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.main.R

class OptionSelectHandler(
    private val finalSelectPosition: Int,
    private val type: Int,
    private val activity: HealthDataActivity
) : (String, Int) -> Unit {

    override fun invoke(selectedText: String, position: Int) {
        onOptionSelected(selectedText, position)
    }

    fun onOptionSelected(selectedText: String, position: Int) {
        // Picking the already-selected position does nothing: no text update, no save, no capture
        // or pick.
        if (finalSelectPosition == position) return

        // 1 sex, 2 smoking, 3 drinking, 4 sleep, 5 image source
        when (type) {
            1 -> {
                activity.mTvHealthdataSex!!.text = selectedText
                // Positions other than 0 and 1 keep the previous sex but still commit.
                when (position) {
                    0 -> activity.sex = "M"
                    1 -> activity.sex = "F"
                }
                // Sex goes through commitHealthData together with name and birthday, not through
                // saveHealthData like the other rows.
                activity.mPresenter?.commitHealthData(
                    activity.name, activity.sex, activity.birthday, null, null, null, true
                )
            }

            2 -> {
                activity.mTvHealthdataSmoking?.text = selectedText
                // Position 0 maps to 1 and position 1 to 2; any other position updates the text
                // but saves the previous status.
                when (position) {
                    0 -> activity.smokingStatus = 1
                    1 -> activity.smokingStatus = 2
                }
                activity.saveHealthData()
            }

            3 -> {
                activity.mTvHealthdataDrinking?.text = selectedText
                when (position) {
                    0 -> activity.drinkingStatus = 1
                    1 -> activity.drinkingStatus = 2
                }
                activity.saveHealthData()
            }

            4 -> {

                activity.mTvHealthdataSleep?.text = selectedText
                // Sleep has three options, with positions 0 to 2 mapping to 1 to 3.
                when (position) {
                    0 -> activity.sleepStatus = 1
                    1 -> activity.sleepStatus = 2
                    2 -> activity.sleepStatus = 3
                }
                activity.saveHealthData()
            }

            // The image source row changes no text and saves nothing; it only starts a capture or
            // a pick.
            5 -> {
                when (position) {
                    0 -> {
                        // The timestamped file name is kept on the activity as
                        // tempCertificationName before the camera is opened with it.
                        activity.tempCertificationName = "${System.currentTimeMillis()}_pro.jpg"
                        activity.tempCertificationName?.let { PhotoCropHelper.takePhoto(activity, it) }
                    }

                    1 -> {
                        // Gallery picking needs READ_EXTERNAL_STORAGE; on denial a toast is shown
                        // and nothing is picked.
                        AndPermission.with(activity).runtime()
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onDenied {
                                ToastUtil2.showShort(activity, R.string.br_need_read_sd_permission)
                            }
                            .onGranted { PhotoCropHelper.pickImage(activity) }
                            .start()

                    }
                }
            }
        }
    }
}
