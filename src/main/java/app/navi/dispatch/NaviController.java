package app.navi.dispatch;

import com.autonavi.ae.guide.model.ExitDirectionInfo;
import com.autonavi.ae.guide.model.ManeuverInfo;
import com.autonavi.ae.guide.model.NaviInfo;
import com.autonavi.ae.guide.model.ObtainInfo;
import com.autonavi.ae.route.model.LightBarInfo;
import com.autonavi.ae.route.model.RerouteOption;
import com.autonavi.ae.route.route.CalcRouteResult;

/**
 * The navigation engine's side of MessageDispatcher: where guidance data goes (dataSink), who takes
 * route results (routeHandler), and rerouting.
 */
public abstract class NaviController {
    /**
     * dataSink and routeHandler start null and must be set before anything calls through them.
     */
    public DataSink dataSink;
    public RouteHandler routeHandler;

    public abstract void reroute(RerouteOption option, boolean auto);

    public interface DataSink {
        void updateLightBarInfo(LightBarInfo[] lightBarInfos);

        void deletePaths(long[] pathIds);

        void setMainPathId(long pathId);

        void reportCurrentPath();

        void updateManeuverInfo(ManeuverInfo maneuverInfo);

        void updateObtainInfo(ObtainInfo obtainInfo);

        void updateNaviInfo(NaviInfo[] naviInfos);

        void updateExitDirectionInfo(ExitDirectionInfo exitDirectionInfo);
    }

    /**
     * Both callbacks get back the request they answer, so one handler can serve several requests.
     */
    public interface RouteHandler {
        void handleRouteResult(int gravity, CalcRouteResult result, Object request);

        void handleRouteError(int errorId, int requestId, Object request);
    }
}
