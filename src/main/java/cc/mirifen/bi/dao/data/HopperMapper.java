/*
 * MyBatis mapper for hopper entities with Integer keys, using only the inherited BaseDao
 * operations.
 */
package cc.mirifen.bi.dao.data;

import cc.mirifen.bi.entity.data.HopperEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface HopperMapper extends BaseDao<HopperEntity,Integer> {
}
