/*
 * Checks that inserting a network's view moves the layout's children into it in order, and that
 * removing it puts them back with the very same params objects and detaches the network view. With
 * moveChildren false, the network view is only added as an extra child and then removed alone.
 */
package com.nordenor.android.sdk.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdClientNativeAdRendererTest {

    @Test
    public void networkViewInsertAndRemoveKeepTheLayoutsChildrenInPlace() {
        RelativeLayout layout = new RelativeLayout(RuntimeEnvironment.getApplication());
        TextView title = new TextView(layout.getContext());
        TextView body = new TextView(layout.getContext());
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(100, 50);
        // The RelativeLayout rule makes these params a kind that a FrameLayout would not keep, so
        // the same-object check after removal shows the saved params were restored.
        bodyParams.addRule(RelativeLayout.BELOW, 1);
        layout.addView(title);
        layout.addView(body, bodyParams);
        FrameLayout networkView = new FrameLayout(layout.getContext());

        AdClientNativeAdRenderer.insertAdNetworkAdView(layout, networkView, true);
        assertEquals(1, layout.getChildCount());
        assertSame(networkView, layout.getChildAt(0));
        assertSame(title, networkView.getChildAt(0));
        assertSame(body, networkView.getChildAt(1));

        AdClientNativeAdRenderer.removeAdNetworkAdView(layout, true);
        assertEquals(2, layout.getChildCount());
        assertSame(title, layout.getChildAt(0));
        assertSame(body, layout.getChildAt(1));
        assertSame(bodyParams, body.getLayoutParams());
        assertEquals(0, networkView.getChildCount());
        assertNull(networkView.getParent());

        AdClientNativeAdRenderer.insertAdNetworkAdView(layout, networkView, false);
        // Two children plus the network view, since none were moved.
        assertEquals(3, layout.getChildCount());
        AdClientNativeAdRenderer.removeAdNetworkAdView(layout, false);
        assertEquals(2, layout.getChildCount());
        assertNull(networkView.getParent());
    }
}
