/*
 * List adapter for the friends screen, with one row per Child showing rank, avatar, nickname,
 * habit score, pet icon and new-friend badge. The list is sorted in place when the adapter is
 * built and whenever updateChildren is called. getView reads rows by position from that sorted
 * list. Avatars come from a local portrait file when one exists and the child is not flagged as
 * updated. Otherwise they are downloaded through Fresco with an AvatarPostprocessor, which writes
 * the downloaded image back to disk for the next time. The row whose serial equals currentChildSn
 * is drawn in bold white.
 */
package com.solvetec.gululu.modules.friends;

import android.content.Context;
import android.graphics.Typeface;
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
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Pet;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.Collections;
import java.util.List;

import unnamed.DataManager;
import unnamed.DataManagerFactory;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.TypefaceManager;

class FriendListAdapter extends ArrayAdapter<Child> {
    /**
     * The same list object is handed to ArrayAdapter in the constructor, so sorting it in place
     * keeps this field and the adapter's backing list in the same order.
     */
    private List<Child> children = null;
    private Context context;
    private float density;
    private int itemLayoutRes;
    private DataManager dataManager;
    private TypefaceManager fontManager;
    /**
     * Serial of the selected child; the row with this serial is highlighted.
     */
    private String currentChildSn;

    private class ViewHolder{
        TextView nameView;
        ImageView petImage;
        TextView scoreView;
        SimpleDraweeView headImage;
        ImageView newFriendBadge;
        RelativeLayout rootLayout;
        TextView indexView;
        /**
         * Typefaces read from a freshly inflated row, so a recycled row can drop the bold
         * highlight and return to its layout's own fonts.
         */
        Typeface indexTypeface;
        Typeface nameTypeface;
    }

    /**
     * The list passed in is sorted in place, so callers see their list reordered.
     */
    FriendListAdapter(Context context, int layoutId, final List<Child> friends, String currentChildSn) {
        super(context,layoutId, friends);
        this.children = friends;
        this.context = context;
        this.currentChildSn = currentChildSn;
        itemLayoutRes = layoutId;
        dataManager = DataManagerFactory.createDataManager(context);
        density = context.getResources().getDisplayMetrics().density;
        fontManager = TypefaceManager.getInstance();
        sortChildren();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater wayLi = LayoutInflater.from(context);
            convertView = wayLi.inflate(itemLayoutRes, null);
            holder = new ViewHolder();
            holder.indexView = (TextView) convertView.findViewById(R.id.index);
            holder.headImage = (SimpleDraweeView) convertView.findViewById(R.id.head_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.friend_name);
            holder.scoreView = (TextView) convertView.findViewById(R.id.score_num);
            holder.petImage = (ImageView) convertView.findViewById(R.id.img_pet);
            holder.newFriendBadge = (ImageView) convertView.findViewById(R.id.newfriend);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_friend_item);
            holder.indexTypeface = holder.indexView.getTypeface();
            holder.nameTypeface = holder.nameView.getTypeface();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Ranks are 1-based and stripes alternate by rank: position 1 gives rank 2, which is even
        // and gets login_background_color; position 0 gives rank 1, which gets
        // friend_item_odd_color.
        Integer index = position + 1;
        if (index % 2 == 0) {
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.login_background_color));
        } else {
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.friend_item_odd_color));
        }

        Child child = children.get(position);

        // For a null entry, only the background is set, and the rest of the recycled row keeps
        // what it last showed.
        if (child != null) {
            Typeface typeface = fontManager.getBoldTypeface();
            holder.indexView.setText("" + index);

            // A child flagged as updated always re-downloads, even if a local portrait path
            // exists. Without the flag, the local file is preferred, and the remote image is used
            // only when the file URI cannot be built.
            if (child.isUpdate()) {
                loadRemoteAvatar(holder, child);
            } else {
                String portraitPath = child.getPortraitPath();
                if (!TextUtils.isEmpty(portraitPath)) {
                    Logger.logDebug(child.getNickname() + "加载本地头像");
                    Uri targetUri = FileUtils.getFileUri(context, new File(portraitPath));
                    if (targetUri != null) {
                        holder.headImage.setImageURI(targetUri);
                    } else {
                        Logger.logError("解析头像出错");
                        loadRemoteAvatar(holder, child);
                    }
                } else {
                    // Uri.EMPTY clears the image the recycled row may still be showing.
                    holder.headImage.setImageURI(Uri.EMPTY);
                }
            }

            String childSn = child.getX_child_sn();
            // With an empty serial neither branch runs, so the typeface and colour stay as the
            // recycled row last had them.
            if (!TextUtils.isEmpty(childSn)) {
                if (TextUtils.equals(currentChildSn, childSn)) {
                    holder.indexView.setTypeface(typeface);
                    holder.indexView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.nameView.setTypeface(typeface);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.indexView.setTypeface(holder.indexTypeface);
                    holder.nameView.setTypeface(holder.nameTypeface);
                    holder.indexView.setTextColor(context.getResources().getColor(R.color.eighty_white));
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.eighty_white));
                }
            }

            holder.nameView.setText(child.getNickname());

            holder.scoreView.setText(getScoreText(child));

            holder.petImage.setBackgroundResource(getPetIconRes(child));

            if (child.isNewFriend()) {
                holder.newFriendBadge.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so row layout does not shift
                // between new and old friends.
                holder.newFriendBadge.setVisibility(View.INVISIBLE);
            }

        }

        return convertView;
    }

    /**
     * Builds a Fresco request for the child's x1 portrait URL with the saving postprocessor
     * attached. Passing the view's current controller as the old controller lets Fresco reuse it
     * when the row is recycled. An empty URL clears the image instead.
     */
    private void loadRemoteAvatar(ViewHolder holder, Child child) {
        String remoteAvatar = child.getPortraitX1Url();
        if (!TextUtils.isEmpty(remoteAvatar)) {
            Logger.logDebug(child.getNickname() + "downloading remote avatar");
            Uri uri = Uri.parse(remoteAvatar);
            AvatarPostprocessor avatarPostprocessor = new AvatarPostprocessor(child, density);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(avatarPostprocessor)
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(holder.headImage.getController())
                    .build();
            holder.headImage.setController(controller);
        } else {
            holder.headImage.setImageURI(Uri.EMPTY);
        }
    }

    /**
     * A missing habit score is shown as "0".
     */
    protected String getScoreText(Child child) {
        Integer score = child.getHabitScore();
        if (score != null) {
            return score + "";
        }
        return "0";
    }

    /**
     * Looks up the child's active pet in the database on every call and maps its model name to an
     * icon. It falls back to R.mipmap.ninji when there is no active pet or the model name is
     * empty.
     */
    protected int getPetIconRes(Child child) {
        int iconRes = R.mipmap.ninji;
        Pet pet = dataManager.findActivePet(child.getX_child_sn());
        if (pet != null) {
            String petName = pet.getPet_model();
            if (!TextUtils.isEmpty(petName)) {
                iconRes = Pet.getPetResId(petName);
            }
        }
        return iconRes;
    }

    /**
     * Sorts the new list, then appends its entries through ArrayAdapter.addAll, which adds to the
     * adapter's own backing list and notifies observers. getView itself reads from the children
     * field.
     */
    public void updateChildren(List<Child> children) {
        this.children = children;
        sortChildren();
        super.addAll(this.children);
    }

    /**
     * Collections.sort uses Child's natural ordering and sorts in place. A null or empty list is
     * left alone.
     */
    private void sortChildren() {
        Logger.logDebug("friends list sorting");
        int count = children != null ? children.size() : 0;
        if (count > 0) {
            Collections.sort(children);
        }
    }

}
