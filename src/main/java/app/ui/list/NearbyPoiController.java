/*
 * Drives the nearby-POI list inside RunningDriverFragment. The constructor wires the RecyclerView,
 * the adapter's click actions, the load-more listener and a LoadSir empty state onto the
 * fragment's views. loadPage fills one shared params object with the last known location and the
 * requested page, then sends it. The response handler replaces the list for page 1 or appends for
 * later pages, then switches between the empty view and the content. page acts as the shared
 * cursor: load-more asks for page plus 1, and the handlers step it back when a later page is empty
 * or fails.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.NearbyPoiItemListParams;
import com.qx.runningdriver.model.PoiItemBean;
import com.qx.runningdriver.model.PoiItemListResponse;
import com.qx.runningdriver.ui.fragment.RunningDriverFragment;
import com.qx.runningdriver.ui.widget.PoiItemDetailPage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.city.ApiProvider;
import app.common.widget.SpacingItemDecoration;
import app.core.common.observer.ResponseObserver;
import app.session.QxLocationManager;
import app.ui.adapter.PoiAdapter;
import app.ui.state.EmptyCallback;
import app.update.MapHelper;
import app.util.display.ScreenUtil;

import network.RequestComposer;
import network.ServiceFactory;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class NearbyPoiController {
    /**
     * page holds the number of the last page requested and starts at 1.
     */
    public int page;            public final RunningDriverFragment fragment;
    public com.kingja.loadsir.core.LoadService<?> loadService;
    public PoiAdapter poiAdapter;
    /**
     * One params object is reused for every request. loadPage overwrites its location, adcode and
     * page, while its page size is read from MapDefaults.pageSize (20) when the controller is
     * built.
     */
    public NearbyPoiItemListParams params = new NearbyPoiItemListParams(0.0d, 0.0d, "", 1, app.common.config.MapDefaults.pageSize);
    public Context context;

    /**
     * Throws while setupLoadSir has not yet run; the constructor runs it, so after construction
     * this returns the registered service.
     */
    public final com.kingja.loadsir.core.LoadService<?> getLoadService() {
        com.kingja.loadsir.core.LoadService<?> loadService2 = this.loadService;
        if (loadService2 != null) {
            return loadService2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadService");
        throw null;
    }

    /**
     * Throws while setupList has not yet created the adapter.
     */
    public final PoiAdapter getPoiAdapter() {
        PoiAdapter poiAdapter2 = this.poiAdapter;
        if (poiAdapter2 != null) {
            return poiAdapter2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("poiItemListAdapter");
        throw null;
    }

    /**
     * Both setup steps look up views on the fragment, so those views must already exist when the
     * controller is built; requireContext throws if the fragment is not attached.
     */
    public NearbyPoiController( RunningDriverFragment runningDriverFragment) {
        Intrinsics.checkParameterIsNotNull(runningDriverFragment, "fragment");
        this.fragment = runningDriverFragment;
        Context requireContext = runningDriverFragment.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext, "fragment.requireContext()");
        this.context = requireContext;
        this.page = 1;
        setupList();
        setupLoadSir();
    }

    /**
     * Empties the adapter before hiding the container, so a later showPoiList starts from a blank
     * list.
     */
    public final void hidePoiList() {
        PoiAdapter poiAdapter2 = this.poiAdapter;
        if (poiAdapter2 != null) {
            poiAdapter2.clear();
            FrameLayout frameLayout = (FrameLayout) this.fragment._$_findCachedViewById(R.id.rd_poi_list_layout);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout, "fragment.rd_poi_list_layout");
            frameLayout.setVisibility(View.GONE);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("poiItemListAdapter");
        throw null;
    }

    public final void setupList() {
        final Context context2 = this.context;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context2);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) this.fragment._$_findCachedViewById(R.id.rd_list_rv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "fragment.rd_list_rv");
        recyclerView.setLayoutManager(linearLayoutManager);
        // Adds a SpacingItemDecoration with the transparent color and a size of 5 dp converted to
        // pixels.
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(0, context2.getResources().getColor(R.color.transparent), ScreenUtil.dpToPx(5), 1, null);
        ((RecyclerView) this.fragment._$_findCachedViewById(R.id.rd_list_rv)).addItemDecoration(spacingItemDecoration);
        this.poiAdapter = new PoiAdapter(context2);
        PoiAdapter poiAdapter2 = this.poiAdapter;
        if (poiAdapter2 != null) {
            poiAdapter2.setActionClick(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object o) {
                    invoke((PoiItemBean) o);
                    return Unit.INSTANCE;
                }

                // Passes the POI name, the cached current position and the POI position to
                // MapHelper.MapLauncher.launch; if no location is cached yet, the tap does
                // nothing.
                public final void invoke( PoiItemBean poiItemBean) {
                    Intrinsics.checkParameterIsNotNull(poiItemBean, "it");
                    QxLocationManager instance = QxLocationManager.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(instance, "QxLocationManger.getInstance()");
                    AMapLocation lastLocation = instance.getLocation();
                    if (lastLocation != null) {
                        MapHelper.MapLauncher.launch(NearbyPoiController.this.getContext(), poiItemBean.getName(), new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), new LatLng(poiItemBean.getLat(), poiItemBean.getLon()));
                    }
                }
            });
            PoiAdapter poiAdapter3 = this.poiAdapter;
            if (poiAdapter3 != null) {
                poiAdapter3.setDetailClick(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((PoiItemBean) o);
                        return Unit.INSTANCE;
                    }

                    // Looks up the detail view on the hosting activity rather than the fragment
                    // and loads it full screen with this POI's id.
                    public final void invoke( PoiItemBean poiItemBean) {
                        Intrinsics.checkParameterIsNotNull(poiItemBean, "it");
                        ((PoiItemDetailPage) NearbyPoiController.this.getFragment().requireActivity().findViewById(R.id.poiDetailView)).loadPoiItemFullScreen(poiItemBean.getPoi_id(), -1);
                    }
                });
                RecyclerView recyclerView2 = (RecyclerView) this.fragment._$_findCachedViewById(R.id.rd_list_rv);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "fragment.rd_list_rv");
                PoiAdapter poiAdapter4 = this.poiAdapter;
                if (poiAdapter4 != null) {
                    recyclerView2.setAdapter(poiAdapter4);
                    ((SmartRefreshLayout) this.fragment._$_findCachedViewById(R.id.rd_list_refreshLayout)).setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
                        @Override
                        public final void onLoadMore( RefreshLayout refreshLayout) {
                            Intrinsics.checkParameterIsNotNull(refreshLayout, "it");
                            NearbyPoiController nearbyPoiController = NearbyPoiController.this;
                            // loadPage raises the page only when it requests it (not while no
                            // location is known); the result handlers lower it again when the
                            // page turns out empty or fails.
                            nearbyPoiController.loadPage(nearbyPoiController.getPage() + 1);
                        }
                    });
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("poiItemListAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("poiItemListAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("poiItemListAdapter");
        throw null;
    }

    /**
     * Reloads from page 1, so a successful response replaces the rows.
     */
    public final void refresh() {
        loadPage(1);
    }

    /**
     * Shows the container, clears stale rows and requests page 1. If no location is cached, no
     * request is sent, the list stays empty and no empty view is shown.
     */
    public final void showPoiList() {
        FrameLayout frameLayout = (FrameLayout) this.fragment._$_findCachedViewById(R.id.rd_poi_list_layout);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "fragment.rd_poi_list_layout");
        frameLayout.setVisibility(View.VISIBLE);
        PoiAdapter poiAdapter2 = this.poiAdapter;
        if (poiAdapter2 != null) {
            poiAdapter2.clear();
            loadPage(1);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("poiItemListAdapter");
        throw null;
    }

    /**
     * Registers a LoadSir service around the refresh layout with one EmptyCallback state; the
     * reload button in that state loads page 1 again.
     */
    public final void setupLoadSir() {
        LoadSir.Builder builder = new LoadSir.Builder();
        builder.addCallback(new EmptyCallback(0, 1, null));
        com.kingja.loadsir.core.LoadService register = builder.build().register((SmartRefreshLayout) this.fragment._$_findCachedViewById(R.id.rd_list_refreshLayout));
        register.setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public final void order( Context context, View view) {
                TextView textView;
                // If the state's view or its reloadBt is missing, no reload listener is attached.
                if (!(view == null || (textView = (TextView) view.findViewById(R.id.reloadBt)) == null)) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            NearbyPoiController.this.loadPage(1);
                        }
                    });
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(register, "loadSir.register(fragmen…      }\n                }");
        this.loadService = register;
    }

    public final Context getContext() {
        return this.context;
    }

    public final int getPage() {
        return this.page;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    /**
     * page is stored together with params before the request, so the response handlers see the
     * page that was asked for. Without a cached location neither page nor params changes. A null
     * adcode makes the check below throw instead of sending.
     */
    public final void loadPage(int page) {
        QxLocationManager instance = QxLocationManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "QxLocationManger.getInstance()");
        AMapLocation lastLocation = instance.getLocation();
        if (lastLocation != null) {
            this.params.setLat(lastLocation.getLatitude());
            this.params.setLon(lastLocation.getLongitude());
            NearbyPoiItemListParams nearbyPoiItemListParams = this.params;
            String adCode = lastLocation.getAdCode();
            Intrinsics.checkExpressionValueIsNotNull(adCode, "lastLocation.adCode");
            nearbyPoiItemListParams.setAdcode(adCode);
            this.params.setPage(page);
            this.page = page;
            requestPoiList(this.params);
        }
    }

    public final RunningDriverFragment getFragment() {
        return this.fragment;
    }

    /**
     * Converts params to a field map for the request; the fragment-bound composer is applied
     * before the observer below handles the response.
     */
    public final void requestPoiList( NearbyPoiItemListParams nearbyPoiItemListParams) {
        ApiProvider.getApi().getNearbyPoiList(ServiceFactory.toFieldMap(nearbyPoiItemListParams)).compose(RequestComposer.composeFragmentFull(this.fragment)).subscribe(new ResponseObserver<PoiItemListResponse>() {
            @Override // app.core.common.observer.ResponseObserver
            public void onSuccess( PoiItemListResponse poiItemListResponse) {
                Intrinsics.checkParameterIsNotNull(poiItemListResponse, "result");
                super.onSuccess(poiItemListResponse);
                // A page above 1 appends results; page 1 replaces the list.
                if (NearbyPoiController.this.getPage() > 1) {
                    NearbyPoiController.this.getPoiAdapter().addData(poiItemListResponse.getPoi_list());
                    // An extra page that comes back null or empty steps page back, so the next
                    // load-more asks for the same number again. Example: page is 2, load-more
                    // requests 3, page 3 is empty, and page returns to 2.
                    if (poiItemListResponse.getPoi_list() == null || poiItemListResponse.getPoi_list().isEmpty()) {
                        NearbyPoiController nearbyPoiController = NearbyPoiController.this;
                        nearbyPoiController.setPage(nearbyPoiController.getPage() - 1);
                    }
                    ((SmartRefreshLayout) NearbyPoiController.this.getFragment()._$_findCachedViewById(R.id.rd_list_refreshLayout)).finishLoadMore();
                } else {
                    ((SmartRefreshLayout) NearbyPoiController.this.getFragment()._$_findCachedViewById(R.id.rd_list_refreshLayout)).finishRefresh();
                    // For page 1 the received list is passed to setItems, replacing the rows.
                    NearbyPoiController.this.getPoiAdapter().setItems(poiItemListResponse.getPoi_list());
                }
                // The empty state depends on the adapter's whole list, not on this response, so an
                // empty later page keeps the loaded rows on screen.
                if (NearbyPoiController.this.getPoiAdapter().getItems() == null || NearbyPoiController.this.getPoiAdapter().getItems().isEmpty()) {
                    NearbyPoiController.this.getLoadService().showCallback(EmptyCallback.class);
                } else {
                    NearbyPoiController.this.getLoadService().showSuccess();
                }
            }

            @Override // app.core.common.observer.ResponseObserver
            public void onError( Throwable throwable) {
                Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                super.onError(throwable);
                boolean hasItems = true;
                // A failed later page steps page back, as an empty one does, so the same page is
                // asked for again on the next load-more.
                if (NearbyPoiController.this.getPage() > 1) {
                    NearbyPoiController nearbyPoiController = NearbyPoiController.this;
                    nearbyPoiController.setPage(nearbyPoiController.getPage() - 1);
                    ((SmartRefreshLayout) NearbyPoiController.this.getFragment()._$_findCachedViewById(R.id.rd_list_refreshLayout)).finishLoadMore();
                } else {
                    ((SmartRefreshLayout) NearbyPoiController.this.getFragment()._$_findCachedViewById(R.id.rd_list_refreshLayout)).finishRefresh();
                }
                // hasItems becomes false when the adapter's items are null or empty.
                if (NearbyPoiController.this.getPoiAdapter().getItems() == null || !(!NearbyPoiController.this.getPoiAdapter().getItems().isEmpty())) {
                    hasItems = false;
                }
                // The empty view appears only when no rows are loaded; otherwise the rows already
                // shown stay on screen after the error.
                if (!hasItems) {
                    NearbyPoiController.this.getLoadService().showCallback(EmptyCallback.class);
                }
            }
        });
    }
}
