/*
 * MyBatis mapper for hopper detail entities with Integer keys. It adds a delete by hopperId, bound
 * by @Param name, that returns an int.
 */
package cc.mirifen.bi.dao.data;

import cc.mirifen.bi.entity.data.HopperDetailEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface HopperDetailMapper extends BaseDao<HopperDetailEntity,Integer> {
    int deleteByHopperId(@Param("hopperId")Integer hopperId);
}
