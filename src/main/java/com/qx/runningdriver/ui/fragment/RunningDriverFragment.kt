/*
 * Shows a map of nearby points of interest around the device's location, with a list mode as an
 * alternative view. A location fix that has a district code fills the shared poiRequest, and the
 * presenter is asked for the list. showPoiItems then draws star-based markers, plus a second
 * "more" layer that appears only between zoom 10 and 16. Tapping a marker swaps it for a
 * selected-state copy and loads the collapsed detail page in the activity. The detail page's
 * show-state callback later restores the marker and schedules a recenter. A Handler on the
 * fragment's looper runs all delayed work: a 10 s readiness gate, debounced refreshes and
 * recentering after the user drags the map. The selection pair (curMarker/mapMarker), trackState,
 * isReady and isListMode are read by nearly every path. Map lifecycle calls are forwarded to the
 * TextureMapView, and listeners registered in onViewCreated are removed in onDestroyView.
 */
package com.qx.runningdriver.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.OnClick

import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.qx.commonlib.base.BaseMvpFragment
import com.qx.runningdriver.R
import com.qx.runningdriver.api.QXApp
import com.qx.runningdriver.model.NearbyPoiRequest
import com.qx.runningdriver.model.NearbyPoiResponseBean
import com.qx.runningdriver.model.PoiFilterBean
import com.qx.runningdriver.model.PoiItemBean
import com.qx.runningdriver.model.RegionExistBean
import com.qx.runningdriver.ui.activity.MainActivity
import com.qx.runningdriver.ui.widget.PoiItemDetailPage

import app.helper.AppLogger
import app.session.GpsStateHelper
import app.session.QxLocationManager
import app.session.UrlConfig
import app.session.UserCenter
import app.city.OpenCityManager
import app.city.OpenCityManager.RegionListener
import app.ui.list.NearbyPoiController
import app.poi.filter.DialogHelper
import app.poi.filter.DriverDialogHost
import app.poi.filter.PoiFilterDialog
import app.driver.presenter.MapPresenter
import app.driver.presenter.NearbyPoiPresenter
import app.update.VoicePlayer

/**
 * 跑单司机主页
 */
class RunningDriverFragment: BaseMvpFragment<NearbyPoiPresenter>(), NearbyPoiPresenter.NearbyPoiView, MapPresenter.MapView, QxLocationManager.LocationListener,
    MainActivity.SwitchInListener, GpsStateHelper.GpsStateListener, PoiItemDetailPage.ShowListener, RegionListener {
    /**
     * Message codes for updateHandler. READY_UPDATE_MSG fires once, UPDATE_TIME after the view is
     * created, and only sets isReady.
     */
    val READY_UPDATE_MSG = 1000
    val UPDATE_MSG = 1001
    val UPDATE_LOCATION_MSG = 1003
    /**
     * In milliseconds, so 10 000 ms. scheduleLocationUpdate uses half of it, 5 000 ms.
     */
    val UPDATE_TIME = 10000L

    companion object {
        private const val TAG = "RunningDriverFragment"
    }

    /**
     * Taken from the TextureMapView in onViewCreated. Every marker and camera call below goes
     * through it, so none may run before that assignment.
     */
    lateinit var aMap: AMap

    /**
     * 地图管理类
     */
    lateinit var mapPresenter: MapPresenter

    /**
     * Filter options delivered by showPoiFilters. While it is null, onFilterClick requests them
     * instead of opening the dialog.
     */
    private var poiFilterBean: PoiFilterBean? = null

    /**
     * curMarker is the selected-state overlay made by createWindowMarker, and mapMarker is the
     * original marker it covers, which stays hidden while it is selected. A non-null curMarker
     * means a point is selected, and that blocks automatic refreshes and recentering.
     */
    var curMarker: Marker? = null
    var mapMarker: Marker? = null
    /**
     * Replaced by showPoiItems. The title of each NORMAL_MARKER is its index in this list.
     */
    lateinit var mapPoiItemBeans: List<PoiItemBean>
    /**
     * The title of each POP_MARKER is its index in this list.
     */
    var moreList: List<PoiItemBean> = emptyList() //更多标点列表
    /**
     * Set after the pop markers for the current moreList are added. showPoiItems and
     * clearPopMarkers reset it, so repeated camera-finish events do not stack duplicate markers.
     */
    var markersDrawn = false
    /**
     * Becomes true once an initial load has been issued with a usable location.
     */
    private var hasLocated = false
    /**
     * Set only by updateMapList when a request is sent. onLocationChanged measures movement from
     * this point, not from the previous fix.
     */
    private var lastLocation: AMapLocation? = null

    // 筛选弹框
    private var filterDialog: PoiFilterDialog? = null

    /**
     * False for the first 10 s. Until it turns true, refreshNearbyIfNeeded, distance-triggered
     * reloads and touch-triggered refreshes do nothing.
     */
    var isReady = false

    /**
     * 列表模式控制器
     */
    private lateinit var listController: NearbyPoiController
    /**
     * In list mode, onStart and onSwitchIn refresh the list controller instead of the map, and
     * refreshNearbyIfNeeded skips its work.
     */
    private var isListMode = false
    /**
     * 0 after a marker tap. 1 while following the location, where each fix animates the camera. 2
     * after a drag or after the detail page closes, and only in state 2 does UPDATE_LOCATION_MSG
     * recenter.
     */
    var trackState = 0
    private var lastUpdateTime = 0L //记录上次刷新请求的时间
    /**
     * The cast requires the host activity to be MainActivity; with any other host it throws on
     * first use.
     */
    val mainActivity by lazy { requireActivity() as MainActivity }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View {
        return inflater!!.inflate(R.layout.fragment_running_driver,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        aMap = requireView().findViewById<TextureMapView>(R.id.rd_map).map
        //执行mapView.onCreate(savedInstanceState)，创建地图
        requireView().findViewById<TextureMapView>(R.id.rd_map).onCreate(savedInstanceState)
        // attachView lets the presenter call back into this fragment through MapView.
        mapPresenter = MapPresenter(requireContext(), aMap)
        mapPresenter.initMap(requireContext(), aMap)
        mapPresenter.attachView(this)
        DriverDialogHost(this)
        listController =
            NearbyPoiController(
                this
            )
        // A cached location with a blank district code takes the default-location branch, just
        // like a null location.
        val location = QxLocationManager.getInstance().getLocation()
        // A cached location with a district code lets the list load at once. Otherwise the first
        // fix with a district code does the initial load.
        if (location != null && !location.adCode.isNullOrBlank()) {
            AppLogger.debug(TAG,"init updateMapList")
            updateMapList()
            // Marks the first load as done, so the first fix later takes the movement branch of
            // onLocationChanged.
            hasLocated = true
            mapPresenter.moveToLocation()
            trackState = 1
        } else {
            // Shown until a fix with a district code arrives.
            mapPresenter.moveToDefaultLocation(aMap)
        }

        // A region result already cached is applied at once. Otherwise updateBottomBar treats the
        // region as pending, which counts as supported.
        OpenCityManager.addListener(this)
        if (OpenCityManager.getRegionExist() != null) {
            onRegionExist(OpenCityManager.getRegionExist()!!)
        } else {
            updateBottomBar()
        }
        QxLocationManager.getInstance().addListener(this)
        setupMapListeners()
        // Starts the readiness gate. Early UPDATE_MSG posts, such as the one from onStart, are
        // ignored until it fires, so they cannot duplicate the initial load.
        updateHandler.sendEmptyMessageDelayed(READY_UPDATE_MSG,UPDATE_TIME)

        // The detail page belongs to the activity, so this callback is cleared in onDestroyView;
        // otherwise it would keep pointing at a destroyed view.
        mainActivity.findViewById<PoiItemDetailPage>(R.id.poiDetailView).showCallback = this
        GpsStateHelper.getInstance()?.addListener(this)
    }

    /**
     * 方法必须重写 重写前 需要在地图相应的生命周期方法中实现相应的地图生命周期管理
     */
    override fun onResume() {
        super.onResume()
        // The map view gets the fragment's resume and pause so that map rendering follows the
        // fragment's lifecycle.
        requireView().findViewById<TextureMapView>(R.id.rd_map).onResume()
        // 保持屏幕常亮
        mainActivity.window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<TextureMapView>(R.id.rd_map).onPause()
        // 恢复屏幕自动休眠
        mainActivity.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStart() {
        super.onStart()
        // In map mode, the posted UPDATE_MSG still passes every check in refreshNearbyIfNeeded,
        // including the 1 s throttle.
        if (isListMode) {
            listController.refresh()
        } else {
            updateHandler.sendEmptyMessage(UPDATE_MSG)
        }
    }

    override fun onSwitchIn() {
        AppLogger.debug(TAG, "onSwitchIn")
        // Same choice as onStart: refresh the list in list mode, otherwise post one refresh
        // message.
        if (isListMode) {
            listController.refresh()
        } else {
            updateHandler.sendEmptyMessage(UPDATE_MSG)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    /**
     * 视图销毁的时候执行mapView.onDestroy()，销毁地图
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending timers so that no refresh or camera move runs against a map that is about
        // to be destroyed.
        updateHandler.removeMessages(READY_UPDATE_MSG)
        updateHandler.removeMessages(UPDATE_MSG)
        updateHandler.removeMessages(UPDATE_LOCATION_MSG)

        requireView().findViewById<TextureMapView>(R.id.rd_map).onDestroy()
        mainActivity.findViewById<PoiItemDetailPage>(R.id.poiDetailView).showCallback = null
        (VoicePlayer.Companion).getInstance().release()

        // Unregisters the three listeners added in onViewCreated, so later callbacks no longer
        // reach this view.
        QxLocationManager.getInstance().removeListener(this)
        GpsStateHelper.getInstance().removeListener(this)
        OpenCityManager.removeListener(this)
    }

    override fun onLocationChanged(aMapLocation: AMapLocation) {
        AppLogger.debug(TAG, "location:" + aMapLocation.latitude + " " + aMapLocation.longitude+ " " +aMapLocation.adCode)
        // Example: the first fix has no district code. updateMapList sends nothing and
        // lastLocation stays null, so hasLocated stays false and the next fix tries again. The
        // camera move and trackState = 1 still happen on each such attempt.
        if (!hasLocated) {
            AppLogger.debug(TAG, "initLocation")
            updateMapList()
            mapPresenter.moveToLocation()
            trackState = 1
            // A fix without a district code loads nothing, so the next fix tries the first load again.
            hasLocated = lastLocation != null
        } else {
            // In follow mode, every fix after the first load animates the camera to the new
            // position.
            if (trackState == 1) {
                mapPresenter.animateToLocation()
            }
            // Example: with isReady set and nothing selected, a fix 1 200 m from the last
            // requested point reloads, while 800 m does not. Any queued UPDATE_MSG is dropped
            // first, so one move produces one request.
            lastLocation?.let {
                val latLng = LatLng(it.latitude, it.longitude)
                val lineDistance = AMapUtils.calculateLineDistance(
                    latLng,
                    LatLng(aMapLocation.latitude, aMapLocation.longitude)
                )
                AppLogger.debug(TAG, "locationChange lineDistance: $lineDistance")
                if (isReady && lineDistance > 1000) {
                    if (curMarker==null) {
                        updateHandler.removeMessages(UPDATE_MSG)
                        updateMapList()
                    }
                }
            }
        }
    }

    /**
     * V 获取周边商圈列表
     */
    @SuppressLint("SetTextI18n")
    override fun showPoiItems(result: NearbyPoiResponseBean) {
        // Both lists are replaced together, so marker titles stay valid indexes. markersDrawn is
        // cleared so the pop layer is rebuilt from the new more_list, and the zoom rule is then
        // applied at the current camera zoom.
        mapPoiItemBeans = result.poi_list
        moreList = result.more_list
        markersDrawn = false
        addNormalMarkers(mapPoiItemBeans)
        onZoomChanged(aMap.cameraPosition.zoom)
    }

    fun showPopMarkers() {
        if (!markersDrawn) {
            clearPopMarkers() // 先清掉之前的

            // Pop markers sit at zIndex -3, below normal markers (-2) and the selected overlay
            // (-1).
            val options = ArrayList<MarkerOptions>()
            moreList.forEachIndexed { index, poiItemBean ->
                val marker = MarkerOptions()
                    .position(
                        LatLng(
                            poiItemBean.lat,
                            poiItemBean.lon,
                        )
                    )
                    .title("$index")
                    .snippet("POP_MARKER")
                    .zIndex(-3f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_pop_mark))
                options.add(marker)
            }
            // If addMarkers returns null, popMarkers stays as the empty list left by
            // clearPopMarkers, yet markersDrawn is still set.
            aMap.addMarkers(options, false)?.let {
                popMarkers = it
            }
            markersDrawn = true
        }
    }

    /**
     * 清除普通标点
     */
    fun clearMarkers() {
        // The selection is dropped first because the overlay belongs to the markers being removed.
        // mapMarker is not made visible again, since it is removed along with the rest.
        clearWindowMarker()
        normalMarkers.forEach {
            it.remove()
        }
        normalMarkers.clear()
    }

    /**
     * The map markers currently drawn. Markers are removed only through these lists, so anything
     * added without being stored here stays on the map.
     */
    var popMarkers = ArrayList<Marker>()
    var normalMarkers = mutableListOf<Marker>()
    // 当前请求的
    var poiRequest = NearbyPoiRequest()
    // snippet : 弹起标点"POP_MARKER" 普通标点 "NORMAL_MARKER"，title 为在对应列表中的下标

    private fun setupMapListeners() {
        aMap.setInfoWindowAdapter(EmptyInfoWindowAdapter())
        // Returning true marks every tap as handled by this listener, including those it ignores.
        aMap.setOnMarkerClickListener(object : AMap.OnMarkerClickListener{
            override fun onMarkerClick(marker: Marker): Boolean {
                // Any marker tap stops following, so later fixes no longer move the camera and a
                // pending recenter does nothing.
                trackState = 0
                // Normal markers index mapPoiItemBeans, and every other snippet indexes moreList.
                // The overlay copies the tapped marker's snippet and title, so a tap on it
                // resolves to the same list and item.
                if (marker.snippet == "NORMAL_MARKER") {
                    // A negative title gives -1, and the tap is swallowed without any action.
                    val clickedIndex: Int = if (marker.title.toInt() >= 0) {
                        marker.title.toInt()
                    } else {
                        -1
                    }
                    if (clickedIndex < 0) {
                        return true
                    }else{
                        // A tap on the current selection, whether the overlay or its hidden
                        // original, only reloads the detail page. It does not reselect or move the
                        // camera.
                        if(marker==curMarker||marker==mapMarker){
                            val poiDetailView = mainActivity.findViewById<PoiItemDetailPage>(R.id.poiDetailView)
                            poiDetailView.loadPoiItemCollapsed(
                                mapPoiItemBeans[clickedIndex].poi_id,
                                poiRequest.time_int
                            )
                        }else{
                            // Order: select (swap in the overlay), center the camera, then load
                            // the collapsed detail with the current time_int filter.
                            val markerIndex = getMarkerIndex(marker)
                            val poiItemBean = mapPoiItemBeans[markerIndex]
                            selectMarker(marker,markerIndex,poiItemBean)
                            mapPresenter.moveCameraTo(aMap, marker.position)
                            // 加载详情页数据
                            val poiDetailView = mainActivity.findViewById<PoiItemDetailPage>(R.id.poiDetailView)
                            poiDetailView.loadPoiItemCollapsed(
                                poiItemBean.poi_id,
                                poiRequest.time_int
                            )
                        }
                    }
                } else {
                    // Same flow as above, but for pop markers, which index moreList.
                    val clickedIndex: Int = if (marker.title.toInt() >= 0) {
                        marker.title.toInt()
                    } else {
                        -1
                    }
                    if (clickedIndex < 0) {
                        return true
                    }else{
                        if(marker==curMarker||marker==mapMarker){
                            val poiDetailView = mainActivity.findViewById<PoiItemDetailPage>(R.id.poiDetailView)
                            poiDetailView.loadPoiItemCollapsed(
                                moreList[clickedIndex].poi_id,
                                poiRequest.time_int
                            )
                        }else{
                            val markerIndex = getMarkerIndex(marker)
                            val poiItemBean = moreList[markerIndex]
                            selectMarker(marker,markerIndex,poiItemBean)
                            mapPresenter.moveCameraTo(aMap, marker.position)
                            // 加载详情页数据
                            val poiDetailView = mainActivity.findViewById<PoiItemDetailPage>(R.id.poiDetailView)
                            poiDetailView.loadPoiItemCollapsed(
                                poiItemBean.poi_id,
                                poiRequest.time_int
                            )
                        }
                    }
                }
                return true
            }
        })
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition) {
            }

            override fun onCameraChangeFinish(position: CameraPosition) {
                // Only the final camera position is used, so the pop layer toggles once per
                // gesture or animation rather than on every frame.
                onZoomChanged(position.zoom)
            }
        })
        aMap.setOnMapTouchListener(object : AMap.OnMapTouchListener {
            override fun onTouch(event: MotionEvent) {
                // A press means the user is moving the map, so following stops (state 2).
                if (event.action == MotionEvent.ACTION_DOWN) {
                    trackState = 2
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // Each release restarts a 10 s timer, so a series of drags leads to at most
                    // one refresh, 10 s after the last release.
                    if(isReady&&curMarker==null){
                        updateHandler.removeMessages(UPDATE_MSG)
                        updateHandler.sendEmptyMessageDelayed(UPDATE_MSG, 10000)
                    }
                    // Example: a release at t = 1 s recenters at t = 6 s and sets state 1, unless
                    // a marker tap in between changed trackState or set a selection.
                    if(curMarker==null){
                        updateHandler.removeMessages(UPDATE_LOCATION_MSG)
                        updateHandler.sendEmptyMessageDelayed(UPDATE_LOCATION_MSG, 5000)
                    }
                }
            }
        })
    }

    fun onZoomChanged(zoom: Float){
        AppLogger.debug(TAG, "zoom:$zoom")
        // Example: zoom 14 shows the pop layer, while zoom 10 exactly, or 16.5, clears it.
        if (zoom > 10f && zoom <= 16f) {
            showPopMarkers()
        } else {
            clearPopMarkers()
        }
    }

    /**
     * 清除弹起标点
     */
    private fun clearPopMarkers() {
        // The flag is reset even when nothing is drawn, so the next showPopMarkers always rebuilds
        // the layer.
        markersDrawn = false
        if (popMarkers.isEmpty()) {
            return
        }

        popMarkers.forEach {
            it.remove()
        }
        popMarkers.clear()
    }

    /**
     * Keeps at most one overlay on the map. The previous original is made visible again before the
     * tapped marker is hidden and recorded as mapMarker.
     */
    private fun selectMarker(currentMapMarker: Marker,index:Int,poiItemBean: PoiItemBean) {
        // 清掉上一个选中标记
        curMarker?.remove()
        mapMarker?.isVisible=true
        AppLogger.debug(
            TAG, "lastSelectedMarker: ${curMarker?.title} " +
                        ",currentMapMarker: ${mapMarker?.title}"
        )
        // 设置当前选中标记
        curMarker = createWindowMarker(
            index,
            poiItemBean,
            currentMapMarker.snippet,
        )
        // 标记当前地图隐藏的图标
        currentMapMarker.isVisible = false
        mapMarker = currentMapMarker

        AppLogger.debug(
            TAG, "currentSelectedMarker: ${curMarker?.title} " +
                    ",currentMapMarker: ${mapMarker?.title}"
        )
    }

    /**
     * 清除选中标点
     */
    fun clearWindowMarker() {
        // This does not restore the visibility of mapMarker. onShowStateChanged therefore makes it
        // visible before calling this, because afterwards the reference is gone.
        curMarker?.remove()
        curMarker = null
        mapMarker = null
    }

    private fun getMarkerIndex(currentMapMarker: Marker):Int {
        // A marker with no title maps to index 0.
        val index: Int = if (currentMapMarker.title != null) {
            currentMapMarker.title.toInt()
        } else {
            0
        }
        return index
    }

    /**
     * 首页 添加普通标点（根据星级显示图标）
     */
    private fun addNormalMarkers(poiItems: List<PoiItemBean>) {
        // Clears the selection and the old normal markers before drawing the new set. The icon for
        // each marker comes from the presenter based on that item's data.
        clearMarkers() // 先清掉之前的
        normalMarkers.clear()
        poiItems.forEachIndexed { index, poiItemBean ->
            val poiIcon = mapPresenter.getPoiIconByStars(poiItemBean)
            val marker = MarkerOptions()
                .position(
                    LatLng(
                        poiItemBean.lat,
                        poiItemBean.lon,
                    )
                )
                .title("$index")
                .snippet("NORMAL_MARKER")
                .zIndex(-2f)
                .icon(BitmapDescriptorFactory.fromResource(poiIcon))
            val addMarker = aMap.addMarker(marker)
            normalMarkers.add(addMarker)
        }
    }

    /**
     * 创建选中状态的标点
     */
    private fun createWindowMarker(
        index: Int,
        poiItem: PoiItemBean,
        snippet: String,
    ): Marker {
        // Copies position, title and snippet from the item and the tapped marker, so the tap
        // handler treats the overlay like the original. zIndex -1 draws it above both other
        // layers.
        val poiIcon = mapPresenter.getPoiIcon(poiItem)
        val marker = MarkerOptions()
            .position(LatLng(poiItem.lat, poiItem.lon))
            .snippet(snippet)
            .title("${index}")
            .zIndex(-1f)
            .icon(BitmapDescriptorFactory.fromResource(poiIcon))

        return aMap.addMarker(marker)
    }

    /**
     * Both methods return null for every marker, whatever was tapped.
     */
    class EmptyInfoWindowAdapter : AMap.InfoWindowAdapter {
        override fun getInfoWindow(marker: Marker): View? {
            return null
        }

        override fun getInfoContents(marker: Marker): View? {
            return null
        }
    }

    // 返回handler处理UPDATE_MSG消息（防抖）
    private val updateHandler: Handler = @SuppressLint("HandlerLeak")
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. Every
     * message below, and the map and view calls it makes, runs on that thread.
     */
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == READY_UPDATE_MSG) {
                AppLogger.debug(TAG,"handleMessage:READY_UPDATE_MSG")
                isReady = true
            }else if (msg.what == UPDATE_MSG) {
                AppLogger.debug(TAG,"handleMessage:UPDATE_MSG")
                // Drops any queued duplicates, so a burst of posts ends in a single refresh
                // attempt.
                removeMessages(UPDATE_MSG)
                refreshNearbyIfNeeded()
            } else if (msg.what == UPDATE_LOCATION_MSG) {
                AppLogger.debug(TAG,"handleMessage:UPDATE_LOCATION_TYPE")
                removeMessages(UPDATE_LOCATION_MSG)
                // A recenter happens only if the user has not selected anything or tapped a marker
                // since scheduling, either of which would change curMarker or trackState.
                if (curMarker==null && trackState == 2) { //地图详情页（弹框）关了，刷新地图成回中心点
                    mapPresenter.animateToLocation()
                    trackState = 1
                }
            }
        }
    }
    // 防止同一秒内多次触发更新
    private fun refreshNearbyIfNeeded() {
        // Refreshes only when all of these hold: ready, map mode, fragment shown and attached, no
        // selection, city reported as supported (status 1), and the activity's tab 0 is current.
        val regionExist = OpenCityManager.getRegionExist()
        if (isReady && !isListMode && !isHidden && !isRemoving && !isDetached && curMarker==null
            && regionExist != null && regionExist.status == 1 && mainActivity.getCurrentTab() == 0){
            val now = System.currentTimeMillis()
            // Example: messages at 10 000 ms and 10 400 ms lead to one request, because the second
            // is within 1 000 ms of the first.
            if(now - lastUpdateTime >= 1000){
                updateMapList()
                lastUpdateTime = now
            }
        }
    }

    private fun scheduleLocationUpdate() {
        // Puts the fragment into state 2, so the recenter 5 000 ms later goes ahead if nothing
        // gets selected meanwhile.
        trackState=2
        updateHandler.removeMessages(UPDATE_LOCATION_MSG)
        updateHandler.sendEmptyMessageDelayed(UPDATE_LOCATION_MSG,UPDATE_TIME/2)
    }

    // 更新周边列表跟地图
    private fun updateMapList() {
        val location = QxLocationManager.getInstance().getLocation()
        // With no location or a blank district code, this does nothing and leaves lastLocation
        // unchanged. Callers rely on that to retry the first load.
        location?.let { loc ->
            if (!loc.adCode.isNullOrBlank()) {
                AppLogger.debug(TAG, "updateMapList start")
                // Only the position fields are written, so any active filter fields in poiRequest
                // are kept.
                poiRequest.lat = loc.latitude
                poiRequest.lon = loc.longitude
                poiRequest.adcode = loc.adCode
                presenter.updatePoiItemList(this@RunningDriverFragment,poiRequest,false)
                lastLocation = loc
                mapPresenter.animateToLocation()
            }
        }
    }

    @OnClick(R.id.rd_filter,R.id.rd_map_back,R.id.rd_map_location,R.id.rd_friends,R.id.rd_top_switch_list,R.id.rd_top_switch_map)
    fun onViewClicked(view: View) {
        // Every branch except rd_map_location and rd_friends first hides the activity's detail
        // page.
        when (view.id) {
            // 筛选点击
            R.id.rd_filter -> {
                val poiDetailView = mainActivity.findViewById<PoiItemDetailPage>(R.id.poiDetailView)
                poiDetailView.hide()
                // 根据当前是否已经应用了筛选来决定行为
                // filterApplied 为 true 表示选择了筛选项
                // filterDialog 不为 null 表示对话框实例已创建
                if (filterApplied && filterDialog != null) {
                    // 已经应用了筛选，点击撤销筛选
                    // 重置筛选条件
                    poiRequest.city_category=0
                    poiRequest.radius=0
                    poiRequest.star_level=0
                    poiRequest.time_int=-1
                    // 改变筛选文本提示内容
                    requireView().findViewById<TextView>(R.id.rd_filter).text = "筛选"
                    // 标记状态为未应用筛选
                    filterApplied = false
                    // 清空 PoiFilterDialog内部筛选条件
                    filterDialog?.reset()
                    // 按清空后的条件重新请求列表
                    presenter.updatePoiItemList(this@RunningDriverFragment,poiRequest,false)
                } else {
                    // 未应用筛选 或者 对话框实例不存在，打开筛选弹框
                    onFilterClick()
                }
            }
            R.id.rd_top_switch_list -> {
                isListMode = true
                // The map layout is hidden here and again in showListMode. The list controller
                // takes over refreshing until the user switches back.
                mainActivity.findViewById<PoiItemDetailPage>(R.id.poiDetailView).hide()
                requireView().findViewById<ConstraintLayout>(R.id.rd_map_layout).visibility = View.GONE
                showListMode()
            }
            R.id.rd_top_switch_map -> {
                isListMode = false
                mainActivity.findViewById<PoiItemDetailPage>(R.id.poiDetailView).hide()
                requireView().findViewById<ConstraintLayout>(R.id.rd_map_layout).visibility = View.VISIBLE
                showMapMode()
            }
            R.id.rd_map_back -> {
                mainActivity.findViewById<PoiItemDetailPage>(R.id.poiDetailView).hide()
                // Drops the overlay, requests again with the flag set to true, returns to follow
                // mode and cancels any pending recenter, since the camera animates right away.
                clearWindowMarker()
                presenter.updatePoiItemList(this@RunningDriverFragment,poiRequest,true)
                trackState = 1
                updateHandler.removeMessages(UPDATE_LOCATION_MSG)
                mapPresenter.animateToLocation()
            }
            R.id.rd_map_location -> {
                mapPresenter.moveToLocation()
            }
            R.id.rd_friends -> {
                DialogHelper.showShareDialog(
                    context,"我找到一个对约车有用的App，快来试试吧",
                    "跑单教练可以提高网约车司机接单效率，更可尽享租车全套服务",
                    UrlConfig.invitationRegisterUrl + UserCenter.getInstance().currentAccount.user_id
                )
            }
        }
    }

    // 显示列表模式
    private fun showListMode() {
        requireView().let {
            it.findViewById<RelativeLayout>(R.id.rd_title).setBackgroundResource(R.color.run_bg_white)
            // 列表模式下不显示列表开关
            it.findViewById<ImageView>(R.id.rd_top_switch_list).visibility = View.GONE
            it.findViewById<ImageView>(R.id.rd_top_switch_map).visibility = View.VISIBLE

            it.findViewById<ConstraintLayout>(R.id.rd_map_layout).visibility = View.GONE
        }
        // Hides the list switch and shows the map switch, then hands display over to
        // listController.
        listController.showPoiList()
    }
    // 显示地图模式
    private fun showMapMode() {
        requireView().let {
            it.findViewById<ConstraintLayout>(R.id.rd_map_layout).visibility = View.VISIBLE
            listController.hidePoiList()
            it.findViewById<RelativeLayout>(R.id.rd_title).setBackgroundResource(R.drawable.bg_nearby_title)
            // 地图模式下显示列表开关
            it.findViewById<ImageView>(R.id.rd_top_switch_list).visibility = View.VISIBLE
            it.findViewById<ImageView>(R.id.rd_top_switch_map).visibility = View.GONE
        }
        // 切换回地图，立即触发一次刷新
        updateHandler.sendEmptyMessage(UPDATE_MSG)
    }

    // 筛选功能是否生效（用于切换“筛选/取消筛选”文案）
    var filterApplied: Boolean = false

    private fun showFilterDialog() {
        if (filterDialog == null) {
            // The dialog is built once, from the cached filters and the current poiRequest, and
            // then reused, so its selections persist until reset. Both callers make sure
            // poiFilterBean is set before this runs.
            filterDialog = PoiFilterDialog(requireContext(), poiFilterBean!!, poiRequest)
            // The callback replaces poiRequest with a copy of the dialog's request. When no field
            // holds a filter value, the button text and filterApplied are left as they were.
            filterDialog?.callback = { request ->
                poiRequest = request.copy()
                // 有筛选条件时更新按钮文案并记录筛选状态
                val anyQuery = (poiRequest.city_category != 0) ||
                        (poiRequest.radius != 0) ||
                        (poiRequest.star_level != 0) ||
                        (poiRequest.time_int >= 0)
                if (anyQuery) {
                    requireView().findViewById<TextView>(R.id.rd_filter).text = "取消筛选"
                    filterApplied = true
                }
                presenter.updatePoiItemList(this@RunningDriverFragment, poiRequest, false)
            }
        }
        filterDialog?.show()
    }

    /**
     * 筛选点击处理
     **/
    private fun onFilterClick() {
        // 判断是否已获取筛选数据
        if (poiFilterBean != null) {
            // 已获取筛选数据，则直接显示弹窗
            showFilterDialog()
        } else {
            // The response arrives in showPoiFilters, which caches it and opens the dialog.
            presenter.requestPoiItemFilters(this@RunningDriverFragment)
        }
    }

    override fun createPresenter(): NearbyPoiPresenter {
        return NearbyPoiPresenter(
            requireContext()
        )
    }

    override fun onRegionExist(result: RegionExistBean) {
        // Shows the server's message for the region, then re-evaluates the bottom bars.
        requireView().findViewById<TextView>(R.id.region_exist_info_tv).text = result.info
        updateBottomBar()
    }

    override fun onGpsStateChanged(isGpsEnabled: Boolean) {
        updateBottomBar()
    }

    /**
     * 更新底部 GPS 提示 / 城市支持状态的显隐，并根据结果决定是否隐藏地图底部 UI。
     * - GPS 关闭：显示 gps_info_bottom
     * - OpenCity 明确不支持：显示 region_exist_info_bottom
     * - GPS 打开 且 OpenCity 支持或尚未返回：两者都隐藏
     */
    private fun updateBottomBar() {
        // GPS is checked first, so GPS off wins over an unsupported city. Example: GPS on with
        // region status 0 shows the region bar, while GPS on with no region result yet shows the
        // map controls.
        val isGpsEnabled = GpsStateHelper.getInstance().isGpsEnabled()
        val showMapBottom: Boolean

        when {
            !isGpsEnabled -> {
                requireView().findViewById<LinearLayout>(R.id.gps_info_bottom).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.region_exist_info_bottom).visibility = View.GONE
                showMapBottom = false
            }
            OpenCityManager.getRegionExist() != null && OpenCityManager.getRegionExist()?.status != 1 -> {
                // 城市不支持
                requireView().findViewById<LinearLayout>(R.id.gps_info_bottom).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.region_exist_info_bottom).visibility = View.VISIBLE
                showMapBottom = false
            }
            else -> {
                // GPS 正常 & 城市支持（含 region 尚未返回）
                requireView().findViewById<LinearLayout>(R.id.gps_info_bottom).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.region_exist_info_bottom).visibility = View.GONE
                showMapBottom = true
            }
        }

        // Whenever the map controls are hidden, the list switch is disabled and dimmed to half
        // opacity.
        if (showMapBottom) {
            requireView().findViewById<ConstraintLayout>(R.id.rd_map_bottom_layout).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.rd_top_switch_list).apply {
                isEnabled = true
                alpha = 1.0f
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.rd_map_bottom_layout).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.rd_top_switch_list).apply {
                isEnabled = false
                alpha = 0.5f
            }
        }
    }

    override fun showPoiFilters(result: PoiFilterBean) {
        // 缓存筛选数据，供后续点击直接使用（也用于判断是否已请求）
        poiFilterBean = result
        // Caching the result first means the next filter tap opens the dialog without another
        // request.
        showFilterDialog()
    }

    /**
     * 详情页显示状态变化时，更新地图底部按钮位置
     */
    override fun onShowStateChanged(state: Int) {
        // 详情页收起时，底部边距恢复为 0
        val dragBottomMargin = if (state == 0) {
            // Example: a halfPeekHeight of 600 px and an edge dimension of 40 px give a 560 px
            // margin, which lifts the map controls above the sheet. Every non-zero state uses this
            // same value.
            0
        } else {
            mainActivity.findViewById<PoiItemDetailPage>(R.id.poiDetailView).halfPeekHeight -
                    QXApp.getContext().resources.getDimensionPixelSize(R.dimen.bottom_sheet_edge_from_bottom)
        }

        // Layout params are reassigned only when the margin actually changes, which avoids a
        // relayout on repeated callbacks with the same state.
        if (dragBottomMargin != requireView().findViewById<ConstraintLayout>(R.id.rd_map_bottom_layout).let {
                (it.layoutParams as ConstraintLayout.LayoutParams).bottomMargin
            }) {
            val params = requireView().findViewById<ConstraintLayout>(R.id.rd_map_bottom_layout).layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = dragBottomMargin
            requireView().findViewById<ConstraintLayout>(R.id.rd_map_bottom_layout).layoutParams = params
        }

        // 详情页彻底隐藏时，刷新地图
        if (state == 0) {
            // 恢复地图上被隐藏的标点
            mapMarker?.isVisible=true
            // Visibility must be restored before this call, because clearWindowMarker nulls
            // mapMarker. A recenter is then scheduled for 5 s later.
            clearWindowMarker()
            scheduleLocationUpdate()
        }
    }

}
