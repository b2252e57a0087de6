/*
 * Hosts the FAQ flow in its child fragment manager and drives it through a FaqFlowPresenter. The
 * presenter is created on the first attach and, because the instance is retained, reused on later
 * attaches with the new child manager. It saves and restores its state with the fragment. On
 * resume the fragment publishes its sections to FaqUtils, attaches the presenter to the parent
 * SupportFragment, starts it and updates the placeholder. On large screens a select-question
 * placeholder shows only while the details container holds no fragment. The parent must be a
 * SupportFragment, since it is cast to one.
 */
package com.helpshift.support.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.helpshift.R;
import com.helpshift.support.util.FragmentUtil;

import java.util.List;

import unnamed.FaqFlowHost;
import unnamed.FaqFlowPresenter;
import unnamed.FaqSection;
import unnamed.FaqUtils;
import unnamed.FlowPresenter;
import unnamed.SearchController;

public class FaqFlowFragment extends BaseSupportFragment implements FaqFlowHost {

    /**
     * Kept only in this field, not in the arguments bundle, so it lasts only as long as this
     * object.
     */
    private List<FaqSection> sections;


    /**
     * Use this instead of the constructor so the sections are set.
     */
    public static FaqFlowFragment newInstance(Bundle bundle, List<FaqSection> sections) {
        FaqFlowFragment frag = new FaqFlowFragment();
        frag.setArguments(bundle);
        frag.sections = sections;
        return frag;
    }

    private FaqFlowPresenter presenter;
    private View verticalDivider;
    private View selectQuestionView;

    public FaqFlowPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A later attach, such as after a configuration change, reuses the presenter and hands it
        // the current child manager.
        if (presenter == null) {
            presenter = new FaqFlowPresenter(this, context, getChildFragmentManagerSafe(), getArguments());
        } else {
            presenter.updateFragmentManager(getChildFragmentManagerSafe());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container.
        return inflater.inflate(R.layout.hs__faq_flow_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Either view may be missing from the inflated layout; the visibility methods check for
        // null.
        verticalDivider = view.findViewById(R.id.vertical_divider);
        selectQuestionView = view.findViewById(R.id.select_question_view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            // The presenter is null after onDestroy, so nothing is saved then.
            presenter.saveState(outState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores only when there is saved state and a live presenter.
        if (savedInstanceState != null && presenter != null) {
            presenter.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sections are published before the presenter starts, so the flow sees this fragment's
        // list.
        FaqUtils.setSections(sections);
        // Casts the parent, so a parent that is not a SupportFragment throws ClassCastException
        // here.
        getParentSupportFragment().attachFaqFlowPresenter(presenter);
        presenter.start();
        // Runs after start, so the check sees the child manager as it is at that point.
        updateDetailsVisibility();
    }

    public void updateDetailsVisibility() {
        // Small screens and layouts without the placeholder are left unchanged.
        if(isLargeScreen() && selectQuestionView != null) {
            if(getChildFragmentManagerSafe().findFragmentById(R.id.details_fragment_container) == null) { // if no details, show "Select question"
                setDetailsVisible(true);
            } else { // otherwise show details
                setDetailsVisible(false);
            }
        }
    }

    /**
     * The flag controls the placeholder, not the details fragment: true shows the select-question
     * view.
     */
    public void setDetailsVisible(boolean visible) {
        if(selectQuestionView != null) {
            if(visible) {
                selectQuestionView.setVisibility(View.VISIBLE);
            } else {
                selectQuestionView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean shouldRegisterWithSupport() {
        // Not registered by tag; it talks to the parent through attachFaqFlowPresenter and
        // onFaqFlowFragmentDestroyed instead.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is dropped before the parent is told the flow fragment is gone.
        presenter = null;
        getParentSupportFragment().onFaqFlowFragmentDestroyed();
    }

    @Override
    public SupportFragment getParentSupportFragment() { return ((SupportFragment) getParentFragment()); }

    @Override
    public FlowPresenter getFlowPresenter() {
        // Exposes the same presenter under the host interface's FlowPresenter type.
        return getPresenter();
    }

    public void setDividerVisible(boolean visible) {
        if(verticalDivider != null) {
            if(visible) {
                verticalDivider.setVisibility(View.VISIBLE);
            } else {
                verticalDivider.setVisibility(View.GONE);
            }
        }
    }

    public void clearSearch() {
        // Finds the search controller among the child fragments; nothing happens if there is none.
        SearchController searchController = FragmentUtil.getSearchController(getChildFragmentManagerSafe());
        if(searchController != null) {
            searchController.clear();
        }

    }

    /** Getters **/

    public List<FaqSection> getSections() {
        return sections;
    }
}
