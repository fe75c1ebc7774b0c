/*
 * Gson data holder for a version response, with two strings filled from the JSON keys of the same
 * names; the getters and setters read and replace them without checks.
 */
package co.fenrovia.mubasher.JSON_JAVA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersion {

    @SerializedName("estra7ah_version")
    @Expose
    private String estra7ah_version;
    @SerializedName("mubasher_version")
    @Expose
    private String mubasher_version;

    public String getEstra7ah_version() {
        return estra7ah_version;
    }

    public String getMubasher_version() {
        return mubasher_version;
    }

    public void setEstra7ah_version(String estra7ah_version) {
        this.estra7ah_version = estra7ah_version;
    }

    public void setMubasher_version(String mubasher_version) {
        this.mubasher_version = mubasher_version;
    }
}
