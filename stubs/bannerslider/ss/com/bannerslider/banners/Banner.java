// Stand-in for the banner slider library, which no registry here serves: just the members the app calls.
package ss.com.bannerslider.banners;

import android.widget.ImageView;

/**
 * One picture of a BannerSlider and how it is scaled into the slider.
 */
public abstract class Banner {
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
