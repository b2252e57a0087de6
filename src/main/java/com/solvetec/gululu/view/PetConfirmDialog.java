/*
 * Confirmation dialog for a chosen pet, shown as a full-width strip at the bottom of the screen.
 * onCreateView fills the introduction from the "pet_model" argument, gives both buttons the bold
 * typeface and one shared click listener, and turns off cancelling by back or outside touch, so
 * only code can close it. setClickListener has to run before the view is created, because the
 * listener is only attached there.
 */
package com.solvetec.gululu.view;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetec.gululu.R;

import unnamed.StringUtils;
import unnamed.TypefaceManager;

public class PetConfirmDialog extends DialogFragment {
    Button                    reselectButton;
    ImageView                 petImage;
    Button                    confirmButton;
    TextView                  introduceText;
    View.OnClickListener      clickListener;

    public PetConfirmDialog() {
        // Set in the constructor so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.choosepet_dialog_fragment);
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.choosepet_confirm_detail, container);

        Typeface boldTypeface = TypefaceManager.getInstance().getBoldTypeface();


        petImage = (ImageView) view.findViewById(R.id.pet_confirm);

        introduceText = (TextView) view.findViewById(R.id.confirm_pet_introduce2);
        Bundle bundle = getArguments();
        // Without arguments the introduction keeps whatever text the layout gives it.
        if(bundle != null) {
            String petModel = bundle.getString("pet_model");
            // The model string goes through StringUtils.getCharacterName and the result is put
            // into the confirm_pet_introduce format string.
            introduceText.setText(String.format(getString(R.string.confirm_pet_introduce), StringUtils.getCharacterName(petModel)));
        }

        reselectButton = (Button) view.findViewById(R.id.reselect);
        reselectButton.setTypeface(boldTypeface);
        // Both buttons get the same listener, so it has to tell them apart by view, for example by
        // id R.id.reselect or R.id.confirm.
        if (clickListener != null)
            reselectButton.setOnClickListener(clickListener);

        confirmButton = (Button) view.findViewById(R.id.confirm);
        confirmButton.setTypeface(boldTypeface);
        if (clickListener != null)
            confirmButton.setOnClickListener(clickListener);


        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Together with the MATCH_PARENT width, this anchors the window along the bottom edge
        // across the full width.
        params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        setCancelable(false);

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        return view;
    }
}
