/*
 * Builds File paths under the app's internal files directory. ensureDirectory creates a folder and
 * returns it. The audio and picture getters only build paths and create no folders.
 */
package com.melnerel.santaletter;

import android.content.Context;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileHelper {

    private static final Logger logger = LoggerFactory.getLogger(FileHelper.class);

    public static File ensureDirectory(Context context, String filePath) {
        File root = new File(context.getFilesDir(), filePath);

        // mkdirs returns false both when the folder already exists and when it cannot be made; the
        // File is returned in either case.
        if (root.mkdirs()) {
            logger.info(String.format("Directory %s created", filePath));
        }

        return root;
    }

    public static File getAudioFile(Context context, String fileName) {
        return new File(context.getFilesDir(), "audio/" + fileName);
    }

    public static File getPictureFile(Context context, String fileName) {
        return new File(context.getFilesDir(), "picture/" + fileName);
    }
}
