/*
 * Routes a tap on a message card by its type value. ATME, COMMENT, REPLY and LIKE_COMMENT cards
 * forward the tap to the fragment's mIvMsg view. SENDME and REPLY_SEND cards open
 * AiPracticeTransmitMsgInfoActivity for the card id.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.view.View
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CardFlyMessage
import com.ralnevex.insurance.v2.function.practicecard.activity.AiPracticeTransmitMsgInfoActivity
import com.ralnevex.insurance.v2.function.practicecard.entities.CardMsgType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CardReplyClickListener(val card: CardFlyMessage,val fragment: AiPracticeOperateFragment): View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // All routing runs only when ClickGuard.allowClick() returns true, while the Sensors Data
        // tracking at the end runs either way.
        if(ClickGuard.allowClick()) {
            if(card.type == CardMsgType.ATME.value
                || card.type == CardMsgType.COMMENT.value
                || card.type == CardMsgType.REPLY.value
                || card.type == CardMsgType.LIKE_COMMENT.value){
                // ClickGuard is reset before the forwarded callOnClick, so the guard's state is
                // cleared by the time mIvMsg's own handler runs. Nothing is forwarded when mIvMsg
                // is null.
                ClickGuard.reset()
                fragment.mIvMsg?.callOnClick()
            }else if(card.type == CardMsgType.SENDME.value
                || card.type == CardMsgType.REPLY_SEND.value){
                // This needs an attached fragment and a non-null id. Any type value outside both
                // groups does nothing.
                fragment.context?.let { c->
                    card.id?.let { id->
                        AiPracticeTransmitMsgInfoActivity.start(
                            c, id)
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
