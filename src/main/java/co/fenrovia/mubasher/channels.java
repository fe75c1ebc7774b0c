/*
 * Shows the shared channel list in a grid and, on a tap, asks which player should open that
 * channel. onCreate binds the grid to MAIN_APP.channels, and each item click opens createDialog
 * with the tapped position. The dialog's confirm button reads the player index that the spinner
 * listener last stored in selected_player. Because the grid and the dialog read the same list, a
 * grid position picks the Channel whose live URL goes to an external player, or is passed as
 * channel_position to LiveStream.
 */
package co.fenrovia.mubasher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;

import co.fenrovia.mubasher.JSON_JAVA.Channel;

import java.util.ArrayList;

public class channels extends AppCompatActivity {
    ArrayList<Channel> gridArray;
    Intent intent;
    /**
     * Spinner labels whose order fixes what selected_player means: 0 is the built-in LiveStream
     * screen, 1 is MX Player and 2 is VLC, matching the switch cases in createDialog.
     */
    String[] players = {"مشغل 1" , "مشغل MX Player" , "مشغل VLC Player"};
    /**
     * Written by the spinner listener and read by the confirm button; being a field shared by
     * every dialog, it keeps the last choice until the spinner reports a new one.
     */
    int selected_player = 0;
    String urlPath = "";
    /**
     * Builds and shows the player chooser for one grid position, launching from act; position must
     * be a valid index into MAIN_APP.channels for the external player cases.
     */
    public void createDialog(final Activity act , final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle("اختر مشغل البث المباشر");
         Spinner input = new Spinner(act);

            ArrayAdapter aa = new ArrayAdapter(act,android.R.layout.simple_spinner_item, players);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
//Setting the ArrayAdapter data on the Spinner
            input.setAdapter(aa);

        input.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    selected_player  = pos;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

builder.setView(input);
        builder.setPositiveButton("اختر", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Index 0 and any other unexpected value both open LiveStream with only the position,
            // leaving that screen to look up the channel itself.
            switch (selected_player){
                case 0:
                    intent = new Intent(channels.this, LiveStream.class);
                    intent.putExtra("channel_position" , position);
                    act.startActivity(intent);
                    break;
                case 1:
                    intent = new Intent(Intent.ACTION_VIEW);
                    urlPath = MAIN_APP.channels.get(position).getLIVEURL().getUrl();

                    // Naming MX Player's activity class makes the intent explicit, so if that app
                    // is absent startActivity throws and the catch shows a toast rather than
                    // crashing.
                    try {
                            Uri url = Uri.parse(urlPath);
                            intent.setDataAndType(url, "video/flv");
                            intent.putExtra("title", MAIN_APP.NetworkTitle + " حصرياً على " + MAIN_APP.NetworkTitle);
                            intent.setPackage("com.mxtech.videoplayer.ad");
                            intent.setClassName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen");
                            act.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(act, "خطاء في انشاء المشغل ", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    intent = new Intent(Intent.ACTION_VIEW);
                    urlPath = MAIN_APP.channels.get(position).getLIVEURL().getUrl();
                    try {
                            Uri url = Uri.parse(urlPath);
                            intent.setPackage("org.videolan.vlc");
                            // The normalize variant lower-cases the URI scheme and MIME type
                            // before setting them, as Android intent matching expects.
                            intent.setDataAndTypeAndNormalize(url, "video/*");
                            intent.putExtra("title", MAIN_APP.NetworkTitle + " حصرياً على " + MAIN_APP.NetworkTitle);
                            // Any result is delivered to act under this request code; restricting
                            // the intent to the VLC package makes a missing VLC throw into the
                            // catch below.
                            final int vlcRequestCode = 42;
                            act.startActivityForResult(intent, vlcRequestCode);
                    } catch (Exception e) {
                        Toast.makeText(act, "خطاء في انشاء المشغل ", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    intent = new Intent(act, LiveStream.class);
                    intent.putExtra("channel_position" , position);
                    act.startActivity(intent);
                    break;
            }
        }
        });
        builder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels);
        // The grid holds the same list reference as MAIN_APP, so grid positions index
        // MAIN_APP.channels directly.
        this.gridArray = MAIN_APP.channels;
        GridView gridView = (GridView) findViewById(R.id.gridView1);
        channelAdapter customGridAdapter = new channelAdapter(this,R.layout.channel_layout, gridArray);
        gridView.setAdapter(customGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                createDialog(channels.this, position);
            }
        });
        Log.d("appx","wwwwww");
    }

    interface cb_i {
        void cb(Integer position);
    }
}
