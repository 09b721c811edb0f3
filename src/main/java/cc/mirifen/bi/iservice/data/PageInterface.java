package cc.mirifen.bi.iservice.data;

import cc.mirifen.bi.entity.data.PageEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import java.util.List;

/**
 * File Name : PageInterface
 * Project Name: bi
 * Package Name: cc.mirifen.bi.iservice.data
 */
public interface PageInterface extends BaseInterface<PageEntity, Integer> {
    /**
     * 获取ibms所有页面类型
     * @return List<PageEntity>
     */
    List<PageEntity> getDataPage();
}
