/*
 * Sets or clears one fixed error on the field whose editor action fired.
 */
package com.gallara.rxlocal.ui;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Marks a field with the given error when the user leaves it empty through its editor action.
 */
public class EmptyTextValidator implements TextView.OnEditorActionListener {
    private final String errorMessage;

    public EmptyTextValidator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Blank text, spaces only, sets the error; anything else clears it.
        v.setError(v.getText().toString().trim().isEmpty() ? errorMessage : null);
        // False leaves the action unconsumed, so its default handling still runs.
        return false;
    }
}
