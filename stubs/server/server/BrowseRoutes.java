package server;

import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.CategoryModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.main.pageAds.model.ListCategoryModel;
import com.dratara.app.main.pageAds.model.ProvinceModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Routes of browsing: the home feed's sections, categories (by parent or by search text), the public ad
 * list (filtered by category with its sub-categories, keyword and city; paged), provinces with their
 * cities, and the reverse geocode of "my location".
 */
public class BrowseRoutes {
    /** Ads per page of getMyListAds. */
    public static final int PAGE_SIZE = 10;

    public static void register(StubServer s) {
        final State state = s.state;
        s.route("getPageOne", req -> Json.obj("State", true, "List", pageOne(state)));
        s.route("getCategories", req -> {
            ListCategoryModel query = req.body(ListCategoryModel.class);
            List<CategoryModel> list = new ArrayList<>();
            if (query != null && query.Search != null && !query.Search.trim().isEmpty()) {
                String text = query.Search.trim().toLowerCase(Locale.ROOT);
                for (State.Category c : state.categories) {
                    if (c.Title != null && c.Title.toLowerCase(Locale.ROOT).contains(text)) list.add(c);
                }
            } else {
                list = state.children(query == null ? null : query.ParentId);
            }
            return Json.obj("State", true, "List", list);
        });
        s.route("getMyListAds", req -> {
            ListAdsModel query = req.body(ListAdsModel.class);
            List<AdsModel> found = new ArrayList<>();
            for (AdsModel ad : published(state)) {
                if (query.CategoryId != null && !within(state, ad.AdsCategoryID, query.CategoryId)) continue;
                if (query.City != null && !query.City.equals(ad.CityName)) continue;
                if (query.Keyword != null && !matches(ad, query.Keyword)) continue;
                found.add(ad);
            }
            int page = query.PageNumber == null ? 1 : Integer.parseInt(query.PageNumber);
            int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
            return Json.obj("State", true, "List", found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
        });
        s.route("getProvinces", req -> Json.obj("State", true, "List", state.provinces));
        // The place nearest to the point among the ads' locations names the province and city.
        s.route("getLocationInfo", req -> {
            Double lat = req.queryDouble("lat");
            Double lng = req.queryDouble("lng");
            AdsModel nearest = null;
            double best = Double.MAX_VALUE;
            for (AdsModel ad : state.ads) {
                if (lat == null || lng == null || ad.AdsLocation == null || !ad.AdsLocation.contains("|")) continue;
                String[] p = ad.AdsLocation.split("\\|");
                double d = Math.pow(Double.parseDouble(p[0]) - lat, 2) + Math.pow(Double.parseDouble(p[1]) - lng, 2);
                if (d < best) {
                    best = d;
                    nearest = ad;
                }
            }
            if (nearest == null) return Json.obj("status", "ZERO_RESULTS");
            return Json.obj("status", "OK", "result", Json.obj("province", provinceName(state, nearest.AdsProvinceID),
                    "city", nearest.CityName, "address", nearest.Address));
        });
    }

    /** The ads anyone may see: active and approved, newest first. */
    static List<AdsModel> published(State state) {
        List<AdsModel> list = new ArrayList<>();
        for (AdsModel ad : state.ads) {
            if (Boolean.TRUE.equals(ad.IsActive) && Boolean.TRUE.equals(ad.IsApprove)) list.add(ad);
        }
        list.sort(Comparator.comparing((AdsModel ad) -> ad.AdsID).reversed());
        return list;
    }

    /** Whether category id is the given category or lies under it. */
    static boolean within(State state, Integer id, Integer category) {
        while (id != null) {
            if (id.equals(category)) return true;
            Integer parent = null;
            for (State.Category c : state.categories) {
                if (id.equals(c.AdsCategoryID)) parent = c.ParentId;
            }
            id = parent;
        }
        return false;
    }

    static boolean matches(AdsModel ad, String keyword) {
        String text = keyword.toLowerCase(Locale.ROOT);
        for (String field : new String[]{ad.Title, ad.Summary, ad.Description, ad.Tags}) {
            if (field != null && field.toLowerCase(Locale.ROOT).contains(text)) return true;
        }
        return false;
    }

    static String provinceName(State state, Integer provinceId) {
        for (ProvinceModel p : state.provinces) {
            if (p.ProvinceID != null && p.ProvinceID.equals(provinceId)) return p.ProvinceName;
        }
        return null;
    }

    /**
     * The home feed: a slider of the newest ads (type 1), a multi slider of the cheapest (2), a big slider of
     * the most visited (5), three special cards of the best rated (4, when there are three), and one
     * horizontal list per top-level category that has ads (3).
     */
    static List<Object> pageOne(State state) {
        List<AdsModel> ads = published(state);
        List<Object> sections = new ArrayList<>();
        if (ads.isEmpty()) return sections;
        sections.add(section(1, null, null, first(ads, 5), sections.size()));
        List<AdsModel> cheapest = new ArrayList<>(ads);
        cheapest.sort(Comparator.comparing((AdsModel ad) -> ad.CostForOneDay == null ? Integer.MAX_VALUE : ad.CostForOneDay));
        sections.add(section(2, null, null, first(cheapest, 5), sections.size()));
        for (CategoryModel category : state.children(null)) {
            List<AdsModel> inCategory = new ArrayList<>();
            for (AdsModel ad : ads) {
                if (within(state, ad.AdsCategoryID, category.AdsCategoryID)) inCategory.add(ad);
            }
            if (!inCategory.isEmpty()) {
                sections.add(section(3, category.AdsCategoryID, category.Title, first(inCategory, PAGE_SIZE), sections.size()));
            }
        }
        if (ads.size() >= 3) {
            List<AdsModel> rated = new ArrayList<>(ads);
            rated.sort(Comparator.comparing((AdsModel ad) -> ad.Rate == null ? 0 : ad.Rate).reversed());
            sections.add(section(4, null, null, first(rated, 3), sections.size()));
        }
        List<AdsModel> visited = new ArrayList<>(ads);
        visited.sort(Comparator.comparing((AdsModel ad) -> ad.VisitorsNumber == null ? 0 : ad.VisitorsNumber).reversed());
        sections.add(section(5, null, null, first(visited, 5), sections.size()));
        return sections;
    }

    static Object section(int type, Integer categoryId, String title, List<AdsModel> ads, int order) {
        return Json.obj("Type", type, "AdsCategoryID", categoryId, "CategoryTitle", title, "ListAdsItem", ads, "Order", order);
    }

    static List<AdsModel> first(List<AdsModel> list, int n) {
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }
}
