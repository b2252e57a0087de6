/*
 * Renders each friend-search result row in a list. Row views are reused through a ViewHolder
 * stored as the view tag, and the row background alternates by position. Name, habit score, pet
 * icon and avatar come from the row's ChildListBean, and the add button's look follows the row's
 * add-friend status. An add click is passed, with the row's child serial, to the listener set
 * through setOnAddFriendListener. The list given to the constructor is the same list getView
 * reads, so changing an item's status in it and calling notifyDataSetChanged redraws that button.
 */
package com.solvetec.gululu.modules.friends.searchFreinds;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.SearchFriendsResponse;
import com.solvetec.gululu.database.Pet;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

import unnamed.DimenUtils;
import unnamed.FlurryHelper;
import unnamed.Logger;

public class FriendsAdapter extends ArrayAdapter<SearchFriendsResponse.ChildListBean> {

    public int layoutRes;
    public Context context;
    public List<SearchFriendsResponse.ChildListBean> friends;
    /**
     * Null until setOnAddFriendListener is called; add clicks are ignored while it is null.
     */
    public OnAddFriendListener listener;
    /**
     * Serial of the currently selected child. A result row with this same serial hides its add
     * button while its status is "add".
     */
    public String currentUserSn;

    public FriendsAdapter(Context context, int resource, List<SearchFriendsResponse.ChildListBean> friends,String currentUserSn) {
        super(context, resource, friends);
        this.context = context;
        this.layoutRes = resource;
        this.friends = friends;
        this.currentUserSn= currentUserSn;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating only when no recycled view is offered, and caching the looked-up child views
        // in the tag, avoids repeated findViewById calls while the list scrolls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);

            holder = new ViewHolder();
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.head_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.friend_name);
            holder.scoreView = (TextView) convertView.findViewById(R.id.score_num);
            holder.petView = (ImageView) convertView.findViewById(R.id.img_pet);
            holder.addButton = (TextView) convertView.findViewById(R.id.bt_add_friend);
            holder.rootView = (RelativeLayout) convertView.findViewById(R.id.root_friend_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row colour alternates by one-based index: position 0 gives index 1 and the odd-row
        // colour, and position 1 gives index 2 and the login background colour.
        Integer index = position + 1;
        if (index % 2 == 0) {
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.login_background_color));
        } else {
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.friend_item_odd_color));
        }

        final SearchFriendsResponse.ChildListBean child = friends.get(position);
        // Null items are skipped, so the row's views keep what they held before.
        if (child != null) {
            holder.nameView.setText(getDisplayName(child));
            holder.scoreView.setText(getScoreText(child));
            holder.petView.setImageResource(getPetIconRes(child));
            loadAvatar(holder, getAvatarUrl(child));
            String status = getAddFriendStatus(child);
            bindAddButton(status,holder,child.getX_child_sn());
            // The listener is set again on every bind because the row view is recycled. The
            // closure captures this position's child, so the click reports this row's serial.
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick(child.getX_child_sn());
                        // The analytics event is logged only when a listener received the click.
                        FlurryHelper.logEvent("Search_friend_add_btn_click");
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Turns whatever getScore returns into its string form by concatenation, so a score of 42
     * becomes "42".
     */
    private String getScoreText(SearchFriendsResponse.ChildListBean child) {
        String score = child.getHabit().getScore() + "";
        return score;
    }

    /**
     * Uses a fallback mipmap when the pet has no model, and otherwise the resource that
     * Pet.getPetResId gives for the model.
     */
    private int getPetIconRes(SearchFriendsResponse.ChildListBean child) {
        String petModel = child.getPet().getPet_model();
        if (petModel==null){
            return R.mipmap.ninji;
        }
        return Pet.getPetResId(petModel);
    }

    private String getDisplayName(SearchFriendsResponse.ChildListBean child) {
        return child.getNickname();
    }

    /**
     * Only the profile's first file serves as the avatar. A null or empty file list, or a null
     * first entry, yields null, which loadAvatar treats as having no avatar.
     */
    private String getAvatarUrl(SearchFriendsResponse.ChildListBean child) {
        List<SearchFriendsResponse.ChildListBean.ProfileBean.FilesBean> filesList = child.getProfile().getFiles();
        if (filesList != null && !filesList.isEmpty() && filesList.get(0) != null) {
            return filesList.get(0).getUrl();
        }
        return null;
    }

    /**
     * A non-empty URL builds a Fresco request, and its controller is given the view's old
     * controller so Fresco can reuse it. An empty or null URL sets Uri.EMPTY, so a recycled row
     * drops the previous avatar.
     */
    private void loadAvatar(ViewHolder holder, String avatarUrl) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            Logger.logDebug("downloading remote avatar");
            ImageRequest ir = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(avatarUrl))
                    .build();

            // Set up Fresco to load the new image
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ir)
                    .setOldController(holder.avatar.getController())
                    .build();
            // Update view to use the new image
            holder.avatar.setController(controller);
        } else {
            holder.avatar.setImageURI(Uri.EMPTY);
        }
    }

    private String getAddFriendStatus(SearchFriendsResponse.ChildListBean child){
        return child.getAdd_friend_status();
    }

    /**
     * The "add" status gives an enabled button with 16dp padding, made invisible (still taking its
     * space) when the row is the current child. The "adding" and "ok" statuses give a visible,
     * disabled button with 8-pixel padding and the verification or added text. Any other value
     * leaves the button styled as the recycled row last had it.
     */
    public void bindAddButton(String status,ViewHolder holder,String childSn){
        switch (status){
            case "add":
                holder.addButton.setText(R.string.add);
                holder.addButton.setBackgroundResource(R.drawable.add_friend_bg);
                holder.addButton.setTextColor(context.getResources().getColor(R.color.white));
                holder.addButton.setEnabled(true);

                int p = DimenUtils.dpToPx(context,16);
                holder.addButton.setPadding(p,p,p,p);
                if (TextUtils.equals(currentUserSn,childSn)){
                    holder.addButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.addButton.setVisibility(View.VISIBLE);
                }
                break;
            case "adding":
                // Visibility is set again here because a recycled row may have been made invisible
                // under "add".
                holder.addButton.setVisibility(View.VISIBLE);
                holder.addButton.setText(R.string.verification);
                holder.addButton.setBackgroundResource(R.mipmap.added_friends_bg);
                holder.addButton.setTextColor(context.getResources().getColor(R.color.white));
                holder.addButton.setEnabled(false);
                holder.addButton.setPadding(8,8,8,8);
                break;
            case "ok":
                holder.addButton.setVisibility(View.VISIBLE);
                holder.addButton.setText(R.string.added);
                holder.addButton.setBackgroundResource(R.mipmap.added_friends_bg);
                holder.addButton.setTextColor(context.getResources().getColor(R.color.white));
                holder.addButton.setEnabled(false);
                holder.addButton.setPadding(8, 8, 8, 8);
                break;
        }
    }

    /**
     * Holds the looked-up child views of one row and is kept in the row view's tag.
     */
    private class ViewHolder {
        SimpleDraweeView avatar;
        TextView scoreView;
        TextView nameView;
        ImageView petView;
        TextView addButton;
        RelativeLayout rootView;
    }

    public void setOnAddFriendListener(OnAddFriendListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the serial of the child whose add button was clicked.
     */
    interface OnAddFriendListener {
        public void onAddClick(String childSn);
    }

}
