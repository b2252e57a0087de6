/*
 * Binds a list of CardItem objects into rows. Each row shows an expanded title, content and image,
 * plus a collapsed header title, content and pet icon. getView inflates the layout given to the
 * constructor only when no recycled view is passed. It caches the six child views in a holder
 * stored as the view's tag, then fills them from the item at that position.
 */
package com.solvetec.gululu.modules.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetec.gululu.R;

import java.util.List;

class ExpandCardAdapter extends ArrayAdapter<CardItem> {

    /**
     * getView reads rows from this reference rather than through the superclass, so the position
     * index must stay within this list's size.
     */
    private List<CardItem> items = null;
    private int layoutId;
    private Context context;

    ExpandCardAdapter(Context context, int layoutId, List<CardItem> items) {
        super(context, layoutId, items);
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CardViewHolder vh;
        // A recycled view already carries its holder in the tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(layoutId, null);
            vh = new CardViewHolder();
            vh.expandTitle = (TextView) view.findViewById(R.id.expand_title);
            vh.expandContent = (TextView) view.findViewById(R.id.expand_content);
            vh.closeTitle = (TextView) view.findViewById(R.id.close_header_title);
            vh.closeContent = (TextView) view.findViewById(R.id.close_header_content);
            vh.expandImage = (ImageView) view.findViewById(R.id.expand_image);
            vh.petIcon = (ImageView) view.findViewById(R.id.circle_pet_image);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (CardViewHolder) view.getTag();
        }
        // Every field is set on each call, because a recycled row still shows the previous item's
        // text and images until overwritten.
        CardItem item = items.get(position);
        vh.expandTitle.setText(item.getExpandTitle());
        vh.expandContent.setText(item.getExpandContent());
        vh.closeTitle.setText(item.getCloseTitle());
        vh.closeContent.setText(item.getCloseContent());
        vh.expandImage.setImageResource(item.getExpandImageRes());
        vh.petIcon.setImageResource(item.getPetIconRes());
        return view;
    }

    /**
     * Cached as the row view's tag; each field matches one of the six IDs looked up at inflation.
     */
    private class CardViewHolder {
        TextView expandTitle;
        TextView expandContent;
        TextView closeTitle;
        TextView closeContent;
        ImageView expandImage;
        ImageView petIcon;
    }
}
