/*
 * Shows a confirmation dialog with one message and two buttons, both of which just close it. The
 * Dialog is built lazily on the first showDialog call and reused afterwards. Later calls only
 * rebind the text and click listeners, and show the dialog again if it is hidden.
 */
package com.elbetor.geek.baseui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.elbetor.geek.R;

public class CustomDialog {
    private Context mContext;
    private String mMessage;
    private Dialog mAlertDialog;

    /**
     * The context must be an activity: a dialog window needs the activity's window token.
     */
    public CustomDialog(Context context, String message) {
        mContext = context;
        mMessage = message;
    }

    public void showDialog() {
        // This setup runs once. Outside taps and the back key cannot close the dialog, so the two
        // buttons are the only way out.
        if (mAlertDialog == null) {
            mAlertDialog = new Dialog(mContext, R.style.CustomDialogTheme);
            mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mAlertDialog.setContentView(R.layout.alert_dialog_with_both_btns);
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.setCancelable(false);
        }

        TextView tvMessage = mAlertDialog.findViewById(R.id.message);
        // A null message leaves whatever text the layout already supplies.
        if (mMessage != null) {
            tvMessage.setText(mMessage);
        }

        TextView yesBtn = mAlertDialog.findViewById(R.id.positive_btn);
        yesBtn.setOnClickListener(click -> {
            mAlertDialog.dismiss();
        });

        TextView noBtn = mAlertDialog.findViewById(R.id.negative_btn);
        noBtn.setOnClickListener(click -> {
            mAlertDialog.dismiss();
        });

        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }
}
