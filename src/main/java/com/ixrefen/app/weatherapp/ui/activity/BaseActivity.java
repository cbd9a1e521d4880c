/*
 * Abstract base activity that sets up shared services, locale, fragment navigation and an alert
 * dialog for its subclasses. onCreate sets the home layout, fills the @Inject fields from the
 * application's component, applies the saved language and then builds liveService against the
 * saved server URL. Injection must come first because setLanguage and liveService both read
 * preference. replaceFragment swaps screens in R.id.container, keyed by class name. showAlert
 * builds one alert dialog at a time and honours a per-activity "don't show again" flag.
 */
package com.ixrefen.app.weatherapp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrefen.app.weatherapp.Modals.AlertModal;
import com.ixrefen.app.weatherapp.R;
import com.ixrefen.app.weatherapp.backend.ApiInterface;
import com.ixrefen.app.weatherapp.backend.Connection;
import com.ixrefen.app.weatherapp.databases.AppPreference;
import com.ixrefen.app.weatherapp.databases.WeatherDataBase;
import com.ixrefen.app.weatherapp.ui.AppInitials;
import com.ixrefen.app.weatherapp.ui.fragment.BaseFragment;
import com.ixrefen.app.weatherapp.ui.fragment.MapFragment;
import com.ixrefen.app.weatherapp.utility.AppConstants;
import com.ixrefen.app.weatherapp.utility.Utility;

import java.util.Locale;

import javax.inject.Inject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();

    @Inject
    AppConstants constants;
    @Inject
    AppPreference preference;
    @Inject
    Connection connection;
    @Inject
    ApiInterface service;
    @Inject
    Gson gson;
    @Inject
    WeatherDataBase dataBase;
    /**
     * Client for the server URL stored in preferences, built in onCreate; service is the injected
     * client for the default URL.
     */
    ApiInterface liveService;
    /**
     * The last alert dialog built by showAlert; it is checked so that only one alert shows at a
     * time.
     */
    Dialog dialog;

    /**
     * Declared for subclasses to set up their views; this class never calls it.
     */
    public abstract void initView();

    /**
     * Class name of the fragment that replaceFragment last placed or popped back to.
     */
    public String top_fragment = null;


    public FrameLayout container=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Injection runs after setContentView but before any use of preference below.
        AppInitials.getContext().getNetComponent().inject(this);
        setLanguage();
        liveService =
                new Retrofit.Builder()
                        .baseUrl(preference.getServerUrl())
                        .addConverterFactory(
                                GsonConverterFactory.create())
                        .build().create(ApiInterface.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //replace the current screen with new screen
    public void replaceFragment(BaseFragment fragment, boolean addtostack) {
        // The fragment's class name serves as both its tag and its back-stack entry name, and the
        // later lookups match on it.
        String fragmentTag = fragment.getClass().getName();
        String topFragment = null;
          // Reads the name of the newest back-stack entry, if there is one.
          if(getSupportFragmentManager().getBackStackEntryCount()>0){
            topFragment = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
         }

        // Opening the fragment already on top does nothing, which avoids a duplicate entry; the
        // comparison ignores case.
        if (topFragment != null && topFragment.equalsIgnoreCase(fragmentTag)){
            Log.i(TAG,"already opened");
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        // If an entry with this name is already in the back stack, flag 0 pops everything above it
        // and leaves that entry on top, reusing its fragment. For example, with stack A, B, C a
        // request for B pops only C. A new transaction is built only when no such entry exists.
        if (!manager.popBackStackImmediate(fragmentTag, 0)) {
            FragmentTransaction ft = manager.beginTransaction();
            // The map screen fades in and out, while every other screen slides; the second pair of
            // slide animations plays on back navigation.
            if(fragmentTag.equalsIgnoreCase(MapFragment.class.getName())){
                ft.setCustomAnimations(
                        R.anim.fade_in, R.anim.fade_out);
            }else {
                ft.setCustomAnimations(
                        R.anim.slide_right_enter, R.anim.slide_left_exit,
                        R.anim.slide_left_enter, R.anim.slide_right_exit);
            }
            ft.replace(R.id.container, fragment, fragmentTag);
            top_fragment = fragmentTag;
            // Without addtostack, the replaced screen cannot be returned to with back, and the pop
            // above can never find this fragment later.
            if (addtostack)
                ft.addToBackStack(fragmentTag);
            ft.commit();
        } else top_fragment = fragmentTag;

    }

    /**
     * Any language setting other than "eng" (in any case) selects the "tel" locale. Updating the
     * resource configuration affects strings loaded afterwards, not text already on screen.
     */
    public void setLanguage(){
        String lang="tel";
        if(preference.getMyLanguage().equalsIgnoreCase("eng")){
            lang="en";
        }
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, null);

    }
    /**
     * Set when the user ticks "don't show again" before closing an alert. It lasts only as long as
     * this activity instance and suppresses later alerts shown without details.
     */
    private boolean isCancelAlert=false;
    /**
     * Builds and shows an alert dialog from alert. With showDetails it always shows and falls back
     * to a default message; without it, the dialog is skipped for an "N/A" description or after
     * "don't show again". For every field checked, the strings comp_na, comp_n_a and comp_none
     * count as missing.
     */
    public void showAlert(final AlertModal alert, boolean showDetails, final Utility utility){
        // While an alert is already on screen, it is left alone and the new one is dropped.
        if(dialog!=null && dialog.isShowing()){
        }else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(BaseActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_alert);
            final TextView msg = (TextView) dialog.findViewById(R.id.txt_alert_message);
            TextView info = (TextView) dialog.findViewById(R.id.txt_more_info);
            TextView title = (TextView) dialog.findViewById(R.id.txt_alert_title);
            Button ok = (Button) dialog.findViewById(R.id.btn_ok);
            final ImageView img = (ImageView) dialog.findViewById(R.id.img_alert);
            final CheckBox dontshowAgain = (CheckBox) dialog.findViewById(R.id.checkbox_dont_show);

            // Copies the dialog window's current attributes so that only width, height and gravity
            // change: full width, height fitted to content, centred.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
            }

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;

            dialog.getWindow().setAttributes(layoutParams);
            msg.setMovementMethod(new ScrollingMovementMethod());

            // An image ID that is present and not a placeholder gets the cyclone drawable only
            // when it matches cycloneWarning. A missing or placeholder ID also gets the cyclone
            // drawable, so only another real ID keeps the layout's image.
            if (alert != null && alert.getImageID() != null &&
                    !(alert.getImageID().isEmpty()) &&
                    !(alert.getImageID().equalsIgnoreCase(getString(R.string.comp_na))) &&
                    !(alert.getImageID().equalsIgnoreCase(getString(R.string.comp_n_a))) &&
                    !(alert.getImageID().equalsIgnoreCase(getString(R.string.comp_none)))) {
                if (alert.getImageID().equalsIgnoreCase(getString(R.string.cycloneWarning))) {
                    img.setImageResource(R.drawable.cyclone);
                }
            } else {
                img.setImageResource(R.drawable.cyclone);
            }

            // A missing or placeholder title is hidden rather than left blank.
            if (alert != null && (alert.getTitle() != null &&
                    !(alert.getTitle().isEmpty())) &&
                    !(alert.getTitle().equalsIgnoreCase(getString(R.string.comp_na))) &&
                    !(alert.getTitle().equalsIgnoreCase(getString(R.string.comp_n_a))) &&
                    !(alert.getTitle().equalsIgnoreCase(getString(R.string.comp_none)))) {
                title.setText(alert.getTitle());
            } else title.setVisibility(View.GONE);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox is read at click time, so ticking it and pressing OK suppresses
                    // later alerts shown without details.
                    if (dontshowAgain.isChecked()) {
                        isCancelAlert = true;
                    }
                    dialog.dismiss();
                }
            });
            // Detail mode hides the checkbox and always reaches dialog.show().
            if (showDetails) {
                dontshowAgain.setVisibility(View.GONE);

                // Falls back to no_alert_message when the description is missing or a placeholder.
                if (alert != null && ((alert.getDescription() != null &&
                        !(alert.getDescription().isEmpty())) &&
                        !(alert.getDescription().equalsIgnoreCase(getString(R.string.comp_na))) &&
                        !(alert.getDescription().equalsIgnoreCase(getString(R.string.comp_n_a))) &&
                        !(alert.getDescription().equalsIgnoreCase(getString(R.string.comp_none))))) {
                    msg.setText(alert.getDescription());
                } else msg.setText(getString(R.string.no_alert_message));

                // The more-info view stays only for a non-blank link that is not a placeholder;
                // otherwise it is hidden.
                if (alert != null && (alert.getDetailsLink() != null &&
                        !(alert.getDetailsLink().trim().isEmpty())) &&
                        !(alert.getDetailsLink().equalsIgnoreCase(getString(R.string.comp_na))) &&
                        !(alert.getDetailsLink().equalsIgnoreCase(getString(R.string.comp_n_a))) &&
                        !(alert.getDetailsLink().equalsIgnoreCase(getString(R.string.comp_none)))) {
                    info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dontshowAgain.isChecked()) {
                                isCancelAlert = true;
                            }
                            dialog.dismiss();
                            // The dialog is dismissed first, and then the link is opened through
                            // Utility.
                            utility.openWebPage(BaseActivity.this, alert.getDetailsLink());
                        }
                    });
                } else info.setVisibility(View.GONE);

            } else {
                dontshowAgain.setVisibility(View.VISIBLE);
                // Returns before show, so the dialog is built but never displayed; because it is
                // not showing, the next call builds a fresh one.
                if (alert != null && alert.getDescription() != null && alert.getDescription().equalsIgnoreCase("N/A")) {
                    return;
                }
                if(isCancelAlert){
                    return;
                }
                msg.setMovementMethod(new ScrollingMovementMethod());

                // Here only cycloneWarning changes the image, on top of the choice made above.
                if (alert != null && alert.getImageID() != null &&
                        alert.getImageID().equalsIgnoreCase(getString(R.string.cycloneWarning))) {
                    img.setImageResource(R.drawable.cyclone);
                }
                // Without a usable description, the message view keeps its layout text.
                if (alert != null && ((alert.getDescription() != null &&
                        !(alert.getDescription().isEmpty())) &&
                        !(alert.getDescription().equalsIgnoreCase(getString(R.string.comp_na))) &&
                        !(alert.getDescription().equalsIgnoreCase(getString(R.string.comp_n_a))) &&
                        !(alert.getDescription().equalsIgnoreCase(getString(R.string.comp_none))))) {
                    msg.setText(alert.getDescription());
                }
                if (alert != null && (alert.getDetailsLink() != null &&
                        !(alert.getDetailsLink().trim().isEmpty())) &&
                        !(alert.getDetailsLink().equalsIgnoreCase(getString(R.string.comp_na))) &&
                        !(alert.getDetailsLink().equalsIgnoreCase(getString(R.string.comp_n_a))) &&
                        !(alert.getDetailsLink().equalsIgnoreCase(getString(R.string.comp_none)))) {
                    info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This branch dismisses before reading the checkbox, unlike the detail
                            // branch, but the resulting flag is the same.
                            dialog.dismiss();
                            if (dontshowAgain.isChecked()) {
                                isCancelAlert = true;
                            }
                            utility.openWebPage(BaseActivity.this, alert.getDetailsLink());
                        }
                    });
                } else info.setVisibility(View.GONE);
            }
            dialog.show();
        }
    }
}
