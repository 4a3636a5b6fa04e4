/*
 * Hides the soft keyboard through InputMethodManager, using the window token of a given EditText.
 */
package com.cyralin.shenqi.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helper for views outside an activity (dialogs). Activities use
 * BaseActivity.hideKeyboard().
 */
public class KeyboardUtils {

    /**
     * Hides the soft keyboard that was opened for editText.
     */
    public static void hideSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            // Flags 0 hides the keyboard whether the user or code opened it; a null editText or a
            // missing service does nothing.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
