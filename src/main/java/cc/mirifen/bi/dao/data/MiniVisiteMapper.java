/*
 * MyBatis mapper for MiniVisiteEntity with Integer keys, using only the inherited BaseDao
 * operations.
 */
package cc.mirifen.bi.dao.data;

import cc.mirifen.bi.entity.data.MiniVisiteEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MiniVisiteMapper extends BaseDao<MiniVisiteEntity,Integer> {
}
