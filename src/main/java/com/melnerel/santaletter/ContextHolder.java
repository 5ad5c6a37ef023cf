/*
 * Holds the Context it is given; the component keeps a single instance.
 */
package com.melnerel.santaletter;

import android.content.Context;

public class ContextHolder {
    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public void reset() {
    }
}
