package cc.mirifen.bi.iservice.log;

import cc.mirifen.bi.entity.log.AccessLogEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

/**
 * File Name : AccessLogInterface
 * Project Name: bi
 * Package Name: cc.mirifen.bi.iservice.log
 */
public interface AccessLogInterface extends BaseInterface<AccessLogEntity, Integer> {

    /**
     * @param model
     * @return
     */
    BaseJsonVo saveAccessLog(AccessLogEntity model);
}
