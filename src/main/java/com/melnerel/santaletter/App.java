/*
 * Sets up crash reporting, analytics, the default font, preferences and the dependency graph, in
 * that order, each time the process starts. Activities and services reach the graph through
 * getComponent, which returns null until onCreate has built it.
 */
package com.melnerel.santaletter;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.yandex.metrica.YandexMetrica;
import com.melnerel.santaletter.di.AppComponent;
import com.melnerel.santaletter.di.ClientModule;
import com.melnerel.santaletter.di.DaggerAppComponent;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.DefaultLogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends Application {

    private static final Logger logger = LoggerFactory.getLogger(App.class);

    private AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();

        initCrashlytics();

        logger.debug("Start application");

        YandexMetrica.activate(getApplicationContext(), "YOUR_YANDEX_METRICA_API_KEY");
        YandexMetrica.enableActivityAutoTracking(this);
        // Metrica's own crash reports are off, which leaves crash reporting to the Crashlytics kit
        // set up above.
        YandexMetrica.setReportCrashesEnabled(false);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Rubik-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Must run before any AppPreferences getter or setter, because they throw until init has
        // stored the preferences.
        AppPreferences.init(this);

        // The ClientModule gives the graph the application context and the API client.
        // Builder.build refuses to run without it.
        component = DaggerAppComponent.builder()
                .appModule(new ClientModule(this))
                .build();
    }

    private void initCrashlytics() {
        CrashlyticsCore core = new CrashlyticsCore.Builder().build();
        final Crashlytics crashlyticsKit = new Crashlytics.Builder().core(core).build();
        Fabric.with(new Fabric.Builder(this).kits(crashlyticsKit).logger(new DefaultLogger()).build());
    }

    public AppComponent getComponent() {
        return component;
    }
}
