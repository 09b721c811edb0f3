/*
 * Visit figures for one date, page path and scene triple. The uv and pv columns carry visitors,
 * bounce rates and stay times, and the youshu columns carry another source's figures for the same
 * page.
 */
package cc.mirifen.bi.entity.data;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 小程序访问报表，表 t_data_mini_visite
 */
@Data
public class MiniVisiteEntity {
    private Integer id;
    private Date date;
    private String pagePath;
    private String pageName;
    private Integer importType;
    private String scene1;
    private String scene2;
    private String scene3;
    private Integer uv;
    private BigDecimal uvBounceRate;
    private BigDecimal uvStayTime;
    private Integer pv;
    private BigDecimal pvBounceRate;
    private BigDecimal pvStayTime;
    private Integer youshuUv;
    private Integer youshuPv;
    private BigDecimal youshuStayTime;
    private Integer youshuShareCount;
}
