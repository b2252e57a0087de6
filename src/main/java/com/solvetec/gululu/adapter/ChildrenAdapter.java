/*
 * Binds a list of Child records to rows inflated from a caller-given layout, each showing the
 * nickname, the portrait and a bottle button. Each batch added through addAll or addChildren is
 * followed by one placeholder Child nicknamed createchild, which getView draws as the add-child
 * tile with an empty name and no bottle button. The bottle button appears only for children that
 * have both a pet and a cup, and its click passes that row's Child to the bottle listener. Rows
 * are recycled through a ViewHolder kept as the view's tag.
 */
package com.solvetec.gululu.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvetec.gululu.R;
import com.solvetec.gululu.database.Child;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.Collection;
import java.util.List;

import unnamed.FileUtils;
import unnamed.Logger;

public class ChildrenAdapter extends ArrayAdapter<Child> {
    private List<Child> children = null;
    private ChildAdapterListener listener;
    private Context context;
    private int layoutResId;
    private ChildAdapterClickBottleListener bottleClickListener;

    public ChildrenAdapter(Context context, int textViewResourceId,
                           List<Child> objects) {
        super(context, textViewResourceId, objects);
        // getView reads rows through this reference rather than getItem, so positions line up only
        // while it is the same list the superclass adds to.
        children = objects;
        this.context = context;
        layoutResId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Child item = children.get(position);
        ViewHolder vh;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout attributes in the XML are not applied.
            // The holder stored as the tag lets recycled rows skip findViewById.
            convertView = LayoutInflater.from(context).inflate(this.layoutResId, null);
            vh = new ViewHolder();
            vh.headImage = (SimpleDraweeView) convertView.findViewById(R.id.head_image);
            vh.nameText = (TextView) convertView.findViewById(R.id.childname);
            vh.personInfoLayout = (LinearLayout) convertView.findViewById(R.id.layout_person_info);
            vh.addBottleButton = (ImageView) convertView.findViewById(R.id.add_bottle);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // A null item leaves a recycled row showing whatever it was last bound to.
        if (item != null) {
            String name = item.getNickname();
            String portrait = item.getPortraitPath();
            // The placeholder is recognized only by its nickname, so any Child with exactly this
            // nickname is drawn as the add tile.
            if (TextUtils.equals("createchild", name)) {
                vh.headImage.setImageResource(R.mipmap.add_child);
                vh.addBottleButton.setVisibility(View.INVISIBLE);
                vh.nameText.setText("");
            } else {
                if (!TextUtils.isEmpty(name)) {
                    vh.nameText.setText(name);
                } else {
                    // An empty nickname falls back to the fixed text "Angle" and logs an error.
                    vh.nameText.setText("Angle");
                    Logger.logError("\u5c0f\u5b69\u6635\u79f0\u4e3a\u7a7a");
                }
                if (!TextUtils.isEmpty(portrait)) {
                    vh.headImage.setImageURI(FileUtils.getFileUri(context, new File(portrait)));
                } else {
                    // Uri.EMPTY clears any portrait left over from a recycled row.
                    vh.headImage.setImageURI(Uri.EMPTY);
                }
                vh.headImage.setVisibility(View.VISIBLE);
                // The click listener is recreated on every bind, so a recycled button reports the
                // current item. In the else branch the old listener stays, but the button is
                // hidden while keeping its space.
                if (item.isHas_pet() && item.isHas_cup()) {
                    vh.addBottleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bottleClickListener != null) {
                                bottleClickListener.onClickBottle(item);
                            }
                        }
                    });
                    vh.addBottleButton.setVisibility(View.VISIBLE);
                    vh.addBottleButton.setTag(item);
                } else {
                    vh.addBottleButton.setVisibility(View.INVISIBLE);
                }
            }
        }

        return convertView;
    }

    private class ViewHolder {
        SimpleDraweeView headImage;
        TextView nameText;
        LinearLayout personInfoLayout;
        ImageView addBottleButton;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void addAll(Collection<? extends Child> collection) {
        super.addAll(collection);
        // Each call appends one placeholder after the batch, so two calls leave two placeholder
        // rows.
        addCreateChildItem();
    }
    @Override
    public void addAll(Child[] items) {
        // Routed through addChildren so that array adds also get the placeholder.
        addChildren(items);
    }

    public void addChildren(Child... items) {
        // This must call super, because addAll(Child[]) delegates back here and calling the
        // override would recurse without end.
        super.addAll(items);
        addCreateChildItem();
    }

    public void addCreateChildItem() {
        // Only the nickname is set, and that is the one field getView checks for the placeholder.
        Child child = new Child();
        child.setNickname("createchild");
        add(child);
    }

    public interface ChildAdapterListener {

    }

    public void setBottleClickListener(ChildAdapterClickBottleListener mListener) {
        // A null listener is allowed. Bottle clicks are then ignored.
        bottleClickListener = mListener;
    }

    public interface ChildAdapterClickBottleListener {
        void onClickBottle(Child item);
    }

    public void setListener(ChildAdapterListener listener) {
        this.listener = listener;
    }
}
