/*
 * Checks what Start shows from /api/connect: the network_name of CONNECT fills NetworkTile and
 * MAIN_APP.NetworkTitle, while an empty body, which serve sends as 204, brings an error snackbar
 * and leaves the title at its default text.
 */
package co.fenrovia.mubasher;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

public class NetworkProbeTest extends AppTest {
    @Test
    public void showsTheNetworkName() throws Exception {
        answers.put("/api/connect", CONNECT);
        Start start = openStart();
        TextView name = start.findViewById(R.id.NetworkTile);
        await(() -> name.getText().toString().equals("Test Net"));
        assertEquals("Test Net", MAIN_APP.NetworkTitle);
    }

    @Test
    public void emptyAnswerShowsTheErrorSnackbar() throws Exception {
        answers.put("/api/connect", "");
        Start start = openStart();
        await(() -> snackbar(start) != null);
        assertEquals(true, snackbar(start).startsWith("المعذرة"));
        assertEquals("اسم شبكتك هنا", ((TextView) start.findViewById(R.id.NetworkTile)).getText().toString());
    }
}
