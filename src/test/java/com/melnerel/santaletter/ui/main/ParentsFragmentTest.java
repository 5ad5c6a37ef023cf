/*
 * Robolectric tests of the parents' email screen, which MainActivity opens when no email is
 * stored. The next helper taps Next, reads the alert that follows and closes it with a chosen
 * button. The tests check which warning comes in which order and what the field holds afterwards.
 * They also check that only a confirmed address is stored, moves the screen on to ChildFragment
 * and records the analytics event.
 */
package com.melnerel.santaletter.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melnerel.santaletter.AppPreferences;
import com.melnerel.santaletter.R;
import com.yandex.metrica.YandexMetrica;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ParentsFragmentTest {

    /**
     * One controller per test; tearDown ends the activity the test set up.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void confirmedEmailIsStoredAndChildScreenFollows() {
        MainActivity activity = controller.setup().get();
        // Cleared after setup so that the only event left is the one confirming records.
        YandexMetrica.getReportedEvents().clear();
        assertEquals(View.GONE, activity.findViewById(R.id.privacy_policy_panel).getVisibility());
        ((EditText) activity.findViewById(R.id.email_view)).setText(" mum@mail.example ");

        // The address is shown trimmed in the question; the negative button keeps the parents'
        // screen and stores nothing.
        assertEquals("Is this your email address?\nmum@mail.example", next(activity, DialogInterface.BUTTON_NEGATIVE));
        assertNull(AppPreferences.getParentsEmail());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ParentsFragment);

        next(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals("mum@mail.example", AppPreferences.getParentsEmail());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChildFragment);
        assertEquals("Корректный ввод почтового адреса родителей", YandexMetrica.getReportedEvents().get(0).name);
    }

    @Test
    @Config(qualifiers = "ru")
    public void emailChecksRunInOrder() {
        MainActivity activity = controller.setup().get();
        EditText email = (EditText) activity.findViewById(R.id.email_view);
        String invalid = activity.getString(R.string.warning_invalid_email);

        // consent comes before the empty field
        assertEquals(activity.getString(R.string.warning_privacy_policy_not_accepted), next(activity, DialogInterface.BUTTON_POSITIVE));
        ((CheckBox) activity.findViewById(R.id.privacy_policy_view)).setChecked(true);
        assertEquals(activity.getString(R.string.warning_empty_email), next(activity, DialogInterface.BUTTON_POSITIVE));

        // the hint text, in any case, is invalid and closing the warning clears it
        email.setText(activity.getString(R.string.email_parents_hint).toUpperCase());
        assertEquals(invalid, next(activity, DialogInterface.BUTTON_POSITIVE));
        assertEquals("", email.getText().toString());

        // other invalid addresses stay in the field
        for (String address : new String[]{"mum @mail.example", "mum@mail", "mail.example"}) {
            email.setText(address);
            // The address doubles as the assertion message, naming the case that fails.
            assertEquals(address, invalid, next(activity, DialogInterface.BUTTON_POSITIVE));
            assertEquals(address, email.getText().toString());
        }

        email.setText("mum@mail.example");
        // With the ru qualifier the question comes in Russian; the negative button again stores
        // nothing.
        assertEquals("Это ваш адрес электронной почты?\nmum@mail.example", next(activity, DialogInterface.BUTTON_NEGATIVE));
        assertNull(AppPreferences.getParentsEmail());
    }

    /**
     * Taps Next, closes the dialog that follows with the given button, returns its message.
     */
    private static String next(MainActivity activity, int button) {
        // Idles after the tap so the alert is shown, and again after the button so its listener
        // has run before the caller checks.
        activity.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog shown is taken to be the alert this tap raised.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }
}
