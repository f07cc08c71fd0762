// Stand-in for FML's FMLClientSetupEvent: client setup, with work queued to run afterwards.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private record Work(Runnable task, CompletableFuture<Void> done) {}

    private final List<Work> queue = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        queue.add(new Work(task, done));
        return done;
    }

    /** Runs the queued work in order, as the loader does after posting the event. */
    public void runEnqueuedWork() {
        while (!queue.isEmpty()) {
            Work work = queue.remove(0);
            try {
                work.task().run();
                work.done().complete(null);
            } catch (RuntimeException | Error e) {
                work.done().completeExceptionally(e);
                throw e;
            }
        }
    }
}
