/*
 * Builds and shows an AlertDialog with a title, a message and two buttons, each wired to one
 * listener callback, and returns the shown dialog so the caller can dismiss it.
 */
package com.privenix.frivgames.libraries.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.privenix.frivgames.listener.DialogListener;

/**
 * Two-button confirmation dialog.
 */
public class ConfirmDialog {

    /**
     * Shows the dialog; its buttons call the listener's positive and negative callbacks.
     */
    public static AlertDialog create(final DialogListener listener, Activity activity, String title,
                                     String message, String positive, String negative) {
        // show() creates and displays the dialog at once, so the activity must still be alive.
        // Either button also dismisses the dialog after calling the listener.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveButtonClicked();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked();
                    }
                })
                .show();
    }
}
