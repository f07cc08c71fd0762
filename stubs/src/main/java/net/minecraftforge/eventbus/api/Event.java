// Stand-in for Forge's event base class: an event posted on an IEventBus, cancelable when a subclass says so.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
