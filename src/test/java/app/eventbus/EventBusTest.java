package app.eventbus;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The bus the web and tree screens talk over: an event reaches the methods subscribed to its own class. */
public class EventBusTest {
    public static class Ping {}
    public static class LatePing extends Ping {}
    public static class Pong {}

    public static class Listener {
        public final List<Object> got = new ArrayList<>();

        @Subscribe(Ping.class)
        public void onPing(Ping ping) { got.add(ping); }

        @Subscribe(Pong.class)
        public void onPong(Pong pong) { got.add(pong); }
    }

    @Test
    public void eventReachesTheMethodOfItsExactClassUntilUnregistered() {
        Listener listener = new Listener();
        EventBus.INSTANCE.register(listener);
        Ping ping = new Ping();
        EventBus.INSTANCE.send(ping);
        // A subclass of the subscribed class is not delivered.
        EventBus.INSTANCE.send(new LatePing());
        // clear() drops the dispatcher; the next send attaches a new one.
        EventBus.INSTANCE.clear();
        Pong pong = new Pong();
        EventBus.INSTANCE.send(pong);
        assertEquals(Arrays.asList(ping, pong), listener.got);

        EventBus.INSTANCE.unregister(listener);
        EventBus.INSTANCE.send(new Ping());
        assertEquals(2, listener.got.size());
    }
}
