/*
 * Log column name with its Chinese label and an on/off status.
 */
package cc.mirifen.bi.entity.data;

import lombok.Data;

/**
 * 可筛选的日志字段，表 t_data_page_base
 */
@Data
public class PageBaseEntity {
    private Integer id;
    private String fieldName;
    private String fieldCn;
    private Integer status;
}
