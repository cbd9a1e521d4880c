/*
 * Lists saved locations in a RecyclerView and passes a tapped row's LocationModalServer to a
 * RequestWeatherUpdateListener. At construction it scans the list once for the first entry whose
 * location type is "location_type_default" and remembers that index. During binding only that row
 * shows the recent-locations header, so the header sits above the default entry. The index is
 * computed only in the constructor, so it is not updated if the list changes later.
 */
package com.ixrefen.app.weatherapp.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrefen.app.weatherapp.Modals.LocationModalServer;
import com.ixrefen.app.weatherapp.R;
import com.ixrefen.app.weatherapp.listeners.RequestWeatherUpdateListener;

import java.util.List;

public class CustomLocationAdapter extends RecyclerView.Adapter<CustomLocationAdapter.MylocationView> {

    private List<LocationModalServer> list_locaitons;
    private Context context;
    private RequestWeatherUpdateListener listener;
    /**
     * -1 means no default entry was found, and since no position equals -1, no row then shows the
     * header.
     */
    private int default_postion = -1;


    public CustomLocationAdapter(Context context, List<LocationModalServer> list_locaitons, RequestWeatherUpdateListener listener) {
        this.context = context;
        this.list_locaitons = list_locaitons;
        this.listener = listener;

        setDefaultLocationPosition();
    }

    private void setDefaultLocationPosition() {
        for (int i = 0; i < list_locaitons.size(); i++) {
            // The match ignores case and the loop stops at the first hit, so with duplicates the
            // earliest wins; for example, types [x, default, default] give index 1.
            if (list_locaitons != null && list_locaitons.get(i).getLocation_type().equalsIgnoreCase("location_type_default")) {
                default_postion = i;
                break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return list_locaitons.size();
    }

    @Override
    public void onBindViewHolder(MylocationView holder, final int position) {
        LocationModalServer modal = list_locaitons.get(position);
        if (holder.recentHeader != null)
            holder.recentHeader.setText(context.getString(R.string.recent_locations));
        // An empty or null name blanks the recycled view's previous text.
        if (modal.getName() != null && !modal.getName().isEmpty())
            holder.locationName.setText(modal.getName());
        else
            holder.locationName.setText("");
        holder.locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sends the entry at the position captured when the row was bound.
                listener.getUpdateforLocation(list_locaitons.get(position));
            }
        });
        // Visibility is set in both branches because holders are recycled, and a holder that once
        // showed the header would otherwise keep showing it.
        if (position == default_postion) {
            holder.recentHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            holder.recentHeaderLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public MylocationView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
        return new MylocationView(view);
    }

    class MylocationView extends RecyclerView.ViewHolder {
        TextView locationName;
        TextView recentHeader;
        RelativeLayout recentHeaderLayout;
        RelativeLayout locationLayout;

        MylocationView(View itemView) {
            super(itemView);
            locationName = (TextView) itemView.findViewById(R.id.txt_location_name);
            locationLayout = (RelativeLayout) itemView.findViewById(R.id.layout_location);
            recentHeaderLayout = (RelativeLayout) itemView.findViewById(R.id.layout_recent_location_header);
            recentHeader = (TextView) itemView.findViewById(R.id.txt_recent_header);
        }
    }

}
