// Stand-in for the banner slider library, which no registry here serves: just the members the app calls.
package ss.com.bannerslider.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;

/**
 * Shows its banners one page each, swiped sideways; Picasso loads the remote pictures.
 */
public class BannerSlider extends FrameLayout {
    private final List<Banner> banners = new ArrayList<>();
    private final ViewPager pager;

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Banner banner = banners.get(position);
                ImageView image = new ImageView(getContext());
                image.setScaleType(banner.getScaleType());
                if (banner instanceof RemoteBanner) {
                    Picasso.with(getContext()).load(((RemoteBanner) banner).getUrl()).into(image);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setBanners(List<Banner> banners) {
        this.banners.clear();
        this.banners.addAll(banners);
        pager.getAdapter().notifyDataSetChanged();
    }
}
