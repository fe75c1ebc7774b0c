/*
 * Exercises the settings screen opened from Start's settings button: it is prefilled with the
 * saved hosts and port, saving falls through to a host that answers and opens channels, an empty
 * port is refused, clearing empties the preferences, and closing restarts Start in a fresh task.
 */
package co.fenrovia.mubasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {
    settings openSettings() throws Exception {
        Start start = openStart();
        start.findViewById(R.id.settings_button).performClick();
        return Robolectric.buildActivity(settings.class, nextStarted(start)).setup().get();
    }

    @Test
    public void saveAndConnectFallsThroughToTheHostThatAnswersAndOpensChannels() throws Exception {
        answers.put("/api/connect", CONNECT);
        answers.put("/api/getChannels", CHANNELS);
        settings screen = openSettings();
        TextView ip = screen.findViewById(R.id.ip_input);
        // The field holds the saved string as it was given, double space included.
        assertEquals(HOSTS, ip.getText().toString());
        assertEquals("" + server.getAddress().getPort(), ((TextView) screen.findViewById(R.id.port_input)).getText().toString());
        // The hosts file does not name the first host, so it fails to resolve.
        ip.setText("unknown.example  app-server.example");
        screen.findViewById(R.id.saveAndConnect).performClick();
        assertEquals(channels.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(2, MAIN_APP.channels.size());
        // The whole typed list is saved, while fullUrl is built from the host that answered, here
        // the second, and the port.
        assertEquals("unknown.example  app-server.example", MAIN_APP.getIp());
        assertEquals("http://app-server.example:" + server.getAddress().getPort() + "/", MAIN_APP.fullUrl());
    }

    @Test
    public void emptyPortIsRefusedWithAMessage() throws Exception {
        settings screen = openSettings();
        ((TextView) screen.findViewById(R.id.port_input)).setText("");
        screen.findViewById(R.id.saveAndConnect).performClick();
        await(() -> snackbar(screen) != null);
        assertEquals("الرجاء ادخال رقم منفذ صحيح", snackbar(screen));
        // After the refusal the saved port is still the server's.
        assertEquals(server.getAddress().getPort(), (int) MAIN_APP.getPort());
    }

    @Test
    public void clearDataForgetsTheSavedHostsAndPort() {
        MAIN_APP.clearData(MyApplication.getAppContext());
        // The preferences file named shared_str must hold no keys at all after clearData.
        assertTrue(MyApplication.getAppContext().getSharedPreferences(MAIN_APP.shared_str, Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void closeReturnsToStartAsANewTask() throws Exception {
        settings screen = openSettings();
        screen.findViewById(R.id.close_button_click).performClick();
        Intent intent = nextStarted(screen);
        assertEquals(Start.class.getName(), intent.getComponent().getClassName());
        // The flags must equal exactly these two, so Start replaces the task rather than stacking
        // on it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }
}
