package cc.mirifen.bi.iservice.data;

import cc.mirifen.bi.entity.data.PageBaseEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import java.util.List;

/**
 * File Name : PageBaseInterface
 * Project Name: bi
 * Package Name: cc.mirifen.bi.iservice.data
 */
public interface PageBaseInterface extends BaseInterface<PageBaseEntity, Integer> {

    /**
     * @return List<PageBaseEntity>
     */
    List<PageBaseEntity> getPageBaseList();
}
