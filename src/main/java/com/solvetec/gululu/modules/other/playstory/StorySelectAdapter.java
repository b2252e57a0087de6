package com.solvetec.gululu.modules.other.playstory;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvetec.gululu.R;
import com.solvetec.gululu.data.bean.response.ChildAudioUrlsResponse;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

import unnamed.DimenUtils;

public class StorySelectAdapter extends BaseAdapter {

    List<ChildAudioUrlsResponse.MediaInfoBean.WorldCreatureBean> items;
    Context context;
    /**
     * Position of the highlighted cell; -1 matches no position, since positions start at 0, so no
     * cell is highlighted.
     */
    int selectedIndex = -1;

    public StorySelectAdapter(Context context, List<ChildAudioUrlsResponse.MediaInfoBean.WorldCreatureBean> pageData) {
        this.context = context;
        this.items = pageData;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ChildAudioUrlsResponse.MediaInfoBean.WorldCreatureBean item = items.get(position);
        ItemViewHolder holder;
        if (view == null) {
            holder = new ItemViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.story_select_item, parent, false);
            holder.checkedBg = (ImageView) view.findViewById(R.id.iv_checked_bg);
            holder.photo = (SimpleDraweeView) view.findViewById(R.id.sdv_pet_icon);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        // Set on every bind, including recycled cells, so each cell is 80dp by 80dp converted to
        // pixels for the device's density.
        view.setLayoutParams(new AbsListView.LayoutParams(
                DimenUtils.dpToPx(context, 80.0F), DimenUtils.dpToPx(context, 80.0F)));

        // A status of 0 marks a locked entry; any other value counts as open, both here and in the
        // highlight check below.
        if (item.getBionts_status() == 0) { //locked
            Uri uri = resourceUri(context, R.mipmap.stroy_lock);
            holder.photo.setImageURI(uri);

        } else { //open
            loadImage(holder, item.getMedia_avatar());
        }

        // A locked cell never shows the highlight, even when it is the selected position.
        if (selectedIndex == position && item.getBionts_status() != 0) {
            holder.checkedBg.setVisibility(View.VISIBLE);
        } else {
            holder.checkedBg.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public class ItemViewHolder {
        SimpleDraweeView photo;
        ImageView checkedBg;
    }

    /**
     * An empty or null URL clears the image with Uri.EMPTY instead of parsing it. Passing the
     * view's current controller as the old one lets Fresco reuse it when a recycled cell is
     * rebound.
     */
    private void loadImage(ItemViewHolder holder, String url) {
        if (TextUtils.isEmpty(url)) {
            holder.photo.setImageURI(Uri.EMPTY);

        } else {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(holder.photo.getController())
                    .build();
            holder.photo.setController(controller);
        }
    }

    private static Uri resourceUri(Context context, int i) {
        return Uri.parse("res://" + context.getPackageName() + "/" + i);
    }

}
