/*
 * Gson data holder for one channel entry: each field is filled from the JSON key in its
 * @SerializedName, and the getters and setters read or replace it unchanged. All values are kept
 * as strings, except LIVE_URL, which is decoded as a nested object. Gson maps by field, not by
 * accessor, so the accessor names do not affect which keys are read.
 */
package co.fenrovia.mubasher.JSON_JAVA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Channel {

    @SerializedName("cha_name")
    @Expose
    private String chaName;
    @SerializedName("cha_player")
    @Expose
    private String chaPlayer;
    @SerializedName("cha_server_id")
    @Expose
    private String chaServerId;
    @SerializedName("cha_src")
    @Expose
    private String chaSrc;
    @SerializedName("cha_type")
    @Expose
    private String chaType;
    @SerializedName("cha_boot")
    @Expose
    private String chaBoot;
    /**
     * Kept as the raw string from the response; nothing here builds or checks a path from it.
     */
    @SerializedName("rtmp_hls_random_path")
    @Expose
    private String rtmpHlsRandomPath;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * A nested JSON object rather than a string, so Gson decodes it with the LIVEURL type's own
     * field mappings.
     */
    @SerializedName("LIVE_URL")
    @Expose
    private LIVEURL liveUrl;

    /**
     * A string, not a boolean, so callers must compare the text themselves.
     */
    @SerializedName("IS_LIVE")
    @Expose
    private String IS_LIVE;

    public String getChaName() {
        return chaName;
    }

    public void setChaName(String chaName) {
        this.chaName = chaName;
    }

    public String getChaPlayer() {
        return chaPlayer;
    }

    public void setChaPlayer(String chaPlayer) {
        this.chaPlayer = chaPlayer;
    }

    public String getChaServerId() {
        return chaServerId;
    }

    public void setChaServerId(String chaServerId) {
        this.chaServerId = chaServerId;
    }

    public String getChaSrc() {
        return chaSrc;
    }

    public void setChaSrc(String chaSrc) {
        this.chaSrc = chaSrc;
    }

    public String getChaType() {
        return chaType;
    }

    public void setChaType(String chaType) {
        this.chaType = chaType;
    }

    public String getChaBoot() {
        return chaBoot;
    }

    public void setChaBoot(String chaBoot) {
        this.chaBoot = chaBoot;
    }

    public String getRtmpHlsRandomPath() {
        return rtmpHlsRandomPath;
    }

    public void setRtmpHlsRandomPath(String rtmpHlsRandomPath) {
        this.rtmpHlsRandomPath = rtmpHlsRandomPath;
    }

    public String getId() {
        return id;
    }
    /**
     * Read-only here: only Gson sets this field, through reflection.
     */
    public String getIS_LIVE() {
        return IS_LIVE;
    }
    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessor name differs from the field name liveUrl, but Gson reads the LIVE_URL key into
     * the field directly.
     */
    public LIVEURL getLIVEURL() {
        return liveUrl;
    }

    public void setLIVEURL(LIVEURL liveUrl) {
        this.liveUrl = liveUrl;
    }

}
