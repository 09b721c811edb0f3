/*
 * MyBatis mapper for access-duration rows with Integer keys; it adds nothing beyond BaseDao.
 */
package cc.mirifen.bi.dao.log;

import cc.mirifen.bi.entity.log.AccessLogEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AccessLogMapper extends BaseDao<AccessLogEntity,Integer> {
}
