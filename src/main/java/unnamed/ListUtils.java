/*
 * Static helpers over server list data: choosing the order number sent with a package request,
 * turning banner responses into domain banners, and finding the registered package. Each one
 * accepts null lists and null elements and returns 0, an empty list or null instead of throwing.
 */
package unnamed;

import com.lanretix.topup.data.domain.Banner;
import com.lanretix.topup.data.response.BannerResponse;
import com.lanretix.topup.model.remote.DataPackage;

import java.util.ArrayList;
import java.util.List;

/** List helpers of the 4G campaign page. */
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * The order the server wants with a register or change request: the package's own order when
     * it has one, else its 1-based position in the list shown (0 when it is not in the list).
     */
    public static int buildPackageList(List<DataPackage> packages, DataPackage dataPackage) {
        if (dataPackage == null) {
            return 0;
        }
        // The boxed order is unboxed on return, so an explicit order of 0 looks the same to
        // callers as a package that was not found.
        if (dataPackage.getPackageOrder() != null) {
            return dataPackage.getPackageOrder();
        }
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                DataPackage p = packages.get(i);
                // A match is the same object or an entry with an equal non-null name. For packages
                // [A, B, C] and an order-less copy of B, the loop returns 1 + 1 = 2. With
                // duplicate names, the first one wins.
                if (p == dataPackage || (p != null && p.getName() != null && p.getName().equals(dataPackage.getName()))) {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    /** The banners to show, in the server's order; null entries are dropped. */
    public static List<Banner> mapBanners(List<BannerResponse> responses) {
        List<Banner> banners = new ArrayList<>();
        if (responses != null) {
            for (BannerResponse response : responses) {
                if (response != null) {
                    // Every non-null response is converted in place, so the output keeps the input
                    // order and is never null.
                    banners.add(response.convertToDomainModel());
                }
            }
        }
        return banners;
    }

    /** The first package the subscriber has registered, or null. */
    public static DataPackage findCurrentPackage(List<DataPackage> packages) {
        if (packages != null) {
            for (DataPackage p : packages) {
                // getRegistered is a Boolean, and null counts as not registered. The first true
                // entry in list order is returned.
                if (p != null && p.getRegistered() != null && p.getRegistered()) {
                    return p;
                }
            }
        }
        return null;
    }
}
