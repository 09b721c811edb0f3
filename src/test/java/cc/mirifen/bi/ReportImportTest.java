/*
 * Posts spreadsheet-like JSON arrays of string rows to the import endpoint, one importType per
 * report layout, and checks the stored rows column by column. Types 1, 2 and 5 fill mini-program
 * visit rows, type 3 fills contacts and type 4 fills daily contact figures. Most imports run twice
 * to show that a repeat adds no rows.
 */
package cc.mirifen.bi;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ReportImportTest extends AppTestBase {

    @Before
    public void clean() {
        truncate("t_data_mini_visite", "t_data_contact", "t_data_contact_detail");
    }

    /**
     * Sends a form, not JSON, with importType and jsonContent as form fields.
     */
    private Map importString(Object type, String content) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("importType", type);
        form.add("jsonContent", content);
        return post("/dataImport/importString", form);
    }

    /**
     * Both imports must succeed; callers then count rows, so a repeated import must update rows
     * rather than add them.
     */
    private void importTwice(int type, String content) {
        assertEquals(true, importString(type, content).get("success"));
        assertEquals(true, importString(type, content).get("success"));
    }

    private List<Map<String, Object>> rows(String table) {
        return jdbc.queryForList("select * from " + table + " order by id");
    }

    private static void assertAmount(String expected, Object actual) {
        // compareTo ignores scale, so a value stored with more decimal places still matches.
        assertEquals(0, new BigDecimal(expected).compareTo((BigDecimal) actual));
    }

    @Test
    public void wedataPageAnalysisThenYoushuFiguresOnTheSameRows() {
        // The columns are date, page name, path and three scene levels, then visitors, bounce rate
        // and stay time for uv and again for pv. The scene values keep the two pages/index rows
        // apart.
        importTwice(1, "[['20261216','首页','pages/index','扫码','小程序码','全部','7','1%','1','8','1%','1'],"
                + "['20261216','首页','pages/index','全部','全部','全部','1,234','35.5%','12.3','2,000','20%','10.5'],"
                + "['20261216','详情','pages/detail','搜索','全部','全部','10','50%','3','20','10%','4']]");
        List<Map<String, Object>> rows = rows("t_data_mini_visite");
        assertEquals(3, rows.size());
        assertEquals("扫码 小程序码 7", rows.get(0).get("scene1") + " " + rows.get(0).get("scene2") + " " + rows.get(0).get("uv"));
        Map<String, Object> index = rows.get(1);
        assertEquals("pages/index", index.get("page_path"));
        assertEquals("首页", index.get("page_name"));
        assertEquals(1, index.get("import_type"));
        // "1,234" loses its separator, and 35.5% becomes the fraction 0.355.
        assertEquals(1234, index.get("uv"));
        assertAmount("0.355", index.get("uv_bounce_rate"));
        assertEquals(2000, index.get("pv"));
        assertAmount("10.5", index.get("pv_stay_time"));

        // Youshu rows use dashed dates. The pages/index figures land on its row whose scenes are
        // all 全部 and keep its uv, while pages/new has no row yet and gets a fourth one.
        importTwice(5, "[['2026-12-16','首页','pages/index','x','30','40','7.5','3'],['2026-12-16','新页','pages/new','x','','5','','']]");
        rows = rows("t_data_mini_visite");
        assertEquals(4, rows.size());
        assertEquals("扫码", rows.get(0).get("scene1"));
        assertEquals(30, rows.get(1).get("youshu_uv"));
        assertEquals(1234, rows.get(1).get("uv"));
        assertEquals("pages/new", rows.get(3).get("page_path"));
        // An empty cell is stored as 0.
        assertEquals(0, rows.get(3).get("youshu_uv"));
        assertEquals(5, rows.get(3).get("youshu_pv"));
    }

    @Test
    public void wedataAccessData() {
        // Access data has no page, so page_path holds 全部; after the date and scenes, the seventh
        // and ninth cells become pv and its stay time.
        importTwice(2, "[['20261216','扫码','小程序码','全部','x','100','200','5.5','6.5'],['20261216','搜索','全部','全部','x','10','20','1','2']]");
        List<Map<String, Object>> rows = rows("t_data_mini_visite");
        assertEquals(2, rows.size());
        assertEquals("全部", rows.get(0).get("page_path"));
        assertEquals(2, rows.get(0).get("import_type"));
        assertEquals("小程序码", rows.get(0).get("scene2"));
        assertEquals(200, rows.get(0).get("pv"));
        assertAmount("6.5", rows.get(0).get("pv_stay_time"));
        assertEquals("搜索", rows.get(1).get("scene1"));
    }

    @Test
    public void youshuContactsSkipTheTotalsRowAndUpdateById() {
        // The 合计 totals row is skipped, and each other row keeps the id from its second cell.
        String table = "[['1','5_1','合计','','','','','','','','','',''],"
                + "['2','101','触点A','类A','标签1','/p?a=1**b=2查看全部','sch','s.cn/1','备注','张三','2026-12-15 10:00:00','CMS','x'],"
                + "['3','102','触点B','类B','标签2','/q','sch2','s.cn/2','','李四','2026-12-15 11:00:00','youshu','x']]";
        importTwice(3, table);
        List<Map<String, Object>> rows = rows("t_data_contact");
        assertEquals(2, rows.size());
        assertEquals(101, rows.get(0).get("id"));
        // ** in the page cell is stored as &.
        assertEquals("/p?a=1&b=2", rows.get(0).get("contact_page"));
        assertEquals("2026-12-15 10:00:00.0", rows.get(0).get("create_time").toString());
        assertEquals("youshu", rows.get(1).get("create_source"));

        // A single import with a renamed contact updates the row with that id.
        importString(3, table.replace("触点B", "触点B2"));
        assertEquals("触点B2", jdbc.queryForObject("select contact_name from t_data_contact where id=102", String.class));

        // markYoushuContactType sets send_type on one contact.
        Map marked = get("/dataImport/markYoushuContactType?contactId=101&sendType=group");
        assertEquals(true, marked.get("success"));
        assertEquals("group", jdbc.queryForObject("select send_type from t_data_contact where id=101", String.class));
    }

    @Test
    public void youshuContactDetails() {
        // This layout uses double-quoted JSON. The id is the third cell, the order product count
        // the tenth, and the amount the last, with "1,234.50" read as 1234.50.
        importTwice(4, "[[\"2026-12-16\",\"合计\",\"5_1\",\"1\",\"1\",\"1\",\"1\",\"1\",\"1\",\"1\",\"1\"],"
                + "[\"2026-12-16\",\"触点A\",\"101\",\"100\",\"50\",\"10\",\"12\",\"5\",\"6\",\"7\",\"1,234.50\"],"
                + "[\"2026-12-16\",\"触点B\",\"102\",\"10\",\"5\",\"1\",\"2\",\"1\",\"1\",\"1\",\"9.9\"]]");
        List<Map<String, Object>> rows = rows("t_data_contact_detail");
        assertEquals(2, rows.size());
        Map<String, Object> a = rows.get(0);
        assertEquals(101, a.get("contact_id"));
        assertEquals("2026-12-16", a.get("create_date").toString());
        assertEquals(100, a.get("pv"));
        assertEquals(50, a.get("uv"));
        assertEquals(7, a.get("order_product_count"));
        assertAmount("1234.50", a.get("order_amount"));
        assertAmount("9.9", rows.get(1).get("order_amount"));
    }

    @Test
    public void checkedErrors() {
        // Empty content and an unknown type each answer with their own message.
        assertEquals("jsonContent变量内容为空", importString(1, "").get("message"));
        assertEquals("没有匹配到importType类型", importString(9, "[['a']]").get("message"));
    }
}
