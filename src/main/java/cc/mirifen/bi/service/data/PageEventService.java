/*
 * Lists the events for one page path and parameter type, sorted by their eventCn text in natural
 * String order.
 */
package cc.mirifen.bi.service.data;

import cc.mirifen.bi.dao.data.PageEventMapper;
import cc.mirifen.bi.entity.data.PageEventEntity;
import cc.mirifen.bi.iservice.data.PageEventInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PageEventService extends BaseService<PageEventEntity, Integer> implements PageEventInterface {
    @Resource
    private PageEventMapper pageEventMapper;


    @Override
    public List<PageEventEntity> getPageEvent(String pagePath, String paramType) {
        PageEventEntity search = new PageEventEntity();
        search.setPagePath(pagePath);
        search.setParamType(paramType);
        // Both pagePath and paramType are set on the lookup entity; the resulting list is then
        // sorted in memory.
        List<PageEventEntity> lst = getList(search);
        return lst.stream().sorted((c,d)->c.getEventCn().compareTo(d.getEventCn())).collect(Collectors.toList());
    }
}
