package cc.mirifen.bi.iservice.data;

import cc.mirifen.bi.entity.data.ContactDetailEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

/**
 * File Name : ContactDetailInterface
 * Project Name: bi
 * Package Name: cc.mirifen.bi.iservice.data
 * <p>
 * Description : 码数据Service
 */
public interface ContactDetailInterface extends BaseInterface<ContactDetailEntity, Integer> {

    /**
     * @param importType
     * @param content
     * @return
     */
    BaseJsonVo importYoushuData(Integer importType, String content);
}
