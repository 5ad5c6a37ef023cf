/*
 * Sends letters through SendService and the type-specific services against the local
 * LettersBackend, then checks what the backend received, which events were posted and which dialog
 * appeared. route runs SendService for a stored letter and returns the intent it started. send
 * then runs that routed service and idles the main looper. Every event on the default bus is
 * recorded in order, so tests index into events by the order of their sends.
 */
package com.melnerel.santaletter.service.send;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melnerel.dao.Letter;
import com.melnerel.santaletter.AppPreferences;
import com.melnerel.santaletter.FileHelper;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.backend.LettersBackend;
import com.melnerel.santaletter.client.ClientException;
import com.melnerel.santaletter.client.ServerException;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.service.send.BlobLetterSendService.AudioLetterSendService;
import com.melnerel.santaletter.service.send.BlobLetterSendService.PictureLetterSendService;
import com.melnerel.santaletter.ui.create.CreateActivity;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SendServiceTest {
    private static final String BACKEND_URL = "santaletter.backend.url";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
    private LettersBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LettersBackend();
        System.setProperty(BACKEND_URL, backend.start());
        AppPreferences.setParentsEmail("parent@example.com");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty(BACKEND_URL);
        backend.stop();
    }

    @Subscribe
    public void onSendResult(Object event) {
        events.add(event);
    }

    @Test
    public void textAndPictureLettersReachTheBackendAndKeepTheirGuid() throws Exception {
        long text = save(LetterType.TEXT, "Dear Santa, a sled please", null, null);
        // The picture must exist under FileHelper's picture directory, because the upload reads it
        // from there by filename.
        File picture = FileHelper.getPictureFile(app, "drawing.jpg");
        picture.getParentFile().mkdirs();
        // Arbitrary bytes; the test only checks that they reach the backend unchanged.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), jpeg);
        long drawing = save(LetterType.PICTURE, null, "drawing.jpg", null);

        send(text);
        send(drawing);

        LetterRepository stored = new LetterRepository(app);
        JsonObject textLetter = sentLetter(stored.getLetter(text).getGuid());
        assertEquals("Dear Santa, a sled please", textLetter.get("message").getAsString());
        assertEquals("TEXT", textLetter.get("type").getAsString());
        assertEquals("parent@example.com", textLetter.get("to").getAsString());
        // Only one blob has been uploaded, so the first key is the picture's.
        String blobKey = backend.getFiles().keySet().iterator().next();
        assertArrayEquals(jpeg, backend.getFiles().get(blobKey));
        JsonObject pictureLetter = sentLetter(stored.getLetter(drawing).getGuid());
        // The picture letter refers to its file only through the blob key the upload returned.
        assertEquals(blobKey, pictureLetter.get("blobKey").getAsString());
        assertEquals("PICTURE", pictureLetter.get("type").getAsString());
        // Index 1 is the second send's event, which holds only if each send posts exactly one
        // event.
        assertEquals(drawing, (long) ((LetterSentEvent) events.get(1)).getLetterId());
    }

    @Test
    public void routesByTypeAndSkipsSentLetters() {
        assertEquals(TextLetterSendService.class.getName(), routedTo(save(LetterType.TEXT, "hi", null, null)));
        // COLLAGE letters share the picture sender; the files here never need to exist, since only
        // the routing is checked.
        assertEquals(PictureLetterSendService.class.getName(), routedTo(save(LetterType.PICTURE, null, "a.jpg", null)));
        assertEquals(PictureLetterSendService.class.getName(), routedTo(save(LetterType.COLLAGE, null, "b.jpg", null)));
        assertEquals(AudioLetterSendService.class.getName(), routedTo(save(LetterType.AUDIO, null, "c.mp3", null)));
        // A letter that already has a guid starts no service, so route returns null.
        assertNull(route(save(LetterType.TEXT, "hi", null, "sent-guid")));
    }

    @Test
    public void clientAndServerErrorsShowTheirOwnDialog() throws Exception {
        ActivityController<CreateActivity> controller =
                Robolectric.buildActivity(CreateActivity.class, CreateActivity.createTextIntent(app)).setup();

        // No connection: a text letter fails on the client side.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        System.setProperty(BACKEND_URL, "http://127.0.0.1:" + closed.getLocalPort());
        long text = save(LetterType.TEXT, "Dear Santa", null, null);
        // The pending id is set before each send so that the activity shows the dialog for that
        // letter's failure.
        controller.get().setPendingLetterId(text);
        send(text);
        assertTrue(((SendErrorEvent) events.get(0)).getError() instanceof ClientException);
        assertEquals(app.getString(R.string.send_client_error), dialogText());

        // The server answers with an error: a picture letter fails on the server side.
        System.setProperty(BACKEND_URL, backend.getUrl() + "/missing");
        long drawing = save(LetterType.PICTURE, null, "drawing.jpg", null);
        controller.get().setPendingLetterId(drawing);
        send(drawing);
        assertTrue(((SendErrorEvent) events.get(1)).getError() instanceof ServerException);
        assertEquals(app.getString(R.string.send_server_error), dialogText());

        // After a failed send the text letter still has no guid, so it stays unsent and can be
        // retried.
        assertNull(new LetterRepository(app).getLetter(text).getGuid());
        controller.pause().stop().destroy();
    }

    private long save(LetterType type, String message, String filename, String guid) {
        Letter letter = new Letter();
        letter.setCreatedAt(new Date());
        letter.setType(type);
        letter.setMessage(message);
        letter.setFilename(filename);
        letter.setGuid(guid);
        return new LetterRepository(app).insertLetter(letter);
    }

    /** Starts SendService for the letter as Android would; returns the service it starts. */
    private Intent route(long letterId) {
        Intent intent = new Intent(app, SendService.class).putExtra("letter_id", letterId);
        // Clearing first ensures the next started service is the one this SendService run started,
        // not one left from an earlier call.
        shadowOf(app).clearStartedServices();
        // onHandleIntent is called directly so the routing runs synchronously on the test thread.
        Robolectric.buildService(SendService.class, intent).create().get().onHandleIntent(intent);
        return shadowOf(app).getNextStartedService();
    }

    private String routedTo(long letterId) {
        Intent routed = route(letterId);
        assertEquals(letterId, routed.getLongExtra("letter_id", 0));
        return routed.getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    private void send(long letterId) throws Exception {
        Intent routed = route(letterId);
        Class<? extends SendService> service =
                (Class<? extends SendService>) Class.forName(routed.getComponent().getClassName());
        Robolectric.buildService(service, routed).create().get().onHandleIntent(routed);
        // Idling the main looper runs anything the service posted there, such as event delivery or
        // the error dialog, before the assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject sentLetter(String guid) {
        // The backend keeps each received letter as a JSON string under its guid; it is parsed
        // into a tree so single fields can be read.
        return new Gson().fromJson(backend.getLetters().get(guid), JsonObject.class);
    }

    private static String dialogText() {
        // Reads the message text of the most recently shown dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
