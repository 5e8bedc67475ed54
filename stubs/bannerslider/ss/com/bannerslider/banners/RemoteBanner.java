// Stand-in for the banner slider library, which no registry here serves: just the members the app calls.
package ss.com.bannerslider.banners;

/**
 * A banner whose picture is loaded from a URL.
 */
public class RemoteBanner extends Banner {
    private final String url;

    public RemoteBanner(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
