/*
 * Lists the network names passed in as arguments, one button per name, and reports the tapped name
 * through sendResult as {"ssidList", name}. newInstance stores the list under "ssidList" and
 * onCreate reads it back. onCreateView must run after onCreate, because it uses that list for the
 * title count, for the extra bars and as the adapter's data.
 */
package com.solvetec.gululu.modules.cup.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseFragment;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataManagerFactory;
import unnamed.Logger;
import unnamed.ItemView;

public class ChooseSsidFragment extends BaseFragment {
    /**
     * Names shown in the list. onCreate replaces a missing list with an empty one, so a bundle
     * without the key shows a count of 0 and no rows.
     */
    private List<String> ssids;

    /**
     * The list goes into the fragment arguments, so onCreate can read it again when the fragment
     * is recreated.
     */
    public static ChooseSsidFragment newInstance(ArrayList<String> ssids) {
        ChooseSsidFragment fragment = new ChooseSsidFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("ssidList", ssids);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ssids = getArguments().getStringArrayList("ssidList");
            if (ssids == null) {
                ssids = new ArrayList<>();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_ssid_fragment, container, false);
        TextView text = (TextView) view.findViewById(R.id.title);
        text.setTypeface(appData.getBoldTypeface());
        // The string resource is used as a format with the name count, for example 5 when five
        // names were passed.
        text.setText(String.format(getString(R.string.search_ap_result), ssids.size()));
        text = (TextView) view.findViewById(R.id.description);
        text.setTypeface(appData.getRegularTypeface());
        // The top and bottom bars show only for four or more names; with three or fewer they keep
        // their layout visibility.
        if (ssids.size() > 3) {
            view.findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
            view.findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
        }
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.list);
        // The adapter gets the same list object and builds one SsidItemHolder per row through
        // createItem.
        rv.setAdapter(new kale.adapter.CommonRcvAdapter<String>(ssids) {
            @Override
            public ItemView createItem(Object viewType) {
                return new SsidItemHolder();
            }
        });
        return view;
    }

    @Override
    public ViewState createViewState() {
        return new ChooseSsidViewState();
    }

    @Override
    public ChooseSsidPresenter createPresenter() {
        return new ChooseSsidPresenter(DataManagerFactory.createDataManager(getActivity()));
    }

    /**
     * Row view for one name. It holds its button, and the click handler reads the button's current
     * text, so a tap reports whatever bindData last wrote.
     */
    public class SsidItemHolder implements ItemView<String> {
        private Button ssidButton;

        @Override
        public int getLayoutId() {
            return R.layout.fragment_ssid_item;
        }

        @Override
        public void bindViews(View view) {
            ssidButton = (Button) view.findViewById(R.id.ssid);
        }

        @Override
        public void bindListeners() {
            ssidButton.setTypeface(appData.getBoldTypeface());
            ssidButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first element repeats the argument key "ssidList" and the second is the
                    // tapped name.
                    String[] args = {"ssidList", ssidButton.getText().toString()};
                    Logger.logDebug(ssidButton.getText().toString());
                    sendResult(args);
                }
            });
        }

        @Override
        public void bindData(String data, int position) {
            ssidButton.setText(data);
        }
    }
}
