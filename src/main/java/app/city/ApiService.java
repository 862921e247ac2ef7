/*
 * Declares the Retrofit endpoints the app calls. Each returns an RxJava Observable of a BaseModel
 * envelope around the response model, so the HTTP request runs only when something subscribes. Two
 * families share one base URL: /v1 calls that are mostly form-encoded POSTs, and /saas/api/v1
 * calls that use GET with query or path values, or POST with @Body objects. Every path starts with
 * a slash, so Retrofit resolves it against the host of the base URL and drops any path the base
 * URL carries. The nested ApiDefaults class fills in default arguments chosen by a bit mask, then
 * delegates to a service instance.
 */
package app.city;

import com.amap.api.maps.model.LatLng;
import com.qx.commonlib.model.BaseModel;
import com.qx.commonlib.model.EmptyBean;
import com.qx.commonlib.model.LoginInfoBean;
import com.qx.runningdriver.model.BannerBean;
import com.qx.runningdriver.model.BillDetailBean;
import com.qx.runningdriver.model.BillListBean;
import com.qx.runningdriver.model.BillPayRequestParams;
import com.qx.runningdriver.model.BillPaymentItemBean;
import com.qx.runningdriver.model.CityBean;
import com.qx.runningdriver.model.CommentBean;
import com.qx.runningdriver.model.ContractDetailBean;
import com.qx.runningdriver.model.ContractItemBean;
import com.qx.runningdriver.model.ContractLogBean;
import com.qx.runningdriver.model.CreateOrderParams;
import com.qx.runningdriver.model.FindCommentFilterBean;
import com.qx.runningdriver.model.FindCommentItemBean;
import com.qx.runningdriver.model.InspectListBean;
import com.qx.runningdriver.model.InspectShowInfoBean;
import com.qx.runningdriver.model.InspectSubmitRequestBean;
import com.qx.runningdriver.model.NearbyPoiResponseBean;
import com.qx.runningdriver.model.OrderDetailBean;
import com.qx.runningdriver.model.OrderListBean;
import com.qx.runningdriver.model.PageListItemBean;
import com.qx.runningdriver.model.PoiFilterBean;
import com.qx.runningdriver.model.PoiItemBean;
import com.qx.runningdriver.model.PoiItemListResponse;
import com.qx.runningdriver.model.ProductDetailBean;
import com.qx.runningdriver.model.ProductItemBean;
import com.qx.runningdriver.model.RecommendAreaBean;
import com.qx.runningdriver.model.RegionExistBean;
import com.qx.runningdriver.model.ReviewFilterBean;
import com.qx.runningdriver.model.ReviewListBean;
import com.qx.runningdriver.model.ReviewStarBean;
import com.qx.runningdriver.model.UploadFileBindParam;
import com.qx.runningdriver.model.UploadPhotoBean;
import com.qx.runningdriver.model.UploadUserFileBean;
import com.qx.runningdriver.model.UserBillBean;
import com.qx.runningdriver.model.UserCenterInfoBean;
import com.qx.runningdriver.model.UserInfoDetailBean;
import com.qx.runningdriver.model.UserRewardBean;
import com.qx.runningdriver.model.UserViolationInfoBean;
import com.qx.runningdriver.model.VersionUpdateBean;
import com.qx.runningdriver.model.ViolationListBean;
import com.qx.runningdriver.model.ViolationRuleSummaryBean;
import com.qx.runningdriver.model.WaitReviewBean;
import com.qx.runningdriver.model.WanJunPageBean;
import com.qx.runningdriver.model.WxpayServerBean;

import app.common.config.MapDefaults;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

public interface ApiService {

    /**
     * The phone number is the only form field. The payload is typed as Object, so callers can rely
     * only on the BaseModel envelope.
     */
    @FormUrlEncoded
    @POST("/v1/user/sendcode")
    Observable<BaseModel<Object>> sendCode(@Field("phone") String phone);

    /**
     * Sends the phone, the code obtained after sendCode, and the region adcode as three form
     * fields. Retrofit skips a field whose value is null instead of sending it.
     */
    @FormUrlEncoded
    @POST("/v1/user/login")
    Observable<BaseModel<LoginInfoBean>> login(@Field("phone") String phone, @Field("code") String code, @Field("adcode") String adCode);

    @POST("/v1/user/logout")
    Observable<BaseModel<EmptyBean>> logout();

    @FormUrlEncoded
    @POST("/v1/release/getapp")
    Observable<BaseModel<VersionUpdateBean>> getVersionUpdate(@Field("version_number") String versionNumber);

    @POST("/v1/banner/list")
    Observable<BaseModel<BannerBean>> getBanners();

    /**
     * Each map entry becomes one form field. Retrofit throws if the map is null or holds a null
     * key or value, and an empty map sends an empty form.
     */
    @FormUrlEncoded
    @POST("/v1/user/updateinfo")
    Observable<BaseModel<String>> updateUserInfo(@FieldMap Map<String, String> args);

    /**
     * Paged by page and page_size. ApiDefaults.getUserRewardLists can substitute
     * MapDefaults.pageSize for the size.
     */
    @FormUrlEncoded
    @POST("/v1/personal/redpacket")
    Observable<BaseModel<UserRewardBean>> getUserRewards(@Field("page") int page, @Field("page_size") int pageSize);

    /**
     * OpenCityManager calls this whenever the adcode changes. The doubles are sent in their string
     * form, so 30.5 becomes lat=30.5.
     */
    @FormUrlEncoded
    @POST("/v1/region/exist")
    Observable<BaseModel<RegionExistBean>> checkRegionExist(@Field("adcode") String adcode, @Field("lat") double lat, @Field("lon") double lon);

    @FormUrlEncoded
    @POST("/v1/user/location")
    Observable<BaseModel<Object>> updateLocation(@Field("lat") double lat, @Field("lon") double lon, @Field("name") String name);

    @FormUrlEncoded
    @POST("/v1/poi/detail")
    Observable<BaseModel<PoiItemBean>> getPoiDetail(@Field("poi_id") String poiId, @Field("time_int") int time);

    @FormUrlEncoded
    @POST("/v1/feedback/create")
    Observable<BaseModel<String>> createFeedback(@Field("content") String content);

    /**
     * Filter values arrive as a prebuilt map, and the same null rules as updateUserInfo apply.
     */
    @FormUrlEncoded
    @POST("/v1/poi/nearby")
    Observable<BaseModel<NearbyPoiResponseBean>> getNearbyPois(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("/v1/poi/nearbylist")
    Observable<BaseModel<PoiItemListResponse>> getNearbyPoiList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("/v1/poi/hotrecommend")
    Observable<BaseModel<List<RecommendAreaBean>>> getHotRecommendAreas(@Field("area_id") String areaId);

    /**
     * ApiDefaults.getCommentList wraps this call so the page size can be defaulted.
     */
    @FormUrlEncoded
    @POST("/v1/comment/getlist")
    Observable<BaseModel<PageListItemBean<CommentBean>>> getCommentList(@Field("poi_id") String poiId, @Field("page") int page, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("/v1/poi/findfilter")
    Observable<BaseModel<PoiFilterBean>> getPoiFilter(@Field("adcode") String adcode);

    @FormUrlEncoded
    @POST("/v1/comment/getfind")
    Observable<BaseModel<List<FindCommentItemBean>>> getFindComments(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("/v1/comment/getoption")
    Observable<BaseModel<FindCommentFilterBean>> getCommentFilter(@Field("area_id") String areaId);

    @POST("/v1/about/me")
    Observable<BaseModel<UserCenterInfoBean>> getAboutMe();

    /**
     * The map values are Objects. Retrofit turns each one into a string before form encoding, so
     * numbers and strings can be mixed in one map.
     */
    @FormUrlEncoded
    @POST("/v1/poi/nocomment")
    Observable<BaseModel<WaitReviewBean>> getNoCommentList(@FieldMap Map<String, Object> args);

    /**
     * The Java arguments run longitude then latitude, the reverse of checkRegionExist. The server
     * still gets the named fields lon and lat, so only the caller's argument order matters.
     */
    @FormUrlEncoded
    @POST("/v1/poi/nocommentfilter")
    Observable<BaseModel<ReviewFilterBean>> getNoCommentFilter(@Field("lon") double longitude, @Field("lat") double latitude, @Field("adcode") String adcode);

    /**
     * Uses the same argument order and fields as getNoCommentFilter; the payload is a Boolean.
     */
    @FormUrlEncoded
    @POST("/v1/poi/nocommentcount")
    Observable<BaseModel<Boolean>> getNoCommentCount(@Field("lon") double longitude, @Field("lat") double latitude, @Field("adcode") String adcode);

    @FormUrlEncoded
    @POST("/v1/comment/getmycomment")
    Observable<BaseModel<List<ReviewListBean>>> getMyComments(@Field("page") int page, @Field("page_size") int pageSize);

    @POST("/v1/comment/getfield")
    Observable<BaseModel<List<ReviewStarBean>>> getReviewStarFields();

    @Multipart
    @POST("/v1/comment/create")
    Observable<BaseModel<String>> createComment(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part image);

    /**
     * comment_id and operation are ints, sent as their decimal strings.
     */
    @FormUrlEncoded
    @POST("/v1/comment/praise")
    Observable<BaseModel<EmptyBean>> praiseComment(@Field("poi_id") String poiId, @Field("comment_id") int commentId, @Field("operation") int operation);

    @POST("/v1/user/getinfo")
    Observable<BaseModel<UserInfoDetailBean>> getUserInfo();

    /**
     * All four values are ints sent as separate form fields.
     */
    @FormUrlEncoded
    @POST("/v1/user/add")
    Observable<BaseModel<String>> addUser(@Field("car_type") int carType, @Field("operate_type") int operateType, @Field("certificate_type") int certificateType, @Field("network_car_proof_time") int networkCarProofTime);

    /**
     * A single multipart part, built whole by the caller.
     */
    @Multipart
    @POST("/v1/user/uploadfile")
    Observable<BaseModel<UploadUserFileBean>> uploadUserFile(@Part MultipartBody.Part image);

    /**
     * The /saas/api/v1 group starts here. These GETs put their arguments in the query string or
     * the path, not in a form body.
     */
    @GET("/saas/api/v1/crmapp/city/list")
    Observable<BaseModel<List<CityBean>>> getCityList();

    /**
     * pageIndex and pageSize become query parameters. If city is null, Retrofit leaves that
     * parameter out of the URL.
     */
    @GET("/saas/api/v1/crmapp/product/list")
    Observable<BaseModel<WanJunPageBean<ProductItemBean>>> getProductList(@Query("city") String city, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * productId is URL-encoded into the path segment, and Retrofit throws if it is null.
     */
    @GET("/saas/api/v1/crmapp/product/detail/{productId}")
    Observable<BaseModel<ProductDetailBean>> getProductDetail(@Path("productId") String productId);

    @GET("/saas/api/v1/crmapp/product/frontmoney")
    Observable<BaseModel<String>> getFrontMoney(@Query("city") String city);

    /**
     * The map SDK's LatLng object itself is the request body, serialized by the Retrofit
     * converter.
     */
    @POST("/saas/api/v1/crmapp/Location/city")
    Observable<BaseModel<CityBean>> postCityLocation(@Body LatLng body);

    @GET("/saas/api/v1/crmapp/intentionOrder/list")
    Observable<BaseModel<List<OrderListBean>>> getOrderList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * orderId and payType are both path segments. The app-id header is omitted when appid is null,
     * and ApiDefaults.orderPay can supply a default header value.
     */
    @GET("/saas/api/v1/crmapp/intentionOrder/app/pay/{orderId}/{payType}")
    Observable<BaseModel<WxpayServerBean>> payOrder(@Path("orderId") String orderId, @Path("payType") int payType, @Header("app-id") String appid);

    @GET("/saas/api/v1/crmapp/intentionOrder/{id}")
    Observable<BaseModel<OrderDetailBean>> getIntentionOrder(@Path("id") int id);

    @POST("/saas/api/v1/crmapp/intentionOrder/create")
    Observable<BaseModel<String>> createIntentionOrder(@Body CreateOrderParams body);

    /**
     * Same path as getContractBillList, plus contractId as a query parameter that narrows the list
     * to one contract.
     */
    @GET("/saas/api/v1/crmapp/contract/period/list/{type}")
    Observable<BaseModel<List<BillListBean>>> getContractPeriodList(@Path("type") int type, @Query("contractId") String contractId);

    /**
     * Same endpoint as getContractPeriodList, with no contractId query.
     */
    @GET("/saas/api/v1/crmapp/contract/period/list/{type}")
    Observable<BaseModel<List<BillListBean>>> getContractBillList(@Path("type") int type);

    @GET("/saas/api/v1/crmapp/cust/contractbill")
    Observable<BaseModel<UserBillBean>> getUserBill();

    @GET("/saas/api/v1/crmapp/contract/period/{billId}/detail")
    Observable<BaseModel<BillDetailBean>> getBillDetail(@Path("billId") String billId);

    /**
     * The contract id goes into the path, and the reply is a list of payment items.
     */
    @GET("/saas/api/v1/crmapp/contract/period/{contractId}/payment/detail")
    Observable<BaseModel<List<BillPaymentItemBean>>> getPaymentDetails(@Path("contractId") String contractId);

    /**
     * The params object is the request body; the app-id header behaves as in payOrder.
     */
    @POST("/saas/api/v1/app/bill/pay")
    Observable<BaseModel<WxpayServerBean>> billPay(@Body BillPayRequestParams body, @Header("app-id") String appid);

    /**
     * ApiDefaults.getUserContractList wraps this call, with defaults of page 1 and
     * MapDefaults.pageSize.
     */
    @GET("/saas/api/v1/app/contract/mine")
    Observable<BaseModel<List<ContractItemBean>>> getMyContracts(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("/saas/api/v1/app/contract/detail/{contractId}")
    Observable<BaseModel<ContractDetailBean>> getContractDetail(@Path("contractId") String contractId);

    @GET("/saas/api/v1/app/contract/log/{contractId}")
    Observable<BaseModel<List<ContractLogBean>>> getContractLog(@Path("contractId") String contractId);

    /**
     * Shares its URL with getUserViolationInfo; each method parses the reply into a different
     * model.
     */
    @GET("/saas/api/v1/crm/rules/summary")
    Observable<BaseModel<ViolationRuleSummaryBean>> getViolationRuleSummary();

    /**
     * status is a string query value, and a null status leaves it out of the URL.
     */
    @GET("/saas/api/v1/crm/rules/list")
    Observable<BaseModel<List<ViolationListBean>>> getViolationRules(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("status") String status);

    /**
     * Same URL as getViolationRuleSummary, read as UserViolationInfoBean.
     */
    @GET("/saas/api/v1/crm/rules/summary")
    Observable<BaseModel<UserViolationInfoBean>> getUserViolationInfo();

    @GET("/saas/api/v1/app/inspect/operate/list")
    Observable<BaseModel<InspectListBean>> getInspectList();

    @GET("/saas/api/v1/app/inspect/info")
    Observable<BaseModel<InspectShowInfoBean>> getInspectInfo();

    @POST("/saas/api/v1/app/inspect/save")
    Observable<BaseModel<Integer>> submitInspect(@Body InspectSubmitRequestBean body);

    /**
     * Posts an UploadFileBindParam body. The file upload itself is the multipart uploadPhoto
     * below.
     */
    @POST("/saas/api/v1/app/attachment")
    Observable<BaseModel<String>> bindAttachment(@Body UploadFileBindParam body);

    @Multipart
    @POST("/saas/api/v1/app/attachment/uploadNew")
    Observable<BaseModel<UploadPhotoBean>> uploadPhoto(@Part MultipartBody.Part image);

    /**
     * 带默认参数的调用; mask 中置位的参数使用默认值
     */
    final class ApiDefaults {

        /**
         * Calls getUserRewards and uses MapDefaults.pageSize when bit 2 of mask is set. Bit 1
         * stands for page, which has no default, so it is ignored. Example: mask 2, page 3,
         * pageSize 50 gives getUserRewards(3, MapDefaults.pageSize), while mask 0 passes 50
         * through.
         */
        public static Observable getUserRewardLists(
                ApiService service,
                int page,
                int pageSize,
                int mask,
                Object marker) {
            // marker must be null. Any other value throws UnsupportedOperationException before the
            // service is touched.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserRewardLists");
            }
            // The result is a raw Observable, so callers work with unchecked element types.
            return service.getUserRewards(page, (mask & 2) != 0 ? MapDefaults.pageSize : pageSize);
        }

        /**
         * Bit 4 marks the third argument, pageSize. Example: mask 4 gives getCommentList(poiId,
         * page, MapDefaults.pageSize). Bits 1 and 2 are ignored, so poiId and page always pass
         * through.
         */
        public static Observable getCommentList(
                ApiService service,
                String poiId,
                int page,
                int pageSize,
                int mask,
                Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCommentList");
            }
            return service.getCommentList(poiId, page, (mask & 4) != 0 ? MapDefaults.pageSize : pageSize);
        }

        /**
         * Bit 1 resets pageIndex to 1 and bit 2 defaults pageSize. Example: mask 3 with pageIndex
         * 5 and pageSize 10 gives getMyContracts(1, MapDefaults.pageSize); mask 1 gives
         * getMyContracts(1, 10).
         */
        public static Observable getUserContractList(
                ApiService service,
                int pageIndex,
                int pageSize,
                int mask,
                Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserContractList");
            }
            return service.getMyContracts((mask & 1) != 0 ? 1 : pageIndex, (mask & 2) != 0 ? MapDefaults.pageSize : pageSize);
        }

        /**
         * Bit 2 replaces appId with the fixed string constant. params always passes through
         * unchanged.
         */
        public static Observable billPay(
                ApiService service,
                BillPayRequestParams params,
                String appId,
                int mask,
                Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: billPay");
            }
            return service.billPay(params, (mask & 2) != 0 ? "APP_ID_PLACEHOLDER" : appId);
        }

        /**
         * Bit 4 marks appId, the third argument, and swaps in the fixed string constant. orderId
         * and payType are never defaulted.
         */
        public static Observable orderPay(
                ApiService service,
                String orderId,
                int payType,
                String appId,
                int mask,
                Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: orderPay");
            }
            return service.payOrder(orderId, payType, (mask & 4) != 0 ? "APP_ID_PLACEHOLDER" : appId);
        }
    }
}
