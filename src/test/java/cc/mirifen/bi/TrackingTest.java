/*
 * Exercises the visit-tracking flow through HTTP and checks the results in t_data_visite with jdbc
 * queries. Log files dropped into trackLogPath are imported by GET /log/logVisite, and the tests
 * check both named files and the current hour's default file. Events posted to /track/trackData
 * are appended to ca.log in that folder and only reach the table after an import. Events posted to
 * /track/trackDataNew show up as rows with no import step. clean runs before every test, so each
 * one starts with an empty table and an empty Redis database.
 */
package cc.mirifen.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;

public class TrackingTest extends AppTestBase {

    /**
     * The folder the tests write log files into, and the folder where ca.log, written by the
     * collector, is read back from.
     */
    @Value("${trackLogPath}")
    private String trackLogPath;

    @Autowired
    private RedisTemplate<Object, Object> redisTemplate;

    @Before
    public void clean() {
        truncate("t_data_visite");
        // flushDb empties the current Redis database, so nothing an earlier test stored there can
        // change the outcome of the next one.
        redisTemplate.getConnectionFactory().getConnection().flushDb();
    }

    private static String line(String params, String ip, String time) {
        // Builds one tilde-separated log line in which only the query string, client IP and access
        // time vary. The trailing newline lets several lines be concatenated into one file.
        return "v1~/ca.gif~localhost~-~" + params + "~200~43~curl/7.88.1~" + ip + "~" + time + "~-~1797554675.565\n";
    }

    private int count() {
        return jdbc.queryForObject("select count(*) from t_data_visite", Integer.class);
    }

    private void importFile(String name) {
        // The fileName query parameter is added only when name is non-null; null leaves the
        // endpoint to choose the file itself.
        assertEquals(200, rest.getForEntity("/log/logVisite" + (name == null ? "" : "?fileName=" + name), String.class).getStatusCodeValue());
    }

    @Test
    public void importsEachLineOnce() throws Exception {
        // nanoTime makes the file name unique, so leftovers from an earlier run never match this
        // file.
        File file = new File(trackLogPath, "test-" + System.nanoTime() + ".log");
        // The first u1 line carries youshuChannelId and a JSON pageParams with source, the second
        // u1 line carries keyCn and a JSON payPrice with orderAmount, and the u2 line uses the
        // snake-case name ncp_bat.
        Files.write(file.toPath(), (line("page=pages/a&pageName=%E9%A6%96%E9%A1%B5&sign=u1&ctype=1&youshuChannelId=7&pageParams=%7B%22source%22%3A%22s1%22%7D", "114.114.114.114", "2026-12-16 10:00:00")
                + line("page=pages/b&pageName=B&sign=u1&ctype=2&keyCn=%E6%94%AF%E4%BB%98&payPrice=%7B%22orderAmount%22%3A12.5%7D", "114.114.114.114", "2026-12-16 10:01:00")
                + line("page=pages/a&pageName=%E9%A6%96%E9%A1%B5&sign=u2&ctype=1&ncp_bat=9", "127.0.0.1", "2026-12-16 10:02:00")).getBytes(StandardCharsets.UTF_8));
        importFile(file.getName());
        assertEquals(3, count());
        // sign and ctype together pick out one row, because u1 appears twice.
        Map<String, Object> first = jdbc.queryForMap("select * from t_data_visite where sign='u1' and ctype=1");
        assertEquals("pages/a", first.get("page"));
        assertEquals("首页", first.get("page_name"));
        assertEquals("南京", first.get("city"));
        assertEquals(7, first.get("youshu_channel_id"));
        // invite_id is expected to come from the source field inside the URL-encoded pageParams
        // JSON.
        assertEquals("s1", first.get("invite_id"));
        assertEquals("2026-12-16", first.get("create_date").toString());
        Map<String, Object> second = jdbc.queryForMap("select * from t_data_visite where sign='u1' and ctype=2");
        assertEquals("支付", second.get("key_cn"));
        // compareTo ignores scale, so 12.5 and a stored 12.50 count as equal, whereas
        // BigDecimal.equals would fail.
        assertEquals(0, new java.math.BigDecimal("12.5").compareTo((java.math.BigDecimal) second.get("order_amount")));
        Map<String, Object> third = jdbc.queryForMap("select * from t_data_visite where sign='u2'");
        // The stored params keep the other pairs still encoded, and ncp_bat is rewritten to
        // ncpBat.
        assertEquals("page=pages/a&pageName=%E9%A6%96%E9%A1%B5&sign=u2&ctype=1&ncpBat=9", third.get("params"));
        assertEquals("9", third.get("ncp_bat"));

        // Importing the same file a second time must add no rows.
        importFile(file.getName());
        assertEquals(3, count());
        file.delete();
    }

    @Test
    public void withoutAFileNameImportsThisHoursFile() throws Exception {
        Calendar hour = Calendar.getInstance();
        hour.set(Calendar.MINUTE, 0);
        hour.set(Calendar.SECOND, 0);
        hour.set(Calendar.MILLISECOND, 0);
        // The name is ca.log-, then today's yyyyMMdd, then the epoch millis of the current hour's
        // start in the default zone. For example, at 10:37 the millis are those of 10:00:00.000.
        File file = new File(trackLogPath, "ca.log-" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "-" + hour.getTimeInMillis());
        Files.write(file.toPath(), line("page=pages/a&pageName=A&sign=u9&ctype=1", "127.0.0.1", "2026-12-16 10:00:00").getBytes(StandardCharsets.UTF_8));
        importFile(null);
        // The file is deleted before the row check, so a failing check does not leave it behind.
        file.delete();
        assertEquals("A", jdbc.queryForObject("select page_name from t_data_visite where sign='u9'", String.class));
    }

    @Test
    public void trackDataReachesTheCollectorAndImportsFromItsLog() throws Exception {
        // ca.log is never truncated, so a fresh sign is the only way to tell this run's line
        // apart.
        String sign = "s" + System.nanoTime();
        Map<String, String> data = new LinkedHashMap<>();
        data.put("pageName", "C页");
        // The & and = inside the value test that the field survives encoding into the log line and
        // decoding on import.
        data.put("keyCn", "加购&支付=1");
        Map answer = post("/track/trackData?page=pages/c&sign={sign}&cType=1", data, sign);
        assertEquals(true, answer.get("success"));
        File log = new File(trackLogPath, "ca.log");
        // The trailing & in the filter stops a longer sign that starts with the same text from
        // matching.
        List<String> lines = Files.readAllLines(log.toPath()).stream().filter(l -> l.contains("sign=" + sign + "&")).collect(Collectors.toList());
        assertEquals(1, lines.size());
        // The logged line uses the lowercase key ctype, and pageName is percent-encoded.
        assertTrue(lines.get(0).contains("&ctype=1&") && lines.get(0).contains("pageName=C%E9%A1%B5"));

        assertEquals(true, get("/order/trackTest").get("success"));
        List<String> all = Files.readAllLines(log.toPath());
        // /order/trackTest must append its own event as the last line of ca.log.
        assertTrue(all.get(all.size() - 1).contains("sign=3334445&ctype=6&"));

        importFile("ca.log");
        assertEquals("C页 加购&支付=1", jdbc.queryForObject("select concat_ws(' ',page_name,key_cn) from t_data_visite where sign=?", String.class, sign));
    }

    @Test
    public void trackDataNewWritesARow() {
        TimeZone zone = TimeZone.getDefault();
        // a clock that reads 15 o'clock, where a 12-hour stamp would read 03
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(15 - LocalTime.now(ZoneOffset.UTC).getHour())));
        Map answer;
        try {
            answer = post("/track/trackDataNew?page=pages/d&pageName=D&sign=u4&cType=1", Collections.singletonMap("keyCn", "点击&购买"));
        } finally {
            // The default zone is restored in finally so that later tests do not run on the
            // shifted clock.
            TimeZone.setDefault(zone);
        }
        assertEquals(true, answer.get("success"));
        Map<String, Object> row = jdbc.queryForMap("select * from t_data_visite where sign='u4'");
        assertEquals("D", row.get("page_name"));
        assertEquals("点击&购买", row.get("key_cn"));
        assertEquals("127.0.0.1", row.get("client_addr"));
        assertEquals("内网IP", row.get("city"));
        // Characters 11 to 13 are the HH of "yyyy-MM-dd HH:mm:ss". A 12-hour stamp would give 03
        // against 15.
        assertEquals(row.get("create_time").toString().substring(11, 13), row.get("access_time").toString().substring(11, 13));

        // With a null body, trackDataNewTest must still store its own fixed event.
        assertEquals(true, post("/track/trackDataNewTest", null).get("success"));
        assertEquals("1jiadj 支付订单", jdbc.queryForObject("select concat_ws(' ',order_main_no,key_cn) from t_data_visite where sign='1234567890'", String.class));
    }

    @Test
    public void refusesAnEventWithoutTypeOrData() {
        Map one = Collections.singletonMap("a", "1");
        // Each request has data but no cType, and both endpoints must reject it with the same
        // message.
        assertEquals("ctype类型未知，不能保存", post("/track/trackData?page=p&sign=s", one).get("message"));
        assertEquals("ctype类型未知，不能保存", post("/track/trackDataNew?page=p&sign=s", one).get("message"));
        // Here cType is given but the map is empty.
        assertEquals("Map内容为空，不能保存", post("/track/trackData?page=p&sign=s&cType=1", Collections.emptyMap()).get("message"));
        assertEquals("Map内容为空，不能保存", post("/track/trackDataNew?page=p&sign=s&cType=1", Collections.emptyMap()).get("message"));
        // No rejected event may leave a row behind.
        assertEquals(0, count());
    }
}
