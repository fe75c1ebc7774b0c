/*
 * Runs a second copy of AppTest's server on port 80 so Start's version request reaches it. A
 * mubasher_version other than MAIN_APP.APP_VER is expected to bring a dialog whose positive button
 * opens the store page for the package, and an equal one no dialog.
 */
package co.fenrovia.mubasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Start asks updates.example on port 80, which the hosts file points at 127.0.0.1. */
public class UpdateCheckTest extends AppTest {
    HttpServer updates;

    @Before
    public void startUpdates() throws Exception {
        // Both servers answer from the same answers and asked collections, so a path put there is
        // served on either port.
        updates = serve(80);
    }

    @After
    public void stopUpdates() {
        updates.stop(0);
    }

    @Test
    public void otherVersionShowsTheDialogWhoseButtonOpensTheStorePage() throws Exception {
        answers.put("/android_version.json", "{\"mubasher_version\":\"9.9.9\"}");
        Start start = openStart();
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=co.fenrovia.mubasher", nextStarted(start).getDataString());
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        answers.put("/android_version.json", "{\"mubasher_version\":\"" + MAIN_APP.APP_VER + "\"}");
        // Accepts connections and never answers, so the pending connect keeps the progress bar up
        // and only the version answer hides it.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            MAIN_APP.saveIPPort(HOSTS, silent.getLocalPort());
            Start start = openStart();
            // Waiting for the bar to go away marks that the version answer was handled, so the
            // dialog check after it is not early.
            await(() -> start.progressBar2.getVisibility() == View.GONE);
            assertNull(ShadowDialog.getLatestDialog());
        }
    }
}
