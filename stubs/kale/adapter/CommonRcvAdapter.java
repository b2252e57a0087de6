/*
 * Stand-in for the kale "CommonAdapter" library's RecyclerView adapter (not served by any
 * registry): one ItemView per row, built by createItem, inflated from its layout and bound.
 */
package kale.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import unnamed.ItemView;

public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.ItemHolder> {

    private final List<T> data;

    public CommonRcvAdapter(List<T> data) {
        this.data = data;
    }

    public abstract ItemView createItem(Object type);

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is no getItemViewType here, so createItem always gets 0; the library passes what
        // its getItemType returns for the row's data.
        ItemView item = createItem(viewType);
        View root = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutId(), parent, false);
        item.bindViews(root);
        item.bindListeners();
        return new ItemHolder(root, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.item.bindData(data.get(position), position);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ItemView item;

        ItemHolder(View itemView, ItemView item) {
            super(itemView);
            this.item = item;
        }
    }
}
