package com.nordenor.android.sdk.view;

import android.content.Context;

/**
 * The ad view an app places in its layout.
 */
public class AdClientView extends AbstractAdClientView {

    public AdClientView(Context context) {
        super(context);
    }
}
