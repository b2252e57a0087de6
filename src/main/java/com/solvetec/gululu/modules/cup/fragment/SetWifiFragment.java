/*
 * Shows the Wi-Fi setup screen and passes its two button presses to the host as string results
 * through sendResult, with no other work on click. The presenter is built on a DataManager made
 * from the host activity, and the view state it creates holds nothing.
 */
package com.solvetec.gululu.modules.cup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import unnamed.DataManager;
import unnamed.DataManagerFactory;

public class SetWifiFragment extends BaseFragment {

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container is still passed so the layout root's params can be resolved.
        View view = inflater.inflate(R.layout.fragment_set_wifi, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout backLayout = (LinearLayout) view.findViewById(R.id.abt_title);
        Button next = (Button) view.findViewById(R.id.button);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar sends "setwifi_back" and the button sends "set_wifi"; a receiver
                // tells them apart by element 0.
                String[] result = new String[]{"setwifi_back"};
                sendResult(result);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] result = new String[]{"set_wifi"};
                sendResult(result);
            }
        });
    }

    @Override
    public ViewState createViewState() {
        return new SetWifiViewState();
    }

    public SetWifiPresenter newPresenter() {
        // getActivity() is null while the fragment is detached, so this must only run when it is
        // attached.
        DataManager dataManager = DataManagerFactory.createDataManager(getActivity());
        return new SetWifiPresenter(dataManager);
    }
}
