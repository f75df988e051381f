/*
 * Builds one block from its JSON description, throwing JSONException when the input is malformed.
 */
package nl.cyrator.logic.pages.blocks;

import org.json.JSONException;
import org.json.JSONObject;

public interface BlockFactory {
    Block create(JSONObject json) throws JSONException;
}
