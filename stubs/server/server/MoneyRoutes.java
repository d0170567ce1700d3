package server;

import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.panels.model.PanelModel;
import com.dratara.app.payment.model.PaymentModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Routes of the money screens: the wallet's balance and transactions, withdrawals, the panel plans
 * and their purchase from the wallet or through the gateway. Every payment writes a transaction;
 * each user's history starts with the deposit that makes up the seeded balance.
 */
public class MoneyRoutes {
    /** One row of a user's wallet history, as the app's ExpandableTransaction reads it. */
    public static class Transaction {
        public String Description, SalesOrderId, ReceiptNumber, OrderCreationDate;
        public Long Credit, CommissionAmount = 0L;
    }

    /** A panel bought through the gateway, waiting for payPanel. */
    static class PanelOrder {
        int id;
        long price;
        State.User user;
        PanelModel panel;
    }

    static class AreaState {
        final Map<State.User, List<Transaction>> transactions = new HashMap<>();
        final List<PanelOrder> orders = new ArrayList<>();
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

    /** The user's history, newest first. */
    public static synchronized List<Transaction> transactions(State state, State.User user) {
        List<Transaction> list = area(state).transactions.get(user);
        if (list == null) {
            list = new ArrayList<>();
            area(state).transactions.put(user, list);
            if (user.balance > 0) {
                list.add(row("Wallet top-up", user.balance, state.newId(), "R" + state.newId()));
            }
        }
        return list;
    }

    /** Writes a payment into the user's history (credit is negative for money taken out). */
    public static void record(State state, State.User user, String description, long credit, int orderId, String receipt) {
        transactions(state, user).add(0, row(description, credit, orderId, receipt));
    }

    private static Transaction row(String description, long credit, int orderId, String receipt) {
        Transaction t = new Transaction();
        t.Description = description;
        t.Credit = credit;
        t.SalesOrderId = String.valueOf(orderId);
        t.ReceiptNumber = receipt;
        t.OrderCreationDate = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
        return t;
    }

    /** Makes the plan the user's panel for a year from today. */
    private static void applyPanel(State state, State.User user, PanelModel panel) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        Calendar expire = Calendar.getInstance();
        expire.add(Calendar.YEAR, 1);
        CurrentPanelModel current = new CurrentPanelModel();
        current.UserPanelID = state.newId();
        current.UserID = user.profile.UserID;
        current.PanelTypeID = panel.PanelTypeID;
        current.IsActive = true;
        current.PanelTitle = panel.PanelTitle;
        current.Color = panel.PanelColor;
        current.StartDateString = day.format(new Date());
        current.ExpireDateString = day.format(expire.getTime());
        user.panel = current;
    }

    public static void register(StubServer s) {
        final State state = s.state;

        s.route("getBalance", req -> {
            State.User user = state.userByToken(req.token);
            return user == null ? Json.fail("Please sign in.") : Json.obj("State", true, "state", true, "balance", user.balance);
        });

        s.route("getTransactions", req -> {
            State.User user = state.userByToken(req.token);
            return user == null ? Json.fail("Please sign in.") : Json.obj("State", true, "List", transactions(state, user));
        });

        // a withdrawal of the wallet's money to the IBAN on the user's profile
        s.route("payFromWallet", req -> {
            State.User user = state.userByToken(req.token);
            Long amount = req.queryLong("amount");
            if (user == null) {
                return Json.fail("Please sign in.");
            }
            if (amount == null || amount <= 0) {
                return Json.fail("Enter an amount.");
            }
            if (amount > user.balance) {
                return Json.fail("Your wallet balance is too low.");
            }
            if (user.profile.IBAN == null || user.profile.IBAN.isEmpty()) {
                return Json.fail("Add your IBAN to your profile first.");
            }
            user.balance -= amount;
            record(state, user, "Withdrawal to IR " + user.profile.IBAN, -amount, state.newId(), "R" + state.newId());
            return Json.obj("State", true, "Message", "The money is on its way to your account.", "List", transactions(state, user));
        });

        s.route("getAllPanelTypes", req -> {
            State.User user = state.userByToken(req.token);
            return user == null ? Json.fail("Please sign in.") : Json.obj("State", true, "List", state.panels, "UserPanel", user.panel);
        });

        // type 0 pays from the wallet at once; any other type opens an order for the gateway
        s.route("requestPanelPayment", req -> {
            State.User user = state.userByToken(req.token);
            Integer panelTypeId = req.queryInt("panelTypeId");
            PanelModel panel = null;
            for (PanelModel p : state.panels) {
                if (p.PanelTypeID.equals(panelTypeId)) {
                    panel = p;
                }
            }
            if (user == null || panel == null) {
                return new StubServer.Reply(400, Json.fail("This panel can't be bought."));
            }
            long price = panel.PanelPrice;
            if (Integer.valueOf(0).equals(req.queryInt("type"))) {
                if (user.balance < price) {
                    return Json.fail("Your wallet balance is too low.");
                }
                user.balance -= price;
                applyPanel(state, user, panel);
                record(state, user, "Panel " + panel.PanelTitle + " paid from the wallet", -price, state.newId(), "R" + state.newId());
                return Json.obj("State", true, "Message", "Paid from your wallet.");
            }
            PanelOrder order = new PanelOrder();
            order.id = state.newId();
            order.price = price;
            order.user = user;
            order.panel = panel;
            area(state).orders.add(order);
            return Json.obj("State", true, "Message", "", "orderId", order.id);
        });

        // the gateway's verified answer for a panel order (status 100 = paid)
        s.route("payPanel", req -> {
            PaymentModel payment = req.body(PaymentModel.class);
            State.User user = state.userByToken(req.token);
            for (PanelOrder order : area(state).orders) {
                if (payment != null && user != null && order.user == user && Integer.valueOf(order.id).equals(payment.getOrderId())) {
                    area(state).orders.remove(order);
                    if (!Integer.valueOf(100).equals(payment.getStatus()) || payment.Price == null || payment.Price != order.price) {
                        return Json.fail("The payment was not completed.");
                    }
                    applyPanel(state, user, order.panel);
                    record(state, user, "Panel " + order.panel.PanelTitle + " paid through " + payment.getBankName(), 0, order.id, payment.getRefCode());
                    return Json.obj("State", true, "Message", "The payment was recorded.");
                }
            }
            return Json.fail("No such order.");
        });
    }
}
