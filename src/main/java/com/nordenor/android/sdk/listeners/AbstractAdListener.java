/*
 * Forwards each of five ad events to the ClientAdListener of the view passed in, and does nothing
 * when that view has no listener. Subclasses turn a network's callbacks into these calls, passing
 * the adClientView they were built with.
 */
package com.nordenor.android.sdk.listeners;

import com.nordenor.android.sdk.view.AbstractAdClientView;

/**
 * The base of the networks' listeners: forwards each event to the ad view's {@link ClientAdListener}.
 */
public abstract class AbstractAdListener {

    /**
     * The view that subclasses hand to the forwarding methods. Those methods use their view
     * argument, not this field.
     */
    protected final AbstractAdClientView adClientView;

    protected AbstractAdListener(AbstractAdClientView adClientView) {
        this.adClientView = adClientView;
    }

    public void onReceivedAd(AbstractAdClientView view) {
        // The listener is looked up at each event, so a listener that is set or replaced after the
        // load still gets the later events.
        if (view.getClientAdListener() != null) {
            view.getClientAdListener().onReceivedAd(view);
        }
    }

    public void onFailedToReceiveAd(AbstractAdClientView view, String message) {
        if (view.getClientAdListener() != null) {
            view.getClientAdListener().onFailedToReceiveAd(view, message);
        }
    }

    public void onClickedAd(AbstractAdClientView view) {
        if (view.getClientAdListener() != null) {
            view.getClientAdListener().onClickedAd(view);
        }
    }

    public void onClosedAd(AbstractAdClientView view) {
        if (view.getClientAdListener() != null) {
            view.getClientAdListener().onClosedAd(view);
        }
    }

    public void onShowedAd(AbstractAdClientView view) {
        if (view.getClientAdListener() != null) {
            view.getClientAdListener().onShowedAd(view);
        }
    }
}
