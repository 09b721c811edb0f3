/*
 * Checks the catalogue lookups and two small customer queries over freshly seeded tables. These
 * cover page lists and page-event trees, selectable log fields and their values, saving an
 * access-duration record, days since a customer's last order, and a customer's order count for one
 * product type.
 */
package cc.mirifen.bi;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class CatalogueTest extends AppTestBase {

    @Before
    public void rows() {
        // Truncating first means each test sees only the rows inserted here.
        truncate("t_data_page", "t_data_page_event", "t_data_page_base", "t_data_access_log", "t_order_detail", "t_customer_product");
        jdbc.update("insert into t_data_page(page_path,page_name) values ('pages/z','Z页'),('pages/a','首页')");
        jdbc.update("insert into t_data_page_event(page_path,param_type,event_cn) values ('pages/a','KEY_CN','支付'),('pages/a','KEY_CN','加购'),"
                + "('pages/a','city','南京'),('pages/z','KEY_CN','点击')");
        jdbc.update("insert into t_data_page_base(field_name,field_cn,status) values ('city','城市',1),('ncp_bat','批次',0)");
        // c1 ordered 3 and 10 days ago, so the expected answer of 3 comes from the newest order.
        jdbc.update("insert into t_order_detail(id,customer_id,create_time) values ('o1','c1',now() - interval 3 day),('o2','c1',now() - interval 10 day),('o3','c2',now())");
        // Mobile 138 has two fruit rows and one milk row; the fruit row of 139 must not count,
        // which gives 2.
        jdbc.update("insert into t_customer_product(mobile,product_type) values ('138','fruit'),('138','fruit'),('138','milk'),('139','fruit')");
    }

    private static List<Object> column(Object list, String key) {
        // Takes one key from each map of a JSON array, keeping their order.
        return ((List<Map>) list).stream().map(m -> m.get(key)).collect(Collectors.toList());
    }

    @Test
    public void pagesSortedByPathWithTheirEvents() {
        // Pages were inserted with pages/z first, so this order comes from the endpoint, not from
        // insertion.
        assertEquals(Arrays.asList("pages/a", "pages/z"), column(get("/log/getDataPages").get("value"), "pagePath"));
        List<Map> pages = (List<Map>) get("/log/getDataPagesAndEvents").get("value");
        assertEquals("首页", pages.get(0).get("label"));
        // Children list only the KEY_CN values of pages/a, without its city row. 加购 comes before
        // 支付 even though it was inserted after it.
        assertEquals(Arrays.asList("加购", "支付"), column(pages.get(0).get("children"), "value"));
        assertEquals(Collections.singletonList("点击"), column(pages.get(1).get("children"), "label"));
    }

    @Test
    public void pageEventsAndLogFields() {
        assertEquals(Arrays.asList("加购", "支付"), column(get("/log/getPageEvents?pagePath=pages/a&field=KEY_CN").get("value"), "eventCn"));
        // ncp_bat is left out because its status is 0.
        assertEquals(Collections.singletonList("city"), column(get("/log/getVisiteLogProp").get("value"), "fieldName"));
        assertEquals(Collections.singletonList("南京"), column(get("/log/getVisiteLogPropValue?pagePath=pages/a&field=city").get("value"), "eventCn"));
    }

    @Test
    public void accessLogStoresItsTimes() {
        Map<String, Object> body = new HashMap<>();
        body.put("beginTime", 1797554000000L);
        body.put("endTime", 1797554060000L);
        // The two epoch-millisecond times are 60000 apart; the stored Date columns must equal them
        // exactly.
        assertEquals(true, post("/accessLog/trackData", body).get("success"));
        Map<String, Object> row = jdbc.queryForMap("select * from t_data_access_log");
        assertEquals(1797554000000L, ((java.util.Date) row.get("begin_times")).getTime());
        assertEquals(1797554060000L, ((java.util.Date) row.get("end_times")).getTime());
    }

    @Test
    public void daysSinceTheLastOrder() {
        assertEquals(3, get("/order/getCustomerLastOrderDays?customerId=c1").get("value"));
        // A customer with no orders answers -1.
        assertEquals(-1, get("/order/getCustomerLastOrderDays?customerId=c9").get("value"));
    }

    @Test
    public void ordersOfAProductType() {
        assertEquals(2, get("/customerProduct/getCustomerProductOrderNum?mobile=138&productType=fruit").get("value"));
        // Without productType, a message comes back instead of a count.
        assertEquals("手机号或商品类目为空", get("/customerProduct/getCustomerProductOrderNum?mobile=138").get("message"));
    }
}
