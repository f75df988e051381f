/*
 * A marker type handed through view creation for blocks; it declares no operations.
 */
package nl.cyrator.logic.messagebus;

public interface MessageBus {
}
