package server;

import com.dratara.app.aboutUs.model.AboutUsModel;
import com.dratara.app.aboutUs.model.SocialNetwork;
import com.dratara.app.ticket.model.TicketModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Routes of the settings hub: support tickets and the about page. */
public class SettingsRoutes {
    /** Tickets sent so far, oldest first. */
    public static final List<TicketModel> tickets = Collections.synchronizedList(new ArrayList<>());

    public static void register(StubServer s) {
        AboutUsModel about = new AboutUsModel();
        about.Title = "Dratara";
        about.Comment = "<b>Dratara</b> lets people rent out what they own and rent what they need.";
        about.Law = "Call us";
        about.Contact = "02100000000";
        about.Domain = s.baseUrl();
        about.SocialNetworks = new ArrayList<>();
        SocialNetwork telegram = new SocialNetwork();
        telegram.idNetwork = "https://t.example/dratara";
        telegram.nameNetwork = "Telegram";
        about.SocialNetworks.add(telegram);
        s.route("getAbout", req -> Json.obj("State", true, "List", about));

        s.route("sendTicket", req -> {
            if (s.state.userByToken(req.token) == null) {
                return Json.fail("Please sign in again.");
            }
            TicketModel ticket = req.body(TicketModel.class);
            if (ticket == null || blank(ticket.ContactTitle) || blank(ticket.ContactMessage)) {
                return Json.fail("Subject and message are required.");
            }
            tickets.add(ticket);
            return Json.obj("State", true, "Message", "Ticket received.");
        });
    }

    static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
