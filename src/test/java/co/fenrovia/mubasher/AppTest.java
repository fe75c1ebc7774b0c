package co.fenrovia.mubasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app against a network server on 127.0.0.1 that answers each path with a set status
 * and body and records the paths asked. The saved host list names only hosts that the hosts file
 * of surefire's argLine points at 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The double space, as a user may type it, must not make an empty host. */
    static final String HOSTS = "local-server.example  app-server.example backup-server.example";
    static final String CONNECT = "{\"network_name\":\"Test Net\",\"msg\":\"ok\"}";
    static final String CHANNELS = "[{\"cha_name\":\"One\",\"id\":\"1\",\"IS_LIVE\":\"true\",\"LIVE_URL\":{\"url\":\"http://127.0.0.1/one.m3u8\"}},"
            + "{\"cha_name\":\"Two\",\"id\":\"2\",\"IS_LIVE\":\"false\",\"LIVE_URL\":{\"url\":\"http://127.0.0.1/two.m3u8\"}}]";
    final Map<String, String> answers = new ConcurrentHashMap<>();
    final List<String> asked = new CopyOnWriteArrayList<>();
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = serve(0);
        MAIN_APP.saveIPPort(HOSTS, server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Answers a path with 200 and body, or with 204 and no body where body is "". */
    HttpServer serve(int port) throws Exception {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            String body = answers.get(path);
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : bytes.length == 0 ? 204 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        s.start();
        return s;
    }

    static void await(BooleanSupplier ok) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!ok.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String snackbar(Activity activity) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    Start openStart() {
        return Robolectric.buildActivity(Start.class).setup().get();
    }

    /** Opens Start, taps enter and opens the channels screen that Start starts. */
    channels openChannels() throws Exception {
        answers.putIfAbsent("/api/connect", CONNECT);
        answers.putIfAbsent("/api/getChannels", CHANNELS);
        Start start = openStart();
        await(() -> !start.loading);
        start.findViewById(R.id.enter_mubasher).performClick();
        Intent intent = nextStarted(start);
        assertEquals(channels.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(channels.class, intent).setup().get();
    }
}
