/*
 * One step of a saved funnel, tied to it by hopperId. It repeats the funnel's filters and holds
 * the step's page, event or field filter, visitors and rate strings.
 */
package cc.mirifen.bi.entity.data;

import java.util.Date;

import lombok.Data;

/**
 * 漏斗步骤，表 t_data_hopper_detail
 */
@Data
public class HopperDetailEntity {
    private Integer id;
    private Integer hopperId;
    private String hopperClass;
    private Integer contactId;
    private Integer customerLevel;
    private Date sdate;
    private Date edate;
    private Integer num;
    private String page;
    private String event;
    private Integer uv;
    private String rate;
    /** 1:按天, 2:汇总 */
    private Integer type;
    private String nextRate;
    private String fieldName;
    private String fieldValue;
}
