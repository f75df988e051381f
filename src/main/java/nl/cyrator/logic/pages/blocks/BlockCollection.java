/*
 * Builds a page's blocks from a JSON array, choosing a factory by each entry's type, and later
 * turns them into views in the same order. Because the collection is serializable, every block it
 * holds must be serializable too.
 */
package nl.cyrator.logic.pages.blocks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nl.cyrator.logic.messagebus.MessageBus;
import nl.cyrator.logic.pages.contexts.BaseContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page's blocks, in order.
 */
public class BlockCollection implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<Block> blocks = new ArrayList<>();

    /**
     * A block whose type has no factory is skipped.
     */
    public static BlockCollection fromJSON(BlockFactoryFactory blockFactoryFactory, JSONArray json) throws JSONException {
        BlockCollection collection = new BlockCollection();
        for (int i = 0; i < json.length(); i++) {
            // getJSONObject throws JSONException when an entry is not an object, which aborts the
            // whole parse.
            JSONObject block = json.getJSONObject(i);
            // optString gives "" for a missing type; like any unknown type, it gets no factory and
            // the entry is skipped.
            BlockFactory factory = blockFactoryFactory.create(block.optString("type"));
            if (factory != null) {
                collection.blocks.add(factory.create(block));
            }
        }
        return collection;
    }

    public BlockViewCollection createViews(ThreadHandler threadHandler, ViewFactoryFactory viewFactoryFactory, BaseContext context, MessageBus messageBus) {
        BlockViewCollection views = new BlockViewCollection();
        for (Block block : blocks) {
            // One view is made per block, so views line up with blocks by index.
            views.add(block.createView(threadHandler, viewFactoryFactory, context, messageBus));
        }
        return views;
    }
}
