package com.melnerel.santaletter.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerel.santaletter.App;
import com.melnerel.santaletter.AppPreferences;
import com.melnerel.santaletter.DateUtils;
import com.melnerel.santaletter.R;

import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts ParentsFragment or ChildFragment in R.id.container and shows the countdown of months, days
 * and hours.
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity {

    @BindView(R.id.months_count_view)
    TextView monthsCountView;
    @BindView(R.id.months_text_view)
    TextView monthsTextView;
    @BindView(R.id.days_count_view)
    TextView daysCountView;
    @BindView(R.id.days_text_view)
    TextView daysTextView;
    @BindView(R.id.hours_count_view)
    TextView hoursCountView;
    @BindView(R.id.hours_text_view)
    TextView hoursTextView;

    org.greenrobot.eventbus.EventBus eventBus;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the context here because this runs before any view is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        App app = (App) getApplication();
        app.getComponent().inject(this);

        // Views come from R.layout.main, so binding must follow setContentView.
        ButterKnife.bind(this);
        // Fragments are added only on first creation. On recreation the fragment already in the
        // container comes back by itself, and adding another would stack two.
        if (savedInstanceState == null) {
            // With no stored email the parents screen comes first.
            if (TextUtils.isEmpty(AppPreferences.getParentsEmail())) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, new ParentsFragment(), null).commit();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.container, new ChildFragment(), null).commit();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void onResume() {
        super.onResume();

        DateUtils.Duration duration = DateUtils.getTimeUntilChristmas();
        int months = duration.getMonths();
        int days = duration.getDays();
        int hours = duration.getHours();

        // %02d pads to two digits, so 1 month, 5 days, 3 hours shows 01, 05, 03. Values of 100 or
        // more print in full.
        monthsCountView.setText(String.format("%02d", months));
        daysCountView.setText(String.format("%02d", days));
        hoursCountView.setText(String.format("%02d", hours));

        // The count chooses the plural form and also fills the plural's format argument.
        monthsTextView.setText(getResources().getQuantityString(R.plurals.countdown_months, months, months));
        daysTextView.setText(getResources().getQuantityString(R.plurals.countdown_days, days, days));
        hoursTextView.setText(getResources().getQuantityString(R.plurals.countdown_hours, hours, hours));
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEmailEntered(EmailEnteredEvent event) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new ChildFragment(), null).commit();
    }

}
