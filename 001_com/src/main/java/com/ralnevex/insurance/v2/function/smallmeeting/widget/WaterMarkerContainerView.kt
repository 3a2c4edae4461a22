/*
 * Hosts one watermark view inside a rotatable layout and replaces it whenever new data arrives.
 * setWaterMarkerData marks a pending size change when the watermark type or the item count differs
 * from the previous data. It then reuses the cached view for that type, or creates one through the
 * factory. It also hands that view's outer view to a DragWaterMarkerLayout parent. onSizeChanged
 * posts a check of the pending flag, so the listener fires at most once per flagged data change. A
 * click hides the container and opens the edit fragment, whose result comes back through
 * setWaterMarkerData.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.customer.WaterMarkerEntity
import com.ralnevex.insurance.customer.WaterMarkerViewFactory
import com.customer.detach
import com.ralnevex.insurance.v2.function.smallmeeting.activity.WaterMarkerCameraActivity
import com.ralnevex.insurance.v2.function.smallmeeting.fragment.WaterMarkerEditFragment
import com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker.BaseWaterMarkerView
import com.github.rongi.rotate_layout.layout.RotateLayout

class WaterMarkerContainerView : RotateLayout {
    private var waterMarkerData: WaterMarkerEntity? = null
    var mWaterMarkerView: BaseWaterMarkerView? = null
    private var mCallBack: (Int, Int) -> Unit = { _, _ -> }
    /**
     * Keyed by watermark type, so each type's view is built once and later refilled with new data
     * instead of being recreated.
     */
    private val markerViewCache = HashMap<Int, BaseWaterMarkerView>()
    /**
     * Set by setWaterMarkerData and cleared in onSizeChanged; a size change that happens while the
     * flag is clear never reaches the callback.
     */
    private var sizeChangePending = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        setOnClickListener {
            // Clicks do nothing until data has been set at least once.
            val markerDTO = waterMarkerData ?: return@setOnClickListener
            visibility = View.GONE
            if (context is FragmentActivity) {
                // On return from the editor the container is shown again and the edited entity is
                // applied, which may set sizeChangePending.
                WaterMarkerEditFragment.show(context, markerDTO) {
                    visibility = View.VISIBLE
                    setWaterMarkerData(it)
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted so the flag check and the callback run after the current layout pass rather than
        // inside it.
        post {
            if (sizeChangePending) {
                sizeChangePending = false
                //回调参数顺序为 (h, w)
                mCallBack.invoke(h, w)
            }
        }
    }

    /**
     * 尺寸发生变化的回调
     */
    fun setOnMarkerSizeChangeListener(callback: (Int, Int) -> Unit) {
        mCallBack = callback
    }

    fun setWaterMarkerData(dto: WaterMarkerEntity) {
        waterMarkerData.let { old ->
            if (old == null || old.type != dto.type) {
                //如果水印种类发生了变化，那么这个时候尺寸可能就要进行变化了
                sizeChangePending = true
            } else if (old.items?.size != dto.items?.size){
                //如果水印行数发生了变化，那么这个时候尺寸可能发生变化了
                sizeChangePending = true
            }
        }
        waterMarkerData = dto
        // Data and the pending flag are already updated before this return, so for this type the
        // current child views are left untouched.
        if (dto.type == 100) {
            //该类型不显示水印视图
            return
        }
        removeAllViews()
        // The previous view's outer view is passed to detach before a new outer view is added to
        // the parent.
        mWaterMarkerView?.mOuterView.detach()
        mWaterMarkerView = markerViewCache[dto.type].let {
            if (it == null) {
                WaterMarkerViewFactory.create(context, dto).apply {
                    markerViewCache[dto.type] = this
                }
            } else {
                it.setWaterMakerData(dto)
                it
            }
        }
        addView(mWaterMarkerView)
        mWaterMarkerView?.mOuterView?.let {
            // Only a DragWaterMarkerLayout parent receives the outer view, filling it; the view
            // goes in at index 1 inside WaterMarkerCameraActivity and at index 0 elsewhere.
            if (parent is DragWaterMarkerLayout) {
                (parent as DragWaterMarkerLayout).addView(
                        it,
                        if (context is WaterMarkerCameraActivity) 1 else 0,
                        ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                )
            }
        }
    }

}
