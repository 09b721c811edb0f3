/*
 * Manages code records: bulk import from a bracketed report export, single saves from a form,
 * paging, tag listing and type marking. Imports parse each row by position into a ContactEntity
 * whose id comes from the row, then update or insert depending on whether that id exists. Manual
 * saves fill in a default creation time and source, assign new ids above 10000 from the table
 * maximum, and append a chan_id parameter carrying the id to the page URL.
 */
package cc.mirifen.bi.service.data;

import cc.mirifen.bi.dao.data.ContactMapper;
import cc.mirifen.bi.entity.data.ContactEntity;
import cc.mirifen.bi.iservice.data.ContactInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * File Name : ContactService
 * Project Name: bi
 * Package Name: cc.mirifen.bi.service.data
 * <p>
 * Description : 码管理Service
 */
@Service
public class ContactService extends BaseService<ContactEntity, Integer> implements ContactInterface {
    @Resource
    private ContactMapper contactMapper;

    /**
     * 导入悠数bi报表数据
     *
     * @param importType
     * @param content
     * @return
     */
    @Override
    public BaseJsonVo importYoushuData(Integer importType, String content) {
        content = content.replace("[[", "").replace("]]", "");
        // Rows are split as in the detail import; opening and closing quote characters stay on the
        // first and last fields of each row.
        String[] contentArray = content.split("],");
        for (String c : contentArray) {
            c = c.replace("[", "").replace("]", "").replace(" ", "");
            String[] array = c.split("','");
            if (array.length == 1) {
                array = c.split("\",\"");
            }
            //有合计行
            if ("5_1".equals(array[1])) {
                continue;
            }

            ContactEntity contactEntity = getYoushuContact(array);
            logger.info("Contact对象：" + JsonUtils.toJson(contactEntity, false));
            // The id parsed from the row decides the path, so importing the same export again
            // updates the existing rows instead of adding copies.
            if (this.exists(contactEntity.getId()) > 0) {
                this.updateByPrimaryKeySelective(contactEntity);
            } else {
                this.insertSelective(contactEntity);
            }
        }

        return BaseJsonVo.success("");
    }

    /**
     * @param array
     * @return ContactEntity
     */
    private ContactEntity getYoushuContact(String[] array) {
        ContactEntity contactEntity = new ContactEntity();
        contactEntity.setId(Integer.parseInt(array[1]));
        contactEntity.setContactName(array[2]);
        contactEntity.setContactClass(array[3]);
        contactEntity.setContactTag(array[4]);
        contactEntity.setContactPage(array[5].replace("查看全部", "").replace("**", "&"));
        contactEntity.setScheme(array[6]);
        contactEntity.setShortUrl(array[7]);
        contactEntity.setRemark(array[8]);
        contactEntity.setCreatePerson(array[9]);
        // Spaces were stripped from every field during splitting, so the date and time arrive
        // joined, which is why the pattern has no space between dd and HH.
        contactEntity.setCreateTime(DateUtils.getDateFromString(array[10], "yyyy-MM-ddHH:mm:ss"));
        contactEntity.setCreateSource(array[11]);
        return contactEntity;
    }

    /**
     * 导入悠数数据，标记码类型
     *
     * @param id
     * @param sendType
     * @return
     */
    @Override
    public BaseJsonVo markYoushuContactType(Integer id, String sendType) {
        ContactEntity contactEntity = new ContactEntity();
        contactEntity.setId(id);
        // Only id and sendType are set on the entity, so the selective update is given no other
        // values.
        contactEntity.setSendType(sendType);
        this.updateByPrimaryKeySelective(contactEntity);
        return BaseJsonVo.success("保存成功");
    }

    @Override
    public PageInfo<ContactEntity> getContactPageList(int currentPage, int pageSize) {
        // startPage binds paging to the next query run on this thread, so the mapper call must
        // follow directly; its return value is ignored because the page object collects the rows.
        Page<ContactEntity> page = PageHelper.startPage(currentPage,pageSize);
        contactMapper.getList(new ContactEntity());
        return page.toPageInfo();
    }

    /**
     * @param c
     * @return BaseJsonVo
     */
    @Override
    public BaseJsonVo saveContact(ContactEntity c) {
        if (c.getCreateTime() == null) {
            c.setCreateTime(new Date());
        }
        if (StringUtils.isEmpty(c.getCreateSource())) {
            c.setCreateSource("CMS");
        }
        if (c.getId() == null) {
            // Worked example: with no rows maxId is null and becomes 10000, then 10001; with a
            // maximum of 12345 the new id is 12346. The id is set before the URL is built so that
            // the link carries it.
            Integer maxId = contactMapper.getTableMaxId();
            if (maxId == null) {
                maxId = 10000;
            }
            if (maxId < 10000) {
                maxId = 10000;
            }
            maxId += 1;
            c.setId(maxId);
            String url = getPageUrl(c.getContactPage(), maxId);
            c.setContactPage(url);
            this.insertSelective(c);
        } else {
            String url = getPageUrl(c.getContactPage(), c.getId());
            c.setContactPage(url);
            this.updateByPrimaryKeySelective(c);
        }

        return BaseJsonVo.success("保存成功");


    }

    private String getPageUrl(String url, Integer id) {
        // Empty or null URLs are returned as they are, and a URL already containing chan_id
        // anywhere is left alone. Example with id 10001: "/home" becomes "/home?chan_id=10001" and
        // "/home?a=1" becomes "/home?a=1&chan_id=10001".
        if (StringUtils.isNotEmpty(url)){
            if (url.indexOf("chan_id") < 0) {
                if (url.indexOf("?") < 0) {
                    url +="?chan_id="+id;
                }else{
                    url +="&chan_id="+id;

                }
            }
        }
        return url;
    }

    @Override
    public List<Map<String, Object>> getContactTags() {
        return contactMapper.getContactTags();
    }

    @Override
    public List<ContactEntity> getAllContactList() {

        return getList(new ContactEntity());
    }
}
