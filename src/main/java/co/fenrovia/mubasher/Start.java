/*
 * Runs the entry screen: a two-page intro pager that advances once by itself, an app version check
 * against an update host, and a server connection that loads the channel list before opening the
 * channels screen. The stored host value is split on spaces into a list. The first request uses
 * the first host, and each later tap on the enter button tries the next one, wrapping to the
 * start. The loading flag blocks a new request until the connect call answers, and times counts
 * failed connects over the activity's life.
 */
package co.fenrovia.mubasher;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.fenrovia.mubasher.JSON_JAVA.AppVersion;
import co.fenrovia.mubasher.JSON_JAVA.Channel;
import co.fenrovia.mubasher.JSON_JAVA.Connect;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Start extends AppCompatActivity {
    ViewPager viewPager;
    CustomAdapter adapter;
    ProgressBar progressBar2;
    Point size;
    int images[] = {R.drawable.image1, R.drawable.image2};
    /**
     * Start offset in pixels for the selection slide: 100 when the last scroll went back to a
     * lower page, -100 otherwise.
     */
    int fromX = 0;
    /**
     * True from the moment a connect request is sent until its callback runs, on success or
     * failure; the enter button refuses to start another request while it is set.
     */
    boolean loading = false;
    /**
     * Counts failed connect calls on this activity instance; it is compared with ==, so only the
     * third failure opens settings and later ones just show the error.
     */
    int times = 0;
    /**
     * Runs as a field initializer before onCreate and reads the stored host string from
     * preferences; splitting on runs of spaces turns "a b  c" into three hosts.
     */
    String[] parts = MAIN_APP.getIp().split(" +");
    /**
     * Index of the next host to try; onCreate uses index 0 and moves this to 1, so with a single
     * host the first tap finds 1 >= 1 and wraps back to 0.
     */
    Integer parts_i = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // The same slide animations are applied when leaving this screen and when returning to it.
        overridePendingTransition(R.animator.slide_in_up, R.animator.slide_out_up);

    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.animator.slide_in_up, R.animator.slide_out_up);

    }

    void slide_to_next() {
        // The Handler binds to the calling thread's looper, here the main thread, so the scroll
        // runs on the UI thread 5.3 s later, once; from page 0 it moves the pager to page 1.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                viewPager.arrowScroll(View.FOCUS_RIGHT);

            }
        }, 5300);
    }

    /**
     * Offers a single update button that opens the store app for this package, falling back to the
     * store's web page when no app can handle the market scheme.
     */
    void showAppBox() {
        AlertDialog.Builder adb = new AlertDialog.Builder(Start.this);
        adb.setTitle("الرجاء تحديث التطبيق لديك");
        adb.setMessage("يوجد اصدار احدث الرجاء تنزيله لكي تتمتع بمميزات واصلاحات جديده");

        adb.setPositiveButton("تحديث", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));

                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });
        AlertDialog ad = adb.create();
        ad.show();
    }


    void sendReqVersion() {
        progressBar2.setVisibility(View.VISIBLE);
        // Uses a fixed update host on port 80 rather than the stored server; the call is taken
        // from this local api, so later generateRetrofit calls do not redirect it.
        MubasherAPI api = MAIN_APP.generateRetrofit("updates.example", "80");
        Call<AppVersion> ca = api.android_version();


        ca.enqueue(new Callback<AppVersion>() {
            @Override
            public void onResponse(Call<AppVersion> call, Response<AppVersion> response) {

                // The progress bar is shared with sendReq, so whichever callback finishes first
                // hides it.
                progressBar2.setVisibility(View.GONE);

                AppVersion ap = response.body();
                // A null body covers an unsuccessful status or an empty response; in that case the
                // check ends quietly with no message.
                if (ap == null)
                    return;
                // A different version on the server means an update is available
                if (!ap.getMubasher_version().equals(MAIN_APP.APP_VER)) {
                    showAppBox();
                }

            }


            @Override
            public void onFailure(Call<AppVersion> call, Throwable t) {
                // A failed version check is silent; only the progress bar is hidden.
                progressBar2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Connects to one host and, when start is true, then fetches the channel list; both calls come
     * from the same api, so they hit the same host. The host and port are saved only after the
     * channel list arrives, so a host that fails either step is never stored. With start false the
     * call only refreshes the network name.
     */
    void sendReq(final TextView NetworkTile, final boolean start, final String ip, final String port) {
        progressBar2.setVisibility(View.VISIBLE);


        MubasherAPI api = MAIN_APP.generateRetrofit(ip, port);
        Call<Connect> ca = api.connect();
        final Call<ArrayList<Channel>> caChannels = api.getChannels();
        // Set before enqueueing so a tap before the callback is rejected; Retrofit delivers the
        // callbacks on the main thread, where this flag is read.
        loading = true;


        ca.enqueue(new Callback<Connect>() {
                       @Override
                       public void onResponse(Call<Connect> call, Response<Connect> response) {
                           // Cleared before the body check so that after a bad response the user
                           // can still try the next host.
                           loading = false;
                           progressBar2.setVisibility(View.GONE);
                           if (response.body() == null) {
                               MAIN_APP.showText(findViewById(R.id.contaner_layout), "المعذرة .. يوجد خطاء في الاتصال بالسيرفر .. الرجاء التاكد من اتصالك او الاتصال بمسؤول الشبكه !");
                               return;
                           }
                           Log.d("appx", response.body().msg);
                           String networkName = response.body().network_name;
                           // Kept in MAIN_APP so later screens can show the same name without
                           // another request.
                           MAIN_APP.NetworkTitle = networkName;
                           NetworkTile.setText(networkName);
                           if (start) {


                               // Queued only after the connect call answered with a body, so the
                               // channel list is never requested from a host that failed to
                               // connect.
                               caChannels.enqueue(new Callback<ArrayList<Channel>>() {
                                   @Override
                                   public void onResponse(Call<ArrayList<Channel>> call, Response<ArrayList<Channel>> response) {


                                       if (response.body() == null) {
                                           MAIN_APP.showText(findViewById(R.id.contaner_layout), "المعذرة .. يوجد خطاء في الاتصال بالسيرفر .. الرجاء التاكد من اتصالك او الاتصال بمسؤول الشبكه !");
                                           return;

                                       }
                                       // Replaces the stored host string with this single working
                                       // host, so on the next launch parts holds one entry. It
                                       // also updates the static IP that fullUrl, and so the
                                       // channel image URLs, are built from. The port string was
                                       // made from getPort, so parseInt always gets a number.
                                       MAIN_APP.saveIPPort(ip, Integer.parseInt(port));
                                       MAIN_APP.channels = response.body();
                                       Intent intent = new Intent(Start.this, channels.class);
                                       startActivity(intent);

                                   }

                                   @Override
                                   public void onFailure(Call<ArrayList<Channel>> call, Throwable t) {
                                       MAIN_APP.showText(findViewById(R.id.contaner_layout), "المعذرة .. يوجد خطاء في الاتصال بالسيرفر .. الرجاء التاكد من اتصالك او الاتصال بمسؤول الشبكه !");
                                       return;
                                   }
                               });


                           }

                       }

                       @Override
                       public void onFailure(Call<Connect> call, Throwable t) {
                           times++;
                           if (times == 3) {
                               // After three failed connects the user is sent to the settings
                               // screen to enter another host.
                               Intent intent = new Intent(Start.this, settings.class);

                               startActivity(intent);
                           }
                           Log.d("appx", "faaaaaaaaail");
                           // Also cleared on failure, so the next tap moves on to the next host in
                           // parts.
                           loading = false;

                           progressBar2.setVisibility(View.GONE);
                           MAIN_APP.showText(findViewById(R.id.contaner_layout), "خطاء في الاتصال بالسيرفر!");

                       }

                   }

        );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);
        // Copies the stored host and port into MAIN_APP's static fields before any request, so
        // fullUrl matches what preferences hold even after the process has restarted.
        MAIN_APP.saveIPPort(MAIN_APP.getIp(), MAIN_APP.getPort());
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);

        Typeface main_fontBold = Typeface.createFromAsset(getAssets(), "segoe.ui.bold.ttf");
        Typeface main_fontLight = Typeface.createFromAsset(getAssets(), "segoe.ui.light.ttf");
        Typeface MAIN_TITLE = Typeface.createFromAsset(getAssets(), "SC_DUBAI_0.ttf");
        Typeface TITLE_BOLD_EN = Typeface.createFromAsset(getAssets(), "title_font_english.ttf");
        Typeface fontawesome = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        TextView yetechrights = (TextView) findViewById(R.id.yetechrights);

        yetechrights.setTypeface(main_fontLight);
        final TextView NetworkTile = (TextView) findViewById(R.id.NetworkTile);
        // Placeholder title until a connect call returns the real network name.
        MAIN_APP.NetworkTitle = "اسم شبكتك هنا";
        NetworkTile.setTypeface(MAIN_TITLE);

        // The version check and the first connect run at the same time; each keeps its own api
        // instance, so the second generateRetrofit call does not redirect the first.
        sendReqVersion();

        // Only a probe: start is false, so this shows the network name but never opens the channel
        // list.
        sendReq(NetworkTile, false, parts[0], "" + MAIN_APP.getPort());
        parts_i++;
        Button enter_mubasher = (Button) findViewById(R.id.enter_mubasher);
        enter_mubasher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!loading) {
                    // Wraps to the first host; with hosts a and b, onCreate's probe tries a and
                    // the taps then try b, a, b and so on.
                    if (parts_i >= parts.length) {
                        parts_i = 0;
                    }
                    sendReq(NetworkTile, true, parts[parts_i], "" + MAIN_APP.getPort());
                    parts_i++;
                } else {
                    MAIN_APP.showText(findViewById(R.id.contaner_layout), "يتم ارسال الطلب انتظر قليلاً .");

                }
            }
        });

        Button settings_button = (Button) findViewById(R.id.settings_button);
        settings_button.setTypeface(fontawesome);
        settings_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Start.this, settings.class);

                startActivity(intent);
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewPager);


        adapter = new CustomAdapter(viewPager, this, images, main_fontLight, main_fontBold);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // last_pos holds the page from the previous scroll event or the last selected page; it
            // decides the direction stored in fromX.
            int last_pos = 0;
            int pos2 = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (last_pos > position) {
                    fromX = 100;
                } else {
                    fromX = -100;
                }
                last_pos = position;

                // Depends on the adapter having built this page; the offscreen limit set below
                // keeps every page built and its entry attached.
                View im = adapter.pageViews.get(position);
                ImageView imageView = (ImageView) im.findViewById(R.id.imageView);
                TextView titleBold = (TextView) im.findViewById(R.id.titleBold);
                TextView titleLight = (TextView) im.findViewById(R.id.titleLight);
                if (position != last_pos) {
                    titleBold.setAlpha(0);
                    titleLight.setAlpha(0);
                } else {
                    titleBold.setAlpha(1);
                    titleLight.setAlpha(1);

                }

                // Index of the next page, wrapping past the end: with two images, position 0 gives
                // 1, and position 1 gives 2, which wraps to 0.
                pos2 = position;
                pos2++;
                if (pos2 > images.length - 1)
                    pos2 = 0;

                View im2 = adapter.pageViews.get(pos2);
                TextView bold = (TextView) im2.findViewById(R.id.titleBold);
                TextView light = (TextView) im2.findViewById(R.id.titleLight);


                // Parallax: titles and image move at different speeds while scrolling
                titleBold.setTranslationX(positionOffsetPixels / 3);
                titleLight.setTranslationX(positionOffsetPixels / 3);

                // With a 300 px offset the titles shift 100 px and the image 150 px; integer
                // division drops remainders, so 301 px gives the same shifts.
                imageView.setTranslationX(positionOffsetPixels / 2);
            }

            @Override
            public void onPageSelected(int position) {
                // Fades from 0.2 to full opacity over 1.5 s while sliding from fromX to 0 over 0.8
                // s; fill-after keeps the end state, and the set shares one interpolator.
                AlphaAnimation animation1 = new AlphaAnimation(0.2f, 1.0f);
                TranslateAnimation trans_ani = new TranslateAnimation(fromX, 0, 0, 0);
                trans_ani.setDuration(800);
                animation1.setDuration(1500);
                animation1.setFillAfter(true);
                trans_ani.setFillAfter(true);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(animation1);
                animationSet.addAnimation(trans_ani);
                // Resets the direction reference to the selected page, so the next scroll is
                // compared against it.
                last_pos = position;

                Log.d("kc", "Selected Page" + position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Equal to the page count, so no page is destroyed and the pageViews entries stay
        // attached.
        viewPager.setOffscreenPageLimit(images.length);

        // Called after the adapter is set, so the delayed arrowScroll has pages to move between.
        slide_to_next();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated into the menu, so there are no items to show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports every item as handled without acting on it.
        return true;
    }
}
