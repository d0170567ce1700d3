package server;

import com.dratara.app.ad.model.AdCommentModel;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ReportView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.common.PersianCalendar;

/**
 * Routes of the ad page: the ad by id (visits counted, saved flag, booked dates, comment count and
 * rating), its comments (paged) and reports, the reservation order, the owner's delete and
 * activate/deactivate, and saving. Reservations and saved ads live in MyAdsRoutes; comments,
 * reports and daily visits are kept here per server state.
 */
public class AdPageRoutes {
    static final int PAGE = 10;

    static class AreaState {
        final List<AdCommentModel> comments = new ArrayList<>();
        final List<AdCommentModel> reports = new ArrayList<>();
        final Map<Integer, Map<String, Integer>> visits = new LinkedHashMap<>();
    }

    private static final Map<State, AreaState> AREA = new WeakHashMap<>();

    static synchronized AreaState area(State state) {
        AreaState a = AREA.get(state);
        if (a == null) {
            a = new AreaState();
            a.comments.addAll(state.comments);
            AREA.put(state, a);
        }
        return a;
    }

    public static List<AdCommentModel> comments(State state) {
        return area(state).comments;
    }

    public static List<AdCommentModel> reports(State state) {
        return area(state).reports;
    }

    public static void register(StubServer s) {
        final State state = s.state;

        // type 1: a visit by someone other than the owner is counted
        s.route("getAd", req -> {
            AdsModel ad = state.ad(req.queryInt("adId"));
            State.User user = state.userByToken(req.token);
            boolean owner = ad != null && user != null && user.profile.UserID.equals(ad.UserID);
            if (ad == null || (!owner && Boolean.FALSE.equals(ad.IsActive))) {
                return Json.fail("This ad is not available.");
            }
            if (Integer.valueOf(1).equals(req.queryInt("type")) && !owner) {
                ad.VisitorsNumber = (ad.VisitorsNumber == null ? 0 : ad.VisitorsNumber) + 1;
                Map<String, Integer> days = area(state).visits.computeIfAbsent(ad.AdsID, k -> new LinkedHashMap<>());
                days.merge(today(), 1, Integer::sum);
            }
            AdsModel view = StubServer.GSON.fromJson(StubServer.GSON.toJson(ad), AdsModel.class);
            view.IsSaved = user != null && MyAdsRoutes.saved(state, user.profile.UserID).contains(ad.AdsID);
            view.AdReservation = new ArrayList<>();
            for (MyAdsRoutes.Reservation r : MyAdsRoutes.reservations(state)) {
                if (r.adId == ad.AdsID && !Boolean.FALSE.equals(r.approve)) {
                    for (String day = r.order.DateRequest; day.compareTo(r.order.DateRequestEnd) <= 0; day = nextDay(day)) {
                        view.AdReservation.add(day);
                    }
                }
            }
            // the app reads the description under Comments
            view.Comments = ad.Description;
            view.ReportView = new ArrayList<>();
            Map<String, Integer> days = area(state).visits.get(ad.AdsID);
            if (days != null) {
                for (Map.Entry<String, Integer> day : days.entrySet()) {
                    ReportView row = new ReportView();
                    row.Date = day.getKey();
                    row.DateString = day.getKey();
                    row.Count = String.valueOf(day.getValue());
                    view.ReportView.add(row);
                }
            }
            return Json.obj("State", true, "Ads", view);
        });

        s.route("getAdComments", req -> {
            Integer adId = req.queryInt("adId");
            int page = Math.max(1, req.queryInt("page") == null ? 1 : req.queryInt("page"));
            List<AdCommentModel> all = new ArrayList<>();
            for (int i = comments(state).size() - 1; i >= 0; i--) {
                if (comments(state).get(i).AdsId.equals(adId)) all.add(comments(state).get(i));
            }
            int from = Math.min(all.size(), (page - 1) * PAGE);
            return Json.obj("State", true, "PageNumber", String.valueOf(page),
                    "Item", all.subList(from, Math.min(all.size(), from + PAGE)));
        });

        // type 1: a comment and/or a rating (1-5); type 2: a report, which needs a text
        s.route("sendComment", req -> {
            State.User user = state.userByToken(req.token);
            AdsModel ad = state.ad(req.queryInt("adId"));
            Integer type = req.queryInt("type");
            int rate = req.queryInt("rate") == null ? 0 : req.queryInt("rate");
            String text = req.query("comment");
            boolean hasText = text != null && !text.trim().isEmpty();
            if (user == null) {
                return new StubServer.Reply(401, Json.fail("Please sign in."));
            }
            if (ad == null || !Boolean.TRUE.equals(ad.AllowComment)) {
                return new StubServer.Reply(400, Json.fail("Comments are closed on this ad."));
            }
            if (!Integer.valueOf(1).equals(type) && !Integer.valueOf(2).equals(type)
                    || rate < 0 || rate > 5 || (type == 1 ? rate == 0 && !hasText : !hasText)) {
                return new StubServer.Reply(400, Json.fail("Write a comment or give a rating."));
            }
            AdCommentModel c = new AdCommentModel();
            c.AdsId = ad.AdsID;
            c.Type = type;
            c.Rate = type == 1 ? rate : 0;
            c.Comment = hasText ? text.trim() : null;
            c.UserName = user.profile.UserName;
            c.FullName = user.profile.Name + " " + user.profile.Family;
            c.DateInsertString = today();
            if (type == 2) {
                reports(state).add(c);
            } else {
                comments(state).add(c);
                int sum = 0, rated = 0;
                for (AdCommentModel other : comments(state)) {
                    if (other.AdsId.equals(ad.AdsID) && other.Rate > 0) {
                        sum += other.Rate;
                        rated++;
                    }
                }
                if (rated > 0) ad.Rate = Math.round((float) sum / rated);
            }
            return Json.obj("State", true, "DateInsertString", c.DateInsertString);
        });

        // total = days × the day price + the send type's price; TypePeyment 0 pays from the wallet,
        // otherwise the order waits for the gateway
        s.route("reserveAd", req -> {
            State.User user = state.userByToken(req.token);
            AdsModel order = req.body(AdsModel.class);
            AdsModel ad = order == null ? null : state.ad(order.AdsID);
            if (user == null) {
                return new StubServer.Reply(401, Json.fail("Please sign in."));
            }
            if (ad == null || !Boolean.TRUE.equals(ad.IsActive)) {
                return Json.fail("This ad can't be reserved.");
            }
            if (user.profile.UserID.equals(ad.UserID)) {
                return Json.fail("You can't reserve your own ad.");
            }
            String from = order.DateRequest, to = order.DateRequestEnd;
            long days = from == null || to == null || !from.matches("\\d{4}/\\d{2}/\\d{2}") || !to.matches("\\d{4}/\\d{2}/\\d{2}")
                    ? 0 : epochDay(to) - epochDay(from);
            if (days < 1 || from.compareTo(today()) < 0) {
                return Json.fail("Choose a range of at least one day from today on.");
            }
            for (MyAdsRoutes.Reservation r : MyAdsRoutes.reservations(state)) {
                if (r.adId == ad.AdsID && !Boolean.FALSE.equals(r.approve)
                        && from.compareTo(r.order.DateRequestEnd) <= 0 && to.compareTo(r.order.DateRequest) >= 0) {
                    return Json.fail("These dates are already booked.");
                }
            }
            AdTypeSend send = null;
            for (AdTypeSend t : ad.TypeSends) {
                if (t.TypeSendID.equals(order.AdTypeSendID)) send = t;
            }
            Long dayPrice = ad.AdPriceTypes == null || ad.AdPriceTypes.isEmpty() ? null : ad.AdPriceTypes.get(0).Price;
            if (send == null || dayPrice == null || dayPrice <= 0) {
                return Json.fail("This send type or price is not offered.");
            }
            MyAdsRoutes.Reservation r = new MyAdsRoutes.Reservation();
            r.id = state.newId();
            r.adId = ad.AdsID;
            r.renterId = user.profile.UserID;
            r.order.DateRequest = from;
            r.order.DateRequestEnd = to;
            r.order.TimeStartString = from;
            r.order.TimeEndString = to;
            r.order.Count = (int) days;
            r.order.CostForOneDay = dayPrice.intValue();
            r.order.Price = dayPrice.intValue();
            r.order.Cost = days * dayPrice;
            r.order.PriceSend = (long) send.TypeSendPrice;
            r.order.AdTypeSendID = send.TypeSendID;
            r.order.TotalPrice = days * dayPrice + send.TypeSendPrice;
            r.order.TimeRequestString = today();
            r.order.TypePeyment = order.TypePeyment;
            if (Integer.valueOf(0).equals(order.TypePeyment)) {
                if (user.balance < r.order.TotalPrice) {
                    return Json.fail("Your wallet balance is too low.");
                }
                user.balance -= r.order.TotalPrice;
                r.paid = true;
                r.order.TimePayString = today();
                MyAdsRoutes.reservations(state).add(r);
                return Json.obj("State", true, "Message", "Reserved and paid from your wallet.");
            }
            MyAdsRoutes.reservations(state).add(r);
            return Json.obj("State", true, "orderId", r.id);
        });

        s.route("delete", req -> {
            AdsModel ad = ownAd(state, req);
            if (ad == null) {
                return new StubServer.Reply(403, Json.fail("This ad is not yours."));
            }
            state.ads.remove(ad);
            MyAdsRoutes.reservations(state).removeIf(r -> r.adId == ad.AdsID);
            return Json.obj("State", true, "Message", "The ad was deleted.");
        });

        s.route("changeState", req -> {
            AdsModel ad = ownAd(state, req);
            if (ad == null || !Boolean.TRUE.equals(ad.IsApprove)) {
                return new StubServer.Reply(403, Json.fail("Only your approved ad can be switched on or off."));
            }
            ad.IsActive = !Boolean.TRUE.equals(ad.IsActive);
            return Json.obj("State", true, "Message", ad.IsActive ? "The ad is active." : "The ad is inactive.");
        });

        // the wallet balance shown on the payment sheet of an upgrade bought from the ad page
        s.route("upgradeAd", req -> {
            State.User user = state.userByToken(req.token);
            return user == null ? new StubServer.Reply(401, Json.fail("Please sign in."))
                    : Json.obj("State", true, "balance", user.balance);
        });

        s.route("saveAd", req -> {
            State.User user = state.userByToken(req.token);
            AdsModel ad = state.ad(req.queryInt("adId"));
            if (user == null || ad == null) {
                return new StubServer.Reply(user == null ? 401 : 404, Json.fail("The ad can't be saved."));
            }
            java.util.Set<Integer> saved = MyAdsRoutes.saved(state, user.profile.UserID);
            boolean now = !saved.remove(ad.AdsID) && saved.add(ad.AdsID);
            return Json.obj("State", true, "IsSaved", now);
        });
    }

    static AdsModel ownAd(State state, Request req) {
        State.User user = state.userByToken(req.token);
        AdsModel ad = state.ad(req.queryInt("adId"));
        return ad != null && user != null && user.profile.UserID.equals(ad.UserID) ? ad : null;
    }

    /** Today in the Persian calendar, as the app writes dates (1405/09/25). */
    static String today() {
        Calendar now = Calendar.getInstance();
        int[] p = PersianCalendar.toPersian(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        return PersianCalendar.format(p[0], p[1], p[2]);
    }

    static long epochDay(String persian) {
        int[] g = PersianCalendar.toGregorian(Integer.parseInt(persian.substring(0, 4)),
                Integer.parseInt(persian.substring(5, 7)), Integer.parseInt(persian.substring(8)));
        return java.time.LocalDate.of(g[0], g[1], g[2]).toEpochDay();
    }

    static String nextDay(String persian) {
        java.time.LocalDate next = java.time.LocalDate.ofEpochDay(epochDay(persian) + 1);
        int[] p = PersianCalendar.toPersian(next.getYear(), next.getMonthValue(), next.getDayOfMonth());
        return PersianCalendar.format(p[0], p[1], p[2]);
    }
}
