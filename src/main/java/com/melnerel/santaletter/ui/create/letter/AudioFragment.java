/*
 * Records one audio take into a fixed temporary file in the app's audio directory. On send, it
 * renames that file to a random permanent name and posts the name on the event bus as an audio
 * letter. The record toggle drives start and stop. A two-minute countdown updates the label on
 * each tick and unchecks the toggle when it ends, which sends control back through the same toggle
 * handler. tempFileName is the shared state: it names the current take and survives recreation,
 * and isSaved reports true only while it is empty. The sent flag blocks a second send until a
 * new-letter event on the bus clears it.
 */
package com.melnerel.santaletter.ui.create.letter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melnerel.santaletter.App;
import com.melnerel.santaletter.AnalyticsHelper;
import com.melnerel.santaletter.AudioRecorder;
import com.melnerel.santaletter.FileHelper;
import com.melnerel.santaletter.R;
import com.melnerel.santaletter.models.LetterType;
import com.melnerel.santaletter.ui.create.LetterEditor;
import com.melnerel.santaletter.ui.create.event.FileLetter;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import org.slf4j.LoggerFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Audio letter creation fragment.
 */

public class AudioFragment extends Fragment implements LetterEditor {

    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(AudioFragment.class);
    /**
     * Used both by hasRecordPermission and by the rationale snackbar's retry, and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_RECORD_PERMISSION = 0;
    private CountDownTimer countDownTimer;
    /**
     * Set right after the letter is posted and cleared only by newLetter.
     */
    private boolean sent;
    /**
     * Set by sendButton just before it unchecks the toggle, so the toggle handler skips the
     * "recording finished" toast; the handler clears it again.
     */
    private boolean stoppedBySend;
    /**
     * Non-null only while a recording runs; stopRecording nulls it, so sendButton uses it to tell
     * whether a take is still in progress.
     */
    private AudioRecorder recorder;
    @BindView(R.id.record_countdown_view)
    TextView recordCountdownView;
    @BindView(R.id.record_button)
    ToggleButton recordButton;
    @Inject
    EventBus eventBus;
    /**
     * Null or empty when there is no take, the temp name while recording or after a take, and the
     * permanent name after sending.
     */
    private String tempFileName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audio, container, false);
        ((App) getActivity().getApplication()).getComponent().inject(this);
        ButterKnife.bind(this, view);
        recordCountdownView.setText(formatCountdown(0));

        // A restored name is kept only if its file still exists, so send and isSaved never see a
        // take whose file is gone.
        if (savedInstanceState != null) {
            tempFileName = savedInstanceState.getString("temp");
            if (!FileHelper.getAudioFile(getActivity(), tempFileName).exists()) {
                tempFileName = null;
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written only when there is a take; onCreateView reads it back under the same key.
        if (!TextUtils.isEmpty(tempFileName)) {
            outState.putString("temp", tempFileName);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Runs on every checked change, including the programmatic setChecked(false) from sendButton
     * and from the timer's onFinish.
     */
    @OnCheckedChanged
    public void recordButtonClicked() {
        int paddingPixel = getResources().getDimensionPixelSize(R.dimen.size_48dp);
        boolean checked = recordButton.isChecked();

        if (checked) {
            recordButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            recordButton.setPadding(0, 0, paddingPixel, 0);

            // Stopping first releases any recorder and timer still held; with none it does
            // nothing.
            stopRecording();
            startRecording();
        } else {
            recordButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            recordButton.setPadding(paddingPixel, 0, 0, 0);
            recordCountdownView.setText(formatCountdown(0));

            stopRecording();

            // A stop caused by sending is silent, and any other stop shows the toast.
            if (!stoppedBySend) {
                Toast.makeText(getActivity(), R.string.recordFinish, Toast.LENGTH_LONG)
                        .show();
            }
            stoppedBySend = false;
        }
    }

    @OnClick
    public void sendButton() {
        if (!sent) {
            LOG.info("Send button clicked");

            if (TextUtils.isEmpty(tempFileName)) {
                new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setMessage(R.string.empty_audio_letter)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
            } else {
                // setChecked runs the checked-change listener before returning, so the recording
                // is stopped and its file closed before the rename below.
                if (recorder != null) {
                    stoppedBySend = true;
                    recordButton.setChecked(false);
                }

                // Generate permanent file name
                File file = FileHelper.getAudioFile(getActivity(), tempFileName);
                if (file.exists()) {
                    // Renamed only when the temp file exists; otherwise the current name is posted
                    // unchanged.
                    tempFileName = generateFileName();
                    file.renameTo(new File(FileHelper.ensureDirectory(getActivity(), "audio"), tempFileName));
                }

                sent = true;

                // Only the file name is posted, not its directory.
                eventBus.post(new FileLetter(tempFileName, LetterType.AUDIO));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the recorder and timer without touching the toggle, so no toast is shown.
        stopRecording();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered only between onStart and onStop, so newLetter is delivered only while the
        // fragment is started.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);

        super.onStop();
    }

    @Subscribe
    public void newLetter(NewLetterEvent event) {
        // Reports an analytics event tagged with the audio type, then forgets the current take so
        // a new one can be recorded and sent; no file is deleted here.
        AnalyticsHelper.reportEventWithParams("Отправить еще письмо", AnalyticsHelper.buildEventParams(LetterType.AUDIO));
        sent = false;
        tempFileName = null;
        stoppedBySend = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a single-permission result for this request code is handled; an empty result, as
        // after a cancelled dialog, is ignored.
        if (requestCode == REQUEST_RECORD_PERMISSION && grantResults.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                showPermissionRationale();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Without permission, hasRecordPermission starts the request and nothing is recorded; on
     * grant, onRequestPermissionsResult calls back here. Every take reuses the same temp name, so
     * each new recording replaces the last one.
     */
    private void startRecording() {
        LOG.info("Start recording");

        if (hasRecordPermission()) {
            tempFileName = "temp.mp3";

            String filePath = FileHelper.ensureDirectory(getActivity(), "audio").getAbsolutePath()
                    + "/" + tempFileName;
            recorder = new AudioRecorder(filePath);
            try {
                recorder.startRecording();
            } catch (IOException e) {
                LOG.error("Start recording error", e);
                Toast.makeText(getActivity(), R.string.record_error, Toast.LENGTH_SHORT).show();
                // Nothing is recorded: no take to send and no countdown.
                tempFileName = null;
                return;
            }

            // Runs 120100 ms with a tick every 990 ms. The extra 100 ms makes the first tick round
            // to 120 seconds, which the label shows as 2 minutes 0 seconds; 59400 ms left rounds
            // to 59. onFinish unchecks the toggle, which stops recording and shows the finished
            // toast.
            countDownTimer = new CountDownTimer(120100, 990) {
                @Override
                public void onTick(long millisUntilFinished) {
                    recordCountdownView.setText(formatCountdown(Math.round(millisUntilFinished / (float) 1000)));
                }

                @Override
                public void onFinish() {
                    recordButton.setChecked(false);
                }
            }.start();
        }
    }

    private String formatCountdown(long secs) {
        // Splits seconds into minutes and remaining seconds for the format string: 75 gives 1 and
        // 15.
        return getString(R.string.record_countdown, (secs / 60), (secs % 60));
    }

    private String generateFileName() {
        // Math.random is in [0, 1), so the number is a non-negative long below Long.MAX_VALUE.
        return String.format("letter-%s.mp3", (long) (Math.random() * Long.MAX_VALUE));
    }

    /**
     * Each part is released and nulled once, so repeated calls do nothing more.
     */
    private void stopRecording() {
        LOG.info("Stop recording");

        if (recorder != null) {
            recorder.stopRecording();
            recorder = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Starts the permission request as a side effect when the permission is missing, and returns
     * false so the caller waits for the result.
     */
    private boolean hasRecordPermission() {
        boolean hasPermission = true;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;

            requestPermissions(
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_RECORD_PERMISSION);
        }
        return hasPermission;
    }

    private void showPermissionRationale() {
        // A true rationale answer gets a snackbar whose action asks again. Otherwise the system
        // will not show the dialog again, so the action opens this app's details screen in system
        // settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            Snackbar.make(getView(), R.string.record_permission_audio, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.settings, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestPermissions(
                                    new String[]{Manifest.permission.RECORD_AUDIO},
                                    REQUEST_RECORD_PERMISSION);
                        }
                    }).show();
        } else {
            Snackbar.make(getView(), R.string.record_permission_go_settings, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.settings, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            // The package URI is built from the Java package of the App class.
                            intent.setData(Uri.parse("package:" + App.class.getPackage().getName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        }
                    }).show();
        }
    }

    @Override
    public boolean isSaved() {
        // True only while no take is held.
        return TextUtils.isEmpty(tempFileName);
    }

    @Override
    public void discardChanges() {
        deleteTempFile();
    }

    private void deleteTempFile() {
        // With no name there is nothing to delete; otherwise the file is removed if present and
        // the name cleared.
        if (!TextUtils.isEmpty(tempFileName)) {
            File audioFile = FileHelper.getAudioFile(getActivity(), tempFileName);
            if (audioFile.exists()) {
                audioFile.delete();
            }

            tempFileName = null;
        }
    }
}
