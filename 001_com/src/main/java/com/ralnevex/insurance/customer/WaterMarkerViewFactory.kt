/*
 * Turns a WaterMarkerEntity into a concrete watermark view chosen by its type. Every view is built
 * with the given context, no attribute set, a default style of 0 and the entity itself. Types 1
 * through 10 each select a different view class. Any other type falls back to the sign-in view,
 * the same view as type 1, so an unknown type still yields a view.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker.BaseWaterMarkerView
import com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker.CommunityMeetingWaterMarkerView
import com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker.FaceDetectWaterMarkerView
import com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker.FreezeWaterMarkerView
import com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker.InsuranceBaikeWaterMarkerView
import com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker.MeetingNoteWaterMarkerView
import com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker.SignInWaterMarkerView
import com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker.StealPicWaterMarkerView
import com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker.Time2WaterMarkerView
import com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker.TimeWaterMarkerView
import com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker.TripWaterMarkerView

/**
 * 水印View的工厂
 */
object WaterMarkerViewFactory {

    fun create(context: Context,
               waterMarkerEntity: WaterMarkerEntity):BaseWaterMarkerView {
        // For example, type 9 gives Time2WaterMarkerView, while 0 or 11 reach the else branch and
        // give SignInWaterMarkerView. A new type needs its own branch before else, or it will
        // silently render as sign-in.
        return when(waterMarkerEntity.type){
            1-> SignInWaterMarkerView(context, null, 0, waterMarkerEntity)
            2->TimeWaterMarkerView(context, null, 0, waterMarkerEntity)
            3->TripWaterMarkerView(context, null, 0, waterMarkerEntity)
            4->FreezeWaterMarkerView(context,null,0, waterMarkerEntity)
            5->MeetingNoteWaterMarkerView(context, null, 0, waterMarkerEntity)
            6->InsuranceBaikeWaterMarkerView(context, null, 0, waterMarkerEntity)
            7 -> FaceDetectWaterMarkerView(context, null, 0, waterMarkerEntity)
            8 -> CommunityMeetingWaterMarkerView(context, null, 0, waterMarkerEntity)
            9 -> Time2WaterMarkerView(context, null, 0, waterMarkerEntity)
            10 -> StealPicWaterMarkerView(context, null, 0, waterMarkerEntity)
            else->SignInWaterMarkerView(context, null, 0, waterMarkerEntity)
        }
    }
}
