/*
 * Persists one access log record through the mapper and reports the outcome as a JSON result
 * object carrying either a success or an error message.
 */
package cc.mirifen.bi.service.log;

import cc.mirifen.bi.dao.log.AccessLogMapper;
import cc.mirifen.bi.entity.log.AccessLogEntity;
import cc.mirifen.bi.iservice.log.AccessLogInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AccessLogService extends BaseService<AccessLogEntity,Integer> implements AccessLogInterface {
    @Resource
    private AccessLogMapper accessLogMapper;

    @Override
    public BaseJsonVo saveAccessLog(AccessLogEntity logEntity) {
        // insertSelective returns the affected row count, and only exactly one row counts as
        // saved, so zero rows gives the error result.
        int i = accessLogMapper.insertSelective(logEntity);
        if (i == 1) {
            return BaseJsonVo.success("保存成功");
        } else {
            return BaseJsonVo.error("保存失败");
        }
    }
}
