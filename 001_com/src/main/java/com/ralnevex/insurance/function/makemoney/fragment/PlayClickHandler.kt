/*
 * Plays a talk item's media on tap and picks the path from what the item carries. A video URL
 * opens the video player activity. Otherwise a sound URL plays through the fragment's player.
 * Otherwise the item's text is spoken by TTS. Each path stops the other audio source first, so the
 * player and TTS do not sound together.
 */
package com.ralnevex.insurance.function.makemoney.fragment

import android.content.Context
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.video.activity.VideoPlayerActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.TalkItem
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.startActivityIfReady

class PlayClickHandler(private val context: Context?, private val fragment: CustomerReferralDetailsFragment) : (TalkItem, Int) -> Unit {
    
    override fun invoke(item: TalkItem, index: Int) {
        if (context == null || !ClickGuard.allowClick()) return
        
        val videoUrl = item.videoUrl
        if (!videoUrl.isNullOrEmpty()) {
            //  Launch video player
            fragment.mPlayer.stop()
            TtsManager.stop()
            
            val intent = VideoPlayerActivity.createIntent(context, videoUrl, "", true)
            context.startActivityIfReady(intent)
            // Returning here means an item with both a video and a sound URL only ever opens the
            // video.
            return
        }
        
        val soundUrl = item.soundUrl
        if (!soundUrl.isNullOrEmpty()) {
            //  Check app active state before playing audio
            if (!BrBaseModuleApplication.getContext().isAppActive()) {
                ToastUtil.showAppInactive()
                return
            }
            
            // The loading flag is raised before play starts; ChangeItClickHandler sets it back to
            // false when it stops playback.
            fragment.mReadLoadingStatus.value = true
            TtsManager.stop()
            fragment.mPlayer.play(context, soundUrl)
        } else {
            fragment.mPlayer.stop()
            TtsManager.speakAlways(InsuranceApplication.application, item.content)
        }
    }
}
