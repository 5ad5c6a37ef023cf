/*
 * Drives the alarm-based services against the local LettersBackend. Each service is created as
 * Android would create it, and onHandleIntent is then called directly, so the work runs
 * synchronously on the test thread. The shadows of ActivityManager, AlarmManager and
 * NotificationManager are used to fake running services and to read the alarms and notifications.
 * An alarm is fired by sending its PendingIntent and idling the main looper, which delivers the
 * broadcast to the receiver that starts the next service. setUp starts the backend and registers
 * on the EventBus; tearDown reverses both.
 */
package com.melnerel.santaletter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.melnerel.dao.Letter;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.backend.LettersBackend;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.service.send.SendService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class AlarmServicesTest {
    private static final String BACKEND_URL = "santaletter.backend.url";
    private static final long HOUR = 60 * 60 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private LettersBackend backend;
    /**
     * Counts AnswersChangedEvent posts; the subscriber uses the default posting thread mode, so
     * the count is final as soon as onHandleIntent returns.
     */
    private int answersChanged;

    @Before
    public void setUp() throws Exception {
        backend = new LettersBackend();
        System.setProperty(BACKEND_URL, backend.start());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty(BACKEND_URL);
        backend.stop();
    }

    @Subscribe
    public void onAnswersChanged(AnswersChangedEvent event) {
        answersChanged++;
    }

    @Test
    public void resendsUnsentLettersAndSchedulesItself() throws Exception {
        LetterRepository repository = new LetterRepository(app);
        // A null guid marks a letter as unsent; the letter with a guid must never be handed to
        // SendService.
        long unsent = repository.insertLetter(letter(null, 0));
        repository.insertLetter(letter("sent-guid", 0));

        // While a send runs, it only looks again in a minute.
        ActivityManager.RunningServiceInfo sending = new ActivityManager.RunningServiceInfo();
        sending.service = new ComponentName(app, SendService.class);
        // Reporting SendService as running makes the alarm service back off instead of starting a
        // second send.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(sending));
        long before = System.currentTimeMillis();
        start(UnsentLettersAlarmService.class).onHandleIntent(new Intent());
        // While the send is running, nothing is started.
        assertNull(shadowOf(app).getNextStartedService());
        assertAlarmIn(60 * 1000L, before);

        shadowOf(app.getSystemService(ActivityManager.class)).setServices(new ArrayList<>());
        before = System.currentTimeMillis();
        start(UnsentLettersAlarmService.class).onHandleIntent(new Intent());
        Intent send = shadowOf(app).getNextStartedService();
        assertEquals(SendService.class.getName(), send.getComponent().getClassName());
        // Only the unsent letter's id is passed on, and the following null shows the sent letter
        // started nothing.
        assertEquals(unsent, send.getLongExtra("letter_id", 0));
        assertNull(shadowOf(app).getNextStartedService());
        // The alarm goes off through UnsentLettersAlarmReceiver, which starts the service again.
        assertAlarmIn(15 * 60 * 1000L, before).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(UnsentLettersAlarmService.class);
    }

    @Test
    public void storesTheAnswerConfirmsItNotifiesAndChecksAgainInThreeHours() throws Exception {
        LetterRepository repository = new LetterRepository(app);
        // Both letters are an hour old, well before the auto-answer age, so only a real answer can
        // change them.
        long answered = repository.insertLetter(letter("guid-1", 1));
        repository.insertLetter(letter("guid-2", 1));
        backend.writeAnswer("guid-1", "Ho-ho-ho, the sled is on its way!");

        start(CheckAnswersService.class).onHandleIntent(new Intent());

        assertEquals("Ho-ho-ho, the sled is on its way!", new LetterRepository(app).getLetter(answered).getAnswer().getMessage());
        // A receipt goes back only for the answered guid; guid-2 has no answer on the backend, so
        // it gets none.
        assertEquals(Collections.singletonList("guid-1"), backend.getReceivedGuids());
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(512);
        assertEquals(app.getString(R.string.new_answer_notification), notification.extras.getString(Notification.EXTRA_TEXT));
        // Exactly one event is posted for the whole check, although only one of the two letters
        // was answered.
        assertEquals(1, answersChanged);

        // A letter still waits for its answer, so a check is scheduled in three hours.
        assertStarted(AnswersAlarmService.class);
        long before = System.currentTimeMillis();
        start(AnswersAlarmService.class).onHandleIntent(new Intent());
        assertAlarmIn(3 * HOUR, before).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(CheckAnswersService.class);
    }

    @Test
    public void autoAnswerOnlyAfterFortyEightHoursWithoutAnswer() {
        LetterRepository repository = new LetterRepository(app);
        // The cutoff lies between 47 and 49 hours; these two letters fall on either side of it.
        long recent = repository.insertLetter(letter("guid-47", 47));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        start(CheckAnswersService.class).onHandleIntent(new Intent());
        assertFalse(new LetterRepository(app).getLetter(recent).getShowAutoAnswer());
        // With no answer and no auto answer, nothing is posted under the notification id that a
        // real answer uses.
        assertNull(shadowOf(notifications).getNotification(512));

        long old = repository.insertLetter(letter("guid-49", 49));
        start(CheckAnswersService.class).onHandleIntent(new Intent());
        assertTrue(new LetterRepository(app).getLetter(old).getShowAutoAnswer());
        assertNotNull(shadowOf(notifications).getNotification(512));
    }

    /** Creates the service as Android would. */
    private <T extends IntentService> T start(Class<T> service) {
        return Robolectric.buildService(service, new Intent(app, service)).create().get();
    }

    /**
     * The service reads the clock at some point between before and the check, so its trigger must
     * lie in [before + delay, now + delay]; for example, before = 1000 and delay = 60000 accept
     * anything from 61000 up to the current time plus 60000.
     */
    private ScheduledAlarm assertAlarmIn(long delay, long before) {
        ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + delay);
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + delay);
        return alarm;
    }

    private void assertStarted(Class<?> service) {
        // getNextStartedService removes the intent from the shadow's queue, so repeated calls walk
        // through the starts in order and each start can be checked only once.
        assertEquals(service.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private static Letter letter(String guid, long hoursAgo) {
        Letter letter = new Letter();
        // The creation time is set back from the current clock, so the letter's age in hours is
        // exactly what the auto-answer checks see.
        letter.setCreatedAt(new Date(System.currentTimeMillis() - hoursAgo * HOUR));
        letter.setType(LetterType.TEXT);
        letter.setMessage("Dear Santa");
        letter.setGuid(guid);
        return letter;
    }
}
