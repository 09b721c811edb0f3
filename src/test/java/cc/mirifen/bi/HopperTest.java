/*
 * Checks the page funnel endpoints against visit rows seeded for two days. A funnel counts
 * distinct signs per step in step order, only for rows of the funnel's ctype, both per day and
 * over the whole range. The tests also cover saving, listing, editing and deleting, steps without
 * a page, quoting inside the built SQL, and validation messages.
 */
package cc.mirifen.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class HopperTest extends AppTestBase {

    private static final String STEPS = "[{\"num\":1,\"page\":\"A\",\"event\":\"\"},{\"num\":2,\"page\":\"B\",\"event\":\"\"}]";
    private static final String RANGE = "&sdate=2026-12-16&edate=2026-12-17";

    /**
     * 16th: u1 sees A then B, u2 only A. 17th: u5 sees B before A, u6 A then B, u7 only A,
     * u8 A then B outside the funnel's ctypes.
     */
    @Before
    public void rows() {
        truncate("t_data_visite", "t_data_hopper", "t_data_hopper_detail");
        String[][] rows = {{"u1", "A", "2026-12-16 10:00:00"}, {"u1", "B", "2026-12-16 10:01:00"}, {"u2", "A", "2026-12-16 11:00:00"},
                {"u5", "B", "2026-12-17 09:00:00"}, {"u5", "A", "2026-12-17 09:05:00"}, {"u6", "A", "2026-12-17 09:00:00"},
                {"u6", "B", "2026-12-17 09:05:00"}, {"u7", "A", "2026-12-17 11:00:00"}};
        for (String[] r : rows) {
            // create_date is the day part of create_time, its first ten characters.
            jdbc.update("insert into t_data_visite(sign,ctype,page_name,create_time,create_date) values (?,1,?,?,?)", r[0], r[1], r[2], r[2].substring(0, 10));
        }
        // u8 goes from A to B in the right order, so only its ctype of 3 keeps it out of every
        // count.
        jdbc.update("insert into t_data_visite(sign,ctype,page_name,create_time,create_date) values ('u8',3,'A','2026-12-17 08:00:00','2026-12-17'),('u8',3,'B','2026-12-17 08:01:00','2026-12-17')");
    }

    private Map hopper(String steps, String more) {
        // Passing the JSON as a template variable lets RestTemplate encode its brackets, braces
        // and quotes in the URL.
        return get("/log/getHopper?seachStr={s}" + more, steps);
    }

    @Test
    public void funnelCountsDistinctUsersInStepOrderPerDayAndInTotal() {
        Map answer = hopper(STEPS, RANGE);
        assertEquals(true, answer.get("success"));
        Map value = (Map) answer.get("value");
        List<Map> total = (List<Map>) value.get("total");
        // Step A counts u1, u2, u5, u6 and u7, which gives 5.
        assertEquals(5, total.get(0).get("uv"));
        assertEquals("100%", total.get(0).get("rate"));
        // nextRate is the share that reaches the next step. B counts only u1 and u6, since u5 saw
        // B before A, so 2 of 5 gives 40.0% with one decimal.
        assertEquals("40.0%", total.get(0).get("nextRate"));
        assertEquals(2, total.get(1).get("uv"));
        // rate compares each step with the first, so B's rate is also 2/5; the first step's rate
        // is written 100% with no decimals.
        assertEquals("40.0%", total.get(1).get("rate"));

        List<Map> detail = (List<Map>) value.get("detail");
        assertEquals(2, detail.size());
        assertEquals("2026-12-16", detail.get(0).get("date"));
        assertEquals(2, detail.get(0).get("A"));
        assertEquals(1, detail.get(0).get("B"));
        // totalRate is the last step over the first, with two decimals. It is 1/2 on the 16th; on
        // the 17th, A has u5, u6 and u7 and only u6 reaches B, so 1/3 gives 33.33%.
        assertEquals("50.00%", detail.get(0).get("totalRate"));
        assertEquals("2026-12-17", detail.get(1).get("date"));
        assertEquals(3, detail.get(1).get("A"));
        assertEquals(1, detail.get(1).get("B"));
        assertEquals("33.33%", detail.get(1).get("totalRate"));
        assertEquals(3, ((List) value.get("titles")).size());
    }

    @Test
    public void savedFunnelShowsTheSameListsAndDeletes() {
        Map live = (Map) hopper(STEPS, RANGE).get("value");
        Map saved = get("/log/saveHopper?seachStr={s}" + RANGE + "&hopperName=weekly funnel", STEPS);
        assertEquals(true, saved.get("success"));
        Integer id = jdbc.queryForObject("select id from t_data_hopper where hopper_name='weekly funnel'", Integer.class);
        // There are six detail rows because each of the two steps is stored once per day and once
        // as a total.
        assertEquals(6, (int) jdbc.queryForObject("select count(*) from t_data_hopper_detail where hopper_id=?", Integer.class, id));
        // Reading the saved funnel must give exactly the lists computed live.
        assertEquals(live, get("/log/getHopperBySaved?hopperId=" + id).get("value"));

        // hopperName matches any part of the name, so "kly fu" finds "weekly funnel".
        Map page = (Map) get("/log/getHopperPageList?currentPage=1&pageSize=10&hopperName=kly fu").get("value");
        assertEquals(1, page.get("total"));
        assertEquals("weekly funnel", ((Map) ((List) page.get("list")).get(0)).get("hopperName"));
        assertEquals(0, ((Map) get("/log/getHopperPageList?currentPage=1&pageSize=10&hopperName=daily").get("value")).get("total"));

        assertEquals("已经存在[weekly funnel],请换个名字", get("/log/saveHopper?seachStr={s}" + RANGE + "&hopperName=weekly funnel", STEPS).get("message"));
        // editing keeps the name and replaces the steps
        String one = "[{\"num\":1,\"page\":\"A\",\"event\":\"\"}]";
        // Passing the funnel's own id lets the same name through; one step over two days leaves
        // three detail rows.
        assertEquals(true, get("/log/saveHopper?seachStr={s}" + RANGE + "&hopperName=weekly funnel&id=" + id, one).get("success"));
        assertEquals(3, (int) jdbc.queryForObject("select count(*) from t_data_hopper_detail where hopper_id=?", Integer.class, id));
        // editing under a new name stores the new name and range on the same row
        assertEquals(true, get("/log/saveHopper?seachStr={s}&sdate=2026-12-16&edate=2026-12-16&hopperName=daily funnel&id=" + id, one).get("success"));
        assertEquals("daily funnel 2026-12-16 2026-12-16", jdbc.queryForObject("select concat_ws(' ',hopper_name,sdate,edate) from t_data_hopper where id=?", String.class, id));

        // Deleting by id removes the header and all of its detail rows.
        assertEquals(true, get("/log/deleteHopper?id=" + id).get("success"));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from t_data_hopper", Integer.class));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from t_data_hopper_detail", Integer.class));
    }

    @Test
    public void aStepWithoutAPageIsSkipped() {
        // A trailing step with an empty page is dropped, leaving two total entries.
        Map answer = hopper(STEPS.replace("]", ",{\"num\":3,\"page\":\"\",\"event\":\"\"}]"), RANGE);
        assertEquals(true, answer.get("success"));
        assertEquals(2, ((List) ((Map) answer.get("value")).get("total")).size());
        answer = hopper("[{\"num\":1,\"page\":\"\",\"event\":\"\"},{\"num\":2,\"page\":\"A\",\"event\":\"\"},{\"num\":3,\"page\":\"B\",\"event\":\"\"}]", RANGE);
        // When the empty step comes first, A becomes the base step and gets 100%.
        assertEquals("100%", ((Map) ((List) ((Map) answer.get("value")).get("total")).get(0)).get("rate"));
    }

    @Test
    public void quotesInNamesStayInsideTheirLiterals() {
        // These literals store the page A's followed by one backslash and the event x'y, both of
        // which hold characters the built funnel SQL has to escape.
        jdbc.update("insert into t_data_visite(sign,ctype,page_name,key_cn,create_time,create_date) values ('q1',1,'A''s\\\\','x''y','2026-12-16 10:00:00','2026-12-16')");
        // The step names that same page and event, so one matching user shows the quote and
        // backslash stayed inside their literals.
        Map answer = hopper("[{\"num\":1,\"page\":\"A's\\\\\",\"event\":\"x'y\"}]", RANGE);
        assertEquals(true, answer.get("success"));
        assertEquals(1, ((Map) ((List) ((Map) answer.get("value")).get("total")).get(0)).get("uv"));
        // Text that would close the literal and add an always-true condition must be compared as a
        // plain page name, and no row has that name.
        Map injected = hopper("[{\"num\":1,\"page\":\"A' or '1'='1\",\"event\":\"\"}]", RANGE);
        assertEquals(0, ((Map) ((List) ((Map) injected.get("value")).get("total")).get(0)).get("uv"));
    }

    @Test
    public void checkedErrors() {
        // An empty step list and a missing seachStr both give the steps message.
        assertEquals("请选择页面漏斗步骤", hopper("[]", RANGE).get("message"));
        assertEquals("请选择页面漏斗步骤", get("/log/saveHopper?seachStr=" + RANGE).get("message"));
        // A missing edate, a month of 13 and a dd.MM.yyyy end date each stop the request with
        // their own message.
        assertEquals("请选择日期范围", hopper(STEPS, "&sdate=2026-12-16").get("message"));
        assertEquals("起始日期格式错误，正确格式：yyyy-MM-dd", hopper(STEPS, "&sdate=2026-13-01&edate=2026-12-17").get("message"));
        assertEquals("结束日期格式错误，正确格式：yyyy-MM-dd", get("/log/saveHopper?seachStr={s}&sdate=2026-12-16&edate=17.12.2026", STEPS).get("message"));
        assertEquals("漏斗Id为空", get("/log/getHopperBySaved").get("message"));
        assertEquals("漏斗Id为空", get("/log/deleteHopper").get("message"));
        // None of the rejected calls may have stored a funnel.
        assertFalse(jdbc.queryForList("select * from t_data_hopper").size() > 0);
    }
}
