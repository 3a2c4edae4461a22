/*
 * Shows a step trail on an AMap map view. It asks for location permission, marks the device's
 * position, has the presenter load trail points, marks each one, and then fits the camera around
 * them. Every location fix and every trail point goes into one shared bounds builder, so the
 * camera box covers both, whichever arrives first. The fragment forwards its own lifecycle
 * callbacks to the map view, and it clears the map's listeners before destroying the view in
 * onDestroyView.
 */
package com.ralnevex.insurance.customer

import com.yanzhenjie.permission.AndPermission
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.amap.api.location.CoordinateConverter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.step.entity.StepTrailEntity
import com.ralnevex.main.function.aicards.step.entity.StepTrailEntityList
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindOptionalView
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "运动轨迹")
class StepTrailFragment : BaseJaneCardFragment<StepTrailPresenter>(), StepTrailView,
    AMap.OnMarkerClickListener, AMap.OnMapLoadedListener {

    private val mBack: ImageView by bindView(R.id.iv_back)
    /**
     * Optional binding: when the layout has no map view this is null, and every map call below
     * does nothing through safe calls.
     */
    val mMvStepTrail: TextureMapView? by bindOptionalView(R.id.mv_step_trail)

    /**
     * Taken from the map view once in onViewReady and set to null again in onDestroyView.
     */
    private var map: AMap? = null
    /**
     * The single device-position marker; it is removed before a new one is added, so only one
     * exists.
     */
    private var locationMarker: Marker? = null
    private var currentLatLng: LatLng? = null
    /**
     * Stays null until bounds are first built, which lets handleLocation tell a first fix with no
     * trail apart from later updates.
     */
    private var bounds: LatLngBounds? = null
    private val boundsBuilder = LatLngBounds.Builder()
    /**
     * True until the camera is first centred on a fix; while it stays true, each new fix refits
     * the camera to the whole bounds.
     */
    private var autoFollow = true
    private val animateOnTransition = true

    /**
     * Passes creation and the saved state on to the map view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mMvStepTrail?.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // The listeners are cleared first, so the map no longer holds this fragment as a listener
        // once the view goes.
        map?.let {
            map?.isMyLocationEnabled = false
            map?.setOnMapLoadedListener(null)
            map?.setOnMarkerClickListener(null)
            map = null
        }
        // destroy时判断Version
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // clear the map view's context reference via reflection
            try {
                val mContext = View::class.java.getDeclaredField("mContext")
                mContext.isAccessible = true
                mContext.set(mMvStepTrail, null)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: Exception) {
            }
        }
        mMvStepTrail?.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        mMvStepTrail?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMvStepTrail?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMvStepTrail?.onSaveInstanceState(outState)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_step_trail
    }

    override fun isAnimateOnTransition(): Boolean {
        return animateOnTransition
    }

    override fun createPresenter(): StepTrailPresenter = StepTrailPresenter(this)

    override fun onViewReady() {
        super.onViewReady()

        // Without permission the request is shown, and location starts only once it is granted; on
        // refusal no fix comes, but the trail still loads.
        val requestPermission = PermissionConstants.Location.permissions
        if (!AndPermission.hasPermissions(this, requestPermission)) {
            AndPermission
                .with(MainApplication.getApplication())
                .runtime()
                .permission(requestPermission)
                .onGranted {
                    LocationHelper.startLocation(MainApplication.getApplication(), object :
                        LocationHelper.LocationCallback {
                        override fun onResult(locationInfo: LocationInfo?) {
                            locationInfo?.let {
                                handleLocation(it)
                            }
                        }
                    })
                }
                .start()
        } else {
            LocationHelper.startLocation(MainApplication.getApplication(), object :
                LocationHelper.LocationCallback {
                override fun onResult(locationInfo: LocationInfo?) {
                    locationInfo?.let {
                        handleLocation(it)
                    }
                }
            })
        }

        showMessageRes(R.string.run_way_content)
        showTitleRes(R.string.run_way)
        showToastRes(R.string.run_way_content)

        mBack.setOnClickListener {
            startFragment(StepCardFragment())
        }

        if (map == null) {
            map = mMvStepTrail?.map
            initMapSettings()
        }


        // The trail points arrive later through onStepTrail.
        presenter?.loadData()
    }

    /**
     * Example: a first fix with no trail yet takes the if branch, centres the camera at zoom 17
     * and clears autoFollow, and later fixes then only rebuild the bounds. If the trail loaded
     * first, bounds is already set, so each fix refits the camera with 10 px padding.
     */
    private fun handleLocation(info: LocationInfo?) {
        val lat = info?.latitude ?: return
        val lng = info?.longitude ?: return
        val myLatLng = LatLng(lat, lng)
        currentLatLng = myLatLng
        updateMarker(myLatLng, true)
        boundsBuilder.include(myLatLng)

        if (bounds == null && autoFollow) {
            moveCameraToCurrent()
            autoFollow = false
        } else {
            bounds = boundsBuilder.build()
            if (autoFollow) {
                map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10))
            }
        }
    }

    private fun moveCameraToCurrent() {
        val target = currentLatLng ?: return
        map?.moveCamera(CameraUpdateFactory.changeLatLng(target))
        map?.moveCamera(CameraUpdateFactory.zoomTo(17F))
    }

    private fun initMapSettings() {
        map?.uiSettings?.isZoomControlsEnabled = false
        map?.setOnMapLoadedListener(this)
        map?.setOnMarkerClickListener(this)
    }

    /**
     * Trail markers are added and never kept, so only the location marker can be replaced.
     */
    private fun updateMarker(latLng: LatLng, isMyLocation: Boolean) {
        val options = MarkerOptions().anchor(0.5f, 0.5f).position(latLng).draggable(false)
        if (isMyLocation) {
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_mylocation))
            locationMarker?.remove()
            locationMarker = map?.addMarker(options)
        } else {
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_outlocation))
            map?.addMarker(options)
        }
    }

    override fun onStepTrail(data: StepTrailEntityList) {
        drawTrail(data.entities)
    }

    override fun onMapLoaded() {

    }

    /**
     * Returning false leaves the click unconsumed, so the map's default marker handling runs.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        return false
    }


    /**
     * Points whose latitude or longitude is exactly 0.0 are skipped and never enter the bounds.
     */
    private fun drawTrail(tmpList: List<StepTrailEntity>?) {
        tmpList?.let {
            for (item in it) {
                if (item.latitude == 0.0 || item.longitude == 0.0) continue
                val latLng = LatLng(item.latitude, item.longitude)
                boundsBuilder.include(latLng)
                updateMarker(latLng, false)
            }
        }

        // The location marker is drawn again on top of the trail markers, and the fix is included
        // again, which leaves the bounds unchanged if it was already there.
        currentLatLng?.let { myLatLng ->
            locationMarker?.remove()
            boundsBuilder.include(myLatLng)
            updateMarker(myLatLng, true)
        }

        // The fit uses every point gathered so far, from fixes and trail alike, with 10 px
        // padding.
        bounds = boundsBuilder.build()
        map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10))

        // recenter on the current location when the map centre lies outside AMap data coverage
        mMvStepTrail?.let { mapView ->
            mapView.post {
                // This runs in a post after the camera move; the local value shadows the field,
                // and the check ends if onDestroyView has already cleared it.
                val map = map ?: return@post
                // Centre in the map view's own coordinates, e.g. width 1080 gives 540; the width
                // is halved with integer division.
                val mapX = (mapView.right - mapView.left) / 2
                val mapY = (mapView.bottom - mapView.top) / 2

                // Turns the screen centre into a coordinate; if there is no projection, the check
                // ends.
                val centerLatLng = map.projection?.fromScreenLocation(Point(mapX.toInt(), mapY.toInt()))
                    ?: return@post

                val centerInAMap =
                    CoordinateConverter.isAMapDataAvailable(centerLatLng.latitude, centerLatLng.longitude)
                // The north-east corner alone stands for the bounds, and null bounds count as
                // outside coverage.
                val boundInAMap =
                    bounds?.northeast?.let {
                        CoordinateConverter.isAMapDataAvailable(
                            it.latitude,
                            it.longitude
                        )
                    } ?: false

                // Example: if the centre lies outside data coverage while the north-east corner
                // lies inside, the camera recentres on the device; if both lie outside, the camera
                // stays put.
                if (!centerInAMap && boundInAMap) {
                    moveCameraToCurrent()
                }
            }
        }
    }
}
