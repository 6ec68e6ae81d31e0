// Stands in for the classifieds site (bazos.sk / bazos.cz), which can't be reached here: a small HTTPS server on
// 127.0.0.1:443 answering rss.php, ad pages, suggest.php, suggestpsc.php, overeni.php, kmailn.php and images from the
// ads in ads.tsv and the localities in places.tsv. The JVM points the site's host names here through stubs/hosts.
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SiteServer {
    static final String PASS = "changeit";
    private static HttpsServer server;
    private static final SecureRandom random = new SecureRandom();
    private static final List<String[]> ads = new ArrayList<>();
    private static final List<String[]> places = new ArrayList<>();
    /** phone -> SMS code sent and not yet used */
    private static final Map<String, String> pendingCodes = new ConcurrentHashMap<>();
    /** bkod -> {bid, phone, hidden name, hidden value} */
    private static final Map<String, String[]> sessions = new ConcurrentHashMap<>();

    // ads.tsv columns
    static final int ID = 0, DOMAIN = 1, HOST = 2, RUB = 3, CAT = 4, TYP = 5, STATUS = 6, DATE = 7, PRICE = 8, PSC = 9,
            SELLER = 10, PHONE = 11, IMAGES = 12, FORM = 13, VIDEO = 14, CATEGORY = 15, SUBCATEGORY = 16, TITLE = 17, DESC = 18;

    private SiteServer() {
    }

    static String baseDir() {
        return System.getProperty("basedir", System.getProperty("user.dir"));
    }

    /** Starts the server once; a port already in use means it is running (another copy or process). */
    public static synchronized void ensureStarted() {
        if (server != null) {
            return;
        }
        try {
            load(ads, "ads.tsv");
            load(places, "places.tsv");
            HttpsServer s;
            try {
                s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            } catch (BindException e) {
                return;
            }
            s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            // one SSLEngine now, before anything else can change the JVM's security providers
            s.getHttpsConfigurator().getSSLContext().createSSLEngine();
            s.createContext("/", SiteServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "site");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            log("started on https://127.0.0.1:443 with " + ads.size() + " ads");
        } catch (Exception e) {
            throw new IllegalStateException("site stand-in failed to start", e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        // the file the JVM trusts (-Djavax.net.ssl.trustStore), made here when missing
        File store = new File(System.getProperty("javax.net.ssl.trustStore", baseDir() + "/target/stub-tls.p12"));
        if (!store.exists()) {
            store.getParentFile().mkdirs();
            StringBuilder san = new StringBuilder("san=dns:localhost");
            for (String d : new String[]{"sk", "cz"}) {
                san.append(",dns:bazos.").append(d).append(",dns:*.bazos.").append(d);
            }
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stub",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=bazos.sk", "-ext", san.toString(),
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS)
                    .inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void load(List<String[]> into, String name) throws IOException {
        File f = new File(System.getProperty("site.dir", baseDir() + "/stubs/site"), name);
        into.clear();
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                into.add(line.split("\t", -1));
            }
        }
    }

    // ---- log: what an SMS gateway and the seller's mailbox would get; tests read it back ----

    private static File logFile() {
        return new File(baseDir(), "target/site.log");
    }

    static synchronized void log(String line) {
        System.out.println("[site] " + line);
        try {
            Files.write(logFile().toPath(), (line.replace("\n", "\\n") + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException ignored) {
        }
    }

    /** Last log line starting with prefix, without it (reads the log file, so any class loader's copy sees it). */
    static String lastLogged(String prefix) {
        String found = null;
        try {
            for (String line : Files.readAllLines(logFile().toPath(), StandardCharsets.UTF_8)) {
                if (line.startsWith(prefix)) {
                    found = line.substring(prefix.length());
                }
            }
        } catch (IOException ignored) {
        }
        return found;
    }

    /** The last SMS code sent to the phone (digits only), or null. */
    public static String smsCode(String phone) {
        return lastLogged("SMS " + digits(phone) + " code ");
    }

    /** The last message sent to the seller of ad idi, as "email\ttext", or null. */
    public static String lastMessage(String idi) {
        return lastLogged("MAIL " + idi + " ");
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "www.bazos.sk" : host.replaceAll(":\\d+$", "");
            String domain = host.endsWith(".cz") ? "cz" : "sk";
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                q.putAll(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            if (path.equals("/rss.php")) {
                send(ex, 200, "application/rss+xml; charset=UTF-8", rss(domain, q));
            } else if (path.equals("/suggest.php")) {
                send(ex, 200, "text/html; charset=UTF-8", suggest(domain, q.getOrDefault("qnas", "")));
            } else if (path.equals("/suggestpsc.php")) {
                send(ex, 200, "text/html; charset=UTF-8", suggestPsc(domain, q.getOrDefault("qnaspsc", "")));
            } else if (path.equals("/overeni.php")) {
                verify(ex, domain, q);
            } else if (path.equals("/kmailn.php")) {
                send(ex, 200, "text/html; charset=UTF-8", mail(domain, q, cookies(ex)));
            } else if (path.startsWith("/inzerat/")) {
                String[] ad = ad(path.split("/")[2]);
                boolean live = ad != null && ad[STATUS].equals("active") && ad[DOMAIN].equals(domain);
                send(ex, live ? 200 : 404, "text/html; charset=UTF-8", live ? adPage(ad) : page(domain,
                        "<div class=\"ztop\">" + (domain.equals("cz") ? "Inzerát byl vymazán." : "Inzerát bol vymazaný.") + "</div>"));
            } else if (path.startsWith("/img/")) {
                image(ex, path);
            } else {
                send(ex, 404, "text/html; charset=UTF-8", page(domain, "<div class=\"ztop\">404</div>"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", "error: " + e);
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // no kept-alive connections: each request connects anew, as over a network that may go down
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return map;
    }

    private static Map<String, String> cookies(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String c : header.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) {
                    map.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
        }
        return map;
    }

    // ---- data helpers ----

    static String[] ad(String id) {
        for (String[] ad : ads) {
            if (ad[ID].equals(id)) {
                return ad;
            }
        }
        return null;
    }

    static String[] place(String psc) {
        for (String[] p : places) {
            if (p[0].equals(psc)) {
                return p;
            }
        }
        return null;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** Lower case without diacritics, one char for one char. */
    static String fold(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            b.append(Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).charAt(0));
        }
        return b.toString().toLowerCase(Locale.ROOT);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Wraps the first match of query (folded) in bold. */
    static String bold(String text, String query) {
        int at = query.isEmpty() ? -1 : fold(text).indexOf(fold(query));
        if (at < 0) {
            return esc(text);
        }
        int end = at + query.length();
        return esc(text.substring(0, at)) + "<b>" + esc(text.substring(at, end)) + "</b>" + esc(text.substring(end));
    }

    static String pscText(String psc) {
        return psc.substring(0, 3) + " " + psc.substring(3);
    }

    static String price(String[] ad) {
        return ad[PRICE].matches("\\d+") ? ad[PRICE] + (ad[DOMAIN].equals("cz") ? " Kč" : " €") : ad[PRICE];
    }

    static String adUrl(String[] ad) {
        String slug = fold(ad[TITLE]).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        return "https://" + ad[HOST] + ".bazos." + ad[DOMAIN] + "/inzerat/" + ad[ID] + "/" + slug + ".php";
    }

    static String imageUrl(String[] ad, int n, boolean thumb) {
        return "https://www.bazos." + ad[DOMAIN] + "/img/" + n + (thumb ? "t" : "") + "/"
                + ad[ID].substring(ad[ID].length() - 3) + "/" + ad[ID] + ".jpg";
    }

    static double km(String[] a, String[] b) {
        double la1 = Math.toRadians(Double.parseDouble(a[3])), la2 = Math.toRadians(Double.parseDouble(b[3]));
        double dla = la2 - la1, dlo = Math.toRadians(Double.parseDouble(b[4]) - Double.parseDouble(a[4]));
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static String page(String domain, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Bazoš." + domain + "</title></head><body>"
                + body + "</body></html>";
    }

    // ---- rss.php ----

    static boolean matches(String[] ad, String domain, Map<String, String> q) {
        if (!ad[STATUS].equals("active") || !ad[DOMAIN].equals(domain)) {
            return false;
        }
        if (q.containsKey("rub") && !ad[RUB].equals(q.get("rub"))
                || q.containsKey("cat") && !ad[CAT].equals(q.get("cat"))
                || q.containsKey("typ") && !ad[TYP].equals(q.get("typ"))) {
            return false;
        }
        String text = fold(ad[TITLE] + " " + ad[DESC]);
        for (String word : fold(q.getOrDefault("hledat", "")).trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        String from = digits(q.get("cenaod")), to = digits(q.get("cenado"));
        if (!from.isEmpty() || !to.isEmpty()) {
            if (!ad[PRICE].matches("\\d+")
                    || !from.isEmpty() && Long.parseLong(ad[PRICE]) < Long.parseLong(from)
                    || !to.isEmpty() && Long.parseLong(ad[PRICE]) > Long.parseLong(to)) {
                return false;
            }
        }
        String locality = q.getOrDefault("hlokalita", "").trim();
        if (!locality.isEmpty()) {
            String[] center = place(digits(locality));
            for (String[] p : places) {
                if (center == null && fold(p[2]).equals(fold(locality))) {
                    center = p;
                }
            }
            String[] at = place(ad[PSC]);
            String radius = digits(q.get("humkreis"));
            if (center == null || at == null || km(center, at) > (radius.isEmpty() ? 25 : Integer.parseInt(radius))) {
                return false;
            }
        }
        return true;
    }

    static String rss(String domain, Map<String, String> q) {
        List<String[]> hits = new ArrayList<>();
        for (String[] ad : ads) {
            if (matches(ad, domain, q)) {
                hits.add(ad);
            }
        }
        hits.sort((a, b) -> b[DATE].compareTo(a[DATE]));
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        SimpleDateFormat out = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        in.setTimeZone(TimeZone.getTimeZone("Europe/Bratislava"));
        out.setTimeZone(in.getTimeZone());
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>"
                + "<title>Bazoš." + domain + " - RSS</title><link>https://www.bazos." + domain + "/</link>"
                + "<description>" + hits.size() + " inzerátov</description>");
        for (String[] ad : hits) {
            String desc = (Integer.parseInt(ad[IMAGES]) > 0 ? "<img src=\"" + imageUrl(ad, 1, true) + "\" border=\"0\"> " : "")
                    + ad[DESC].replace("|", " ");
            String date;
            try {
                date = out.format(in.parse(ad[DATE]));
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
            b.append("<item><title>").append(esc(ad[TITLE] + " - " + ad[PRICE])).append("</title><link>")
                    .append(esc(adUrl(ad))).append("</link><description>").append(esc(desc))
                    .append("</description><pubDate>").append(date).append("</pubDate></item>");
        }
        return b.append("</channel></rss>").toString();
    }

    // ---- ad page ----

    static String adPage(String[] ad) {
        String d = ad[DOMAIN], home = "https://www.bazos." + d + "/", rubHome = "https://" + ad[HOST] + ".bazos." + d + "/";
        String[] at = place(ad[PSC]);
        StringBuilder b = new StringBuilder("<div class=\"drobky\"><a href=\"" + home + "\">Bazoš." + d + "</a> &gt; <a href=\""
                + rubHome + "\">" + esc(ad[CATEGORY]) + "</a> &gt; <a href=\"" + rubHome + ad[CAT] + "/\">"
                + esc(ad[SUBCATEGORY]) + "</a></div>");
        b.append("<h1 class=\"nadpis\">").append(esc(ad[TITLE])).append("</h1>");
        int images = Integer.parseInt(ad[IMAGES]);
        if (images > 0) {
            b.append("<img class=\"obrazekv\" src=\"").append(imageUrl(ad, 1, false)).append("\">");
        }
        for (int i = 1; images > 1 && i <= images; i++) {
            b.append("<img class=\"obrazekv\" src=\"").append(imageUrl(ad, i, true)).append("\">");
        }
        if (!ad[VIDEO].isEmpty()) {
            b.append("<iframe src=\"https://www.youtube.com/embed/").append(ad[VIDEO]).append("\"></iframe>");
        }
        b.append("<table><tr><td colspan=\"2\"><div class=\"popis\">");
        String[] lines = ad[DESC].split("\\|");
        for (int i = 0; i < lines.length; i++) {
            b.append(i > 0 ? "<br>" : "").append(esc(lines[i]));
        }
        b.append("</div></td></tr><tr><td colspan=\"2\">").append(d.equals("cz") ? "Jméno" : "Meno")
                .append(": <a href=\"/hodnotenie.php?telefon=").append(digits(ad[PHONE])).append("\" rel=\"nofollow\">")
                .append(esc(ad[SELLER])).append("</a> Tel.: <a href=\"tel:").append(digits(ad[PHONE]))
                .append("\" rel=\"nofollow\">").append(esc(ad[PHONE])).append("</a></td></tr>");
        b.append("<tr><td colspan=\"2\">").append(esc(price(ad))).append("</td></tr>");
        b.append("<tr><td>Lokalita:</td><td><a href=\"https://www.google.com/maps/@").append(at[3]).append(",").append(at[4])
                .append(",13z/\" rel=\"nofollow\">").append(pscText(ad[PSC])).append(" ").append(esc(at[2]))
                .append("</a></td></tr></table>");
        if (ad[FORM].equals("1")) {
            b.append("<iframe id=\"iframekontakt\" src=\"/overeni.php?idi=").append(ad[ID]).append("\"></iframe>");
        }
        return page(d, b.toString());
    }

    // ---- suggestions ----

    static String suggest(String domain, String query) {
        StringBuilder b = new StringBuilder("<table>");
        List<String> seen = new ArrayList<>();
        for (String[] ad : ads) {
            String title = ad[TITLE].toLowerCase(new Locale(domain));
            if (ad[DOMAIN].equals(domain) && ad[STATUS].equals("active") && !query.trim().isEmpty()
                    && fold(title).contains(fold(query.trim())) && !seen.contains(title) && seen.size() < 10) {
                seen.add(title);
                b.append("<tr><td>").append(bold(title, query.trim())).append("</td></tr>");
            }
        }
        return page(domain, b.append("</table>").toString());
    }

    static String suggestPsc(String domain, String query) {
        StringBuilder b = new StringBuilder("<table>");
        String q = query.trim();
        for (String[] p : places) {
            boolean byPsc = !digits(q).isEmpty() && p[0].startsWith(digits(q));
            if (p[1].equals(domain) && !q.isEmpty() && (byPsc || fold(p[2]).startsWith(fold(q)))) {
                String psc = pscText(p[0]);
                b.append("<tr><td onclick=\"document.getElementById('hlokalita').value='").append(p[0])
                        .append("';zavri();\">").append(byPsc ? "<b>" + psc + "</b>" : psc).append(" - ")
                        .append(byPsc ? esc(p[2]) : bold(p[2], q)).append("</td></tr>");
            }
        }
        return page(domain, b.append("</table>").toString());
    }

    // ---- overeni.php: phone verification, then the e-mail form ----

    static String mailForm(String idi, String[] session) {
        return "<form id=\"form2\" method=\"post\" action=\"kmailn.php\"><input type=\"hidden\" name=\"idi\" value=\"" + idi
                + "\"><input type=\"text\" name=\"mailo\"><input type=\"hidden\" name=\"" + session[2] + "\" value=\""
                + session[3] + "\"><textarea name=\"texto\"></textarea><input type=\"submit\" value=\"Odoslať\"></form>";
    }

    static String[] session(Map<String, String> cookies) {
        String[] s = cookies.get("bkod") == null ? null : sessions.get(cookies.get("bkod"));
        return s != null && s[0].equals(cookies.get("bid")) ? s : null;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    static void verify(HttpExchange ex, String domain, Map<String, String> q) throws IOException {
        String idi = q.getOrDefault("idi", "");
        String[] ad = ad(idi);
        String html = "text/html; charset=UTF-8";
        String phoneForm = "<form name=\"formovereni\" method=\"post\"><input type=\"hidden\" name=\"idi\" value=\"" + idi
                + "\">";
        if (ad == null || !ad[STATUS].equals("active")) {
            send(ex, 200, html, page(domain, "<div class=\"ztop\">Chybné číslo inzerátu.</div>"));
        } else if (q.containsKey("teloverit")) {
            String phone = digits(q.get("teloverit"));
            if (phone.length() < 9 || phone.length() > 12) {
                send(ex, 200, html, page(domain, "<div class=\"ztop\">Chybné telefónne číslo.</div>" + phoneForm
                        + "<input type=\"text\" name=\"teloverit\"></form>"));
                return;
            }
            String code = String.format("%07d", random.nextInt(10000000));
            pendingCodes.put(phone, code);
            log("SMS " + phone + " code " + code);
            send(ex, 200, html, page(domain, "<div>Overovací kód bol odoslaný SMS správou.</div>" + phoneForm
                    + "<input type=\"hidden\" name=\"klictelefon\" value=\"" + phone + "\"><input type=\"text\" name=\"klic\">"
                    + "<input type=\"submit\" value=\"Overiť\"></form>"));
        } else if (q.containsKey("klic")) {
            String phone = digits(q.get("klictelefon"));
            String code = pendingCodes.get(phone);
            if (code == null || !code.equals(q.get("klic").trim())) {
                send(ex, 200, html, page(domain, "<div class=\"ztop\">Chybné overovacie číslo.</div>" + phoneForm
                        + "<input type=\"hidden\" name=\"klictelefon\" value=\"" + phone + "\"><input type=\"text\" name=\"klic\"></form>"));
                return;
            }
            pendingCodes.remove(phone);
            String bkod = hex(8), bid = String.valueOf(1000000 + random.nextInt(9000000));
            String[] session = {bid, phone, "h" + hex(3), hex(6)};
            sessions.put(bkod, session);
            log("VERIFIED " + phone + " bkod " + bkod + " bid " + bid);
            SimpleDateFormat expires = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
            expires.setTimeZone(TimeZone.getTimeZone("GMT"));
            String tail = "; expires=" + expires.format(System.currentTimeMillis() + 365L * 86400000) + "; domain=.bazos." + domain;
            ex.getResponseHeaders().add("Set-Cookie", "bkod=" + bkod + tail);
            ex.getResponseHeaders().add("Set-Cookie", "bid=" + bid + tail);
            send(ex, 200, html, page(domain, mailForm(idi, session)));
        } else {
            String[] session = session(cookies(ex));
            send(ex, 200, html, page(domain, session != null ? mailForm(idi, session)
                    : phoneForm + "<input type=\"text\" name=\"teloverit\"><input type=\"submit\" value=\"Overiť\"></form>"));
        }
    }

    // ---- kmailn.php: the message to the seller ----

    static String mail(String domain, Map<String, String> q, Map<String, String> cookies) {
        String[] session = session(cookies);
        String[] ad = ad(q.getOrDefault("idi", ""));
        String error = session == null ? "Neoverený telefón."
                : !session[3].equals(q.get(session[2])) ? "Neplatný formulár."
                : ad == null || !ad[STATUS].equals("active") || !ad[FORM].equals("1") ? "Inzerát neexistuje."
                : !q.getOrDefault("mailo", "").contains("@") ? "Chybný e-mail."
                : q.getOrDefault("texto", "").trim().isEmpty() ? "Prázdna správa." : null;
        if (error != null) {
            return page(domain, "<div class=\"ztop\">Chyba: " + error + "</div>");
        }
        log("MAIL " + ad[ID] + " " + q.get("mailo") + "\t" + q.get("texto"));
        return page(domain, domain.equals("cz") ? "<div>Zpráva byla odeslána. Vše je v pořádku.</div>"
                : "<div>Správa bola odoslaná. Všetko je v poriadku.</div>");
    }

    // ---- images ----

    static void image(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/"); // "", img, 1 or 1t, folder, id.jpg
        String[] ad = parts.length == 5 ? ad(parts[4].replace(".jpg", "")) : null;
        boolean thumb = parts.length == 5 && parts[2].endsWith("t");
        int n = parts.length == 5 ? Integer.parseInt("0" + digits(parts[2])) : 0;
        if (ad == null || n < 1 || n > Integer.parseInt(ad[IMAGES])) {
            send(ex, 404, "text/html; charset=UTF-8", page("sk", "<div class=\"ztop\">404</div>"));
            return;
        }
        // The real site serves the seller's photos, but this picture is drawn. Its fill colour
        // comes from the ad id's hash, it has one white dot for each step of the image number, and
        // a thumbnail is 160x120 while a full image is 640x480.
        int w = thumb ? 160 : 640, h = thumb ? 120 : 480;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((ad[ID].hashCode() % 360) / 360f, 0.5f, 0.8f)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        for (int i = 0; i < n; i++) {
            g.fillOval(w / 10 + i * w / 8, h / 2 - w / 20, w / 10, w / 10);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        send(ex, 200, "image/jpeg", out.toByteArray());
    }
}
