/*
 * A link block that hosts child block views in its content container and opens a Link when tapped.
 * Raw touch events become DOWN, UP or CANCEL contact types that are handed to the receiver off the
 * UI thread. openLink tries each endpoint as an intent URI until one resolves to an activity.
 * Highlighting passes down to every highlightable view in the subtree.
 */
package nl.cyrator.ui.blocks.link;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.net.URISyntaxException;

import nl.cyrator.logic.link.Link;
import nl.cyrator.logic.pages.blocks.BlockView;
import nl.cyrator.logic.pages.blocks.BlockViewCollection;
import nl.cyrator.logic.pages.blocks.clickable.HighlightableView;
import nl.cyrator.logic.pages.blocks.clickable.receivers.ClickableTouchReceiver;
import nl.cyrator.logic.pages.blocks.link.LinkView;
import nl.cyrator.logic.pages.blocks.link.receivers.LinkTouchReceiver;
import nl.cyrator.ui.R;
import nl.cyrator.ui.Util;
import nl.cyrator.ui.blocks.AndroidBlockView;

public class AndroidLinkView extends AndroidBlockView implements LinkView {

    public AndroidLinkView(Context context) {
        super(context);
    }

    public AndroidLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AndroidLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A view that already has a parent makes addView throw IllegalStateException, so each child is
     * first detached from wherever it was shown.
     */
    @Override public void showBlocks(BlockViewCollection blockViews) {
        for(BlockView blockView : blockViews) {
            AndroidBlockView view = (AndroidBlockView) blockView;
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null) {
                parent.removeView(view);
            }
            ((ViewGroup)findViewById(R.id.content)).addView(view);
        }
    }

    @Override public void listenForClick(final LinkTouchReceiver linkTouchReceiver) {
        ViewGroup viewGroup = findViewById(R.id.content);
        viewGroup.setOnTouchListener(new OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                // Any action other than down or up, for example ACTION_MOVE, is reported as
                // CANCEL.
                ClickableTouchReceiver.ContactType contactType = ClickableTouchReceiver.ContactType.CANCEL;
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        contactType = ClickableTouchReceiver.ContactType.DOWN;
                        break;
                    case MotionEvent.ACTION_UP:
                        contactType = ClickableTouchReceiver.ContactType.UP;
                        break;
                }

                final ClickableTouchReceiver.ContactType finalContactType = contactType;
                // Each event gets its own AsyncTask, so the receiver runs off the UI thread and
                // must not touch views directly.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        linkTouchReceiver.onTouch(finalContactType);
                        return null;
                    }
                }.execute();
                // Consuming the event makes the following MOVE and UP events of the gesture reach
                // this listener as well.
                return true;
            }
        });
    }

    @Override public void openLink(Link link) {
        // Endpoints are tried in order; only the first that resolves to an activity is started.
        for(String endpoint : link.getEndpoints()) {
            try {
                String uriString = endpoint;
                if(link.isTokenLink()) {
                    uriString = endpoint + "&" + link.getTokenData();
                }
                Intent intent = Intent.parseUri(uriString, 0);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Whatever target the URI named is cleared and the action is forced to VIEW with
                // BROWSABLE, so the intent resolves only as a browsable view of its data.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setAction(Intent.ACTION_VIEW);
                // When no endpoint resolves, nothing is opened; an endpoint that fails to parse is
                // logged and the next one is tried.
                if(Util.isIntentAvailable(getContext(), intent)) {
                    getContext().startActivity(intent);
                    break;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override public void highlight() {
        recursiveHighlight(this, true);
    }

    @Override public void unhighlight() {
        recursiveHighlight(this, false);
    }

    /**
     * Walks the subtree depth-first and also descends into highlightable children, so nested
     * highlightable views are each called. The view passed in is never called itself, only its
     * descendants.
     */
    private void recursiveHighlight(View view, boolean highlight) {
        if(view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if(child instanceof HighlightableView) {
                    HighlightableView highlightable = (HighlightableView) child;
                    if(highlight) {
                        highlightable.highlight();
                    } else {
                        highlightable.unhighlight();
                    }
                }
                recursiveHighlight(child, highlight);
            }
        }
    }
}
