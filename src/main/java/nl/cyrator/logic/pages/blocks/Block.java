package nl.cyrator.logic.pages.blocks;

import nl.cyrator.logic.messagebus.MessageBus;
import nl.cyrator.logic.pages.contexts.BaseContext;

public interface Block {
    BlockView createView(ThreadHandler threadHandler, ViewFactoryFactory viewFactoryFactory, BaseContext context, MessageBus messageBus);
}
