/*
 * Replaces LineBreaker's native line breaking in Robolectric tests. nComputeLineBreaks works out
 * the break offsets, keeps the array in a registry and returns its handle. nGetLineCount and
 * nGetLineBreakOffset then read that array back by handle, so a compute call must come first for
 * any handle they get.
 */
package com.melnerel.santaletter.ui.list;

import android.graphics.text.LineBreaker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.res.android.NativeObjRegistry;

/**
 * Robolectric 4.18.1's legacy graphics put each paragraph on one line, whatever its width; this
 * wraps it at the width it is given, with every character one pixel wide as legacy Paint measures.
 */
@Implements(value = LineBreaker.class, minSdk = 29, isInAndroidSdk = false)
public class ShadowWrappingLineBreaker {

    private static final NativeObjRegistry<int[]> BREAKS = new NativeObjRegistry<>(int[].class);

    @Implementation
    protected static long nComputeLineBreaks(long nativePtr, char[] text, long measuredTextPtr, int length,
            float firstWidth, int firstWidthLineCount, float restWidth, float[] variableTabStops,
            float defaultTabStop, int indentsOffset) {
        // With one pixel per character, restWidth is the number of characters per line, raised to
        // at least 1; firstWidth plays no part. For example, length 25 and restWidth 10 give
        // ceil(25/10) = 3 breaks at 10, 20 and 25, while empty text still gets one line ending at
        // 0.
        int perLine = Math.max(1, (int) restWidth);
        int[] breaks = new int[Math.max(1, (length + perLine - 1) / perLine)];
        for (int i = 0; i < breaks.length; i++) {
            breaks[i] = Math.min(length, (i + 1) * perLine);
        }
        return BREAKS.register(breaks);
    }

    @Implementation
    protected static int nGetLineCount(long ptr) {
        return BREAKS.getNativeObject(ptr).length;
    }

    @Implementation
    protected static int nGetLineBreakOffset(long ptr, int line) {
        return BREAKS.getNativeObject(ptr)[line];
    }
}
