/*
 * Shows an AlertDialog whose content is the dialog_progress layout, with its own message text view
 * in place of AlertDialog's message area. The constructor inflates and binds the layout first.
 * Because of that, the overridden setMessage, which writes straight into messageView, already
 * works when the static show helper calls it. show sets the title, message, cancelability and
 * cancel listener, then displays the dialog.
 */
package com.elvetor.goldenfarm.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;

public class LoadingDialog extends AlertDialog {

    private ConstraintLayout rootContainer;

    private ProgressBar progressBar;
    private TextView messageView;

    protected LoadingDialog(Context context) {
        super(context);
        initViews();
    }

    public static LoadingDialog show(Context context, CharSequence title,
                                       CharSequence message,
                                       boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The view is inflated with a null parent because the dialog content has no parent yet;
        // the lint warning for that is suppressed.
        View dialog = inflater.inflate(R.layout.dialog_progress, null, false);
        bindViews(dialog);
        setView(dialog);
    }

    private void bindViews(View rootView) {
        rootContainer = rootView.findViewById(R.id.progressDialogRootContainer);
        progressBar = rootView.findViewById(R.id.progressBar);
        messageView = rootView.findViewById(R.id.progressDialogMessageTextView);
    }

    /**
     * Sends the text into the custom layout's message view instead of AlertDialog's built-in
     * message area.
     */
    @Override
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

}
