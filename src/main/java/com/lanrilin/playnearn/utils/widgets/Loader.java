/*
 * Holds the context it is given, in this code the creating activity, and shows a long toast of
 * R.string.network_error.
 */
package com.lanrilin.playnearn.utils.widgets;

import android.content.Context;
import android.widget.Toast;

import com.lanrilin.playnearn.R;

/**
 * Tells the user how a request to the server went.
 */
public class Loader {

    private final Context context;

    public Loader(Context context) {
        this.context = context;
    }

    public void showError() {
        Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show();
    }
}
