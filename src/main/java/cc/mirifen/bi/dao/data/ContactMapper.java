/*
 * MyBatis mapper for contacts with Integer keys. It adds a max-ID query and a tag query that
 * returns each row as a column-to-value map.
 */
package cc.mirifen.bi.dao.data;

import cc.mirifen.bi.entity.data.ContactEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ContactMapper extends BaseDao<ContactEntity,Integer> {
    Integer getTableMaxId();

    List<Map<String,Object>> getContactTags();
}
