/*
 * Records microphone audio as AAC in an MPEG-4 file at the path given at construction.
 * startRecording configures and starts the recorder. Once stopRecording has run the recorder is
 * released, so each instance serves one recording.
 */
package com.melnerel.santaletter;

import android.media.MediaRecorder;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioRecorder extends MediaRecorder  {

    private static final Logger logger = LoggerFactory.getLogger(AudioRecorder.class);

    private String filePath;

    public AudioRecorder(String filePath) {
        this.filePath = filePath;
    }

    public void startRecording() throws IOException {
        // MediaRecorder needs this order: source, then format, then encoder and output file, then
        // prepare before start. An IOException from prepare reaches the caller.
        setAudioSource(MediaRecorder.AudioSource.MIC);
        setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        setOutputFile(filePath);

        prepare();
        start();
    }

    /**
     * A RuntimeException from stop is logged and swallowed. The recorder is released either way.
     */
    public void stopRecording() {
        try {
            stop();
        } catch (RuntimeException e) {
            logger.error("Catch runtime exception when stop media recorder", e);
        } finally {
            release();
        }
    }
}
