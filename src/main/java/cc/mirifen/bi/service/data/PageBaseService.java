/*
 * Returns the page base records whose status is 1.
 */
package cc.mirifen.bi.service.data;

import cc.mirifen.bi.dao.data.PageBaseMapper;
import cc.mirifen.bi.entity.data.PageBaseEntity;
import cc.mirifen.bi.iservice.data.PageBaseInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PageBaseService extends BaseService<PageBaseEntity, Integer> implements PageBaseInterface {
    @Resource
    private PageBaseMapper pageBaseMapper;


    @Override
    public List<PageBaseEntity> getPageBaseList() {
        // Only status is set, so every other field is left free in the lookup.
        PageBaseEntity search = new PageBaseEntity();
        search.setStatus(1);
        return getList(search);
    }
}
