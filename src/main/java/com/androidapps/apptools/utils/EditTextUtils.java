package com.androidapps.apptools.utils;

import android.widget.EditText;

public class EditTextUtils {

    /**
     * The field's text without leading and trailing spaces.
     */
    public static String getText(EditText field) {
        return field.getText().toString().trim();
    }

    /**
     * True when the field holds nothing but spaces.
     */
    public static boolean isEmpty(EditText field) {
        return getText(field).isEmpty();
    }
}
