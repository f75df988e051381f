/*
 * Builds a link block from its JSON description: each endpoint's "uri" goes into a Link, the token
 * flag comes from "options", nested blocks are parsed from "options" through the dependencies'
 * factory, and the event name is the "alias" or else an MD5 hash of the whole JSON text.
 */
package nl.cyrator.logic.pages.blocks.link;

import nl.cyrator.logic.Hash;
import nl.cyrator.logic.link.Link;
import nl.cyrator.logic.pages.blocks.BlockCollection;
import nl.cyrator.logic.pages.blocks.BlockFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkBlockFactory implements BlockFactory {

    private final LinkDependencies deps;

    public LinkBlockFactory(LinkDependencies deps) {
        this.deps = deps;
    }

    @Override
    public LinkBlock create(JSONObject json) throws JSONException {
        // getJSONObject and getJSONArray throw JSONException when "options", "endpoints" or,
        // further down, "blocks" is missing, so all three are required.
        JSONObject options = json.getJSONObject("options");
        JSONArray endpoints = json.getJSONArray("endpoints");
        // The hash of the full JSON text is the fallback event name, replaced below whenever an
        // "alias" key is present.
        String eventname = Hash.md5(json.toString());
        if (json.has("alias")) {
            eventname = json.getString("alias");
        }

        Link link = new Link();
        for(int i = 0; i < endpoints.length(); i++) {
            link.addEndpoint(endpoints.getJSONObject(i).getString("uri"));
        }

        // "isTokenLink": true makes a token link; false or a missing key leaves a plain link.
        if (options.optBoolean("isTokenLink")) {
            link.isTokenLink(true);
        }

        return new LinkBlock(
                new LinkData(link, BlockCollection.fromJSON(deps.blockFactoryFactory, options.getJSONArray("blocks"))),
                eventname
        );
    }
}
