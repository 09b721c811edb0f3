/*
 * Value offered for a page: paramType names the field, eventCn holds the value.
 */
package cc.mirifen.bi.entity.data;

import lombok.Data;

/**
 * 页面事件及日志字段取值，表 t_data_page_event
 */
@Data
public class PageEventEntity {
    private Integer id;
    private String pagePath;
    private String paramType;
    private String eventCn;
}
