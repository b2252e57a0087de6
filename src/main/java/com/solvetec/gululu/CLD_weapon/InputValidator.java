/*
 * Ties a view's enabled state to a list of validated input fields. Callers add fields with
 * addField, then call stripSpaces. stripSpaces gives each field a watcher that deletes typed
 * spaces and checks the state again after every change, and it also runs one check at once.
 * isValid runs each field's validator against the field's current text.
 */
package com.solvetec.gululu.CLD_weapon;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

public class InputValidator {
    private ArrayList<ValidatedField> fields;
    private View view;
    private Context context;

    public InputValidator(Context context, View view) {
        init(context, view);
    }

    private void init(Context context, View v) {
        this.context = context;
        this.view = v;
        fields = new ArrayList<>();
    }

    public InputValidator addField(ValidatedField field) {
        fields.add(field);
        return this;
    }

    /**
     * Each call adds another watcher to every field that has an edit text.
     */
    public InputValidator stripSpaces(final boolean skipRequiredCheck) {

        for (final ValidatedField field : fields) {
            if (field.getEditText() == null)
                continue;

            field.getEditText().addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Example: typing gives "a b", which is replaced by "ab" and the cursor is put
                    // at the edit's start offset. setText calls this method again, but the new
                    // text has no space, so that pass only updates the state.
                    if (s.toString().contains(" ")) {
                        String strEnglishCity[] = s.toString().split(" ");
                        String cityNametmp = "";
                        for (String city : strEnglishCity) {
                            cityNametmp += city;
                        }
                        field.getEditText().setText(cityNametmp);
                        field.getEditText().setSelection(start);
                    }
                    updateViewState(skipRequiredCheck);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        updateViewState(skipRequiredCheck);
        return this;
    }

    /**
     * With no fields, the state is left as it is. If required checking is on and any field is
     * required, the view ends disabled.
     */
    private void updateViewState(boolean skipRequired) {
        for (ValidatedField field : fields) {
            if (view == null) continue;

            if (!skipRequired && field.isRequired()) { // 必须检查的时候
                view.setEnabled(false);
                break;
            } else {
                if (isValid()) {
                    if (!view.isEnabled()) {
                        view.setEnabled(true);
                    }
                } else {
                    view.setEnabled(false);
                }
            }
        }
    }

    public boolean isValid() {
        // Fields without a validator or an edit text are skipped, so an empty list counts as
        // valid. The loop stops at the first field that fails.
        for (ValidatedField field : fields) {
            if (field.getValidator() == null || field.getEditText() == null)
                continue;
            if (field.getValidator().validate(context, field.getEditText().getText().toString()) == false)
                return false;
        }

        return true;
    }
}
