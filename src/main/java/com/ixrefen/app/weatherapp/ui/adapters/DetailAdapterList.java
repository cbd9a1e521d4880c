/*
 * Binds a list of WeatherUpdateDAta readings to card rows in a ListView, one row per reading.
 * getView inflates a row or reuses one, caching its child views in a TripViewHolder, and then
 * hands the row to setData. setData resets the widgets the previous reading may have changed,
 * tints the card by network state, and calls one setter chosen by the reading's parameter name.
 * Each setter fills the title, value and time-ago label and picks a Glide icon from the reading's
 * ordinal level; most also show an info button whose click opens showActions with that reading's
 * required actions. The context, utility and preference fields are shared by every setter, and
 * preference decides which date format the time-ago label parses.
 */
package com.ixrefen.app.weatherapp.ui.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixrefen.app.weatherapp.Modals.WeatherUpdateDAta;
import com.ixrefen.app.weatherapp.R;
import com.ixrefen.app.weatherapp.databases.AppPreference;
import com.ixrefen.app.weatherapp.utility.AppConstants;
import com.ixrefen.app.weatherapp.utility.Utility;

import java.util.List;

/**
 * Row data lives in list_modals rather than in ArrayAdapter's own storage: getCount reads that
 * list and getView indexes it directly, so the list passed to the constructor defines both the
 * number of rows and what each row shows.
 */
public class DetailAdapterList extends ArrayAdapter {

    private String TAG = this.getClass().getSimpleName();
    /**
     * Used to inflate rows, resolve string and drawable resources, check connectivity, and start
     * every Glide load and the actions dialog.
     */
    private Context context;
    /**
     * Supplies getTimeAgo, which turns a reading's last-update string into a label; a null result
     * leaves the label hidden.
     */
    private Utility utility;
    /**
     * Read on every bind: its server URL decides whether last-update strings are parsed with the
     * dummy-server format or the live-server format.
     */
    private AppPreference preference;

    /**
     * Backing data for all rows; getCount returns its size and getView binds
     * list_modals.get(position), so it must be non-null and row order follows list order.
     */
    private List<WeatherUpdateDAta> list_modals;

    /**
     * Stores the collaborators for later binds; resource is passed only to the ArrayAdapter
     * constructor, while getView always inflates rows from item_detail.
     */
    public DetailAdapterList(Context context, int resource, List<WeatherUpdateDAta> list,
                             Utility utility, AppPreference preference) {
        super(context, resource, resource);
        this.context = context;
        this.list_modals = list;
        this.utility = utility;
        this.preference = preference;
    }

    /**
     * The row count is the size of list_modals, so rows map one to one onto its entries and an
     * empty list gives an empty ListView.
     */
    @Override
    public int getCount() {
        return list_modals.size();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getPosition(Object item) {
        return super.getPosition(item);
    }

    /**
     * Uses the view-holder pattern: a fresh row is inflated and its child views are looked up
     * once, while a recycled row reuses the holder stored in its tag. In both cases setData
     * rebinds the row, because a recycled row still shows the previous reading until it is
     * overwritten.
     */
    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        // assign the view we are converting to a local variable
        View v = view;
        // first check to see if the view is null. if so, we have to inflate it.
        TripViewHolder holder = null;
        // A null convertView means the ListView has no row to recycle, so one is inflated using
        // the parent for layout params; attachToRoot is false because the ListView adds the row
        // itself.
        if (view == null) {
            LayoutInflater li = LayoutInflater.from(context);
            v = li.inflate(R.layout.item_detail, parent, false);
            holder = new TripViewHolder();
            holder.nameText = v.findViewById(R.id.txt_name);
            holder.valueText = v.findViewById(R.id.txt_value);
            holder.mainIcon = v.findViewById(R.id.img_item);
            holder.minText = v.findViewById(R.id.txt_min);
            holder.maxText = v.findViewById(R.id.txt_max);
            holder.ordinalText = v.findViewById(R.id.txt_ordinal_value);
            holder.minMaxLayout = v.findViewById(R.id.layout_min_max);
            holder.detailsLayout = v.findViewById(R.id.layout_details);
            holder.infoIcon = v.findViewById(R.id.info_icon);
            holder.timeAgoText = v.findViewById(R.id.txt_time_ago);
            holder.cardView = v.findViewById(R.id.card_view);
            // Storing the holder in the tag lets the else branch skip all eleven findViewById
            // calls the next time this row is reused.
            v.setTag(holder);
        } else {
            // Recycled rows come from this method, so the tag set above is a TripViewHolder.
            holder = (TripViewHolder) v.getTag();
        }

        // An index outside list_modals throws here. setData catches its own exceptions, so a
        // failure during binding still returns the row.
        setData(list_modals.get(position), holder);

        return v;
    }

    /**
     * Resolves a drawable by resource name at run time. getIdentifier returns 0 when no drawable
     * has that name, and ContextCompat.getDrawable then throws Resources.NotFoundException, so
     * callers see a missing name as an exception and not as a null.
     */
    private Drawable getImage(String imagename) {
        int resID = context.getResources().getIdentifier(imagename, "drawable", context.getPackageName());
        return ContextCompat.getDrawable(context, resID);
    }

    /**
     * Rebinds one row. It resets the shared widgets, sets the card colour, then compares getParam
     * case-insensitively against the comp_* string resources in turn and calls the first matching
     * setter. A param that matches none of them leaves the row with only the resets and the card
     * colour applied.
     */
    private void setData(@NonNull final WeatherUpdateDAta weatherUpdateDAta, TripViewHolder holder) {
        try {
            // These four resets clear state left by the previous item on a recycled row. Without
            // them a row could show an old time-ago label, icon or details button, or no value.
            holder.valueText.setVisibility(View.VISIBLE);
            holder.timeAgoText.setVisibility(View.GONE);
            holder.mainIcon.setImageDrawable(null);
            holder.detailsLayout.setVisibility(View.GONE);
            // Connectivity is checked at bind time, so the colour changes only when rows are
            // rebound: offline rows get the no_internet colour and online rows get
            // cardview_dark_background.
            if (Utility.isConnectingToInternet(context)) {
                holder.cardView.setCardBackgroundColor(ContextCompat
                        .getColor(context, R.color.cardview_dark_background));
            } else {
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(
                        context, R.color.no_internet));
            }
            // The expected parameter names come from string resources, not literals, so what
            // matches is whatever getString returns for the current configuration. The checks run
            // in order and stop at the first match.
            if (weatherUpdateDAta.getParam() != null && weatherUpdateDAta.getParam()
                    .equalsIgnoreCase(context.getResources()
                            .getString(R.string.comp_tempreature))) {
                // Temperature is the only setter without its own try/catch; its exceptions reach
                // the catch at the end of this method.
                setTempreatureData(weatherUpdateDAta, holder);
            } else if (weatherUpdateDAta.getParam() != null && weatherUpdateDAta
                    .getParam().equalsIgnoreCase(context.getResources().
                            getString(R.string.comp_soil_moisture))) {
                setSoilMoistureData(weatherUpdateDAta, holder);
            } else if (weatherUpdateDAta.getParam() != null && weatherUpdateDAta
                    .getParam().equalsIgnoreCase(context.getResources()
                            .getString(R.string.comp_river_water_level))) {
                //riverWaterLevel
                setRiverWaterData(weatherUpdateDAta, holder);
            } else if (weatherUpdateDAta.getParam() != null && weatherUpdateDAta
                    .getParam().equalsIgnoreCase(context.getString(R.string
                            .comp_ground_water_level))) {
                //GroundWaterLevel
                setGroundWaterData(weatherUpdateDAta, holder);
            } else if (weatherUpdateDAta.getParam() != null && weatherUpdateDAta
                    .getParam().equalsIgnoreCase(context.getString(R.string
                            .comp_rain))) {
                //Rainfall
                setRainFallData(weatherUpdateDAta, holder);
            } else if (weatherUpdateDAta.getParam() != null && weatherUpdateDAta
                    .getParam().equalsIgnoreCase(context.getString(R.string
                            .comp_reservoir_water_level)) || weatherUpdateDAta.getParam()
                    .equalsIgnoreCase("ResorvoirWaterLevel")/*alternative spelling of the parameter*/) {
                //ReservoirWaterLevel
                setReservoirData(weatherUpdateDAta, holder);
            } else if (weatherUpdateDAta.getParam() != null && weatherUpdateDAta
                    .getParam().equalsIgnoreCase(context.getString(R.string
                            .comp_humidity))) {
                //humidity
                setHumidityData(weatherUpdateDAta, holder);
            } else if (weatherUpdateDAta.getParam() != null && weatherUpdateDAta
                    .getParam().equalsIgnoreCase(context.getString(R.string
                            .comp_wind))) {
                //windSpeed
                setWindSpeedData(weatherUpdateDAta, holder);
            } else if (weatherUpdateDAta.getParam() != null && weatherUpdateDAta
                    .getParam().equalsIgnoreCase(context.getString(R.string
                            .comp_wind_direction))) {
                //windDirections
                setWindDirectionData(weatherUpdateDAta, holder);
            }
        } catch (Exception e) {
            // Swallowing the exception keeps getView returning a row. That row shows whatever the
            // setter had bound before the failure.
            e.printStackTrace();
        }

    }

    /**
     * Binds a ground water reading. The icon is ground_water_level on every path, and the ordinal
     * only chooses the label: the five known levels map to localized ground_* strings, n/a and
     * none hide the label, and any other non-empty ordinal is shown as received. The info button
     * appears when the first required action is not the n/a string.
     */
    private void setGroundWaterData(WeatherUpdateDAta weatherUpdateDAta, TripViewHolder holder) {
        try {
            holder.nameText.setText(R.string.ground_water_level);
            // Value and unit are joined with one space and are not null-checked. For example,
            // value 12.5 and unit m give 12.5 m, and a null unit is concatenated as the text null.
            holder.valueText.setText(weatherUpdateDAta.getValue() + " " + weatherUpdateDAta.getUnit());
            holder.minMaxLayout.setVisibility(View.GONE);
            holder.detailsLayout.setVisibility(View.GONE);
            // The time-ago label appears only when both lastUpdate and the result of getTimeAgo
            // are non-null; otherwise it stays GONE from the reset in setData. The date format
            // depends on whether the saved server URL equals the dummy server's, compared ignoring
            // case. The other setters repeat this step.
            if (weatherUpdateDAta.getLastUpdate() != null) {
                String timeStr = null;
                /*the dummy server sends dates in its own format*/
                if (preference.getServerUrl().equalsIgnoreCase("http://dummy-server.example/")) {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.DummyServerDateFormat);
                } else {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.LiveServerDateFormat);
                }
                if (timeStr != null) {
                    holder.timeAgoText.setText(timeStr);
                    holder.timeAgoText.setVisibility(View.VISIBLE);
                }
            }
            // A null or empty ordinal skips both the action logic and the level mapping and falls
            // to the else branch below, which hides the label but still loads the icon.
            if (weatherUpdateDAta.getOrdinal() != null && !weatherUpdateDAta.getOrdinal().isEmpty()) {
                holder.ordinalText.setVisibility(View.VISIBLE);
                // Required actions drive the info button. A list whose first entry is not n/a
                // shows it. A first entry of n/a, or no list at all, makes detailsLayout
                // INVISIBLE, so it keeps its space in the card instead of collapsing as it would
                // with GONE.
                if (weatherUpdateDAta.getRequiredActions() != null && weatherUpdateDAta.getRequiredActions().size() > 0) {
                    try {
                        // Only element 0 is checked, so a list that starts with n/a hides the
                        // button whatever its later entries hold.
                        if (!weatherUpdateDAta.getRequiredActions().get(0)
                                .equalsIgnoreCase(context.getString(R.string.comp_n_a))) {
                            holder.detailsLayout.setVisibility(View.VISIBLE);
                            holder.infoIcon.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(R.drawable.info)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(holder.infoIcon);
                            // The listener is set again on every bind because the row may be
                            // recycled. It captures this reading, so a click opens the actions of
                            // the reading bound most recently.
                            holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showActions(weatherUpdateDAta.getRequiredActions());
                                }
                            });
                        } else {
                            holder.detailsLayout.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.detailsLayout.setVisibility(View.INVISIBLE);
                    holder.infoIcon.setVisibility(View.GONE);
                }
                // Each level is compared with equalsIgnoreCase against a comp_* resource, so a
                // server value that differs only in case still maps to the same label.
                if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_verylow))) {
                    holder.ordinalText.setText(R.string.ground_very_low);
                    Glide.with(context)
                            .load(R.drawable.ground_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                } else if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_low))) {
                    holder.ordinalText.setText(R.string.ground_low);
                    Glide.with(context)
                            .load(R.drawable.ground_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                } else if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_normal))) {
                    holder.ordinalText.setText(R.string.ground_nomal);
                    Glide.with(context)
                            .load(R.drawable.ground_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                } else if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_high))) {
                    holder.ordinalText.setText(R.string.ground_high);
                    Glide.with(context)
                            .load(R.drawable.ground_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context
                        .getString(R.string.comp_very_high))) {
                    holder.ordinalText.setText(R.string.ground_very_high);
                    Glide.with(context)
                            .load(R.drawable.ground_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                } else if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_n_a))
                            || weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_none))) {
                    // n/a and none hide the label instead of showing placeholder text; the icon is
                    // still loaded.
                    holder.ordinalText.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(R.drawable.ground_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                } else {
                    // An unrecognised level is shown exactly as received, so values outside the
                    // five known levels still reach the screen.
                    holder.ordinalText.setText(weatherUpdateDAta.getOrdinal());
                    Glide.with(context)
                            .load(R.drawable.ground_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                }
            } else {
                holder.ordinalText.setVisibility(View.GONE);
                Glide.with(context)
                        .load(R.drawable.ground_water_level)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.mainIcon);
            }
        } catch (Exception e) {
            // After an error the raw ordinal is written to the label, and the icon is loaded
            // without a disk cache strategy so the row still gets its image.
            e.printStackTrace();
            holder.ordinalText.setText(weatherUpdateDAta.getOrdinal());
            Glide.with(context).load(R.drawable.ground_water_level).into(holder.mainIcon);
        }
    }

    /**
     * Binds a humidity reading and null-checks the reading at each step. Each of the five levels
     * picks its own humidity_* icon and label, while none and n/a use the very-low icon and hide
     * the label. Unlike ground water, the required-actions check runs whether or not an ordinal is
     * present.
     */
    private void setHumidityData(WeatherUpdateDAta weatherUpdateDAta, TripViewHolder holder) {
        try {
            holder.detailsLayout.setVisibility(View.GONE);

            // Same time-ago rule as the other setters, with the extra guard that a null reading
            // skips it.
            if (weatherUpdateDAta != null && weatherUpdateDAta.getLastUpdate() != null) {
                String timeStr = null;
                /*the dummy server sends dates in its own format*/
                if (preference.getServerUrl().equalsIgnoreCase("http://dummy-server.example/")) {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.DummyServerDateFormat);
                } else {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.LiveServerDateFormat);
                }
                if (timeStr != null) {
                    holder.timeAgoText.setText(timeStr);
                    holder.timeAgoText.setVisibility(View.VISIBLE);
                }
            }
            holder.nameText.setText(R.string.humidity);

            // The unit is appended only when present: value 65 with unit % gives 65 %, and value
            // 65 with no unit gives 65. A null value leaves the value text unchanged.
            if (weatherUpdateDAta != null && weatherUpdateDAta.getValue() != null && weatherUpdateDAta.getUnit() != null) {
                holder.valueText.setText(weatherUpdateDAta.getValue() + " " + weatherUpdateDAta.getUnit());
            } else if (weatherUpdateDAta != null && weatherUpdateDAta.getValue() != null) {
                holder.valueText.setText(weatherUpdateDAta.getValue());
            }
            holder.minMaxLayout.setVisibility(View.GONE);
            // The level mapping is skipped for a null reading and for a null or empty ordinal; the
            // action check below still runs.
            if (weatherUpdateDAta != null && weatherUpdateDAta.getOrdinal() != null && !weatherUpdateDAta.getOrdinal().isEmpty()) {
                holder.ordinalText.setVisibility(View.VISIBLE);
                if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_verylow))) {
                    Glide.with(context).load(R.drawable.humidity_very_low).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.humidity_verylow);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_low))) {
                    Glide.with(context).load(R.drawable.humidity_low).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.humidity_low);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_normal))) {
                    Glide.with(context).load(R.drawable.humidity_normal).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.humidity_normal);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_high))) {
                    Glide.with(context).load(R.drawable.humidity_high).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.humidity_high);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_very_high))) {
                    Glide.with(context).load(R.drawable.humidity_very_high).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.humidity_veryhigh);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_none)) || weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_n_a))) {
                    // This load sets no diskCacheStrategy, so Glide uses its default caching for
                    // this icon.
                    Glide.with(context).load(R.drawable.humidity_very_low).into(holder.mainIcon);
                    holder.ordinalText.setVisibility(View.GONE);
                }
            }
            // Same info-button rule as the other setters: shown when the first action is not n/a,
            // INVISIBLE when there are no actions or the first is n/a.
            if (weatherUpdateDAta != null && weatherUpdateDAta.getRequiredActions() != null && weatherUpdateDAta.getRequiredActions().size() > 0) {
                try {
                    if (!weatherUpdateDAta.getRequiredActions().get(0)
                            .equalsIgnoreCase(context.getString(R.string.comp_n_a))) {
                        holder.detailsLayout.setVisibility(View.VISIBLE);
                        holder.infoIcon.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(R.drawable.info)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(holder.infoIcon);
                        holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showActions(weatherUpdateDAta.getRequiredActions());
                            }
                        });
                    } else {
                        holder.detailsLayout.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.detailsLayout.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a rainfall reading. Rainfall adds a trace level between very low and low, and its
     * none, n/a and na levels choose a day or night icon through Utility.isDay(). The info button
     * is considered only when an ordinal is present; an empty ordinal shows the day no-rain icon
     * and hides the label.
     */
    private void setRainFallData(WeatherUpdateDAta weatherUpdateDAta, TripViewHolder holder) {
        try {
            holder.nameText.setText(R.string.rainfall);
            // As with ground water, value and unit are concatenated with a space and without null
            // checks.
            holder.valueText.setText(weatherUpdateDAta.getValue() + " " + weatherUpdateDAta.getUnit());
            holder.minMaxLayout.setVisibility(View.GONE);
            holder.detailsLayout.setVisibility(View.GONE);
            if (weatherUpdateDAta.getLastUpdate() != null) {
                String timeStr = null;
                /*the dummy server sends dates in its own format*/
                if (preference.getServerUrl().equalsIgnoreCase("http://dummy-server.example/")) {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.DummyServerDateFormat);
                } else {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.LiveServerDateFormat);
                }
                if (timeStr != null) {
                    holder.timeAgoText.setText(timeStr);
                    holder.timeAgoText.setVisibility(View.VISIBLE);
                }
            }
            // getOrdinal() is dereferenced without a null check. A null ordinal throws and is
            // caught at the end, and the row keeps the name, value and time label already set.
            if (!weatherUpdateDAta.getOrdinal().isEmpty()) {
                holder.ordinalText.setVisibility(View.VISIBLE);
                if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_verylow))) {
                    Glide.with(context).load(R.drawable.rain_very_low).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.rainfall_very_low);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_trace))) {
                    Glide.with(context).load(R.drawable.rain_trace).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.rainfall_trace);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_low))) {
                    Glide.with(context).load(R.drawable.rain_low).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.rainfall_low);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_normal))) {
                    Glide.with(context).load(R.drawable.rain_normal).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.rainfall_normal);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_high))) {
                    Glide.with(context).load(R.drawable.rain_high).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.rainfall_high);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_very_high))) {
                    Glide.with(context).load(R.drawable.rain_very_high).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.rainfall_very_high);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_none)) ||
                        weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_n_a)) ||
                        weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_na))) {
                    // Day or night is decided at bind time, so the icon changes only when the row
                    // is rebound.
                    if (Utility.isDay()) {
                        Glide.with(context).load(R.drawable.rain_none_day).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    } else {
                        Glide.with(context).load(R.drawable.rain_none_night).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    }
                    // Unlike most setters, the none group keeps the label visible and sets it to
                    // rainfall_none.
                    holder.ordinalText.setText(R.string.rainfall_none);
                }
                if (weatherUpdateDAta.getRequiredActions() != null && weatherUpdateDAta.getRequiredActions().size() > 0) {
                    try {
                        if (!weatherUpdateDAta.getRequiredActions().get(0)
                                .equalsIgnoreCase(context.getString(R.string.comp_n_a))) {
                            holder.detailsLayout.setVisibility(View.VISIBLE);
                            holder.infoIcon.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(R.drawable.info)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(holder.infoIcon);
                            holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showActions(weatherUpdateDAta.getRequiredActions());
                                }
                            });
                        } else {
                            holder.detailsLayout.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.detailsLayout.setVisibility(View.INVISIBLE);
                    holder.infoIcon.setVisibility(View.GONE);
                }
            } else {

                // Set directly through ContextCompat rather than Glide, so the drawable is applied
                // at once within this call.
                holder.mainIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rain_none_day));
                holder.ordinalText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a reservoir reading. The row title is always resorvoirwater_level, and the reading's
     * name, when it has one, becomes the line below the title. Every level loads the same
     * reservoir icon. After the level and action handling, ordinalText shows the name, or is
     * hidden when the name is empty.
     */
    private void setReservoirData(WeatherUpdateDAta weatherUpdateDAta, TripViewHolder holder) {
        try {
            holder.detailsLayout.setVisibility(View.GONE);
            if (weatherUpdateDAta != null && weatherUpdateDAta.getLastUpdate() != null) {
                String timeStr = null;
                /*the dummy server sends dates in its own format*/
                if (preference.getServerUrl().equalsIgnoreCase("http://dummy-server.example/")) {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.DummyServerDateFormat);
                } else {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.LiveServerDateFormat);
                }
                if (timeStr != null) {
                    holder.timeAgoText.setText(timeStr);
                    holder.timeAgoText.setVisibility(View.VISIBLE);
                }
            }
            // title is the fixed resource string. The reading's own name goes into damText and is
            // applied only after the ordinal handling.
            String title = context.getResources()
                    .getString(R.string.resorvoirwater_level);
            String damText = "";
            if (weatherUpdateDAta != null && weatherUpdateDAta.getName() != null
                    && !weatherUpdateDAta.getName().isEmpty()) {
                damText = weatherUpdateDAta.getName();
            }
            holder.nameText.setText(title);

            // A non-null reading always gets its value and unit joined by a space.
            if (weatherUpdateDAta != null) {
                holder.valueText.setText(weatherUpdateDAta
                        .getValue() + " " + weatherUpdateDAta.getUnit());
            }
            holder.minMaxLayout.setVisibility(View.GONE);
            // A null or empty ordinal skips this whole block, including the info button and the
            // name line, and leaves the state set by setData.
            if (weatherUpdateDAta != null && weatherUpdateDAta.getOrdinal() != null && !weatherUpdateDAta.getOrdinal().isEmpty()) {
                holder.ordinalText.setVisibility(View.VISIBLE);
                if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_verylow))) {
                    Glide.with(context).load(R.drawable.reservior_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.ground_very_low);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_low))) {
                    Glide.with(context).load(R.drawable.reservior_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.ground_low);
                } else if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_normal))) {
                    Glide.with(context).load(R.drawable.reservior_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.ground_nomal);
                } else if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_high))) {
                    Glide.with(context).load(R.drawable.reservior_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.ground_high);
                } else if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_very_high))) {
                    Glide.with(context).load(R.drawable.reservior_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.ground_very_high);
                } else if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_none)) ||
                        weatherUpdateDAta.getOrdinal()
                                .equalsIgnoreCase(context.getString(R.string.comp_n_a)) ||
                        weatherUpdateDAta.getOrdinal()
                                .equalsIgnoreCase(context.getString(R.string.comp_na))) {
                    Glide.with(context)
                            .load(R.drawable.reservior_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                    holder.ordinalText.setVisibility(View.GONE);
                } else {
                    // A level outside the listed ones still gets the icon, loaded with Glide's
                    // default caching. The name step below then decides what the label shows.
                    Glide.with(context).load(R.drawable.reservior_water_level)
                            .into(holder.mainIcon);
                }
                if (weatherUpdateDAta.getRequiredActions() != null && weatherUpdateDAta.getRequiredActions().size() > 0) {
                    try {
                        if (!weatherUpdateDAta.getRequiredActions().get(0)
                                .equalsIgnoreCase(context.getString(R.string.comp_n_a))) {
                            holder.detailsLayout.setVisibility(View.VISIBLE);
                            holder.infoIcon.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(R.drawable.info)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(holder.infoIcon);
                            holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showActions(weatherUpdateDAta.getRequiredActions());
                                }
                            });
                        } else {
                            holder.detailsLayout.setVisibility(View.INVISIBLE);
                            holder.infoIcon.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.detailsLayout.setVisibility(View.INVISIBLE);
                    holder.infoIcon.setVisibility(View.GONE);
                }
                // Runs last, so the name replaces any level text set above; with no name the label
                // is hidden.
                if (!damText.isEmpty()) {
                    holder.ordinalText.setText(damText);
                    holder.ordinalText.setVisibility(View.VISIBLE);
                } else {
                    holder.ordinalText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a river water reading in the same shape as the reservoir setter: a fixed river_water
     * title, value and unit, one river_water_level icon for every recognised level, the info
     * button from required actions, and the reading's name on the line below. The level chooses no
     * label here; only the name fills that line.
     */
    private void setRiverWaterData(WeatherUpdateDAta weatherUpdateDAta, TripViewHolder holder) {
        try {
            holder.minMaxLayout.setVisibility(View.GONE);
            holder.detailsLayout.setVisibility(View.GONE);

            if (weatherUpdateDAta != null && weatherUpdateDAta.getLastUpdate() != null) {
                String timeStr = null;
                /*the dummy server sends dates in its own format*/
                if (preference.getServerUrl().equalsIgnoreCase("http://dummy-server.example/")) {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.DummyServerDateFormat);
                } else {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.LiveServerDateFormat);
                }
                if (timeStr != null) {
                    holder.timeAgoText.setText(timeStr);
                    holder.timeAgoText.setVisibility(View.VISIBLE);
                }
            }
            String title = context.getResources().getString(R.string.river_water);
            String damText = "";
            if (weatherUpdateDAta != null && weatherUpdateDAta.getName() != null &&
                    !weatherUpdateDAta.getName().isEmpty()) {
                damText = weatherUpdateDAta.getName();
            }
            holder.nameText.setText(title);
            if (weatherUpdateDAta != null) {
                holder.valueText.setText(weatherUpdateDAta.getValue() + " " + weatherUpdateDAta.getUnit());
            }
            // The reading is null-checked but its ordinal is not. A null ordinal throws and is
            // caught below, after the title, value and time label are bound.
            if (weatherUpdateDAta != null && !weatherUpdateDAta.getOrdinal().isEmpty()) {
                holder.ordinalText.setVisibility(View.VISIBLE);
                if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_verylow))) {
                    Glide.with(context)
                            .load(R.drawable.river_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context
                        .getString(R.string.comp_low))) {
                    Glide.with(context)
                            .load(R.drawable.river_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                } else if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_normal))) {
                    Glide.with(context)
                            .load(R.drawable.river_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                } else if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_high))) {
                    Glide.with(context)
                            .load(R.drawable.river_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                } else if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_very_high))) {
                    Glide.with(context)
                            .load(R.drawable.river_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_none)) ||
                        weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_na)) ||
                        weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_n_a))) {
                    // A level outside those listed loads no icon, so the image stays cleared by
                    // setData.
                    Glide.with(context)
                            .load(R.drawable.river_water_level)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.mainIcon);
                }
                if (weatherUpdateDAta.getRequiredActions() != null && weatherUpdateDAta.getRequiredActions().size() > 0) {
                    try {
                        if (!weatherUpdateDAta.getRequiredActions().get(0)
                                .equalsIgnoreCase(context.getString(R.string.comp_n_a))) {
                            holder.detailsLayout.setVisibility(View.VISIBLE);
                            holder.infoIcon.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(R.drawable.info)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(holder.infoIcon);
                            holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showActions(weatherUpdateDAta.getRequiredActions());
                                }
                            });
                        } else {
                            holder.detailsLayout.setVisibility(View.INVISIBLE);
                            holder.infoIcon.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.detailsLayout.setVisibility(View.INVISIBLE);
                }
                // As in the reservoir setter, the name fills the line below the title, or the line
                // is hidden when the name is empty.
                if (!damText.isEmpty()) {
                    holder.ordinalText.setText(damText);
                    holder.ordinalText.setVisibility(View.VISIBLE);
                } else {
                    holder.ordinalText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds a soil moisture reading whose ordinal joins three levels with ':', such as
     * Low:Normal:High; those parts name a drawable built at run time. An ordinal without ':' shows
     * the fixed low_normal_high icon. The label line is hidden at the end on every path.
     */
    private void setSoilMoistureData(WeatherUpdateDAta weatherUpdateDAta, TripViewHolder holder) {
        try {
            holder.minMaxLayout.setVisibility(View.GONE);
            holder.detailsLayout.setVisibility(View.GONE);
            // The value is bound before anything can throw, so it survives a failure later in the
            // method.
            holder.valueText.setText(weatherUpdateDAta.getValue() + " " + weatherUpdateDAta
                    .getUnit());
            holder.nameText.setText(R.string.soil_moisture);
            if (weatherUpdateDAta.getLastUpdate() != null) {
                String timeStr = null;
                /*the dummy server sends dates in its own format*/
                if (preference.getServerUrl().equalsIgnoreCase("http://dummy-server.example/")) {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.DummyServerDateFormat);
                } else {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.LiveServerDateFormat);
                }
                if (timeStr != null) {
                    holder.timeAgoText.setText(timeStr);
                    holder.timeAgoText.setVisibility(View.VISIBLE);
                }
            }
            // The required-actions check is nested under a non-empty ordinal, so an empty ordinal
            // leaves both the icon and the info button in their reset state. A null ordinal throws
            // here and goes to the outer catch.
            if (!weatherUpdateDAta.getOrdinal().isEmpty()) {
                if (weatherUpdateDAta.getRequiredActions() != null && weatherUpdateDAta.getRequiredActions().size() > 0) {
                    try {
                        if (!weatherUpdateDAta.getRequiredActions().get(0)
                                .equalsIgnoreCase(context.getResources()
                                        .getString(R.string.comp_n_a))) {
                            holder.detailsLayout.setVisibility(View.VISIBLE);
                            holder.infoIcon.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(R.drawable.info)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(holder.infoIcon);

                            holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showActions(weatherUpdateDAta.getRequiredActions());
                                }
                            });
                        } else {
                            holder.detailsLayout.setVisibility(View.INVISIBLE);
                            holder.infoIcon.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.detailsLayout.setVisibility(View.INVISIBLE);
                }
                if (weatherUpdateDAta.getOrdinal() != null && !weatherUpdateDAta.getOrdinal()
                        .isEmpty()) {
                    try {
                        // ordinal has three levels separated by ':' that name a drawable
                        String[] arr = weatherUpdateDAta.getOrdinal().split(":");
                        // Only exactly three parts build a name. Low:Normal:High splits into three
                        // parts, while Low:High gives two and skips the icon. Because split drops
                        // trailing empty strings, Low:High: also gives two.
                        if (arr.length == 3) {
                            // The label is cleared here and hidden again at the end of the method.
                            holder.ordinalText.setText("");
                            // A part equal to the comp_medium string is replaced by the
                            // comp_normal string, so medium and normal levels share drawables.
                            if (arr[0].equalsIgnoreCase(context.getString(R.string.comp_medium))) {
                                arr[0] = context.getString(R.string.comp_normal);
                            }
                            if (arr[1].equalsIgnoreCase(context.getString(R.string.comp_medium))) {
                                arr[1] = context.getString(R.string.comp_normal);
                            }
                            if (arr[2].equalsIgnoreCase(context.getString(R.string.comp_medium))) {
                                arr[2] = context.getString(R.string.comp_normal);
                            }
                            // Parts are joined with underscores and lowercased before lookup,
                            // because drawable resource names are lowercase. For example,
                            // Low:Normal:High resolves the drawable named low_normal_high.
                            String resName = arr[0] + "_" + arr[1] + "_" + arr[2];
                            try {
                                // getImage acts as a probe: a name with no drawable throws
                                // NotFoundException, which the catch below turns into the
                                // low_normal_high fallback. Only when the probe succeeds is the id
                                // looked up again and loaded through Glide.
                                if (getImage(resName.toLowerCase()) != null) {
                                    int resID = context.getResources().getIdentifier(resName.toLowerCase(), "drawable",
                                            context.getPackageName());
                                    Glide.with(context)
                                            .load(resID)
                                            .into(holder.mainIcon);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.mainIcon.setImageDrawable(ContextCompat
                                        .getDrawable(context, R.drawable.low_normal_high));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The outer catch covers failures in splitting or in the comparisons, and
                        // falls back to the same fixed icon.
                        holder.mainIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.low_normal_high));
                    }
                }
                // Runs after the parsing block for every non-empty ordinal. A single-level ordinal
                // with no ':' gets the fixed icon and has its max text hidden.
                if (!weatherUpdateDAta.getOrdinal().contains(":")) {
                    holder.mainIcon.setImageDrawable(ContextCompat
                            .getDrawable(context, R.drawable.low_normal_high));
                    holder.maxText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the label is hidden on every path, including after an
        // exception.
        holder.ordinalText.setVisibility(View.GONE);
    }

    /**
     * Binds a temperature reading: the value with unit, a time label, one of five
     * temperature_level_* icons with a matching label, and the min and max over the last 24 hours.
     * Unrecognised levels show the raw ordinal with the first-level icon. There is no try/catch
     * here, so a null ordinal throws into the catch of setData.
     */
    private void setTempreatureData(WeatherUpdateDAta weatherUpdateDAta, TripViewHolder holder) {
        holder.valueText.setText(weatherUpdateDAta.getValue() + " " + weatherUpdateDAta
                .getUnit());
        holder.nameText.setText(R.string.tempreature);

        if (weatherUpdateDAta.getLastUpdate() != null) {
            String timeStr = null;
            /*the dummy server sends dates in its own format*/
            if (preference.getServerUrl().equalsIgnoreCase("http://dummy-server.example/")) {
                timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                        .getLastUpdate(), AppConstants.DummyServerDateFormat);
            } else {
                timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                        .getLastUpdate(), AppConstants.LiveServerDateFormat);
            }
            if (timeStr != null) {
                holder.timeAgoText.setText(timeStr);
                holder.timeAgoText.setVisibility(View.VISIBLE);
            }
        }
        // Everything below, including min/max and the info button, needs a non-empty ordinal;
        // without one, only the value, name and time label are bound.
        if (!weatherUpdateDAta.getOrdinal().isEmpty()) {
            holder.ordinalText.setVisibility(View.VISIBLE);
            if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context
                    .getString(R.string.comp_verylow))) {
                Glide.with(context)
                        .load(R.drawable.temperature_level_one)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.mainIcon);
                holder.ordinalText.setText(R.string.temp_very_low);
            } else
                if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context
                    .getString(R.string.comp_low))) {
                Glide.with(context)
                        .load(R.drawable.temperature_level_two)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.mainIcon);
                holder.ordinalText.setText(R.string.temp_low);
            } else
                if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context
                    .getString(R.string.comp_normal))) {
                Glide.with(context)
                        .load(R.drawable.temperature_level_three)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.mainIcon);
                holder.ordinalText.setText(R.string.temp_normal);
            } else
                if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context
                    .getString(R.string.comp_high))) {
                Glide.with(context)
                        .load(R.drawable.temperature_level_four)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.mainIcon);
                holder.ordinalText.setText(R.string.temp_high);
            } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(
                    context.getString(R.string.comp_very_high))) {
                Glide.with(context)
                        .load(R.drawable.temperature_level_five)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.mainIcon);
                holder.ordinalText.setText(R.string.temp_very_high);
            } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.getString(R.string.comp_n_a))
                    || weatherUpdateDAta.getOrdinal()
                    .equalsIgnoreCase(context.getString(R.string.comp_none)) ||
                    weatherUpdateDAta.getOrdinal()
                            .equalsIgnoreCase(context.getString(R.string.comp_na))) {
                // n/a, none and na hide the label but keep the first-level icon.
                holder.ordinalText.setVisibility(View.GONE);
                Glide.with(context)
                        .load(R.drawable.temperature_level_one)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.mainIcon);

            } else {
                holder.ordinalText.setText(weatherUpdateDAta.getOrdinal());
                Glide.with(context)
                        .load(R.drawable.temperature_level_one)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.mainIcon);
            }
            // Max and min are each shown when non-empty and not n/a, and either one makes
            // minMaxLayout visible. Value and unit are joined without a space: max 34 with unit °C
            // gives the max label, a space, then 34°C.
            if (weatherUpdateDAta.getLast24HrsMax() != null && !weatherUpdateDAta.getLast24HrsMax().isEmpty()
                    && !weatherUpdateDAta.getLast24HrsMax().equalsIgnoreCase(context.getString(R.string.comp_n_a))) {
                holder.minMaxLayout.setVisibility(View.VISIBLE);
                holder.maxText.setVisibility(View.VISIBLE);
                String max = context.getString(R.string.max);
                holder.maxText.setText(max + " " + weatherUpdateDAta.getLast24HrsMax() + weatherUpdateDAta.getUnit());
            }
            // Only maxText has its visibility set explicitly here; minText keeps the visibility it
            // already has in the row.
            if (weatherUpdateDAta.getLast24HrsMin() != null && !weatherUpdateDAta.getLast24HrsMin().isEmpty() &&
                    !weatherUpdateDAta.getLast24HrsMin().equalsIgnoreCase(context.getString(R.string.comp_n_a))) {
                holder.minMaxLayout.setVisibility(View.VISIBLE);
                String min = context.getString(R.string.min);
                holder.minText.setText(min + " " + weatherUpdateDAta.getLast24HrsMin() + weatherUpdateDAta.getUnit());
            }
            // Same info-button rule as the other setters; here both detailsLayout and infoIcon are
            // hidden when there is nothing to show.
            if (weatherUpdateDAta.getRequiredActions() != null && weatherUpdateDAta.getRequiredActions().size() > 0) {
                try {
                    if (!weatherUpdateDAta.getRequiredActions().get(0)
                            .equalsIgnoreCase(context.getString(R.string.comp_n_a))) {
                        holder.detailsLayout.setVisibility(View.VISIBLE);
                        holder.infoIcon.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(R.drawable.info)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(holder.infoIcon);
                        holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showActions(weatherUpdateDAta.getRequiredActions());
                            }
                        });
                    } else {
                        holder.detailsLayout.setVisibility(View.INVISIBLE);
                        holder.infoIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.detailsLayout.setVisibility(View.INVISIBLE);
                holder.infoIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds a wind direction reading from getDirection, a compass code compared ignoring case
     * against N, NE, E, SE, S, SW, W and NW. Each code picks one of eight dire_* drawables and a
     * localized direction label for the value text. n/a, na and none show the dire_two icon and
     * hide the value, and the ordinal line is always hidden.
     */
    private void setWindDirectionData(WeatherUpdateDAta weatherUpdateDAta, TripViewHolder holder) {
        try {
            holder.detailsLayout.setVisibility(View.GONE);
            holder.minMaxLayout.setVisibility(View.GONE);
            holder.nameText.setText(R.string.wind_direction);
            if (weatherUpdateDAta != null && weatherUpdateDAta.getLastUpdate() != null) {
                String timeStr = null;
                /*the dummy server sends dates in its own format*/
                if (preference.getServerUrl().equalsIgnoreCase("http://dummy-server.example/")) {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.DummyServerDateFormat);
                } else {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.LiveServerDateFormat);
                }
                if (timeStr != null) {
                    holder.timeAgoText.setText(timeStr);
                    holder.timeAgoText.setVisibility(View.VISIBLE);
                }
            }
            // The direction is matched as a whole string, so ne maps to the north-east label,
            // while a code such as NNE matches no branch and leaves the icon cleared.
            if (weatherUpdateDAta != null && weatherUpdateDAta.getDirection() != null &&
                    weatherUpdateDAta.getDirection() != null && weatherUpdateDAta
                    .getDirection().equalsIgnoreCase("E")) {
                Glide.with(context).load(R.drawable.dire_three)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                holder.valueText.setText(context.getString(R.string.wind_direction_e));
            } else if (weatherUpdateDAta != null && weatherUpdateDAta.getDirection() != null &&
                    weatherUpdateDAta.getDirection().equalsIgnoreCase("W")) {
                Glide.with(context).load(R.drawable.dire_seven).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                holder.valueText.setText(context.getString(R.string.wind_direction_w));
            } else if (weatherUpdateDAta != null && weatherUpdateDAta.getDirection() != null &&
                    weatherUpdateDAta.getDirection().equalsIgnoreCase("N")) {
                Glide.with(context).load(R.drawable.dire_one).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                holder.valueText.setText(context.getString(R.string.wind_direction_n));
            } else if (weatherUpdateDAta != null && weatherUpdateDAta.getDirection() != null &&
                    weatherUpdateDAta.getDirection().equalsIgnoreCase("S")) {
                Glide.with(context).load(R.drawable.dire_five).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                holder.valueText.setText(context.getString(R.string.wind_direction_s));
            } else if (weatherUpdateDAta != null && weatherUpdateDAta.getDirection() != null &&
                    weatherUpdateDAta.getDirection().equalsIgnoreCase("NE")) {
                Glide.with(context).load(R.drawable.dire_two).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                holder.valueText.setText(context.getString(R.string.wind_direction_ne));
            } else if (weatherUpdateDAta != null && weatherUpdateDAta.getDirection() != null &&
                    weatherUpdateDAta.getDirection().equalsIgnoreCase("NW")) {
                Glide.with(context).load(R.drawable.dire_eight).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                holder.valueText.setText(context.getString(R.string.wind_direction_nw));
            } else if (weatherUpdateDAta != null && weatherUpdateDAta.getDirection() != null &&
                    weatherUpdateDAta.getDirection().equalsIgnoreCase("SW")) {
                Glide.with(context).load(R.drawable.dire_six).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                holder.valueText.setText(context.getString(R.string.wind_direction_sw));
            } else if (weatherUpdateDAta != null && weatherUpdateDAta.getDirection() != null &&
                    weatherUpdateDAta.getDirection().equalsIgnoreCase("SE")) {
                Glide.with(context).load(R.drawable.dire_four).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                holder.valueText.setText(context.getString(R.string.wind_direction_se));
            } else if(weatherUpdateDAta==null
                    || weatherUpdateDAta.getDirection().equalsIgnoreCase(context.getString(R.string.comp_na))
                    || weatherUpdateDAta.getDirection().equalsIgnoreCase(context.getString(R.string.comp_n_a))
                    || weatherUpdateDAta.getDirection().equalsIgnoreCase(context.getString(R.string.comp_none))){

                // This last branch is also reached when the direction is null, which throws at the
                // first comparison and goes to the catch; that catch still hides the label.
                Glide.with(context).load(R.drawable.dire_two).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                holder.valueText.setVisibility(View.GONE);
            }
            // The ordinal line is hidden both here and in the catch, so a direction row never
            // shows a level.
            holder.ordinalText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            holder.ordinalText.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a wind speed reading. Each of the five levels, and the none group, loads an animated
     * wind_* GIF and sets a matching label. The value is shown only when getValue is non-null,
     * with the unit appended after a space. The info button follows the rule on the first required
     * action.
     */
    private void setWindSpeedData(WeatherUpdateDAta weatherUpdateDAta, TripViewHolder holder) {
        try {
            holder.detailsLayout.setVisibility(View.GONE);

            if (weatherUpdateDAta != null && weatherUpdateDAta.getLastUpdate() != null) {
                String timeStr = null;
                /*the dummy server sends dates in its own format*/
                if (preference.getServerUrl().equalsIgnoreCase("http://dummy-server.example/")) {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.DummyServerDateFormat);
                } else {
                    timeStr = utility.getTimeAgo(context, weatherUpdateDAta
                            .getLastUpdate(), AppConstants.LiveServerDateFormat);
                }
                if (timeStr != null) {
                    holder.timeAgoText.setText(timeStr);
                    holder.timeAgoText.setVisibility(View.VISIBLE);
                }
            }
            holder.nameText.setText(R.string.wind_speed);

            if (weatherUpdateDAta != null && weatherUpdateDAta
                    .getValue() != null) {
                holder.valueText.setText(weatherUpdateDAta
                        .getValue() + " " + weatherUpdateDAta.getUnit());
            }
            holder.minMaxLayout.setVisibility(View.GONE);
            // A null reading is guarded, but a null ordinal throws here; the catch leaves the row
            // as bound so far.
            if (weatherUpdateDAta != null && !weatherUpdateDAta.getOrdinal().isEmpty()) {
                holder.ordinalText.setVisibility(View.VISIBLE);
                if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context.
                        getString(R.string.comp_verylow))) {
                    // asGif() makes Glide decode the resource as an animated GIF so the icon plays
                    // in the ImageView. DiskCacheStrategy.SOURCE caches the source data rather
                    // than the resized results.
                    Glide.with(context).load(R.drawable.wind_very_low).asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.wind_very_low);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context
                        .getString(R.string.comp_low))) {
                    Glide.with(context).load(R.drawable.wind_low).asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.wind_low);
                } else if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_normal))) {
                    Glide.with(context).load(R.drawable.wind_normal).asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.wind_nomal);
                } else if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_high))) {
                    Glide.with(context).load(R.drawable.wind_high).asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.wind_high);
                } else if (weatherUpdateDAta.getOrdinal().equalsIgnoreCase(context
                        .getString(R.string.comp_very_high))) {
                    Glide.with(context).load(R.drawable.wind_very_high).asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    holder.ordinalText.setText(R.string.wind_very_high);
                } else if (weatherUpdateDAta.getOrdinal()
                        .equalsIgnoreCase(context.getString(R.string.comp_none)) ||
                        weatherUpdateDAta.getOrdinal()
                                .equalsIgnoreCase(context.getString(R.string.comp_n_a)) ||
                        weatherUpdateDAta.getOrdinal()
                                .equalsIgnoreCase(context.getString(R.string.comp_na))) {
                    Glide.with(context).load(R.drawable.wind_none).asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.mainIcon);
                    // Here the none group keeps the label and sets it to wind_none, as in the
                    // rainfall setter.
                    holder.ordinalText.setText(R.string.wind_none);
                }
            }

            // Same info-button rule as the humidity setter: it runs whether or not an ordinal is
            // present, and hides detailsLayout as INVISIBLE when there is nothing to show.
            if (weatherUpdateDAta != null && weatherUpdateDAta.getRequiredActions() != null && weatherUpdateDAta.getRequiredActions().size() > 0) {
                try {
                    if (!weatherUpdateDAta.getRequiredActions().get(0)
                            .equalsIgnoreCase(context.getString(R.string.comp_n_a))) {
                        holder.detailsLayout.setVisibility(View.VISIBLE);
                        holder.infoIcon.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(R.drawable.info)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(holder.infoIcon);
                        holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showActions(weatherUpdateDAta.getRequiredActions());
                            }
                        });
                    } else {
                        holder.detailsLayout.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.detailsLayout.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the row's child views, looked up once at inflation, so rebinding a recycled row needs
     * no findViewById calls. The setters write different readings into these same widgets, which
     * is why setData resets visibility and the icon first.
     */
    private static class TripViewHolder {
        TextView nameText, valueText, maxText, minText, ordinalText, timeAgoText;
        ImageView mainIcon, infoIcon;
        LinearLayout minMaxLayout, detailsLayout;
        CardView cardView;
    }

    /**
     * Opens a dialog that lists the required actions, one per row using item_required_action. The
     * list is copied into an array in its original order because ArrayAdapter is built from it.
     * Callers reach this only from a listener set when the list was non-null and non-empty.
     */
    private void showActions(List<String> actions) {
        String[] actionsArray = new String[actions.size()];
        for (int i = 0; i < actions.size(); i++) actionsArray[i] = actions.get(i);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_required_action);
        ListView actionList = dialog.findViewById(R.id.lv);
        // Cancelable lets the back key dismiss the dialog.
        dialog.setCancelable(true);
        actionList.setAdapter(new ArrayAdapter<String>(context,
                R.layout.item_required_action, actionsArray));
        dialog.show();
    }
}
