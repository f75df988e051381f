/*
 * An immutable signed-in guest known only by its id string, which is sent as guestId.
 */
package nl.cyrator.logic.guests;

public class Guest {
    private final String id;

    public Guest(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }
}
