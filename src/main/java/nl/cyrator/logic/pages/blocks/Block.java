/*
 * One serializable unit of page content that turns itself into a platform view when given the
 * thread handler, factories, context and bus.
 */
package nl.cyrator.logic.pages.blocks;

import java.io.Serializable;

import nl.cyrator.logic.messagebus.MessageBus;
import nl.cyrator.logic.pages.contexts.BaseContext;

public interface Block extends Serializable {
    BlockView createView(ThreadHandler threadHandler, ViewFactoryFactory viewFactoryFactory, BaseContext context, MessageBus messageBus);
}
