/*
 * Lists locations by name in a RecyclerView and passes the tapped entry to a
 * RequestWeatherUpdateListener. Unlike CustomLocationAdapter, the click handler asks the holder
 * for its current adapter position at tap time, so a tap still maps to the right entry after items
 * move. The @Inject fields are filled only when LocationAdapter_MembersInjector is applied to an
 * instance, because the constructor sets only the list and the listener.
 */
package com.ixrefen.app.weatherapp.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrefen.app.weatherapp.Modals.LocationModalServer;
import com.ixrefen.app.weatherapp.R;
import com.ixrefen.app.weatherapp.backend.ApiInterface;
import com.ixrefen.app.weatherapp.backend.Connection;
import com.ixrefen.app.weatherapp.databases.AppPreference;
import com.ixrefen.app.weatherapp.listeners.RequestWeatherUpdateListener;
import com.ixrefen.app.weatherapp.utility.AppConstants;
import com.ixrefen.app.weatherapp.utility.Utility;

import java.util.List;

import javax.inject.Inject;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.Mholder> {

    private List<LocationModalServer> list_location;
    private RequestWeatherUpdateListener listener;
    private String TAG = getClass().getSimpleName();
    /**
     * These fields are package-private so the injector in this package can assign them directly,
     * and they stay null until injection runs.
     */
    @Inject
    Connection connection;
    @Inject
    ApiInterface apiInterface;
    @Inject
    AppConstants constants;
    @Inject
    Utility utility;
    @Inject
    AppPreference preference;


    public LocationAdapter(List<LocationModalServer> list_location, RequestWeatherUpdateListener listener) {

        this.list_location = list_location;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list_location.size();
    }

    @Override
    public void onBindViewHolder(final Mholder holder, int position) {
        LocationModalServer modal = list_location.get(position);
        // A null or empty name sets "" so a recycled row does not keep another location's name.
        if (modal.getName() != null && !modal.getName().isEmpty())
            holder.name.setText(modal.getName());
        else
            holder.name.setText("");

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getAdapterPosition gives the current position, but it is -1 (NO_POSITION) while
                // a change is pending, and then the tap is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION)
                    listener.getUpdateforLocation(list_location.get(adapterPosition));
            }
        });

    }

    @Override
    public Mholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same item_location layout as CustomLocationAdapter but looks up only the name
        // text and the row layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
        return new Mholder(view);
    }

    class Mholder extends RecyclerView.ViewHolder {
        TextView name;
        RelativeLayout layout;

        Mholder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txt_location_name);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout_location);


        }
    }
}
