/*
 * Shows either a bus line route or a single marked location on an AMap map, depending on which key
 * the arguments bundle holds. The companion functions build those bundles, and onViewReady reads
 * them to set the title and message and then draw. Each fragment lifecycle callback is forwarded
 * to the embedded TextureMapView. The "key_is_show_back" flag controls whether the back icon is
 * visible and whether the close action pops back or closes the card.
 */
package com.ralnevex.main.function.aicards.navigation.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.busline.BusLineItem
import com.ralnevex.insurance.customer.BusLineOverlay
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView
import kotlinx.parcelize.Parcelize

/**
 * 地图卡片
 */
@SensorsDataFragmentTitle(title = "地图")
class MapCardFragment : BaseJaneCardFragment<DialogViewModel>() {

    /**
     * Parcelable so it can travel in the arguments bundle under "location". displayText is shown
     * as the message when it is non-empty; otherwise toName is shown.
     */
    @Parcelize
    data class LocationData(
        val toLatitude: Double,
        val toLongitude: Double,
        val toName: String,
        val poiSnippet: String,
        val displayText: String
    ) : Parcelable
    
    /**
     * Read from arguments in onViewReady. It stays false until then and whenever the key is
     * absent.
     */
    private var showBack: Boolean = false

    val mMapView: TextureMapView by bindView(R.id.tmv_map)
    
    val mBack: ImageView by bindView(R.id.iv_back)
    
    // With a back button shown the close action navigates back instead of closing the card
    private val mCloseClickListener: () -> Unit = {
        if (showBack) {
            popBack()
        } else {
            close()
        }
    }


    override fun getContentLayoutId(): Int {
        return R.layout.fragment_map_card
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The map view needs the same saved state the fragment received, matching
        // onSaveInstanceState below.
        mMapView.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The map view is torn down before the base fragment's own destroy runs.
        mMapView.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    companion object Factory {

        /**
         * Returns only a bundle, which the caller must attach as arguments. It hides the back
         * icon, so closing closes the card.
         */
        fun createLocationArguments(locationData: LocationData) = bundleOf(
            "location" to locationData,
            "key_is_show_back" to false
        )

        /**
         * Shows the back icon, so the close action pops back instead of closing.
         */
        fun newBusLineInstance(
            busLineItem: BusLineItem
        ): MapCardFragment {
            return MapCardFragment().apply {
                arguments = bundleOf(
                    "bus_line_item" to busLineItem,
                    "key_is_show_back" to true
                )
            }
        }
        
        /**
         * Always closes, whatever showBack is, and then reports the click to Sensors analytics.
         */
        @JvmStatic
        @SensorsDataInstrumented
        fun onBackClicked(fragment: MapCardFragment, view: View) {
            fragment.close()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        showBack = arguments?.getBoolean("key_is_show_back")?:false
        val uiSetting = mMapView.map.uiSettings
        uiSetting.isZoomControlsEnabled = false

        // The bus line key is checked first, so it wins if both keys are present. If neither is
        // present, nothing is drawn, but the back icon's visibility is still set.
        if (arguments?.containsKey("bus_line_item") == true) {
            showTitleRes(R.string.bus)
            showMessage3(getString(R.string.following_results_are_found_for_you))
            val item: BusLineItem = requireArguments().getParcelable("bus_line_item")!!
            val overlay = BusLineOverlay(mMapView.map, item)
            // Clears any previous route from the overlay before drawing, then fits the camera to
            // the route.
            overlay.clearRoute()
            overlay.drawRoute()
            overlay.zoomToRoute()
        } else if (arguments?.containsKey("location") == true) {
            showTitleRes(R.string.map)
            val locationData: LocationData = requireArguments().getParcelable("location")!!
            showMessage3(
                if (!TextUtils.isEmpty(locationData.displayText)) locationData.displayText
                else locationData.toName
            )

            val latLng = LatLng(locationData.toLatitude, locationData.toLongitude)
            // Removes earlier markers so only this location is shown.
            mMapView.map.clear()
            mMapView.map.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
                override fun getInfoWindow(marker: Marker): View? {
                    return null
                }

                override fun getInfoContents(marker: Marker): View {
                    val tv = TextView(context)
                    tv.text = marker.title
                    return tv
                }
            })
            mMapView.map
                .addMarker(
                    MarkerOptions().position(latLng).title(locationData.toName.ifEmpty { null })
                        .anchor(0.5f, 0.5f)
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(
                                    resources,
                                    R.mipmap.ic_my_location
                                )
                            )
                        )
                ).showInfoWindow()
            // Centres on the point first, then applies a fixed zoom level of 15 as a separate
            // update.
            mMapView.map.moveCamera(CameraUpdateFactory.newLatLng(latLng))
            mMapView.map.moveCamera(CameraUpdateFactory.zoomTo(15f))
        }
        mBack.visibility = if (showBack) View.VISIBLE else View.GONE
        // Routes the click through the companion function so it gets tracked.
        mBack.setOnClickListener {
            onBackClicked(this, it)
        }
    }

    /**
     * The base card uses this listener for its close action, which decides between popBack and
     * close using showBack.
     */
    override fun getOnCloseClick(): (() -> Unit)? {
        return mCloseClickListener
    }
}
