package com.solvetec.gululu.CLD_weapon;

import android.widget.EditText;

/**
 * One input of an InputValidator: the edit text and the validator that checks its text.
 */
public class ValidatedField {

    private EditText editText;
    private TextValidator validator;
    /**
     * A required field keeps InputValidator's view disabled unless the required check is skipped.
     * Fields made by this constructor are not required.
     */
    private boolean required;

    public ValidatedField(EditText editText, TextValidator validator) {
        this.editText = editText;
        this.validator = validator;
    }

    public EditText getEditText() {
        return editText;
    }

    public TextValidator getValidator() {
        return validator;
    }

    public boolean isRequired() {
        return required;
    }
}
