/*
 * Handles touch events on a link view: DOWN highlights it, any other contact type unhighlights it,
 * and UP also opens the link. For a token link, UP first calls "generateLoginToken" and reads its
 * response, and when that JSON has "error" set to false it stores a query-style token string on
 * the link before opening it.
 */
package nl.cyrator.logic.pages.blocks.link.receivers;

import com.google.j2objc.annotations.Weak;

import nl.cyrator.logic.api.ApiParameters;
import nl.cyrator.logic.api.PostApiCall;
import nl.cyrator.logic.link.Link;
import nl.cyrator.logic.pages.blocks.clickable.receivers.ClickableTouchReceiver;
import nl.cyrator.logic.pages.blocks.link.LinkView;

import org.json.JSONObject;

public class LinkTouchReceiver {

    /**
     * J2ObjC's weak annotation, so under that translation this receiver does not keep the view
     * alive.
     */
    @Weak
    private final LinkView view;
    private final Link link;

    public LinkTouchReceiver(LinkView view, Link link) {
        this.view = view;
        this.link = link;
    }

    public void onTouch(ClickableTouchReceiver.ContactType contactType) {
        if (contactType == ClickableTouchReceiver.ContactType.DOWN) {
            view.highlight();
        } else {
            view.unhighlight();
        }

        if (contactType == ClickableTouchReceiver.ContactType.UP) {
            if (link.isTokenLink()) {
                PostApiCall postApiCall = new PostApiCall("generateLoginToken", new ApiParameters(), new ApiParameters());

                try {
                    String response = postApiCall.call().getContent();

                    JSONObject jsonObj = new JSONObject(response);

                    // Token data is set only when "error" exists and is false; otherwise the link
                    // keeps whatever token data it had.
                    if (jsonObj.has("error") && jsonObj.getBoolean("error") == false) {
                        String tokendata = "";
                        // Example: token "abc", version "2" and guestId "7" give
                        // "oneTimeToken=abc&version=2&guestId=7".
                        tokendata += "oneTimeToken=" + jsonObj.getString("token");
                        tokendata += "&version=" + jsonObj.getString("version");
                        tokendata += "&guestId=" + jsonObj.getString("guestId");
                        link.setTokenData(tokendata);
                    }
                } catch (Exception e) {
                    // Any failure here, whether the request, the parsing or a missing key, is only
                    // printed, and the link still opens below.
                    e.printStackTrace();
                }
            }

            // Reached on every UP, whether or not the token request succeeded.
            view.openLink(link);
        }
    }
}
