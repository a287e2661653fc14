// Starts the stand-ins for the app's servers (HttpStandIn on 127.0.0.1:80, ChatStandIn on a free loopback port)
// once per JVM, on daemon threads. Safe to call from every test. A Robolectric sandbox loads this class again in
// its own class loader; the copy that starts last takes the ports over from the one running before it.
package standin;

import java.io.IOException;
import java.util.Properties;

public final class StandIns {
    private static final String RUNNING = "standin.running";
    private static HttpStandIn http;
    private static ChatStandIn chat;
    private static final AutoCloseable STOPPER = StandIns::stop;

    private StandIns() {
    }

    public static void start() {
        Properties props = System.getProperties();
        synchronized (props) { // one lock for every class loader's copy
            if (http != null) return;
            Object running = props.get(RUNNING);
            if (running instanceof AutoCloseable) {
                try {
                    ((AutoCloseable) running).close(); // stand-ins of another class loader
                } catch (Exception ignored) {
                }
            }
            HttpStandIn h = new HttpStandIn();
            ChatStandIn c = new ChatStandIn(h);
            IOException[] failure = new IOException[1];
            // Started from a daemon thread, so the server threads they create are daemons too.
            Thread starter = new Thread(() -> {
                try {
                    h.start();
                    c.start();
                } catch (IOException e) {
                    failure[0] = e;
                }
            }, "standin-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (failure[0] != null) {
                h.stop();
                c.stop();
                throw new IllegalStateException("stand-ins could not start", failure[0]);
            }
            http = h;
            chat = c;
            props.put(RUNNING, STOPPER);
        }
    }

    public static HttpStandIn http() {
        start();
        return http;
    }

    public static ChatStandIn chat() {
        start();
        return chat;
    }

    /** Restores the initial state of both stand-ins (starting them if needed). */
    public static void reset() {
        synchronized (System.getProperties()) {
            start();
            chat.reset();
            http.reset();
        }
    }

    private static void stop() {
        synchronized (System.getProperties()) {
            if (http == null) return;
            chat.stop();
            http.stop();
            http = null;
            chat = null;
            System.getProperties().remove(RUNNING, STOPPER);
        }
    }
}
