/*
 * Lets Robolectric decode an image from a file descriptor, the source ImageView.setImageURI uses
 * for a file Uri on SDK 33 and later. It turns the descriptor into a stream and hands it to the
 * stream decoder that ShadowImageDecoder already has.
 */
package com.melnerel.santaletter.ui.list.item;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Robolectric 4.18.1's legacy graphics lack ImageDecoder's file-descriptor source of SDK 33+, which
 * ImageView.setImageURI(file Uri) takes; this reads that file as a stream instead.
 */
@Implements(value = ImageDecoder.class, minSdk = 28)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

    @Implementation(minSdk = 33)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
            ImageDecoder.Source src) throws IOException {
        // The length argument goes unused: the stream reads from the descriptor's current position
        // to its end, through a 16 KiB buffer.
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }
}
