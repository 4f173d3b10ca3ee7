// Stand-in for FML's ModContainer: a loaded mod and its bus.
package net.neoforged.fml;

import net.neoforged.bus.api.*;

public record ModContainer(String modId, IEventBus eventBus) {
    public String getModId() { return modId; }
    public IEventBus getEventBus() { return eventBus; }
}
