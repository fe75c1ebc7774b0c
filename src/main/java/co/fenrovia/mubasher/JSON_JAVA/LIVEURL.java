package co.fenrovia.mubasher.JSON_JAVA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The object under a channel's LIVE_URL key. url is the stream address.
 */
public class LIVEURL {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
