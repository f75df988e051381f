package nl.cyrator.ui.logic.pushmessages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives push broadcasts and local notification alarms, and hands them to PushMessageNotifier.
 */
public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushMessageNotifier.enqueueWork(context, intent);
    }
}
