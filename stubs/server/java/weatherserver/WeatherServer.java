/*
 * WeatherServer: a stand-in for the weather app's server (com.ixrefen.app.weatherapp), which is
 * not available. The tests and the app's start command run it on 127.0.0.1 in its place.
 *
 * It serves the app's Retrofit paths (ApiInterface) under both /webservice/rest/appjson/ and
 * /ecoparam/, with method names matched case-insensitively, plus /alerts/<id> (the page an alert's
 * DetailsLink points at). Every answer is computed from the request and the data file
 * /weatherserver/stations.json on the classpath: the stations, their readings, the alert areas and
 * the advice texts. Only the JDK HTTP server and Gson are used.
 */
package weatherserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class WeatherServer {

    private static final String NA = "N/A";
    private static final String DATA = "/weatherserver/stations.json";
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Band tables: a value below bounds[i] gets labels[i], at or above the last bound the last label. */
    private static final class Band {
        final String unit, zeroLabel; // zeroLabel: the label for a value of 0, or null
        final double[] bounds;
        final String[] labels;
        Band(String unit, String zeroLabel, double[] bounds, String... labels) {
            this.unit = unit; this.zeroLabel = zeroLabel; this.bounds = bounds; this.labels = labels;
        }
        String of(double v) {
            if (zeroLabel != null && v <= 0) return zeroLabel;
            for (int i = 0; i < bounds.length; i++) if (v < bounds[i]) return labels[i];
            return labels[labels.length - 1];
        }
    }

    private static final String[] FIVE = {"VeryLow", "Low", "Normal", "High", "VeryHigh"};
    private static final Band TEMPERATURE = new Band("°C", null, new double[]{15, 22, 32, 38}, FIVE);
    private static final Band RAINFALL = new Band("mm", "None", new double[]{1, 2.5, 15.6, 64.5, 115.6},
            "Trace", "VeryLow", "Low", "Normal", "High", "VeryHigh");
    private static final Band HUMIDITY = new Band("%", null, new double[]{30, 50, 70, 85}, FIVE);
    private static final Band SOIL = new Band("%", null, new double[]{15, 30}, "Low", "Medium", "High");
    private static final Band WIND = new Band("km/h", null, new double[]{5, 15, 30, 50}, FIVE);
    private static final Band RIVER = new Band("m", null, new double[]{2, 4, 7, 10}, FIVE);
    // Ground water is a depth below ground level: the deeper, the lower the level.
    private static final Band GROUND = new Band("m", null, new double[]{3, 8, 15, 25},
            "VeryHigh", "High", "Normal", "Low", "VeryLow");
    // Reservoir storage as a percentage of full reservoir level.
    private static final Band RESERVOIR = new Band("%", null, new double[]{20, 40, 70, 90}, FIVE);

    /** Shape of stations.json (read by Gson). */
    static final class Data {
        String minimumSupportedVersion, locationListLastUpdate;
        List<Station> stations;
        List<Area> alerts;
        Map<String, Map<String, List<String>>> actions; // "Param.Band" -> language -> advice
    }

    static final class Station {
        String id; Map<String, String> name; Readings readings;
        double latitude, longitude;
        long minutesAgo;
    }

    /** A missing (null) reading is sent as "N/A". */
    static final class Readings {
        Double temperature, max24, min24, rainfall, humidity, windSpeed;
        Double riverWaterLevel, groundWaterLevel, reservoirWaterLevel;
        List<Double> soilMoisture; String windDirection; Map<String, String> dam;
    }

    static final class Area {
        String id, type, level;
        double minLat, maxLat, minLon, maxLon;
        long minutesAgo, validHours;
        Map<String, String> title, description;
    }

    private final HttpServer http; private final ExecutorService pool; private final Data data;
    private boolean stopped;

    private WeatherServer(HttpServer http, ExecutorService pool, Data data) {
        this.http = http; this.pool = pool; this.data = data;
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static WeatherServer start() throws IOException {
        Data data = load();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "weather-server"); t.setDaemon(true); return t;
        });
        WeatherServer server = new WeatherServer(http, pool, data);
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    /** "http://127.0.0.1:<port>/" */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (stopped) return;
        stopped = true; http.stop(0); pool.shutdownNow();
    }

    private static Data load() throws IOException {
        InputStream in = WeatherServer.class.getResourceAsStream(DATA);
        if (in == null) throw new IOException(DATA + " is not on the classpath");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Data d = GSON.fromJson(r, Data.class);
            if (d == null || d.stations == null || d.stations.isEmpty()) throw new IOException(DATA + " has no stations");
            if (d.alerts == null) d.alerts = new ArrayList<>();
            if (d.actions == null) d.actions = new LinkedHashMap<>();
            return d;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] seg = segments(ex.getRequestURI().getPath());
            int at = -1;
            if (seg.length >= 1 && seg[0].equalsIgnoreCase("ecoparam")) at = 1;
            else if (seg.length >= 3 && seg[0].equalsIgnoreCase("webservice")
                    && seg[1].equalsIgnoreCase("rest") && seg[2].equalsIgnoreCase("appjson")) at = 3;
            else if (seg.length == 2 && seg[0].equalsIgnoreCase("alerts")) at = 0;
            if (at < 0 || seg.length <= at) { send(ex, 404, TEXT, "Not found"); return; }
            if (!"GET".equalsIgnoreCase(ex.getRequestMethod())) { send(ex, 405, TEXT, "Only GET is supported"); return; }
            if (at == 0) { alertPage(ex, seg[1]); return; }
            String method = seg[at].toLowerCase(Locale.ROOT);
            String[] a = Arrays.copyOfRange(seg, at + 1, seg.length);
            boolean point = method.equals("getnearestweatherstationlist") || method.equals("getdataupdate")
                    || method.equals("getupdate");
            if (method.equals("getlocationlist") && a.length == 1) {
                List<Map<String, String>> out = new ArrayList<>();
                for (Station s : data.stations) out.add(location(s, a[0]));
                send(ex, 200, JSON, GSON.toJson(out)); return;
            }
            if (!point || a.length != 3) { send(ex, 404, TEXT, "Not found"); return; }
            if (!NUMBER.matcher(a[0]).matches() || !NUMBER.matcher(a[1]).matches()) {
                send(ex, 400, TEXT, "Longitude and latitude must be numbers"); return;
            }
            double lon = Double.parseDouble(a[0]), lat = Double.parseDouble(a[1]);
            String lang = a[2];
            Object out;
            if (method.equals("getdataupdate")) out = readings(nearest(lat, lon).get(0), lang);
            else if (method.equals("getupdate")) out = alert(lat, lon, lang);
            else {
                List<Map<String, String>> list = new ArrayList<>();
                for (Station s : nearest(lat, lon)) if (list.size() < 5) list.add(location(s, lang));
                out = list;
            }
            send(ex, 200, JSON, GSON.toJson(out));
        } catch (RuntimeException e) {
            send(ex, 500, TEXT, "Server error: " + e);
        }
    }

    /** Path segments; a single trailing "/" is allowed, any other empty segment gives none at all. */
    private static String[] segments(String path) {
        if (path == null) return new String[0];
        String p = path.startsWith("/") ? path.substring(1) : path;
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        String[] seg = p.split("/", -1);
        for (String s : seg) if (s.isEmpty()) return new String[0];
        return seg;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** Text in the asked language (TLG, else English). */
    private static String text(Map<String, String> m, String lang) {
        if (m == null) return NA;
        String v = "TLG".equalsIgnoreCase(lang) ? m.get("TLG") : null;
        if (v == null) v = m.get("ENG");
        return v == null ? NA : v;
    }

    private static Map<String, String> location(Station s, String lang) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("Name", text(s.name, lang));
        m.put("Latitude", Double.toString(s.latitude));
        m.put("Longitude", Double.toString(s.longitude));
        return m;
    }

    /** Great-circle distance in km (haversine). */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private List<Station> nearest(double lat, double lon) {
        List<Station> list = new ArrayList<>(data.stations);
        Collections.sort(list, Comparator.comparingDouble(s -> km(lat, lon, s.latitude, s.longitude)));
        return list;
    }

    private static String time(long minutesAgo) {
        return ZonedDateTime.now(ZoneId.systemDefault()).minusMinutes(minutesAgo).format(TIME);
    }

    private static String num(Double v) {
        return v == null ? NA : BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    private List<String> actions(String param, String band, String lang) {
        Map<String, List<String>> m = data.actions.get(param + "." + band);
        List<String> list = m == null ? null : m.get("TLG".equalsIgnoreCase(lang) ? "TLG" : "ENG");
        if ((list == null || list.isEmpty()) && m != null) list = m.get("ENG");
        return list == null || list.isEmpty() ? Collections.singletonList(NA) : list;
    }

    private Map<String, Object> row(String param, Double v, Band band, String time, String lang) {
        Map<String, Object> m = new LinkedHashMap<>();
        String ordinal = v == null ? NA : band.of(v);
        m.put("Param", param);
        m.put("Value", num(v));
        m.put("Unit", v == null ? "" : band.unit);
        m.put("Ordinal", ordinal);
        m.put("LastUpdate", time);
        m.put("RequiredActions", actions(param, ordinal, lang));
        return m;
    }

    /** The rows of one station, in the order the app lists them. */
    private List<Map<String, Object>> readings(Station s, String lang) {
        Readings r = s.readings == null ? new Readings() : s.readings;
        String time = time(s.minutesAgo);
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> temp = row("Temperature", r.temperature, TEMPERATURE, time, lang);
        temp.put("Last24HrsMax", num(r.max24));
        temp.put("Last24HrsMin", num(r.min24));
        rows.add(temp);
        rows.add(row("Rainfall", r.rainfall, RAINFALL, time, lang));
        rows.add(row("Humidity", r.humidity, HUMIDITY, time, lang));
        // Soil moisture: Value is the mean over the depths, Ordinal one level per depth joined with
        // ':', advice follows the top layer.
        List<String> levels = new ArrayList<>();
        double sum = 0;
        if (r.soilMoisture != null) for (Double d : r.soilMoisture) if (d != null) { sum += d; levels.add(SOIL.of(d)); }
        Double mean = levels.isEmpty() ? null
                : BigDecimal.valueOf(sum / levels.size()).setScale(1, RoundingMode.HALF_UP).doubleValue();
        Map<String, Object> soil = row("SoilMoisture", mean, SOIL, time, lang);
        if (mean != null) {
            soil.put("Ordinal", String.join(":", levels));
            soil.put("RequiredActions", actions("SoilMoisture", levels.get(0), lang));
        }
        rows.add(soil);
        Map<String, Object> wind = row("Wind", r.windSpeed, WIND, time, lang);
        wind.put("Direction", r.windSpeed == null || r.windDirection == null ? NA : r.windDirection);
        rows.add(wind);
        rows.add(row("RiverWaterLevel", r.riverWaterLevel, RIVER, time, lang));
        rows.add(row("GroundWaterLevel", r.groundWaterLevel, GROUND, time, lang));
        Map<String, Object> res = row("ReservoirWaterLevel", r.reservoirWaterLevel, RESERVOIR, time, lang);
        res.put("Name", r.reservoirWaterLevel == null ? NA : text(r.dam, lang));
        rows.add(res);
        return rows;
    }

    private Area areaAt(double lat, double lon) {
        for (Area a : data.alerts)
            if (lat >= a.minLat && lat <= a.maxLat && lon >= a.minLon && lon <= a.maxLon) return a;
        return null;
    }

    private Map<String, Object> alert(double lat, double lon, String lang) {
        Area a = areaAt(lat, lon);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Title", a == null ? NA : text(a.title, lang));
        m.put("Description", a == null ? NA : text(a.description, lang));
        m.put("DetailsLink", a == null ? NA : url() + "alerts/" + a.id);
        m.put("ImageID", a == null ? NA : a.type + "Warning"); // Cyclone -> CycloneWarning
        m.put("LastUpdate", time(a == null ? 0 : a.minutesAgo));
        m.put("Level", a == null || a.level == null ? NA : a.level);
        m.put("LocationListLastUpdate", data.locationListLastUpdate == null ? NA : data.locationListLastUpdate);
        m.put("MinimumSupportedVersion", data.minimumSupportedVersion == null ? NA : data.minimumSupportedVersion);
        m.put("SOSMsgID", a == null ? NA : a.id);
        m.put("SOSMsgExpDateTime", a == null ? NA : time(a.minutesAgo - a.validHours * 60));
        return m;
    }

    /** The page a DetailsLink opens: the alert's title and description in English and Telugu. */
    private void alertPage(HttpExchange ex, String id) throws IOException {
        for (Area a : data.alerts) {
            if (!id.equals(a.id)) continue;
            StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(html(text(a.title, "ENG"))).append("</title></head><body>");
            for (String lang : new String[]{"ENG", "TLG"})
                b.append("<h1>").append(html(text(a.title, lang))).append("</h1><p>")
                        .append(html(text(a.description, lang))).append("</p>");
            send(ex, 200, "text/html; charset=utf-8", b.append("</body></html>").toString());
            return;
        }
        send(ex, 404, TEXT, "Not found");
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
