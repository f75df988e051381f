package nl.cyrator.ui.activities.login;

/*
 * The guest login itself is not part of this code. This screen holds a plain stand-in for it: it
 * signs in as the event's anonymous guest (setting anonymousGuestId).
 */

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import nl.cyrator.logic.InvitadoApplication;
import nl.cyrator.logic.guests.Guest;
import nl.cyrator.logic.prefetcher.prefetchable.Prefetchable;
import nl.cyrator.logic.prefetcher.prefetchable.PrefetchableCallback;
import nl.cyrator.logic.settings.Language;
import nl.cyrator.logic.settings.Settings;
import nl.cyrator.ui.activities.main.AndroidMainScreen;

/**
 * The launcher: fetches the settings, then the texts in the language those settings give, and
 * opens the main screen, handing on a notification it was started with.
 */
public class AndroidLoginScreen extends Activity {

    private final Prefetchable[] prefetchables = { new Settings(), new Language() };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefetching waits on the network, so it runs off the main thread.
        InvitadoApplication.executors.submit(new Runnable() {
            @Override
            public void run() {
                prefetch(0);
            }
        });
    }

    private void prefetch(final int index) {
        if (index == prefetchables.length) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    signIn();
                }
            });
            return;
        }
        prefetchables[index].reset();
        prefetchables[index].prefetch(new PrefetchableCallback() {
            @Override
            public void finish() {
                prefetch(index + 1);
            }
        });
    }

    private void signIn() {
        InvitadoApplication.getInstance().setGuest(new Guest(Settings.get("anonymousGuestId")));

        Intent intent = new Intent(this, AndroidMainScreen.class);
        intent.putExtra("notification", getIntent().getSerializableExtra("notification"));
        startActivity(intent);
        finish();
    }
}
