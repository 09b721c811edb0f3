/*
 * Drives the contact endpoints end to end: creating contacts, editing one by id, paging and
 * filtering the list, and reading one contact, the distinct tags and the plain list. Seeded ids
 * stay below 10001 so the ids of new contacts can be asserted.
 */
package cc.mirifen.bi;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;

public class ContactTest extends AppTestBase {

    @Before
    public void rows() {
        truncate("t_data_contact");
        jdbc.update("insert into t_data_contact(id,contact_name,contact_tag,contact_page) values (101,'触点A','标签1','/p'),(102,'触点B','标签2','/q'),(103,'触点C','标签1','/r')");
    }

    @Test
    public void newContactsGetIdsFrom10001AndTheirChannelInTheUrl() {
        HttpHeaders headers = new HttpHeaders();
        // The creator's name is sent URL-encoded in the user cookie and must be stored decoded as
        // create_person.
        headers.add("Cookie", "user=%E7%8E%8B%E4%BA%94");
        Map answer = rest.postForObject("/contact/saveContact?contactName=new&contactPage=/x?y=1", new HttpEntity<>(null, headers), Map.class);
        assertEquals(true, answer.get("success"));
        assertEquals(true, post("/contact/saveContact?contactName=new2&contactPage=/z", null).get("success"));
        Map<String, Object> first = jdbc.queryForMap("select * from t_data_contact where id=10001");
        // The new id is appended as chan_id, joined with & when the page already has a query and
        // with ? otherwise: /x?y=1 becomes /x?y=1&chan_id=10001, and /z becomes /z?chan_id=10002.
        assertEquals("/x?y=1&chan_id=10001", first.get("contact_page"));
        assertEquals("王五", first.get("create_person"));
        // Contacts saved through this endpoint record CMS as their source.
        assertEquals("CMS", first.get("create_source"));
        assertEquals("/z?chan_id=10002", jdbc.queryForObject("select contact_page from t_data_contact where id=10002", String.class));

        // Saving with an existing id changes only the fields sent: remark changes and contact_name
        // stays.
        assertEquals(true, post("/contact/saveContact?id=102&remark=changed", null).get("success"));
        Map<String, Object> edited = jdbc.queryForMap("select * from t_data_contact where id=102");
        assertEquals("changed", edited.get("remark"));
        assertEquals("触点B", edited.get("contact_name"));
    }

    @Test
    public void pagesEntityTagsAndList() {
        Map page = (Map) get("/contact/getContactPageList?currentPage=1&pageSize=2").get("value");
        assertEquals(3, page.get("total"));
        List<Map> list = (List<Map>) page.get("list");
        assertEquals(2, list.size());
        // The first page of two starts with 103, the highest seeded id.
        assertEquals(103, list.get(0).get("id"));
        Map byName = (Map) get("/contact/getContactPageList?currentPage=1&pageSize=2&contactName=触点B").get("value");
        // contactName narrows the total to one match.
        assertEquals(1, byName.get("total"));

        assertEquals("/q", ((Map) get("/contact/getContactEntity?id=102").get("value")).get("contactPage"));
        // Three contacts share two distinct tags.
        assertEquals(2, ((List) get("/contact/getContactTags").get("value")).size());
        assertEquals(3, ((List) get("/log/getContactList").get("value")).size());
    }
}
