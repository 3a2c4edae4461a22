/*
 * Opens a share dialog for a card action. It logs a CardActionClick event and builds a ShareHelper
 * whose content comes from CardShareContentProvider. The dialog's channels are picked from the
 * comma-separated action.shareChannel, where known codes become share items. A null, empty or
 * all-unknown value falls back to the helper's default showAt. The dialog anchors on the
 * fragment's root view, so nothing appears when that view is null.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.ActionData
import com.ralnevex.insurance.customer.ShareDialogBase
import com.ralnevex.insurance.customer.pairOf
import com.ralnevex.insurance.customer.showMessageAt
import com.ralnevex.socialize.share.R
import com.ralnevex.socialize.share.core.SocializeMedia
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CardShareClickListener(val action: ActionData, val fragment: AiPracticeOperateFragment): View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        showMessageAt("CardActionClick",pairOf( "action_content" to  action.actName))
        fragment.context?.let {
            // The context is cast to FragmentActivity, so any other context type throws
            // ClassCastException here.
            val sh = ShareHelper.newShareHelper((it as FragmentActivity), CardShareContentProvider(action))
            val shareChannels = action.shareChannel
            if (shareChannels.isNullOrEmpty()) {
                fragment.view?.let {
                    sh.showAt(it)
                }
            } else {
                // Entries are matched exactly, with no trimming. For example, "2,3" gives a WEIXIN
                // item and then a WEIXIN_MONMENT item in that order, while " 3" or "4" is skipped.
                // A repeated code such as "1,1" adds the QQ item twice.
                val cs =shareChannels.split(",")
                val items = mutableListOf<ShareDialogBase.ShareItem>()
                cs.forEach {
                    when (it) {
                        "1" -> {
                            ShareDialogBase.ShareItem(SocializeMedia.QQ).apply {
                                iconRes = R.mipmap.br_ic_fen_qq
                            }.let {
                                items.add(it)
                            }

                        }
                        "2" -> {
                            ShareDialogBase.ShareItem(SocializeMedia.WEIXIN).apply {
                                iconRes = R.mipmap.br_ic_fen_wx
                            }.let {
                                items.add(it)
                            }
                        }
                        "3" -> {
                            ShareDialogBase.ShareItem(SocializeMedia.WEIXIN_MONMENT).apply {
                                iconRes = R.mipmap.br_ic_fen_py
                            }.let {
                                items.add(it)
                            }
                        }
                        else -> {}
                    }
                }
                // An all-unknown list such as "5,6" leaves items empty, so the default dialog is
                // shown instead.
                if (!items.isEmpty()) {
                    fragment.view?.let {
                        sh.showItems(it, items.toTypedArray())
                    }
                } else {
                    fragment.view?.let {
                        sh.showAt(it)
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
