/*
 * Exercises Start's enter button against the saved host list: a working server leads to channels,
 * a pending probe blocks entry with a wait snackbar, and three failed connections lead to
 * settings.
 */
package co.fenrovia.mubasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

public class EnterTest extends AppTest {
    @Test
    public void entersThroughTheNextHostAndSavesIt() throws Exception {
        openChannels();
        assertEquals("Two", MAIN_APP.channels.get(1).getChaName());
        // Entry is expected to settle on the second name of HOSTS and save it with the server's
        // port.
        assertEquals("app-server.example", MAIN_APP.getIp());
        assertEquals(server.getAddress().getPort(), (int) MAIN_APP.getPort());
    }

    @Test
    public void tapWhileTheProbeIsPendingShowsTheWaitSnackbar() throws Exception {
        // Accepts connections and never answers, so the probe stays pending.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            // Both hosts point at a socket that never answers, so the probe Start sends on opening
            // stays pending.
            MAIN_APP.saveIPPort("local-server.example app-server.example", silent.getLocalPort());
            Start start = openStart();
            start.findViewById(R.id.enter_mubasher).performClick();
            await(() -> snackbar(start) != null);
            assertEquals("يتم ارسال الطلب انتظر قليلاً .", snackbar(start));
            assertNull(shadowOf(start).getNextStartedActivity());
        }
    }

    @Test
    public void thirdFailedConnectionOpensSettings() throws Exception {
        server.stop(0);
        Start start = openStart();
        // The first failure comes from the probe Start makes on opening, before any click.
        await(() -> !start.loading);
        assertEquals("خطاء في الاتصال بالسيرفر!", snackbar(start));
        start.findViewById(R.id.enter_mubasher).performClick();
        await(() -> !start.loading);
        assertNull(shadowOf(start).getNextStartedActivity());
        start.findViewById(R.id.enter_mubasher).performClick();
        // The second click makes the third attempt, after which settings is expected to open.
        await(() -> start.times == 3);
        assertEquals(settings.class.getName(), nextStarted(start).getComponent().getClassName());
    }
}
