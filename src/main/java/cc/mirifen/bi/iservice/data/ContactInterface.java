package cc.mirifen.bi.iservice.data;

import cc.mirifen.bi.entity.data.ContactEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * File Name : ContactInterface
 * Project Name: bi
 * Package Name: cc.mirifen.bi.iservice.data
 * <p>
 * Description : 码管理Service
 */
public interface ContactInterface extends BaseInterface<ContactEntity, Integer> {


    /**
     * @param importType
     * @param content
     * @return
     */
    BaseJsonVo importYoushuData(Integer importType, String content);

    /**
     * @param id
     * @param sendType
     * @return
     */
    BaseJsonVo markYoushuContactType(Integer id, String sendType);

    /**
     * @param currentPage
     * @param pageSize
     * @return
     */
    PageInfo<ContactEntity> getContactPageList(int currentPage, int pageSize);

    /**
     * @param c
     * @return BaseJsonVo
     */
    BaseJsonVo saveContact(ContactEntity c);

    /**
     * @return List<Map<String, Object>>
     */
    List<Map<String, Object>> getContactTags();

    /**
     * Returns every contact row unpaged; for large tables use getContactPageList instead.
     */
    List<ContactEntity> getAllContactList();
}
