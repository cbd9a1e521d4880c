/*
 * Shows the terms page from a bundled HTML asset in a full-screen WebView and records acceptance
 * in AppPreference. onCreate sets the window flags and inflates the layout, init then binds the
 * views and loads the page, and define wires the button. The stored locked flag gives two modes:
 * before acceptance the checkbox must be ticked and the button leads to HomeActivity, while once
 * locked the checkbox area is hidden and the button only closes the screen.
 */
package com.ixrefen.app.weatherapp.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixrefen.app.weatherapp.R;
import com.ixrefen.app.weatherapp.databases.AppPreference;

public class TermsConditionActivity extends Activity {
    private CheckBox cbTerms;
    private Button btn_accept;
    private WebView wvWeb;
    private AppPreference preference;
    private LinearLayout layout_terms = null;

    private void define() {
        cbTerms.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                    }
                });

        btn_accept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The mode is read back from the button text that init sets, so the close string
                // must match what init writes; the comparison trims spaces and ignores case.
                if (btn_accept.getText().toString().trim().equalsIgnoreCase(getString(R.string.close))) {
                    finish();
                } else if (cbTerms.isChecked()) {

                    // The lock is set before leaving, so every later visit opens in close-only
                    // mode.
                    preference.setLocked(true);
                    startActivity(new Intent(TermsConditionActivity.this, HomeActivity.class));
                    finish();
                    // This also finishes whatever Activity SplashActivity.activity holds, if it is
                    // set; any exception there is only printed and does not stop the move to
                    // HomeActivity.
                    try {
                        if (SplashActivity.activity != null) {
                            SplashActivity.activity.finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(TermsConditionActivity.this, "Please accept the Terms & Conditions", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    private void init() {
        btn_accept = (Button) findViewById(R.id.btnGotIt);
        cbTerms = (CheckBox) findViewById(R.id.cbTerms);

        wvWeb = (WebView) findViewById(R.id.wvWeb);
        preference = new AppPreference(TermsConditionActivity.this);
        layout_terms = (LinearLayout) findViewById(R.id.layout_terms);
        if (preference.isLocked()) {
            btn_accept.setText(getString(R.string.close));
            layout_terms.setVisibility(View.GONE);
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait while loading");

        // The page is read from the app's assets folder, so it needs no network, and the
        // transparent background lets the layout behind the WebView show through.
        wvWeb.loadUrl("file:///android_asset/weatherapps_terms.html");
        wvWeb.setBackgroundColor(0x00000000);
        wvWeb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String Url) {
                view.loadUrl(Url);
                return false;
            }
        });

        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView or the platform throws, so both
        // window calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);

        // init must run before define, because define's listeners use the views and preference
        // that init assigns.
        init();
        wvWeb.setBackgroundColor(0x00000000);
        define();


    }


}
