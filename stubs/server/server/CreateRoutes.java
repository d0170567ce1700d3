package server;

import com.dratara.app.main.pageAds.dialogFilter.model.Location;
import com.dratara.app.main.pageAds.dialogFilter.model.Result;
import com.dratara.app.main.pageAds.model.AdImage;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.CityModel;
import com.dratara.app.main.pageAds.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes of creating and editing an ad: the send types, createAd and updateAd (multipart: the
 * "default" and "file" parts are stored and served back under files/, kept images come by id in
 * the JSON), the ad to edit, and reverse geocoding a point to the nearest seeded city.
 */
public class CreateRoutes {
    /** Centres of the seeded cities, by CityID: latitude, longitude. */
    static final double[][] CITY_CENTRES = {{1, 35.6892, 51.3890}, {2, 35.8050, 51.4650}, {3, 32.6539, 51.6660},
            {4, 33.9850, 51.4100}, {5, 29.5918, 52.5837}};

    public static void register(StubServer s) {
        final State state = s.state;
        s.route("getTypeSend", req -> Json.obj("State", true, "List", Json.obj("TypeSends", state.typeSends)));
        s.route("createAd", req -> {
            State.User user = state.userByToken(req.token);
            AdsModel ad = req.body(AdsModel.class);
            if (user == null || ad == null) {
                return new StubServer.Reply(401, Json.fail("Please sign in again."));
            }
            if (ad.Title == null || ad.Title.trim().isEmpty()) {
                return Json.fail("The ad needs a title.");
            }
            ad.AdsID = state.newId();
            ad.UserID = user.profile.UserID;
            ad.UserName = user.phone;
            ad.NikName = user.profile.NikName;
            ad.IsActive = true;
            ad.IsApprove = null;
            ad.AdImages = images(state, req, new ArrayList<>());
            save(state, ad);
            state.ads.add(0, ad);
            return Json.obj("State", true, "Message", "Your ad was saved and waits for approval.", "Ads", ad);
        });
        s.route("updateAd", req -> {
            State.User user = state.userByToken(req.token);
            AdsModel edit = req.body(AdsModel.class);
            AdsModel old = edit == null ? null : state.ad(edit.AdsID);
            if (user == null || old == null || !user.profile.UserID.equals(old.UserID)) {
                return Json.fail("This ad is not yours to edit.");
            }
            // images the app keeps are named by id; the others are dropped
            List<AdImage> kept = new ArrayList<>();
            for (AdImage image : old.AdImages == null ? new ArrayList<AdImage>() : old.AdImages) {
                for (AdImage keep : edit.AdImages == null ? new ArrayList<AdImage>() : edit.AdImages) {
                    if (image.AdsImagesID.equals(keep.AdsImagesID)) {
                        kept.add(image);
                    }
                }
            }
            edit.UserID = old.UserID;
            edit.UserName = old.UserName;
            edit.NikName = old.NikName;
            edit.IsActive = old.IsActive;
            edit.IsApprove = null;
            edit.AdImages = images(state, req, kept);
            save(state, edit);
            state.ads.set(state.ads.indexOf(old), edit);
            return Json.obj("State", true, "Message", "Your changes were saved.", "Ads", edit);
        });
        s.route("getAdForEdit", req -> {
            State.User user = state.userByToken(req.token);
            AdsModel ad = state.ad(Integer.valueOf(req.query("adId")));
            if (user == null || ad == null || !user.profile.UserID.equals(ad.UserID)) {
                return Json.fail("This ad is not yours to edit.");
            }
            // the edit steps read the description under Comments and tick the ad's own send types
            AdsModel edit = StubServer.GSON.fromJson(StubServer.GSON.toJson(ad), AdsModel.class);
            edit.Comments = ad.Description;
            for (AdTypeSend send : edit.TypeSends) send.Checked = true;
            return Json.obj("State", true, "Ads", edit);
        });
        StubServer.Handler geocode = req -> {
            Location location = new Location();
            location.mResult = place(state, req.queryDouble("lat"), req.queryDouble("lng"));
            location.mStatus = "OK";
            return location;
        };
        s.route("reverseGeocode", geocode);
        s.route("getLocationLatLng", geocode);
    }

    /** The kept images, then the uploaded parts; the "default" part becomes the first image. */
    static List<AdImage> images(State state, Request req, List<AdImage> kept) {
        List<AdImage> images = new ArrayList<>(kept);
        for (Request.Part part : req.files()) {
            AdImage image = new AdImage();
            image.AdsImagesID = state.newId();
            image.ImageName = state.storeFile(part.fileName, part.data);
            images.add("default".equals(part.name) ? 0 : images.size(), image);
        }
        return images;
    }

    /** Fills what the server derives: the main image, the daily price, category and city names. */
    static void save(State state, AdsModel ad) {
        ad.addressPics = null;
        // the app writes the description under Comments
        ad.Description = ad.Comments;
        ad.ImagePath = ad.AdImages.isEmpty() ? null : ad.AdImages.get(0).ImageName;
        // the app sends the daily price first (-1 by agreement)
        ad.CostForOneDay = ad.AdPriceTypes == null || ad.AdPriceTypes.isEmpty() || ad.AdPriceTypes.get(0).Price == null
                ? 0 : ad.AdPriceTypes.get(0).Price.intValue();
        for (State.Category category : state.categories) {
            if (category.AdsCategoryID.equals(ad.AdsCategoryID)) {
                ad.CategoryTitle = category.Title;
            }
        }
        for (ProvinceModel province : state.provinces) {
            for (CityModel city : province.CitiesDto) {
                if (city.CityID.equals(ad.AdsCityID)) {
                    ad.CityName = city.CityName;
                }
            }
        }
    }

    /** The seeded city nearest to the point, with its province and the point as address. */
    static Result place(State state, double lat, double lng) {
        double[] best = CITY_CENTRES[0];
        for (double[] centre : CITY_CENTRES) {
            if (Math.hypot(centre[1] - lat, centre[2] - lng) < Math.hypot(best[1] - lat, best[2] - lng)) {
                best = centre;
            }
        }
        Result result = new Result();
        for (ProvinceModel province : state.provinces) {
            for (CityModel city : province.CitiesDto) {
                if (city.CityID == (int) best[0]) {
                    result.province = province.ProvinceName;
                    result.city = city.CityName;
                }
            }
        }
        result.address = String.format(java.util.Locale.ROOT, "%s, near %.4f, %.4f", result.city, lat, lng);
        return result;
    }
}
