package com.nordenor.android.sdk.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The base of the SDK's ad views.
 */
public abstract class AbstractAdClientView extends RelativeLayout {

    public AbstractAdClientView(Context context) {
        super(context);
    }

    /**
     * @return the user agent the SDK's requests carry: the platform's HTTP agent
     */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
