/*
 * Holds the app-wide connection settings and shared state as static members. These are the server
 * host string and port, which are read from and saved to a private preferences file, the protocol
 * used to build URLs, and the Retrofit client that all API calls go through. saveIPPort keeps the
 * static fields and the stored values in step, and generateRetrofit swaps the shared client each
 * time it runs. The start screen leaves the channel list and network title here for later screens.
 */
package co.fenrovia.mubasher;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.Snackbar;
import android.view.View;

import co.fenrovia.mubasher.JSON_JAVA.Channel;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MAIN_APP {
    /**
     * Name of the preferences file; every read and write here uses it, so all settings share one
     * store.
     */
    public static String shared_str = "fenrovia_mubahser_shard_key";
    /**
     * May hold several hosts separated by spaces; the start screen splits it and tries them in
     * turn.
     */
    public static String IP = "local-server.example app-server.example backup-server.example 10.10.10.10 192.168.10.10";
    public static String API_VER = "1.0";
    public static String APP_VER = "1.0.9";
    public static Integer Port = 3333;
    public static String Protocol = "http://";
    public static Integer last_channel_position = 0;

    public static String fullUrl() {

        return Protocol + IP + ":" + Port + "/";
    }

    /**
     * Removes every stored key; afterwards getIp and getPort fall back to the current static
     * fields, which saveIPPort may already have changed.
     */
    public static void clearData(Context con) {
        SharedPreferences settings;

        settings = con.getSharedPreferences(shared_str, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.apply();
    }


    public static String getIp() {
        SharedPreferences settings;

        settings = MyApplication.getAppContext().getSharedPreferences(shared_str,
                Context.MODE_PRIVATE);
        // Trimmed so leading or trailing spaces never produce an empty first host when the start
        // screen splits the value on spaces.
        return settings.getString("IP", IP).trim();
    }

    public static Integer getPort() {
        SharedPreferences settings;

        settings = MyApplication.getAppContext().getSharedPreferences(shared_str,
                Context.MODE_PRIVATE);
        // The default is the current static Port, 3333 unless saveIPPort has replaced it.
        return settings.getInt("Port", Port);
    }

    /**
     * Updates the preferences and the static fields together, so fullUrl sees the new host at
     * once. apply() writes to disk in the background.
     */
    public static void saveIPPort(String lIp, Integer lPort) {
        SharedPreferences settings;

        settings = MyApplication.getAppContext().getSharedPreferences(shared_str,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("IP", lIp);
        editor.putInt("Port", lPort);
        MAIN_APP.IP = lIp.trim();
        MAIN_APP.Port = lPort;
        editor.apply();

    }

    public static void showText(View cl, String msg) {
        Snackbar.make(cl, msg, Snackbar.LENGTH_LONG)
                .setAction("No action", null).show();
    }


    public static Retrofit retrofit;
    public static OkHttpClient client;
    public static MubasherAPI api;

    /**
     * Replaces the shared client and API on every call, so the last caller decides the host. The
     * base URL has no trailing slash because every API path starts with "/". Reads time out after
     * 60 s.
     */
    public static MubasherAPI generateRetrofit(String ip, String port) {
        client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .build();


        api = new Retrofit.Builder()
                .baseUrl(Protocol + ip + ":" + port)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MubasherAPI.class);
        return api;
    }

    /**
     * Set by the start screen only after the channel request succeeds, just before the channels
     * screen opens.
     */
    public static ArrayList<Channel> channels;
    public static String NetworkTitle;

}
