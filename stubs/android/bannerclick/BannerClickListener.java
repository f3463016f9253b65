// Stand-in for the ConvenientBanner library's page click listener (not served).
package bannerclick;

public interface BannerClickListener {
    void onItemClick(int position);
}
