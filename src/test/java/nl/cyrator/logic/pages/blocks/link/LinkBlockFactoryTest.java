/*
 * Checks what LinkBlockFactory, obtained from BlockFactoryFactory by the type "link", builds from
 * a block's JSON, reading the private fields eventname and data through ReflectionHelpers.
 */
package nl.cyrator.logic.pages.blocks.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import nl.cyrator.logic.Hash;
import nl.cyrator.logic.pages.blocks.BlockFactoryFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class LinkBlockFactoryTest {
    private final LinkBlockFactory factory = (LinkBlockFactory) new BlockFactoryFactory().create("link");

    /**
     * Reads the private data field by name, so renaming that field fails these tests at run time
     * rather than at compile time.
     */
    private static LinkData data(LinkBlock block) {
        return ReflectionHelpers.getField(block, "data");
    }

    @Test
    public void eventNameIsTheAliasOrTheMd5OfTheBlock() throws Exception {
        JSONObject plain = new JSONObject("{\"type\":\"link\",\"endpoints\":[{\"uri\":\"https://example.org\"}],\"options\":{\"blocks\":[]}}");
        // Without an alias the event name is the md5 of the block's JSON text as
        // JSONObject.toString writes it, so any change in that text changes the name.
        assertEquals(Hash.md5(plain.toString()), ReflectionHelpers.getField(factory.create(plain), "eventname"));
        // Pins Hash.md5 to a fixed input and its expected lowercase hex digest.
        assertEquals("e4d909c290d0fb1ca068ffaddf22cbd0", Hash.md5("The quick brown fox jumps over the lazy dog."));

        plain.put("alias", "program");
        assertEquals("program", ReflectionHelpers.getField(factory.create(plain), "eventname"));
    }

    @Test
    public void onlyTrueMakesATokenLink() throws Exception {
        // The %s slot adds the option: false, nothing, then true; only the explicit true gives a
        // token link.
        String block = "{\"endpoints\":[],\"options\":{\"blocks\":[]%s}}";
        assertFalse(data(factory.create(new JSONObject(String.format(block, ",\"isTokenLink\":false")))).getLink().isTokenLink());
        assertFalse(data(factory.create(new JSONObject(String.format(block, "")))).getLink().isTokenLink());
        assertTrue(data(factory.create(new JSONObject(String.format(block, ",\"isTokenLink\":true")))).getLink().isTokenLink());
    }
}
