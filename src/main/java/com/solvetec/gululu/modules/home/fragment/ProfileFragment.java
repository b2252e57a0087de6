/*
 * Runs a child's profile screen as the view side of ProfilePresenter. onResume asks the presenter
 * to load the profile, and the presenter answers through the view callbacks, which fill the title
 * bar, portrait, drink reminder and item list. Taps become one-element string arrays sent through
 * sendResult or listener.onResult, such as "name", "portrait", "gender", "changedrink" or "back".
 * Deleting a child runs through chained confirm dialogs: with a cup the user is first asked to
 * unpair it, which calls removeCup; without one the user passes through a second confirmation
 * before deleteChild is called, and showChildName then shows the success dialog whose OK sends
 * "back".
 */
package com.solvetec.gululu.modules.home.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.CLD_weapon.DividerItemDecoration;
import com.solvetec.gululu.R;
import com.solvetec.gululu.data.model.ProfileItemData;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.widget.ActionBarTitle;
import com.solvetec.gululu.widget.ConfirmDialogFragment;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataManagerFactory;
import unnamed.ItemView;

public class ProfileFragment extends BaseFragment
        implements ProfileView {

    @Bind(R.id.TitleBar)
    ActionBarTitle titleBar;
    @Bind(R.id.portrait)
    SimpleDraweeView portrait;
    @Bind(R.id.drink_num)
    TextView drinkNum;
    @Bind(R.id.unit)
    TextView drinkUnit;
    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.list)
    RecyclerView recyclerView;
    @Bind(R.id.delete_child_layout)
    FrameLayout deleteChildFrameLayout;
    @Bind(R.id.delete_child_btn)
    Button delete_child_btn;
    /**
     * The list the adapter is built over; showProfileItems refills this same list rather than
     * replacing it, then tells the adapter to redraw.
     */
    private List<ProfileItemData> profileItems = new ArrayList<>();
    kale.adapter.CommonRcvAdapter<ProfileItemData> adapter;

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The presenter gets a data manager built from the hosting activity; createPresenter returns
     * this, and every later presenter use in this class casts it back to ProfilePresenter.
     */
    public ProfilePresenter newPresenter() {
        return new ProfilePresenter(DataManagerFactory.createDataManager(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first because setupViews dereferences the bound fields straight
        // away.
        ButterKnife.bind(this, view);
        setupViews();
        // presenter will load profile info in onResume()
    }

    private void setupViews() {
        // The delete-child section is shown only when the presenter reports true, and is removed
        // from the layout (GONE) otherwise, so neither delete view can be tapped then.
        if (((ProfilePresenter) presenter).hasMultipleChildren()) {
            deleteChildFrameLayout.setVisibility(View.VISIBLE);
        } else {
            deleteChildFrameLayout.setVisibility(View.GONE);
        }
        // The right icon and a tap anywhere else on the title bar both send "name", so either one
        // opens the same name edit.
        titleBar.setOnTitleRightIconClickListener(new ActionBarTitle.OnTitleRightIconClickListener() {
            @Override
            public void onClick() {
                sendResult(new String[]{"name"});
            }
        });
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult(new String[]{"name"});
            }
        });
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult(new String[]{"portrait"});
            }
        });
        // Every row, whatever its type, is drawn by a ProfileItemHolder.
        adapter = new kale.adapter.CommonRcvAdapter<ProfileItemData>(profileItems) {
            @Override
            public ItemView createItem(Object type) {
                return new ProfileItemHolder();
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
    }

    @Override
    public void showMessage(String message) {
        showMessage3(message);
    }

    @Override
    public void setPortrait(Uri uri) {
        portrait.setImageURI(uri);
    }

    @Override
    public void showNickname(String name) {
        titleBar.setTitle(name);
    }

    /**
     * An empty list clears all rows; a null list would throw from addAll after the old rows were
     * already cleared.
     */
    @Override
    public void showProfileItems(List<ProfileItemData> items) {
        profileItems.clear();
        profileItems.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showReminder(String content, String drink, String unit) {
        description.setText(content);
        drinkNum.setText(drink);
        drinkUnit.setText(unit);
    }

    /**
     * Nothing is drawn here: the callback just forwards "dataChange" to the listener.
     */
    @Override
    public void showCupSection() {
        listener.onResult(new String[]{"dataChange"});
    }

    public void navigateBack() {
        String[] edit_change = new String[]{"back"};
        listener.onResult(edit_change);
    }

    /**
     * The nickname is not put on screen; it only fills the text of the delete-success dialog.
     */
    @Override
    public void showChildName(String nickname) {
        showDeleteChildSuccessDialog(nickname);
    }

    /**
     * The profile is requested on every resume, not once in onViewCreated, so the screen is
     * reloaded each time it comes back to the foreground.
     */
    @Override
    public void onResume() {
        ((ProfilePresenter) presenter).loadProfile();
        super.onResume();
    }

    /**
     * Draws one profile row: bindViews finds the row's views, bindListeners sets one click handler
     * for the arrow button and the whole row, and bindData fills the icon and title and stores the
     * item as the button's tag.
     */
    public class ProfileItemHolder implements ItemView<ProfileItemData> {

        private View itemView;
        private ImageView icon;
        private TextView title;
        private ImageButton goButton;

        @Override
        public int getLayoutId() {
            return R.layout.fragment_profile_item;
        }

        @Override
        public void bindViews(View root) {
            itemView = root;
            icon = (ImageView) root.findViewById(R.id.profile_item_image);
            title = (TextView) root.findViewById(R.id.profile_item_title);
            goButton = (ImageButton) root.findViewById(R.id.profile_item_btn_go);
        }

        @Override
        public void bindListeners() {
            // The typeface is set here, alongside the listeners, instead of on every bindData
            // call.
            title.setTypeface(appData.getRegularTypeface());
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The result key is chosen from the row's icon: birthday gives "birthday",
                    // weight gives "weight", and boy or girl both give "gender". Any other icon
                    // leaves result null, and a one-element array holding null is sent.
                    String result=null;
                        // The item is read from the button's tag at click time, even when the
                        // whole row was tapped, so a reused row reports whatever item bindData
                        // gave it last.
                        ProfileItemData itemData = (ProfileItemData) goButton.getTag();
                        switch (itemData.imageResource) {
                            case R.mipmap.birthday:
                                result="birthday";
                                break;
                            case R.mipmap.weight:
                                result="weight";
                                break;
                            case R.mipmap.boy:
                            case R.mipmap.girl:
                                result="gender";
                                break;
                            default:
                                break;
                        }
                    sendResult(new String[]{result});
                }
            };
            goButton.setOnClickListener(clickListener);
            itemView.setBackgroundResource(R.drawable.item_state);
            itemView.setOnClickListener(clickListener);
        }

        @Override
        public void bindData(ProfileItemData itemData, int position) {
            icon.setImageResource(itemData.imageResource);
            title.setText(itemData.title);
            // This tag is what the shared click handler reads; without it the handler's switch
            // would fail on a null item.
            goButton.setTag(itemData);
        }
    }

    /**
     * The frame and the button inside it run the same delete flow.
     */
    @OnClick(R.id.delete_child_layout)
    void onDeleteChildClick() {
        handleDeleteChild();
    }

    @OnClick(R.id.delete_child_btn)
    void onDeleteChildBtnClick() {
        handleDeleteChild();
    }

    private void handleDeleteChild() {
        // With a cup the user must first confirm unpairing it; without one the flow goes straight
        // to removal.
        if (((ProfilePresenter) presenter).hasCup()) {
            showUnpairCupAlert();
        } else {
            showNoCupAlert();
        }
    }

    @OnClick(R.id.rl_recommend_water)
    void onClickRecommendDrink() {
        sendResult(new String[]{"changedrink"});
    }

    /**
     * Cancel only closes the dialog. Remove closes it and opens showCupRemoved, a second
     * confirmation, so a child is never deleted from this dialog alone. Each dialog is opened and
     * closed by its own tag, so closing one leaves any other alone.
     */
    protected void showNoCupAlert() {
        final String tag = "noCupAlertTag";
        String title = String.format(getString(R.string.delete_child_alert_title),
                ((ProfilePresenter) presenter).getNickname2());
        backStack.showConfirmWithTag(
                title,
                getString(R.string.delete_child_no_cup_alert_content),
                getString(R.string.cancel),
                getString(R.string.remove),
                true,
                true,
                true,
                true,
                tag,
                new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        backStack.dismissConfirmByTag(tag);
                    }

                    @Override
                    public void onRightClick() {
                        backStack.dismissConfirmByTag(tag);
                        showCupRemoved();
                    }
                }
        );
    }

    /**
     * The title and the content both take the nickname from the presenter. Confirming closes the
     * dialog and asks the presenter to remove the cup; what the screen shows next depends on which
     * view callback the presenter then calls.
     */
    protected void showUnpairCupAlert() {
        final String tag = "unPairCupTag";
        String title = String.format(getString(R.string.delete_child_alert_title),
                ((ProfilePresenter) presenter).getNickname2());
        String content = String.format(getString(R.string.delete_child_has_cup_alert_content),
                ((ProfilePresenter) presenter).getNickname2());
        backStack.showConfirmWithTag(
                title,
                content,
                getString(R.string.cancel),
                getString(R.string.disconnect_confirm),
                true,
                true,
                true,
                true,
                tag,
                new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        backStack.dismissConfirmByTag(tag);
                    }

                    @Override
                    public void onRightClick() {
                        backStack.dismissConfirmByTag(tag);
                        ((ProfilePresenter) presenter).removeCup();
                    }
                }
        );
    }

    /**
     * The left button has an empty label and a handler that does nothing, so within the listener
     * only OK acts, closing the dialog by its literal tag.
     */
    @Override
    public void showCupError() {
        String title = getString(R.string.delete_child_alert_title);
        String content = getString(R.string.disconnect_cup_fail_content);
        backStack.showConfirmWithTag(
                title,
                content,
                "",
                getString(R.string.OK),
                true,
                true,
                false,
                true,
                "disconnectCupFailTag",
                new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        backStack.dismissConfirmByTag("disconnectCupFailTag");
                    }
                }
        );
    }

    /**
     * This is the last step before deletion: confirming closes the dialog and calls deleteChild.
     * It is reached from the no-cup alert and also as a view callback from the presenter.
     */
    @Override
    public void showCupRemoved() {
        final String tag = "deleteChildDialogTag";
        String title = String.format(getString(R.string.delete_child_confirm_title),
                ((ProfilePresenter) presenter).getNickname2());
        String content = String.format(getString(R.string.delete_child_confirm_content),
                ((ProfilePresenter) presenter).getNickname2());
        backStack.showConfirmWithTag(
                title,
                content,
                getString(R.string.cancel),
                getString(R.string.confirm),
                true,
                true,
                true,
                true,
                tag,
                new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        backStack.dismissConfirmByTag(tag);
                    }

                    @Override
                    public void onRightClick() {
                        backStack.dismissConfirmByTag(tag);
                        ((ProfilePresenter) presenter).deleteChild();
                    }
                }
        );
    }

    /**
     * Unlike the other dialogs, the nickname comes from the caller rather than from the presenter.
     */
    protected void showDeleteChildSuccessDialog(String nickname) {
        String content = String.format(getString(R.string.delete_child_success_content), nickname);
        // No tag is given here, so the OK button uses dismissConfirm instead of dismissConfirmByTag(tag).
        backStack.showConfirm(
                getString(R.string.delete_child_success_title),
                content,
                "",
                getString(R.string.OK),
                false,
                true,
                false,
                true,
                new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // The dialog is cleared before "back" is sent, so none is left over the
                        // screen being returned to.
                        backStack.dismissConfirm();
                        navigateBack();
                    }
                }
        );
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState createViewState() {
        return new ProfileViewState();
    }
}
