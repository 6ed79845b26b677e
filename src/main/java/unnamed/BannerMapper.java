/*
 * Both methods return new lists and never null. toBannerList converts each server banner, and
 * filterBanners keeps only those with an image URL; both keep the input order.
 */
package unnamed;

import com.lanretix.topup.data.domain.Banner;
import com.lanretix.topup.data.response.BannerResponse;

import java.util.ArrayList;
import java.util.List;

/** Turns the server's banners into domain banners and picks those the balance tab shows. */
public final class BannerMapper {
    /**
     * Holds static helpers only, so it has no instances.
     */
    private BannerMapper() {}

    public static List<Banner> toBannerList(List<BannerResponse> responses) {
        ArrayList<Banner> banners = new ArrayList<>();
        if (responses != null) {
            for (BannerResponse response : responses) {
                // Null entries are skipped.
                if (response != null) banners.add(response.convertToDomainModel());
            }
        }
        return banners;
    }

    /** Keeps the banners that have an image to show. */
    public static List<Banner> filterBanners(List<Banner> banners) {
        ArrayList<Banner> filtered = new ArrayList<>();
        if (banners != null) {
            for (Banner banner : banners) {
                // A banner with a null or empty image URL is dropped.
                if (banner != null && banner.getUrlImage() != null && !banner.getUrlImage().isEmpty()) {
                    filtered.add(banner);
                }
            }
        }
        return filtered;
    }
}
