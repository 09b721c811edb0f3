package cc.mirifen.bi.iservice.data;

import cc.mirifen.bi.entity.data.PageEventEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import java.util.List;

/**
 * File Name : PageEventInterface
 * Project Name: bi
 * Package Name: cc.mirifen.bi.iservice.data
 */
public interface PageEventInterface extends BaseInterface<PageEventEntity, Integer> {
    /**
     * 获取所有页面事件（下拉框用）
     *
     * @param pagePath
     * @param paramType
     * @return List<PageEventEntity>
     */
    List<PageEventEntity> getPageEvent(String pagePath, String paramType);
}
