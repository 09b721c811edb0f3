/*
 * Returns every page record, sorted by pagePath in natural String order.
 */
package cc.mirifen.bi.service.data;

import cc.mirifen.bi.dao.data.PageMapper;
import cc.mirifen.bi.entity.data.PageEntity;
import cc.mirifen.bi.iservice.data.PageInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PageService extends BaseService<PageEntity, Integer> implements PageInterface {
    @Resource
    private PageMapper pageMapper;

    @Override
    public List<PageEntity> getDataPage() {
        // An empty PageEntity sets no fields, and the full result is sorted in memory afterwards.
        List<PageEntity> pageEntities = getList(new PageEntity());
        return pageEntities.stream().sorted((e,f)->e.getPagePath().compareTo(f.getPagePath())).collect(Collectors.toList());

    }
}
