package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qx.commonlib.model.BaseModel;
import com.qx.commonlib.model.LoginInfoBean;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.model.CommentBean;
import com.qx.runningdriver.model.FindCommentItemBean;
import com.qx.runningdriver.model.FindCommentRequestParams;
import com.qx.runningdriver.model.PageListItemBean;
import com.qx.runningdriver.model.ReviewListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.city.ApiProvider;
import app.session.UserCenter;
import network.ApiClient;
import network.ServiceFactory;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The app's own network code (ApiClient, ApiProvider's ApiService) against the stand-in for its server. */
@RunWith(RobolectricTestRunner.class)
public class StubServerApiTest {
    static final StubServer server = TestEnv.SERVER;

    static LoginInfoBean login(String phone) {
        return TestEnv.login(phone);
    }

    @Test
    public void loginTakesOnlyTheSmsCodeAndItsTokenOpensTheOtherCalls() {
        // Without an account there is no token; the refusal arrives as code 401 in the reply body,
        // not as a thrown error.
        UserCenter.getInstance().clearAccount();
        assertEquals(401, ApiProvider.getApi().getUserInfo().blockingFirst().getCode());
        ApiClient.getInstance().sendCode("13800138000").blockingFirst();
        // A wrong code is picked that differs from the issued one, whichever that is.
        String wrong = server.codeFor("13800138000").equals("123456") ? "654321" : "123456";
        BaseModel<LoginInfoBean> refused = ApiClient.getInstance().login("13800138000", wrong, "310101").blockingFirst();
        assertEquals(10001, refused.getCode());

        LoginInfoBean info = login("13800138000");
        assertEquals("王建国", info.getName());
        assertEquals(1, info.getIs_perfect());
        assertEquals("王建国", ApiProvider.getApi().getUserInfo().blockingFirst().getData().getUsername());
    }

    @Test
    public void commentListComesPageByPage() {
        login("13800138000");
        PageListItemBean<CommentBean> first = ApiProvider.getApi().getCommentList("P1002", 1, 1).blockingFirst().getData();
        PageListItemBean<CommentBean> second = ApiProvider.getApi().getCommentList("P1002", 2, 1).blockingFirst().getData();
        assertEquals(1, first.getItems().size());
        // The page total arrives as a string and total_page as an int.
        assertEquals("2", first.getPages().getTotal());
        assertEquals(2, first.getPages().getTotal_page());
        assertEquals(1, second.getItems().size());
        assertTrue(first.getItems().get(0).getComment_id() != second.getItems().get(0).getComment_id());
        // A page past the end returns an empty list, not an error.
        assertEquals(0, ApiProvider.getApi().getCommentList("P1002", 3, 1).blockingFirst().getData().getItems().size());
    }

    @Test
    public void aPostedCommentAwaitsReviewInMyCommentsAndIsNotYetOnThePlaceNorInItsCounts() {
        login("13800138000");
        // the text review ReviewPresenter.submitReview sends: text parts, no file part
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        parts.put("content", RequestBody.create(MediaType.parse("text/plain"), "外滩晚上九点散场，北京东路口好上客"));
        parts.put("poi_id", RequestBody.create(MediaType.parse("text/plain"), "P1004"));
        // null for the file part: a text-only review.
        assertEquals(200, ApiProvider.getApi().createComment(parts, null).blockingFirst().getCode());

        // The place's list and its counts stay at 1, because the new comment is not approved yet.
        assertEquals(1, ApiProvider.getApi().getCommentList("P1004", 1, 20).blockingFirst().getData().getItems().size());
        assertEquals(1, ApiProvider.getApi().getPoiDetail("P1004", 0).blockingFirst().getData().getHot_comment_num());
        List<FindCommentItemBean> feed = ApiProvider.getApi().getFindComments(ServiceFactory.toFieldMap(new FindCommentRequestParams())).blockingFirst().getData();
        assertEquals("1", feed.stream().filter(c -> c.getPoi_id().equals("P1004")).findFirst().get().getComment_total());
        List<ReviewListBean> mine = ApiProvider.getApi().getMyComments(1, 20).blockingFirst().getData();
        // The just-posted comment is expected at index 0 of my comments.
        assertEquals("外滩", mine.get(0).getPoi_name());
        assertEquals("外滩晚上九点散场，北京东路口好上客", mine.get(0).getContent());
        // Status 1 is the awaiting-review state, the one my comments show before approval.
        assertEquals(1, mine.get(0).getStatus()); // awaiting review
    }
}
