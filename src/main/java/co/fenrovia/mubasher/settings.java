/*
 * Lets the user enter one or more server hosts and a port, saves them, and connects to the first
 * host that answers. The click handler checks the port, saves both values, splits the host text
 * into entries and calls sendReq. sendReq tries the entries in order: a connect reply with no
 * body, or a network failure, moves on to the next index. The first good reply stores the network
 * name, then fetches the channel list from that same host. A list with a body is stored in
 * MAIN_APP together with that host before the channels screen opens.
 */
package co.fenrovia.mubasher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.fenrovia.mubasher.JSON_JAVA.Channel;
import co.fenrovia.mubasher.JSON_JAVA.Connect;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class settings extends AppCompatActivity {
    ProgressBar progressBar2;
    /**
     * True only while a connect call is waiting; it is cleared before the channel list request, so
     * a click during that request can start a new attempt.
     */
    boolean loading = false;
    /**
     * Recursive host search: part_i is the entry to try, and each failed try calls again with
     * part_i + 1 until it passes the end, where the progress bar is hidden and nothing more
     * happens. For hosts "a b", a failure on "a" retries with part_i 1 on "b", and a failure there
     * stops at part_i 2. start decides whether a successful connect goes on to load channels.
     */
    void sendReq(final boolean start , final String[] parts, final Integer part_i ,String port){
        progressBar2.setVisibility(View.VISIBLE);
        if(part_i < parts.length) {
            MubasherAPI api = MAIN_APP.generateRetrofit(parts[part_i],port);
            Call<Connect> ca = api.connect();
            loading = true;
            ca.enqueue(new Callback<Connect>() {

                @Override
                public void onResponse(Call<Connect> call, Response<Connect> response) {
                    loading = false;
                    // A reply without a parsed body counts as a failed host, so the message is
                    // shown and the next entry is tried while the progress bar stays visible.
                    if(response.body() == null){
                        MAIN_APP.showText(findViewById(R.id.contaner_layout), "المعذرة .. يوجد خطاء في الاتصال بالسيرفر .. الرجاء التاكد من اتصالك او الاتصال بمسؤول الشبكه !");
                        sendReq(start,parts, part_i + 1,port);
                    }else {
                        Log.d("app" ,response.body().msg);
                        MAIN_APP.NetworkTitle = response.body().network_name;
                        progressBar2.setVisibility(View.GONE);
                        // A new client is built for the host and port that just answered, so the
                        // channel list comes from the same server that reported the network name.
                        MubasherAPI api = MAIN_APP.generateRetrofit(parts[part_i],port);
                        Call<ArrayList<Channel>> caChannels = api.getChannels();
                        // With start false, a successful connect only updates the network name and
                        // sends no channel request.
                        if(start){
                            caChannels.enqueue(new Callback<ArrayList<Channel>>() {
                                @Override
                                public void onResponse(Call<ArrayList<Channel>> call, Response<ArrayList<Channel>> response) {
                                    // Neither an empty body nor a failure in this request tries
                                    // other hosts; the search ends at the host that passed the
                                    // connect step.
                                    if(response.body() == null){
                                        MAIN_APP.showText(findViewById(R.id.contaner_layout), "المعذرة .. يوجد خطاء في الاتصال بالسيرفر .. الرجاء التاكد من اتصالك او الاتصال بمسؤول الشبكه !");
                                    }else {
                                        MAIN_APP.channels = response.body();
                                        // fullUrl, which the channel images use, needs the one host that answered.
                                        MAIN_APP.IP = parts[part_i];
                                        Intent intent = new Intent(settings.this, channels.class);
                                        startActivity(intent);

                                    }
                                }

                                @Override
                                public void onFailure(Call<ArrayList<Channel>> call, Throwable t) {
                                    MAIN_APP.showText(findViewById(R.id.contaner_layout), "المعذرة .. يوجد خطاء في الاتصال بالسيرفر .. الرجاء التاكد من اتصالك او الاتصال بمسؤول الشبكه !");
                                }
                            });
                        }
                    }



                }

                @Override
                public void onFailure(Call<Connect> call, Throwable t) {
                    Log.d("app", "faaaaaaaaail" + t.toString());
                    loading = false;
                    progressBar2.setVisibility(View.GONE);
                    MAIN_APP.showText(findViewById(R.id.contaner_layout), "خطاء في الاتصال بالسيرفر!");
                    sendReq(start,parts, part_i + 1,port);
                }
            });
        } else {
            progressBar2.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        MAIN_APP.client = null;
        MAIN_APP.api = null;
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        TextView saveAndConnect = (TextView) findViewById(R.id.saveAndConnect);
        final TextView port_input = (TextView) findViewById(R.id.port_input);
        final TextView ip_input = (TextView) findViewById(R.id.ip_input);
        ImageView close_button_click = (ImageView) findViewById(R.id.close_button_click);
        // The stored values prefill the form; the port becomes text through string concatenation.
        port_input.setText(MAIN_APP.getPort() +"");
        ip_input.setText(MAIN_APP.getIp());
        saveAndConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-numeric port text is refused with a message, and nothing is saved or
                // sent. The raw port text, not the parsed int, is what reaches sendReq.
                Integer port;
                try {
                    port = Integer.valueOf(port_input.getText().toString());
                } catch (NumberFormatException e) {
                    MAIN_APP.showText(findViewById(R.id.contaner_layout), "الرجاء ادخال رقم منفذ صحيح");
                    return;
                }
                MAIN_APP.saveIPPort(ip_input.getText().toString() , port);
                MAIN_APP.client = null;
                MAIN_APP.api = null;
                // The split is on runs of spaces, so each space-separated entry is tried as a host
                // and no entry is empty.
                String[] parts = ip_input.getText().toString().trim().split(" +");
                // Guards against a second click starting another host search while a connect call
                // is still pending.
                if(!loading) {
                    sendReq(true, parts, 0,port_input.getText().toString());
                }else{
                    MAIN_APP.showText(findViewById(R.id.contaner_layout), "يتم ارسال الطلب انتظر قليلاً .");
                }
            }
        });

        close_button_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(settings.this, Start.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // This call replaces the flags set just above, so Start opens in a new task and
                // the existing task is cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });



    }
}
