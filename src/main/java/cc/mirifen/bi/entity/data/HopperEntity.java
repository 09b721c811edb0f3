/*
 * Funnel header: name, class, filter text, contact and customer-level filters, date range and
 * creation time; detail rows refer to its id.
 */
package cc.mirifen.bi.entity.data;

import java.util.Date;

import lombok.Data;

/**
 * 保存的漏斗，表 t_data_hopper
 */
@Data
public class HopperEntity {
    private Integer id;
    private String hopperName;
    private String hopperClass;
    private String hopperFilter;
    private Integer contactId;
    private Integer customerLevel;
    private Date sdate;
    private Date edate;
    private Date createTime;
}
