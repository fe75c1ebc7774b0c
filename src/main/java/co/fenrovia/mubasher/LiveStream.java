package co.fenrovia.mubasher;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

/**
 * The in-app player. It plays the LIVE_URL url of the channel at the "channel_position" extra,
 * an index into MAIN_APP.channels.
 */
public class LiveStream extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_stream);
        int position = getIntent().getIntExtra("channel_position", 0);
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(MAIN_APP.channels.get(position).getLIVEURL().getUrl()));
        videoView.start();
    }
}
