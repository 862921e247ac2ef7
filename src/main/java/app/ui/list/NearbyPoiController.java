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

import d.g.a.c.c_2;
import d.g.a.c.d_2;
import d.i.a.b.a.j_2;

import app.city.ApiProvider;
import app.common.widget.SpacingItemDecoration;
import app.observer.ResponseObserver;
import app.session.LocationManager2;
import app.ui.adapter.PoiAdapter;
import app.ui.state.EmptyCallback;
import app.update.MapHelper;
import app.util.display.ScreenUtil;

import network.RequestComposer;
import network.ServiceFactory;

import f.s;
import f.y.d.g_2;

/**
 * Drives the nearby place list: paging, pull-up load-more, the empty state and the detail and
 * navigation actions.
 */
public final class NearbyPoiController {
    public int page;            public final RunningDriverFragment fragment;
    public d.g.a.c.b_2<?> loadService;
    public PoiAdapter poiAdapter;
    public NearbyPoiItemListParams params = new NearbyPoiItemListParams(0.0d, 0.0d, null, 0, 0, 31, null);
    public Context context;

    public final d.g.a.c.b_2<?> getLoadService() {
        d.g.a.c.b_2<?> loadService2 = this.loadService;
        if (loadService2 != null) {
            return loadService2;
        }
        g_2.c("loadService");
        throw null;
    }

    public final PoiAdapter getPoiAdapter() {
        PoiAdapter poiAdapter2 = this.poiAdapter;
        if (poiAdapter2 != null) {
            return poiAdapter2;
        }
        g_2.c("poiItemListAdapter");
        throw null;
    }

    public NearbyPoiController( RunningDriverFragment runningDriverFragment) {
        g_2.b(runningDriverFragment, "fragment");
        this.fragment = runningDriverFragment;
        Context requireContext = runningDriverFragment.requireContext();
        g_2.a(requireContext, "fragment.requireContext()");
        this.context = requireContext;
        // Pages start at 1, and the server treats page 1 as a fresh list.
        this.page = 1;
        // The list must be set up before the load service wraps the refresh layout, since the
        // accessors throw when the adapter is unset.
        setupList();
        setupLoadSir();
    }

    public final void hidePoiList() {
        PoiAdapter poiAdapter2 = this.poiAdapter;
        if (poiAdapter2 != null) {
            poiAdapter2.clear();
            FrameLayout frameLayout = (FrameLayout) this.fragment._$_findCachedViewById(R.id.rd_poi_list_layout);
            g_2.a(frameLayout, "fragment.rd_poi_list_layout");
            frameLayout.setVisibility(8);
            return;
        }
        g_2.c("poiItemListAdapter");
        throw null;
    }

    public final void setupList() {
        final Context context2 = this.context;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context2);
        linearLayoutManager.setOrientation(1);
        RecyclerView recyclerView = (RecyclerView) this.fragment._$_findCachedViewById(R.id.rd_list_rv);
        g_2.a(recyclerView, "fragment.rd_list_rv");
        recyclerView.setLayoutManager(linearLayoutManager);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(0, context2.getResources().getColor(R.color.transparent), ScreenUtil.dpToPx(5), 1, null);
        ((RecyclerView) this.fragment._$_findCachedViewById(R.id.rd_list_rv)).addItemDecoration(spacingItemDecoration);
        this.poiAdapter = new PoiAdapter(context2);
        PoiAdapter poiAdapter2 = this.poiAdapter;
        if (poiAdapter2 != null) {
            poiAdapter2.setActionClick(new f.y.c.b_2() {
                @Override
                public Object b(Object o) {
                    invoke((PoiItemBean) o);
                    return s.a;
                }

                public final void invoke( PoiItemBean poiItemBean) {
                    g_2.b(poiItemBean, "it");
                    LocationManager2 instance = LocationManager2.getInstance();
                    g_2.a(instance, "QxLocationManger.getInstance()");
                    AMapLocation lastLocation = instance.getLocation();
                    // With no known location there is no start point, so the navigation tap does
                    // nothing.
                    if (lastLocation != null) {
                        MapHelper.MapLauncher.launch(NearbyPoiController.this.getContext(), poiItemBean.getName(), new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), new LatLng(poiItemBean.getLat(), poiItemBean.getLon()));
                    }
                }
            });
            PoiAdapter poiAdapter3 = this.poiAdapter;
            if (poiAdapter3 != null) {
                poiAdapter3.setDetailClick(new f.y.c.b_2() {
                    @Override
                    public Object b(Object o) {
                        invoke((PoiItemBean) o);
                        return s.a;
                    }

                    public final void invoke( PoiItemBean poiItemBean) {
                        g_2.b(poiItemBean, "it");
                        PoiItemDetailPage.loadPoiItemFullScreen((PoiItemDetailPage) NearbyPoiController.this.getFragment().getRootView().findViewById(R.id.poiDetailView), poiItemBean.getPoi_id(), 0, 2, null);
                    }
                });
                RecyclerView recyclerView2 = (RecyclerView) this.fragment._$_findCachedViewById(R.id.rd_list_rv);
                g_2.a(recyclerView2, "fragment.rd_list_rv");
                PoiAdapter poiAdapter4 = this.poiAdapter;
                if (poiAdapter4 != null) {
                    recyclerView2.setAdapter(poiAdapter4);
                    ((SmartRefreshLayout) this.fragment._$_findCachedViewById(R.id.rd_list_refreshLayout)).a(new d.i.a.b.e.b_2() {
                        @Override
                        public final void b( j_2 refreshLayout) {
                            g_2.b(refreshLayout, "it");
                            NearbyPoiController nearbyPoiController = NearbyPoiController.this;
                            // The page is raised before loading; the result handlers lower it
                            // again when the page turns out empty or fails.
                            nearbyPoiController.setPage(nearbyPoiController.getPage() + 1);
                            NearbyPoiController.this.loadPage(NearbyPoiController.this.getPage());
                        }
                    });
                    return;
                }
                g_2.c("poiItemListAdapter");
                throw null;
            }
            g_2.c("poiItemListAdapter");
            throw null;
        }
        g_2.c("poiItemListAdapter");
        throw null;
    }

    public final void refresh() {
        loadPage(1);
    }

    public final void showPoiList() {
        FrameLayout frameLayout = (FrameLayout) this.fragment._$_findCachedViewById(R.id.rd_poi_list_layout);
        g_2.a(frameLayout, "fragment.rd_poi_list_layout");
        frameLayout.setVisibility(0);
        PoiAdapter poiAdapter2 = this.poiAdapter;
        if (poiAdapter2 != null) {
            poiAdapter2.clear();
            loadPage(1);
            return;
        }
        g_2.c("poiItemListAdapter");
        throw null;
    }

    public final void setupLoadSir() {
        c_2.b_2 builder = new c_2.b_2();
        builder.a(new EmptyCallback(0, 1, null));
        d.g.a.c.b_2 register = builder.a().a((SmartRefreshLayout) this.fragment._$_findCachedViewById(R.id.rd_list_refreshLayout));
        register.a(EmptyCallback.class, new d_2() {
            @Override
            public final void a( Context context, View view) {
                TextView textView;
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
        g_2.a(register, "loadSir.register(fragmen…      }\n                }");
        this.loadService = register;
    }

    public final Context getContext() {
        return this.context;
    }

    public final int getPage() {
        return this.page;
    }

    public final void setPage(int i) {
        this.page = i;
    }

    /**
     * Only loads once a location is known; otherwise nothing is requested and the refresh
     * indicator keeps spinning.
     */
    public final void loadPage(int i) {
        LocationManager2 instance = LocationManager2.getInstance();
        g_2.a(instance, "QxLocationManger.getInstance()");
        AMapLocation lastLocation = instance.getLocation();
        if (lastLocation != null) {
            this.params.setLat(lastLocation.getLatitude());
            this.params.setLon(lastLocation.getLongitude());
            NearbyPoiItemListParams nearbyPoiItemListParams = this.params;
            String adCode = lastLocation.getAdCode();
            g_2.a(adCode, "lastLocation.adCode");
            nearbyPoiItemListParams.setAdcode(adCode);
            this.params.setPage(i);
            requestPoiList(this.params);
        }
    }

    public final RunningDriverFragment getFragment() {
        return this.fragment;
    }

    public final void requestPoiList( NearbyPoiItemListParams nearbyPoiItemListParams) {
        ApiProvider.getApi().getNearbyPoiList(ServiceFactory.toFieldMap(nearbyPoiItemListParams)).a(RequestComposer.composeFragmentFull(this.fragment)).a(new ResponseObserver<PoiItemListResponse>() {
            @Override // app.observer.ResponseObserver
            public void onSuccess( PoiItemListResponse poiItemListResponse) {
                g_2.b(poiItemListResponse, "result");
                super.onSuccess(poiItemListResponse);
                // A page above 1 appends results; page 1 replaces the list. Note refresh calls
                // loadPage(1) without resetting page, so a refresh after paging is treated as
                // load-more.
                if (NearbyPoiController.this.getPage() > 1) {
                    NearbyPoiController.this.getPoiAdapter().appendItems(poiItemListResponse.getPoi_list());
                    if (poiItemListResponse.getPoi_list() == null || poiItemListResponse.getPoi_list().isEmpty()) {
                        NearbyPoiController nearbyPoiController = NearbyPoiController.this;
                        // An empty page is undone, so the next pull asks for the same page number
                        // again.
                        nearbyPoiController.setPage(nearbyPoiController.getPage() - 1);
                    }
                    ((SmartRefreshLayout) NearbyPoiController.this.getFragment()._$_findCachedViewById(R.id.rd_list_refreshLayout)).a();
                } else {
                    ((SmartRefreshLayout) NearbyPoiController.this.getFragment()._$_findCachedViewById(R.id.rd_list_refreshLayout)).c();
                    NearbyPoiController.this.getPoiAdapter().setItems(poiItemListResponse.getPoi_list());
                }
                // The empty view is shown whenever the adapter holds no items after this response.
                if (NearbyPoiController.this.getPoiAdapter().getItems() == null || NearbyPoiController.this.getPoiAdapter().getItems().isEmpty()) {
                    NearbyPoiController.this.getLoadService().a(EmptyCallback.class);
                } else {
                    NearbyPoiController.this.getLoadService().a();
                }
            }

            @Override // app.observer.ResponseObserver
            public void onError( Throwable th) {
                g_2.b(th, "throwable");
                super.onError(th);
                boolean z = true;
                if (NearbyPoiController.this.getPage() > 1) {
                    NearbyPoiController nearbyPoiController = NearbyPoiController.this;
                    // A failed load-more steps back so the same page is retried on the next pull.
                    nearbyPoiController.setPage(nearbyPoiController.getPage() - 1);
                    ((SmartRefreshLayout) NearbyPoiController.this.getFragment()._$_findCachedViewById(R.id.rd_list_refreshLayout)).a();
                } else {
                    ((SmartRefreshLayout) NearbyPoiController.this.getFragment()._$_findCachedViewById(R.id.rd_list_refreshLayout)).c();
                }
                // The empty view is shown only when nothing is loaded; items already on screen
                // stay visible after an error.
                if (NearbyPoiController.this.getPoiAdapter().getItems() == null || !(!NearbyPoiController.this.getPoiAdapter().getItems().isEmpty())) {
                    z = false;
                }
                if (!z) {
                    NearbyPoiController.this.getLoadService().a(EmptyCallback.class);
                }
            }
        });
    }
}
