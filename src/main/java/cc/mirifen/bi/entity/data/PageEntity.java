/*
 * Page path paired with its display name.
 */
package cc.mirifen.bi.entity.data;

import lombok.Data;

/**
 * 页面，表 t_data_page
 */
@Data
public class PageEntity {
    private Integer id;
    private String pagePath;
    private String pageName;
}
