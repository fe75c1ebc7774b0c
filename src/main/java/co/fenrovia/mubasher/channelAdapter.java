/*
 * Renders a list of Channel objects as recycled rows. Each row shows the channel name, the
 * channel's image loaded by Glide from the server's getChannelImg endpoint, and either the live or
 * the not-live label. Image URLs come from MAIN_APP.fullUrl, so they follow the host and port last
 * set there. A null entry keeps its slot in the list but draws an invisible row, and the context
 * must be an Activity because it is cast for inflation.
 */
package co.fenrovia.mubasher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.fenrovia.mubasher.JSON_JAVA.Channel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.ArrayList;

public class channelAdapter extends ArrayAdapter<Channel> {

    int layoutResourceId;
    Context context;
    ArrayList<Channel> data = null;
    Typeface boldfont;
    Typeface lightfont;
    Typeface fontawesome;
    public String type;
    public String ID;
    public int scrolling;


    /**
     * getView indexes the data list given here directly, so row positions follow that list.
     */
    public channelAdapter(Context context, int layoutResourceId, ArrayList<Channel> data) {
        super(context, layoutResourceId, data);

        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        boldfont = Typeface.createFromAsset(context.getAssets(), "segoe.ui.bold.ttf");
        lightfont = Typeface.createFromAsset(context.getAssets(), "segoe.ui.light.ttf");
        fontawesome = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;


        // A recycled row is reused as is, because every field it shows is set again below.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
        }
        if (data.get(position) == null) {
            row.setVisibility(View.INVISIBLE);

        } else {
            // Needed because a recycled row may have been hidden earlier for a null entry.
            row.setVisibility(View.VISIBLE);
            ImageView channel_img = (ImageView) row.findViewById(R.id.channel_img);
            TextView channel_title = (TextView) row.findViewById(R.id.channel_title);
            TextView not_active = (TextView) row.findViewById(R.id.not_active);
            TextView active = (TextView) row.findViewById(R.id.active);
            String url = MAIN_APP.fullUrl() + "getChannelImg/" + data.get(position).getId();
            Log.d("appx", url);
            // The empty LazyHeaders builder adds no request headers; into() cancels any load still
            // pending on a reused ImageView.
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .build());
            Glide
                    .with(context)
                    .load(glideUrl)
                    .into(channel_img);

            channel_title.setText(data.get(position).getChaName());
            // Only the exact string "true" counts as live; "false", "TRUE" or "1" all show the
            // not-active label.
            if (data.get(position).getIS_LIVE().equals("true")) {
                // The two labels are always set as a pair, so a recycled row never shows both.
                active.setVisibility(View.VISIBLE);
                not_active.setVisibility(View.INVISIBLE);
            } else {
                active.setVisibility(View.INVISIBLE);
                not_active.setVisibility(View.VISIBLE);
            }


        }


        return row;
    }

}
