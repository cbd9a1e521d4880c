/*
 * Shows weather detail rows, each a name, a value and a drawable from DetailModal, and treats the
 * list's last element as a footer. getItemViewType marks the last position as the footer, and
 * onBindViewHolder repeats the same size-minus-one check, showing only the map section there. Both
 * view types inflate item_detail, so they differ only in which sections are visible.
 */
package com.ixrefen.app.weatherapp.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrefen.app.weatherapp.Modals.DetailModal;
import com.ixrefen.app.weatherapp.R;

import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.MdetailView> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private List<DetailModal> list_detail;


    public DetailAdapter(List<DetailModal> list_detail) {
        this.list_detail = list_detail;
    }

    private boolean isPositionFooter(int position) {
        // For an empty list this compares against -1, which no position matches; with one item,
        // position 0 is the footer and no normal row appears.
        return position == list_detail.size() - 1;
    }

    @Override
    public int getItemCount() {
        return list_detail.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(MdetailView holder, int position) {
        // The last element's fields are never read; that row only reveals the map section.
        if (position == list_detail.size() - 1) {
            holder.mapLayout.setVisibility(View.VISIBLE);
        } else {
            DetailModal modal = list_detail.get(position);
            holder.mapLayout.setVisibility(View.GONE);
            // A recycled holder is blanked first, so null or empty fields show nothing rather than
            // an earlier row's text or image.
            holder.name.setText("");
            holder.value.setText("");
            holder.image.setImageDrawable(null);
            if (modal.getItem_name() != null && !modal.getItem_name().isEmpty()) {
                holder.name.setText(modal.getItem_name());
            }
            if (modal.getItem_value() != null && !modal.getItem_value().isEmpty()) {
                holder.value.setText(modal.getItem_value());
            }
            if (modal.getImg_url() != null) {
                holder.image.setImageDrawable(modal.getImg_url());
            }


        }
    }

    @Override
    public MdetailView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Each branch inflates the same layout, but the view type still keeps footer and item
        // holders in separate recycle pools.
        switch (viewType) {
            case TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail, parent, false);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail, parent, false);
                break;
        }


        return new MdetailView(view);
    }

    /**
     * The four views are looked up once, so item_detail must contain txt_name, txt_value, img_item
     * and layout_map; otherwise findViewById returns null and binding fails on that field.
     */
    class MdetailView extends RecyclerView.ViewHolder {
        TextView name;
        TextView value;
        ImageView image;
        LinearLayout mapLayout;

        MdetailView(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txt_name);
            value = (TextView) itemView.findViewById(R.id.txt_value);
            image = (ImageView) itemView.findViewById(R.id.img_item);
            mapLayout = (LinearLayout) itemView.findViewById(R.id.layout_map);
        }
    }
}
