package server;

import com.dratara.app.account.model.CurrentPanelModel;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.ad.model.AdCommentModel;
import com.dratara.app.main.pageAds.model.AdCollaterals;
import com.dratara.app.main.pageAds.model.AdTypeSend;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.CategoryModel;
import com.dratara.app.main.pageAds.model.ProvinceModel;
import com.dratara.app.panels.model.PanelModel;
import com.dratara.app.update.model.UpdateModel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's data, in memory, seeded from stubs/server/seed.json (or the file named by
 * the system property dratara.seed). Areas may keep their own extra state in their Routes class.
 */
public class State {
    /** A user account: the profile the app sees plus what only the server knows. */
    public static class User {
        public String phone;
        public String password;
        public String token;
        /** The last one-time code sent to this phone (logged instead of an SMS). */
        public String code;
        public long balance;
        public UserModel profile;
        public CurrentPanelModel panel;
    }

    /** A category; ParentId is null for a top-level one. */
    public static class Category extends CategoryModel {
        public Integer ParentId;
    }

    public UpdateModel settings;
    /** The answer of getAdTypeState: whether reservations go through the site. */
    public Boolean reserveBySite;
    public List<User> users = new ArrayList<>();
    public List<AdsModel> ads = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<ProvinceModel> provinces = new ArrayList<>();
    public List<AdCollaterals> collaterals = new ArrayList<>();
    public List<AdTypeSend> typeSends = new ArrayList<>();
    public List<PanelModel> panels = new ArrayList<>();
    /** The seed's comments; AdPageRoutes keeps them with those sent later. */
    public List<AdCommentModel> comments = new ArrayList<>();
    /** Uploaded files, served at /files/&lt;name&gt;. */
    public transient Map<String, byte[]> files = new HashMap<>();
    public int nextId = 1000;

    public static State seeded() {
        String path = System.getProperty("dratara.seed", "stubs/server/seed.json");
        try {
            String json = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            State state = StubServer.GSON.fromJson(json, State.class);
            state.files = new HashMap<>();
            // the seed's pictures: a plain tile each, in a colour of its own
            java.util.regex.Matcher paths = java.util.regex.Pattern.compile("\"files/([^\"]+)\"").matcher(json);
            while (paths.find()) {
                state.files.put(paths.group(1), tile(paths.group(1).hashCode()));
            }
            return state;
        } catch (IOException e) {
            throw new IllegalStateException("seed " + path, e);
        }
    }

    private static byte[] tile(int seed) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x404040 | (seed & 0xBFBFBF)));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public synchronized int newId() {
        return nextId++;
    }

    /** The user of an Authorization header ("Bearer " before the token or not), or null. */
    public User userByToken(String token) {
        if (token == null) {
            return null;
        }
        token = token.startsWith("Bearer ") ? token.substring(7) : token;
        for (User u : users) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    /** The user of a phone number (the user name), or null. */
    public User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public AdsModel ad(Integer id) {
        for (AdsModel ad : ads) {
            if (ad.AdsID != null && ad.AdsID.equals(id)) {
                return ad;
            }
        }
        return null;
    }

    /** The categories under parentId (top-level ones for null). */
    public List<CategoryModel> children(Integer parentId) {
        List<CategoryModel> list = new ArrayList<>();
        for (Category c : categories) {
            if (parentId == null ? c.ParentId == null : parentId.equals(c.ParentId)) {
                list.add(c);
            }
        }
        return list;
    }

    /** Stores an uploaded file and answers its path relative to the base URL. */
    public String storeFile(String name, byte[] data) {
        String stored = newId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(stored, data);
        return "files/" + stored;
    }
}
