// Stand-in for the ConvenientBanner library's holder creator (not served): makes one BannerHolder per page.
package bannerholder;

public interface HolderCreator {
    Object createHolder();
}
