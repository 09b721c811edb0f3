/*
 * Serves contact records over HTTP: a paged and filtered list, lookup by id, a tag list, and a
 * save. Each handler forwards to ContactInterface. The list and save handlers first adjust the
 * incoming ContactEntity, and save fills in the creator from the "user" cookie.
 */
package cc.mirifen.bi.controller.data;

import cc.mirifen.bi.entity.data.ContactEntity;
import cc.mirifen.bi.iservice.data.ContactInterface;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.utils.web.CookieUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/contact")
public class ContactController {

    @Autowired
    private ContactInterface contactInterface;

    protected Logger logger = LoggerFactory.getLogger(getClass());

    @RequestMapping("getContactPageList")
    public @ResponseBody BaseJsonVo getPageList(int currentPage, int pageSize, ContactEntity contactEntity){
        // A blank contact name is replaced with null before the query, so an empty form field
        // arrives as null rather than "". Results are ordered by ID descending.
        if("".equals(contactEntity.getContactName()))
            contactEntity.setContactName(null);
        return BaseJsonVo.success(contactInterface.getPageList(currentPage,pageSize,contactEntity,"ID desc"));
    }

    @RequestMapping("/saveContact")
    public BaseJsonVo saveContact(ContactEntity contactEntity,HttpServletRequest request) {
        Cookie cookie = CookieUtils.getCookie(request, "user");
        // The creator is taken from the cookie only when the cookie exists and the entity has no
        // creator yet. Otherwise any supplied value is kept.
        if(cookie!=null&&StringUtils.isEmpty(contactEntity.getCreatePerson())) {
            logger.info("进入保存触点+user:" + JsonUtils.toJson(cookie,true));
            try {
                // The cookie value is URL-decoded as UTF-8. If decoding throws, the stack trace is
                // printed and the save still goes ahead, leaving the creator unset.
                contactEntity.setCreatePerson(URLDecoder.decode(cookie.getValue(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return contactInterface.saveContact(contactEntity);
    }

    @RequestMapping("getContactEntity")
    public @ResponseBody BaseJsonVo getEntity(Integer id){
        return BaseJsonVo.success(contactInterface.selectByPrimaryKey(id));
    }

    @RequestMapping("getContactTags")
    public @ResponseBody BaseJsonVo getContactTags(){
        return BaseJsonVo.success(contactInterface.getContactTags());
    }

}
