/*
 * Used both ways: a funnel request fills num, page, event and field filters, and findHopperNew
 * fills uv and the rate strings.
 */
package cc.mirifen.bi.entity.log;

import lombok.Data;

/**
 * 漏斗步骤：查询条件与统计结果
 */
@Data
public class VisiteLogSeachVo {
    private Integer num;
    /** 1:按天, 2:汇总 */
    private Integer type;
    private String sdate;
    private String edate;
    private String page;
    private String event;
    private String pagePath;
    private String fieldName;
    private String fieldValue;
    private Integer uv;
    private String rate;
    private String nextRate;
}
