package com.nordenor.android.sdk.view;

import android.view.View;

/**
 * A loaded banner: the network's view, shown by the ad view.
 */
public class ProvidedView {

    private final View view;

    public ProvidedView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void destroy() {
    }
}
