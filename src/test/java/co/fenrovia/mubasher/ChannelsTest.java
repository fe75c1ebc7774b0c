/*
 * Drives the channels screen that openChannels reaches, with the server answering the two-channel
 * CHANNELS list. The tests check how the grid draws each channel and a null entry. They then use
 * choose to go through the player dialog, whose spinner indexes 0, 1 and 2 lead to the in-app
 * LiveStream, an ACTION_VIEW intent for the MX package and a VLC intent started for result. A
 * missing external player is expected to end in a toast.
 */
package co.fenrovia.mubasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ChannelsTest extends AppTest {
    /**
     * The LIVE_URL of the second CHANNELS entry, the one choose always taps.
     */
    static final String TWO_URL = "http://127.0.0.1/two.m3u8";

    /** Taps the second channel, picks a player in the dialog and confirms. */
    static void choose(channels screen, int player) {
        GridView grid = screen.findViewById(R.id.gridView1);
        // Position 1 is the channel named Two.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner spinner = (Spinner) shadowOf(dialog).getView();
        spinner.setSelection(player);
        // Idles so the spinner's posted selection is delivered before the positive button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so whatever the confirm click posts has run before the caller reads the
        // started intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridShowsEachChannelWithItsImageAndLiveMark() throws Exception {
        channels screen = openChannels();
        GridView grid = screen.findViewById(R.id.gridView1);
        // The server holds no answers for the image paths and returns 404, so the test waits only
        // until both were asked for.
        await(() -> asked.contains("/getChannelImg/1") && asked.contains("/getChannelImg/2"));
        assertEquals(2, grid.getChildCount());
        String[] names = {"One", "Two"};
        boolean[] live = {true, false};
        for (int i = 0; i < 2; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.channel_title)).getText().toString());
            assertEquals(live[i], cell.findViewById(R.id.active).getVisibility() == View.VISIBLE);
            // With IS_LIVE true for One and false for Two, each cell shows exactly one of the two
            // marks.
            assertEquals(!live[i], cell.findViewById(R.id.not_active).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void nullChannelLeavesAnEmptyCell() throws Exception {
        // substring(1) drops the opening bracket, giving three entries: null, One, Two.
        answers.put("/api/getChannels", "[null," + CHANNELS.substring(1));
        GridView grid = openChannels().findViewById(R.id.gridView1);
        assertEquals(3, grid.getChildCount());
        assertEquals(View.INVISIBLE, grid.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).getVisibility());
    }

    @Test
    public void eachPlayerGetsTheChosenChannelAndCancelCloses() throws Exception {
        channels screen = openChannels();
        choose(screen, 0);
        Intent inApp = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveStream.class.getName(), inApp.getComponent().getClassName());
        // The extra is the grid position, 1, which LiveStream uses as its index into
        // MAIN_APP.channels.
        assertEquals(1, inApp.getIntExtra("channel_position", -1));

        // Each getNextStartedActivity call takes one intent off the queue, so every choice is
        // checked against its own intent.
        choose(screen, 1);
        Intent mx = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mx.getAction());
        assertEquals("com.mxtech.videoplayer.ad", mx.getPackage());
        assertEquals(TWO_URL, mx.getDataString());

        choose(screen, 2);
        IntentForResult vlc = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(42, vlc.requestCode);
        assertEquals("org.videolan.vlc", vlc.intent.getPackage());
        assertEquals(TWO_URL, vlc.intent.getDataString());

        GridView grid = screen.findViewById(R.id.gridView1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void missingExternalPlayerShowsTheErrorToast() throws Exception {
        channels screen = openChannels();
        // Makes starting an intent that no installed activity matches fail, so the MX package is
        // treated as absent.
        shadowOf(screen.getApplication()).checkActivities(true);
        choose(screen, 1);
        assertEquals("خطاء في انشاء المشغل ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inAppPlayerPlaysTheChannelUrl() throws Exception {
        channels screen = openChannels();
        choose(screen, 0);
        // LiveStream reads MAIN_APP.channels.get(1), so the URL set on the video view is TWO_URL.
        LiveStream player = Robolectric.buildActivity(LiveStream.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals(TWO_URL, shadowOf(video).getVideoURIString());
    }
}
