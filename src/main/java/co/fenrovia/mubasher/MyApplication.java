package co.fenrovia.mubasher;

import android.app.Application;
import android.content.Context;

/**
 * The manifest's application class. It keeps the application context, which MAIN_APP reads the
 * saved host list and port through.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        MyApplication.context = getApplicationContext();
    }

    public static Context getAppContext() {
        return MyApplication.context;
    }
}
