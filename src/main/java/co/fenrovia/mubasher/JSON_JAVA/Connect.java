/*
 * With default Gson settings, each public field is filled from the identically named JSON key.
 */
package co.fenrovia.mubasher.JSON_JAVA;

public class Connect{
    public String network_desc;

    public String msg;

    public String status_link;

    public String live_stream_title;

    public String network_name;
    public String _sec_key;

}
