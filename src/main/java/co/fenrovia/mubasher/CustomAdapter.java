/*
 * Supplies the pages of a ViewPager, one per drawable id in the given array. Each page is inflated
 * from image_layout and holds an image plus a bold and a light title in the fonts passed in. Every
 * page view it builds is also stored in pageViews under its position, so the hosting activity can
 * reach a page's views directly while scrolling. The context is cast to Activity for inflation and
 * for the display size, so it must be one.
 */
package co.fenrovia.mubasher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Hashtable;

public class CustomAdapter extends PagerAdapter {
    // Declare Variables
    Context context;
    int[] imageId;
    ViewPager mViewPager;
    Typeface boldfont;
    Typeface lightfont;
    /**
     * Written on each instantiateItem call, replacing any view stored earlier for the same
     * position; destroyItem leaves entries in place.
     */
    public Hashtable<Integer,View> pageViews=new Hashtable<Integer,View>();



    public CustomAdapter(ViewPager lViewPager,Context context, int[] imgAry, Typeface lightfont, Typeface boldfont) {
        this.context = context;
        this.imageId = imgAry;
        this.boldfont = boldfont;
        this.lightfont = lightfont;
        mViewPager =lViewPager;


    }
    /**
     * Reads the screen size in pixels through the activity's window manager; the cast throws
     * ClassCastException if the context is not an Activity.
     */
    public Point getWidthHeight(){
        Display display = ((Activity)context ).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    @Override
    public int getCount() {
        return imageId.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as the
        // page's key object.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated with attachToRoot false because the view is added to the container explicitly
        // below; attaching it twice would throw.
        View page_layout=((Activity)context ).getLayoutInflater().inflate(R.layout.image_layout, container, false);
        ImageView imageView = (ImageView) page_layout.findViewById(R.id.imageView);
        TextView titleBold= (TextView) page_layout.findViewById(R.id.titleBold);
        TextView titleLight=(TextView) page_layout.findViewById(R.id.titleLight);
        titleBold.setTypeface(boldfont);
        titleLight.setTypeface(lightfont);

        // The pager only asks for positions below getCount, so the index stays inside imageId.
        imageView.setImageResource(imageId[position]);
        // Only the first two positions get titles; any later page keeps the text from the layout.
        switch (position){
            case 0:
                titleBold.setText("تمتع بمشاهده اهم المباريات والاحداث من حولك ");
                titleLight.setText("عبر شبكات مباشر يمكنك التمتع بمشاهده اهم اللحظات المباشرة");
                break;
            case 1:
                titleBold.setText("شاهد البث  المباشر وعيش جو الحماس");
                titleLight.setText("بسرعة ودقه عاليه عبر شبكات مباشر");

                break;
        }


        pageViews.put(position, page_layout);
        container.addView(page_layout);
        return page_layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page view from the ViewPager
      container.removeView((View) object);
    }
}
