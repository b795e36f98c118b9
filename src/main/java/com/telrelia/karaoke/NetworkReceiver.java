/*
 * Forwards every broadcast it receives as the bare action string on the default EventBus. It keeps
 * no state, and the subscribed screen decides what to do.
 */
package com.telrelia.karaoke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

/**
 * Declared in the manifest for connectivity changes. Posts the action on the EventBus, so that the
 * open screen pauses playback and checks the network (onEvent).
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(intent.getAction());
    }
}
