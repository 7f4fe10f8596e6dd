/*
 * Builds a two-button AlertDialog from a message, a confirm label and a cancelable flag. Confirm
 * hands the dialog and its message to SimpleCallback; cancel only closes the dialog.
 */
package com.pelbelia.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUitl {

    public static class Builder {

        private final Context mContext;
        private String mContent;
        private String mConfrimString;
        /**
         * Defaults to false, so back presses and outside taps do not close the dialog unless
         * setCancelable(true) was called.
         */
        private boolean mCancelable;
        private SimpleCallback mClickCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setConfrimString(String confrimString) {
            mConfrimString = confrimString;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setClickCallback(SimpleCallback clickCallback) {
            mClickCallback = clickCallback;
            return this;
        }

        /**
         * Builder fields are read when build() runs, but the confirm handler reads mClickCallback
         * and mContent only at click time. So setter calls made after build() still change what
         * confirm reports.
         */
        public Dialog build() {
            final AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setMessage(mContent)
                    .setCancelable(mCancelable)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            // Set after create() so the listener can refer to the finished dialog; AlertDialog
            // dismisses the dialog after the button's listener runs.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, mConfrimString, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (mClickCallback != null) {
                        mClickCallback.onConfirmClick(dialog, mContent);
                    }
                }
            });
            return dialog;
        }
    }

    public static abstract class SimpleCallback {
        public abstract void onConfirmClick(Dialog dialog, String content);
    }
}
