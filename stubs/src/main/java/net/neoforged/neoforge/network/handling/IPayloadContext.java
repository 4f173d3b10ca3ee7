// Stand-in for NeoForge's IPayloadContext: runs a handler's work on the receiving side.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.*;

public interface IPayloadContext {
    CompletableFuture<Void> enqueueWork(Runnable task);
}
