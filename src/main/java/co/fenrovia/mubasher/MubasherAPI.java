/*
 * Declares the three GET endpoints the app calls through Retrofit; Gson turns each response body
 * into the matching JSON_JAVA type.
 */
package co.fenrovia.mubasher;

import co.fenrovia.mubasher.JSON_JAVA.AppVersion;
import co.fenrovia.mubasher.JSON_JAVA.Channel;
import co.fenrovia.mubasher.JSON_JAVA.Connect;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MubasherAPI {
    @GET("/api/connect")
    Call<Connect> connect();

    @GET("/android_version.json")
    Call<AppVersion> android_version();

    @GET("/api/getChannels")
    Call<ArrayList<Channel>> getChannels();
}
