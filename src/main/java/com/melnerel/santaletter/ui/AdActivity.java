/*
 * Shows an ad screen with two click targets, and the matching view binding wires ad_view to
 * gotoPlayMarket and close_view to close.
 */
package com.melnerel.santaletter.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerel.santaletter.R;

public class AdActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        ButterKnife.bind(this);
    }

    @OnClick
    public void gotoPlayMarket() {
        // Opens the page in whatever app handles ACTION_VIEW for the link, then finishes so that
        // returning does not show the ad again.
        startActivity(
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://redirect.appmetrica.yandex.com/serve/TRACKING_ID")));
        finish();
    }

    @OnClick
    public void close() {
        finish();
    }

}
