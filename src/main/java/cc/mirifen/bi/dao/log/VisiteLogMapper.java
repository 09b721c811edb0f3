/*
 * MyBatis mapper for the visit log, keyed by Long. Besides BaseDao, it runs complete SQL that
 * callers build and pass inside an SQLAdapter.
 */
package cc.mirifen.bi.dao.log;

import cc.mirifen.bi.entity.log.SQLAdapter;
import cc.mirifen.bi.entity.log.VisiteLogEntity;
import cc.mirifen.bi.entity.log.VisiteLogSeachVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface VisiteLogMapper extends BaseDao<VisiteLogEntity,Long> {
    /**
     * 执行拼好的漏斗sql，每行一个步骤
     */
    List<VisiteLogSeachVo> findHopperNew(SQLAdapter sqlAdapter);

    /**
     * 执行拼好的计数sql
     */
    Integer findHopper(SQLAdapter sqlAdapter);
}
