package server;

import com.dratara.app.account.model.UserModel;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;
import com.dratara.app.panels.model.PanelModel;
import com.dratara.app.payment.model.PaymentModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Routes of My ads: the user's ads (delete, activate/deactivate, promote), the reservations of the
 * user's ads and the user's own reservations with their states, and the saved ads. Reservations
 * and saved ads are kept here per server state; the ad page adds to them (reservations(..),
 * saved(..)).
 */
public class MyAdsRoutes {
    static final int PAGE = 10;

    /** A reservation of an ad: the renter, the order and its states (approved null = waiting). */
    public static class Reservation {
        public int id;
        public int adId;
        public int renterId;
        public Boolean approve;
        public boolean paid, send, received;
        /** The order as the renter placed it (days, dates, prices), shown on the invoice. */
        public AdsModel order = new AdsModel();
    }

    /** A promotion bought through the gateway, waiting for submitPayment. */
    static class UpgradeOrder {
        int id, adId, type;
        long price;
        State.User user;
    }

    static class AreaState {
        final List<Reservation> reservations = new ArrayList<>();
        final Map<Integer, Set<Integer>> saved = new java.util.HashMap<>();
        final List<UpgradeOrder> upgrades = new ArrayList<>();
    }

    private static final Map<State, AreaState> AREA = new WeakHashMap<>();

    static synchronized AreaState area(State state) {
        AreaState a = AREA.get(state);
        if (a == null) {
            a = new AreaState();
            AREA.put(state, a);
        }
        return a;
    }

    public static List<Reservation> reservations(State state) {
        return area(state).reservations;
    }

    /** The ids of the ads a user saved. */
    public static Set<Integer> saved(State state, int userId) {
        Set<Integer> ids = area(state).saved.get(userId);
        if (ids == null) {
            ids = new LinkedHashSet<>();
            area(state).saved.put(userId, ids);
        }
        return ids;
    }

    public static void register(StubServer s) {
        final State state = s.state;

        s.route("getMyAds", req -> {
            State.User user = state.userByToken(req.token);
            if (user == null) {
                return Json.fail("Please sign in.");
            }
            List<AdsModel> mine = new ArrayList<>();
            for (AdsModel ad : state.ads) {
                if (user.profile.UserID.equals(ad.UserID)) {
                    mine.add(ad);
                }
            }
            return page(mine, req.body(ListAdsModel.class), false);
        });

        StubServer.Handler remove = req -> {
            AdsModel ad = ownAd(state, req);
            if (ad == null) {
                return new StubServer.Reply(400, Json.fail("This ad is not yours."));
            }
            state.ads.remove(ad);
            for (int i = reservations(state).size() - 1; i >= 0; i--) {
                if (reservations(state).get(i).adId == ad.AdsID) {
                    reservations(state).remove(i);
                }
            }
            return Json.obj("State", true, "Message", "The ad was deleted.");
        };
        s.route("removeAd", remove);

        s.route("updateAdState", req -> {
            AdsModel ad = ownAd(state, req);
            if (ad == null) {
                return new StubServer.Reply(400, Json.fail("This ad is not yours."));
            }
            if (!Boolean.TRUE.equals(ad.IsApprove)) {
                return new StubServer.Reply(400, Json.fail("The ad is not approved yet."));
            }
            ad.IsActive = !Boolean.TRUE.equals(ad.IsActive);
            return Json.obj("State", true, "Message", ad.IsActive ? "The ad is active." : "The ad is inactive.");
        });

        s.route("getUpgradePanels", req -> {
            State.User user = state.userByToken(req.token);
            return user == null ? Json.fail("Please sign in.")
                    : Json.obj("State", true, "List", state.panels, "UserPanel", user.panel);
        });

        s.route("getMyBalance", req -> {
            State.User user = state.userByToken(req.token);
            return user == null ? Json.fail("Please sign in.") : Json.obj("State", true, "balance", user.balance);
        });

        // panelType is the upgrade's condition type: 2 ladder, 4 immediate, 3 ribbon; typePayment 0 wallet, 1 gateway
        s.route("requestAdUpgrade", req -> {
            State.User user = state.userByToken(req.token);
            AdsModel ad = ownAd(state, req);
            Integer type = req.queryInt("panelType");
            long price = user == null ? -1 : upgradePrice(state, user, type);
            if (ad == null || price < 0) {
                return new StubServer.Reply(400, Json.fail("This upgrade can't be bought."));
            }
            if (Integer.valueOf(0).equals(req.queryInt("typePayment"))) {
                if (user.balance < price) {
                    return Json.fail("Your wallet balance is too low.");
                }
                user.balance -= price;
                applyUpgrade(ad, type);
                MoneyRoutes.record(state, user, "Upgrade of \"" + ad.Title + "\" paid from the wallet", -price, state.newId(), "R" + state.newId());
                return Json.obj("State", true, "Message", "Paid from your wallet.");
            }
            UpgradeOrder order = new UpgradeOrder();
            order.id = state.newId();
            order.adId = ad.AdsID;
            order.type = type;
            order.price = price;
            order.user = user;
            area(state).upgrades.add(order);
            return Json.obj("State", true, "AdOrderId", order.id);
        });

        // the gateway's verified answer for an upgrade order (status 100 = paid)
        s.route("submitPayment", req -> {
            PaymentModel payment = req.body(PaymentModel.class);
            for (UpgradeOrder order : area(state).upgrades) {
                if (payment != null && order.user == state.userByToken(req.token) && Integer.valueOf(order.id).equals(payment.getOrderId())) {
                    area(state).upgrades.remove(order);
                    if (!Integer.valueOf(100).equals(payment.getStatus()) || payment.Price == null || payment.Price != order.price) {
                        return Json.fail("The payment was not completed.");
                    }
                    applyUpgrade(state.ad(order.adId), order.type);
                    MoneyRoutes.record(state, order.user, "Upgrade of ad " + order.adId + " paid through " + payment.getBankName(), 0, order.id, payment.getRefCode());
                    return Json.obj("State", true, "Message", "The payment was recorded.");
                }
            }
            // a reservation paid through the gateway: its order id is the reservation's id
            for (Reservation r : area(state).reservations) {
                State.User renter = state.userByToken(req.token);
                if (payment != null && renter != null && Integer.valueOf(r.id).equals(payment.getOrderId())
                        && renter.profile.UserID.equals(r.renterId)) {
                    if (!Integer.valueOf(100).equals(payment.getStatus())) {
                        return Json.fail("The payment was not completed.");
                    }
                    r.paid = true;
                    r.order.TimePayString = AdPageRoutes.today();
                    return Json.obj("State", true, "Message", "The payment was recorded.");
                }
            }
            return Json.fail("No such order.");
        });

        // the owner's view: who reserved one of the owner's ads
        s.route("getReservationsAd", req -> {
            State.User user = state.userByToken(req.token);
            ListAdsModel query = req.body(ListAdsModel.class);
            AdsModel ad = query == null ? null : state.ad(query.Id);
            if (user == null || ad == null || !user.profile.UserID.equals(ad.UserID)) {
                return Json.fail("This ad is not yours.");
            }
            List<AdsModel> rows = new ArrayList<>();
            for (Reservation r : reservations(state)) {
                if (r.adId == ad.AdsID) {
                    rows.add(row(state, r, ad, renter(state, r)));
                }
            }
            return page(rows, query, true);
        });

        // the renter's view: the ads the user reserved, with the owner to call
        s.route("getMyAdsReservation", req -> {
            State.User user = state.userByToken(req.token);
            if (user == null) {
                return Json.fail("Please sign in.");
            }
            List<AdsModel> rows = new ArrayList<>();
            for (Reservation r : reservations(state)) {
                AdsModel ad = state.ad(r.adId);
                if (r.renterId == user.profile.UserID && ad != null) {
                    rows.add(row(state, r, ad, owner(state, ad)));
                }
            }
            return page(rows, req.body(ListAdsModel.class), false);
        });

        s.route("confirmReserve", req -> ownerAction(state, req, 1));
        s.route("sendAd", req -> ownerAction(state, req, 2));
        s.route("removeReserve", req -> ownerAction(state, req, 0));

        s.route("isAdReceived", req -> {
            State.User user = state.userByToken(req.token);
            Reservation r = reservation(state, req.queryInt("adId"));
            if (user == null || r == null || r.renterId != user.profile.UserID) {
                return Json.fail("This reservation is not yours.");
            }
            if (!r.send) {
                return Json.fail("The item has not been sent yet.");
            }
            r.received = true;
            return Json.obj("State", true, "Message", "Receipt confirmed.");
        });

        s.route("getMyFavoriteAds", req -> {
            State.User user = state.userByToken(req.token);
            if (user == null) {
                return Json.fail("Please sign in.");
            }
            List<AdsModel> list = new ArrayList<>();
            for (Integer id : saved(state, user.profile.UserID)) {
                AdsModel ad = state.ad(id);
                if (ad != null) {
                    list.add(ad);
                }
            }
            return page(list, req.body(ListAdsModel.class), false);
        });
    }

    /** 1 approve, 2 mark sent (once approved and paid), 0 decline (the row stays, rejected; its dates free up): only the ad's owner may. */
    static Object ownerAction(State state, Request req, int action) {
        State.User user = state.userByToken(req.token);
        Reservation r = reservation(state, action == 0 ? req.queryInt("id") : req.queryInt("adOrderId"));
        AdsModel ad = r == null ? null : state.ad(r.adId);
        if (user == null || ad == null || !user.profile.UserID.equals(ad.UserID)) {
            return Json.fail("This reservation is not for your ad.");
        }
        if (action == 0) {
            r.approve = false;
            return Json.obj("State", true, "Message", "The reservation was declined.");
        }
        if (action == 1) {
            r.approve = true;
            return Json.obj("State", true, "Message", "The reservation was approved.");
        }
        if (!Boolean.TRUE.equals(r.approve) || !r.paid) {
            return Json.fail("Only an approved, paid reservation can be sent.");
        }
        r.send = true;
        r.order.TimeSendString = AdPageRoutes.today();
        return Json.obj("State", true, "Message", "Marked as sent.");
    }

    static AdsModel ownAd(State state, Request req) {
        State.User user = state.userByToken(req.token);
        AdsModel ad = state.ad(req.queryInt("adId"));
        return user != null && ad != null && user.profile.UserID.equals(ad.UserID) ? ad : null;
    }

    static Reservation reservation(State state, Integer id) {
        for (Reservation r : reservations(state)) {
            if (id != null && r.id == id) {
                return r;
            }
        }
        return null;
    }

    static UserModel renter(State state, Reservation r) {
        for (State.User u : state.users) {
            if (u.profile.UserID == r.renterId) {
                return u.profile;
            }
        }
        return null;
    }

    static UserModel owner(State state, AdsModel ad) {
        for (State.User u : state.users) {
            if (u.profile.UserID.equals(ad.UserID)) {
                return u.profile;
            }
        }
        return null;
    }

    /** One list row: the order's figures and states, the ad's title and picture, the other party's name, phone and address. */
    static AdsModel row(State state, Reservation r, AdsModel ad, UserModel other) {
        AdsModel row = StubServer.GSON.fromJson(StubServer.GSON.toJson(r.order), AdsModel.class);
        row.AdOrderID = r.id;
        row.AdsID = ad.AdsID;
        row.Title = ad.Title;
        row.ImagePath = ad.ImagePath;
        row.CityName = ad.CityName;
        row.CostForOneDay = ad.CostForOneDay;
        row.IsApprove = r.approve;
        row.IsPaid = r.paid;
        row.IsSend = r.send;
        row.IsRecive = r.received;
        if (row.PriceSum == null) {
            row.PriceSum = row.TotalPrice;
        }
        if (other != null) {
            row.UserName = other.UserName;
            row.Name = other.Name;
            row.Family = other.Family;
            row.Address = other.Address;
        }
        return row;
    }

    static long upgradePrice(State state, State.User user, Integer type) {
        for (PanelModel panel : state.panels) {
            if (user.panel != null && panel.PanelTypeID.equals(user.panel.PanelTypeID) && type != null) {
                Long price = type == 2 ? panel.LadderPrice : type == 4 ? panel.ImmediatePrice : type == 3 ? panel.SpecialPrice : null;
                return price == null ? -1 : price;
            }
        }
        return -1;
    }

    static void applyUpgrade(AdsModel ad, int type) {
        if (type == 2) {
            ad.IsLadder = true;
        } else if (type == 4) {
            ad.ISImmediate = true;
        } else {
            ad.IsSpecial = true;
        }
    }

    /** PageNumber (from 1) of the list, PAGE rows a page, under List (or Item for the owner's reservation list). */
    static Object page(List<AdsModel> all, ListAdsModel query, boolean asItem) {
        int page = 1;
        if (query != null && query.PageNumber != null) {
            page = Math.max(1, Integer.parseInt(query.PageNumber));
        }
        List<AdsModel> rows = all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE));
        return Json.obj("State", true, asItem ? "Item" : "List", new ArrayList<>(rows));
    }
}
