/*
 * Shows the cup-connection progress screen: a title, either a central image or a cup-and-phone
 * pair, a waiting GIF and a finish button. The mode given to newInstance travels through the
 * fragment arguments into startMode in onCreate, and onViewCreated binds the views and applies
 * that mode through updateState. Callers can switch the mode later with updateState; while the
 * views are unbound it only records the mode, which is applied when the view is next created. The
 * finish button opens MainActivity.
 */
package com.solvetec.gululu.modules.cup.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.modules.home.MainActivity;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.DataManager;
import unnamed.DataManagerFactory;
import unnamed.Logger;

public class ConnectingGululuFragment extends BaseFragment{

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.center_image)
    ImageView center_image;
    @Bind(R.id.cup)
    ImageView cup;
    @Bind(R.id.phone)
    ImageView phone;
    @Bind(R.id.finish)
    Button finish;
    @Bind(R.id.waiting_gif)
    GifImageView wating_gif;

    /**
     * Taken from wating_gif in setupViews; stopAnimation relies on it having been set there.
     */
    private GifDrawable gifDrawable;
    /**
     * Only connecting, Success, reconnecting, polling or searching cause a visible change; any
     * other value leaves the views as they are.
     */
    private String startMode;

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The mode is stored in the arguments bundle, which Android keeps when it recreates the
     * fragment, so onCreate can read it back.
     */
    public static ConnectingGululuFragment newInstance(String mode) {
        ConnectingGululuFragment fragment = new ConnectingGululuFragment();
        Bundle args = new Bundle();
        args.putString("startMode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null check keeps a mode already set by updateState before onCreate; a missing key
        // yields the empty string, which matches no case.
        if (getArguments() != null && startMode == null) {
            startMode = getArguments().getString("startMode", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connecting_glulu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupViews, which reads wating_gif and finish.
        ButterKnife.bind(this, view);
        setupViews();
    }

    private void setupViews(){
        // The drawable set on wating_gif must be a GifDrawable, or this cast throws
        // ClassCastException.
        gifDrawable = (GifDrawable) wating_gif.getDrawable();

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });
        // Applies the stored mode now that the views exist; startMode must be non-null here,
        // because switching on a null String throws NullPointerException.
        updateState(startMode);
    }

    public void updateState(String state) {
        // The mode is recorded before the title check so that a mode set while views are unbound
        // is applied by the next setupViews.
        startMode = state;
        if(title != null){
            // Matching is exact and case-sensitive, so Success must be capitalised while the
            // others are lower case; for example, success falls to default and changes nothing.
            switch (state) {
                // The two cup-and-phone modes hide center_image, while the other three show it and
                // hide cup and phone.
                case "connecting":
                    title.setText(R.string.Connecting_gululu_Prompt_connecting);
                    center_image.setVisibility(View.GONE);
                    cup.setImageResource(R.mipmap.connecting_cup);
                    cup.setVisibility(View.VISIBLE);
                    phone.setImageResource(R.mipmap.phone);
                    phone.setVisibility(View.VISIBLE);
                    break;
                case "Success":
                    title.setText(R.string.Connecting_gululu_Prompt_success);
                    center_image.setVisibility(View.GONE);
                    cup.setImageResource(R.mipmap.connect_successful_cup);
                    cup.setVisibility(View.VISIBLE);
                    phone.setImageResource(R.mipmap.connect_successful_phone);
                    phone.setVisibility(View.VISIBLE);
                    break;
                case "reconnecting":
                    title.setText(R.string.Connecting_gululu_Prompt_Reconnecting);
                    center_image.setImageResource(R.mipmap.reconnecting_wifi);
                    center_image.setVisibility(View.VISIBLE);
                    cup.setVisibility(View.GONE);
                    phone.setVisibility(View.GONE);
                    break;
                case "polling":
                    title.setText(R.string.Connecting_gululu_Prompt_Polling);
                    center_image.setImageResource(R.mipmap.polling);
                    center_image.setVisibility(View.VISIBLE);
                    cup.setVisibility(View.GONE);
                    phone.setVisibility(View.GONE);
                    break;
                case "searching":
                    title.setText(R.string.Connecting_gululu_Prompt_searching);
                    center_image.setImageResource(R.mipmap.search);
                    center_image.setVisibility(View.VISIBLE);
                    cup.setVisibility(View.GONE);
                    phone.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }else{
            // title is null before onViewCreated and after onDestroyView, so only the log entry is
            // written and the stored mode waits for the next setupViews.
            Logger.logError("change state error");
        }
    }

    public void setTitleText(int id){
        // Expects a string resource id and bound views; title is null before onViewCreated and
        // after onDestroyView.
        title.setText(id);
    }

    public void showFinishButton(){
        finish.setVisibility(View.VISIBLE);
    }

    public void stopAnimation(){
        // Only valid after setupViews has stored gifDrawable.
        gifDrawable.stop();
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState createViewState() {
        // Hands Mosby a PairingViewState; newPresenter likewise returns a PairingPresenter.
        return new PairingViewState();
    }

    public PairingPresenter newPresenter() {
        // A new DataManager is built from the hosting activity on each call.
        DataManager dataManager = DataManagerFactory.createDataManager(getActivity());
        return new PairingPresenter(dataManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so later updateState calls only record the mode.
        ButterKnife.unbind(this);
    }
}
