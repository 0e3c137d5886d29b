package com.privenix.frivgames.listener;

/**
 * Interface definition for a callback to be invoked when a dialog is clicked.
 */
public interface DialogListener {
    /**
     * Triggers when a positive button was clicked
     */
    void onPositiveButtonClicked();

    /**
     * Triggers when a negative button was clicked
     */
    void onNegativeButtonClicked();
}
