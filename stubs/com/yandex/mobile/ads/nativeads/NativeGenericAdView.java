/* Stand-in for the Yandex Mobile Ads SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Wraps an ad's layout and holds the asset views set on it. */
public abstract class NativeGenericAdView extends FrameLayout {

    final List<View> assetViews = new ArrayList<>();

    NativeGenericAdView(Context context) {
        super(context);
    }

    private void add(View view) {
        if (view != null) {
            assetViews.add(view);
        }
    }

    public void setIconView(ImageView view) {
        add(view);
    }

    public void setImageView(ImageView view) {
        add(view);
    }

    public void setTitleView(TextView view) {
        add(view);
    }

    public void setBodyView(TextView view) {
        add(view);
    }

    public void setCallToActionView(Button view) {
        add(view);
    }

    public void setAgeView(TextView view) {
        add(view);
    }

    public void setSponsoredView(TextView view) {
        add(view);
    }

    public void setWarningView(TextView view) {
        add(view);
    }
}
