package app.city;

import com.amap.api.maps.model.LatLng;
import com.qx.commonlib.model.BaseModel;
import com.qx.commonlib.model.EmptyBean;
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

import e.a.f_2;

import i.MultipartBody;
import i.RequestBody;

import l.r.Body;
import l.r.Field;
import l.r.FieldMap;
import l.r.FormUrlEncoded;
import l.r.GET;
import l.r.Header;
import l.r.Multipart;
import l.r.Part;
import l.r.PartMap;
import l.r.POST;
import l.r.Path;
import l.r.Query;

import java.util.List;
import java.util.Map;

public interface ApiService {

    @FormUrlEncoded
    @POST("/v1/release/getapp")
    f_2<BaseModel<VersionUpdateBean>> getVersionUpdate(@Field("version_number") String versionNumber);

    @POST("/v1/banner/list")
    f_2<BaseModel<BannerBean>> getBanners();

    @FormUrlEncoded
    @POST("/v1/user/updateinfo")
    f_2<BaseModel<String>> updateUserInfo(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("/v1/personal/redpacket")
    f_2<BaseModel<UserRewardBean>> getUserRewards(@Field("page") int page, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("/v1/region/exist")
    f_2<BaseModel<RegionExistBean>> checkRegionExist(@Field("adcode") String adcode, @Field("lat") double lat, @Field("lon") double lon);

    @FormUrlEncoded
    @POST("/v1/user/location")
    f_2<BaseModel<Object>> updateLocation(@Field("lat") double lat, @Field("lon") double lon, @Field("name") String name);

    @FormUrlEncoded
    @POST("/v1/poi/detail")
    f_2<BaseModel<PoiItemBean>> getPoiDetail(@Field("poi_id") String poiId, @Field("time_int") int time);

    @FormUrlEncoded
    @POST("/v1/feedback/create")
    f_2<BaseModel<String>> createFeedback(@Field("content") String content);

    @FormUrlEncoded
    @POST("/v1/poi/nearby")
    f_2<BaseModel<NearbyPoiResponseBean>> getNearbyPois(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("/v1/poi/nearbylist")
    f_2<BaseModel<PoiItemListResponse>> getNearbyPoiList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("/v1/poi/hotrecommend")
    f_2<BaseModel<List<RecommendAreaBean>>> getHotRecommendAreas(@Field("area_id") String areaId);

    @FormUrlEncoded
    @POST("/v1/comment/getlist")
    f_2<BaseModel<PageListItemBean<CommentBean>>> getCommentList(@Field("poi_id") String poiId, @Field("page") int page, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("/v1/poi/findfilter")
    f_2<BaseModel<PoiFilterBean>> getPoiFilter(@Field("adcode") String adcode);

    @FormUrlEncoded
    @POST("/v1/comment/getfind")
    f_2<BaseModel<List<FindCommentItemBean>>> getFindComments(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("/v1/comment/getoption")
    f_2<BaseModel<FindCommentFilterBean>> getCommentFilter(@Field("area_id") String areaId);

    @POST("/v1/about/me")
    f_2<BaseModel<UserCenterInfoBean>> getAboutMe();

    @FormUrlEncoded
    @POST("/v1/poi/nocomment")
    f_2<BaseModel<WaitReviewBean>> getNoCommentList(@FieldMap Map<String, Object> args);

    @FormUrlEncoded
    @POST("/v1/poi/nocommentfilter")
    f_2<BaseModel<ReviewFilterBean>> getNoCommentFilter(@Field("lon") double longitude, @Field("lat") double latitude, @Field("adcode") String adcode);

    @FormUrlEncoded
    @POST("/v1/poi/nocommentcount")
    f_2<BaseModel<Boolean>> getNoCommentCount(@Field("lon") double longitude, @Field("lat") double latitude, @Field("adcode") String adcode);

    @FormUrlEncoded
    @POST("/v1/comment/getmycomment")
    f_2<BaseModel<List<ReviewListBean>>> getMyComments(@Field("page") int page, @Field("page_size") int pageSize);

    @POST("/v1/comment/getfield")
    f_2<BaseModel<List<ReviewStarBean>>> getReviewStarFields();

    @Multipart
    @POST("/v1/comment/create")
    f_2<BaseModel<String>> createComment(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("/v1/comment/praise")
    f_2<BaseModel<EmptyBean>> praiseComment(@Field("poi_id") String poiId, @Field("comment_id") int commentId, @Field("operation") int operation);

    @POST("/v1/user/getinfo")
    f_2<BaseModel<UserInfoDetailBean>> getUserInfo();

    @FormUrlEncoded
    @POST("/v1/user/add")
    f_2<BaseModel<String>> addUser(@Field("car_type") int carType, @Field("operate_type") int operateType, @Field("certificate_type") int certificateType, @Field("network_car_proof_time") int networkCarProofTime);

    @Multipart
    @POST("/v1/user/uploadfile")
    f_2<BaseModel<UploadUserFileBean>> uploadUserFile(@Part MultipartBody.Part image);

    @GET("/saas/api/v1/crmapp/city/list")
    f_2<BaseModel<List<CityBean>>> getCityList();

    @GET("/saas/api/v1/crmapp/product/list")
    f_2<BaseModel<WanJunPageBean<ProductItemBean>>> getProductList(@Query("city") String city, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("/saas/api/v1/crmapp/product/detail/{productId}")
    f_2<BaseModel<ProductDetailBean>> getProductDetail(@Path("productId") String productId);

    @GET("/saas/api/v1/crmapp/product/frontmoney")
    f_2<BaseModel<String>> getFrontMoney(@Query("city") String city);

    @POST("/saas/api/v1/crmapp/Location/city")
    f_2<BaseModel<CityBean>> postCityLocation(@Body LatLng body);

    @GET("/saas/api/v1/crmapp/intentionOrder/list")
    f_2<BaseModel<List<OrderListBean>>> getOrderList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("/saas/api/v1/crmapp/intentionOrder/app/pay/{orderId}/{payType}")
    f_2<BaseModel<WxpayServerBean>> payOrder(@Path("orderId") String orderId, @Path("payType") int payType, @Header("app-id") String appid);

    @GET("/saas/api/v1/crmapp/intentionOrder/{id}")
    f_2<BaseModel<OrderDetailBean>> getIntentionOrder(@Path("id") int id);

    @POST("/saas/api/v1/crmapp/intentionOrder/create")
    f_2<BaseModel<String>> createIntentionOrder(@Body CreateOrderParams body);

    @GET("/saas/api/v1/crmapp/contract/period/list/{type}")
    f_2<BaseModel<List<BillListBean>>> getContractPeriodList(@Path("type") int type, @Query("contractId") String contractId);

    @GET("/saas/api/v1/crmapp/contract/period/list/{type}")
    f_2<BaseModel<List<BillListBean>>> getContractBillList(@Path("type") int type);

    @GET("/saas/api/v1/crmapp/cust/contractbill")
    f_2<BaseModel<UserBillBean>> getUserBill();

    @GET("/saas/api/v1/crmapp/contract/period/{billId}/detail")
    f_2<BaseModel<BillDetailBean>> getBillDetail(@Path("billId") String billId);

    @GET("/saas/api/v1/crmapp/contract/period/{contractId}/payment/detail")
    f_2<BaseModel<List<BillPaymentItemBean>>> getPaymentDetails(@Path("contractId") String contractId);

    @POST("/saas/api/v1/app/bill/pay")
    f_2<BaseModel<WxpayServerBean>> billPay(@Body BillPayRequestParams body, @Header("app-id") String appid);

    @GET("/saas/api/v1/app/contract/mine")
    f_2<BaseModel<List<ContractItemBean>>> getMyContracts(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("/saas/api/v1/app/contract/detail/{contractId}")
    f_2<BaseModel<ContractDetailBean>> getContractDetail(@Path("contractId") String contractId);

    @GET("/saas/api/v1/app/contract/log/{contractId}")
    f_2<BaseModel<List<ContractLogBean>>> getContractLog(@Path("contractId") String contractId);

    @GET("/saas/api/v1/crm/rules/summary")
    f_2<BaseModel<ViolationRuleSummaryBean>> getViolationRuleSummary();

    @GET("/saas/api/v1/crm/rules/list")
    f_2<BaseModel<List<ViolationListBean>>> getViolationRules(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("status") String status);

    @GET("/saas/api/v1/crm/rules/summary")
    f_2<BaseModel<UserViolationInfoBean>> getUserViolationInfo();

    @GET("/saas/api/v1/app/inspect/operate/list")
    f_2<BaseModel<InspectListBean>> getInspectList();

    @GET("/saas/api/v1/app/inspect/info")
    f_2<BaseModel<InspectShowInfoBean>> getInspectInfo();

    @POST("/saas/api/v1/app/inspect/save")
    f_2<BaseModel<Integer>> submitInspect(@Body InspectSubmitRequestBean body);

    @POST("/saas/api/v1/app/attachment")
    f_2<BaseModel<String>> bindAttachment(@Body UploadFileBindParam body);

    @Multipart
    @POST("/saas/api/v1/app/attachment/uploadNew")
    f_2<BaseModel<UploadPhotoBean>> uploadPhoto(@Part MultipartBody.Part image);

    /**
     * 带默认参数的调用; mask 中置位的参数使用默认值
     */
    final class ApiDefaults {

        public static f_2 getUserRewardLists(
                ApiService service,
                int page,
                int pageSize,
                int mask,
                Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserRewardLists");
            }
            return service.getUserRewards(page, (mask & 2) != 0 ? MapDefaults.PAGE_SIZE : pageSize);
        }

        public static f_2 getCommentList(
                ApiService service,
                String poiId,
                int page,
                int pageSize,
                int mask,
                Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCommentList");
            }
            return service.getCommentList(poiId, page, (mask & 4) != 0 ? MapDefaults.PAGE_SIZE : pageSize);
        }

        public static f_2 getUserContractList(
                ApiService service,
                int pageIndex,
                int pageSize,
                int mask,
                Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserContractList");
            }
            return service.getMyContracts((mask & 1) != 0 ? 1 : pageIndex, (mask & 2) != 0 ? MapDefaults.PAGE_SIZE : pageSize);
        }

        public static f_2 billPay(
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

        public static f_2 orderPay(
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
