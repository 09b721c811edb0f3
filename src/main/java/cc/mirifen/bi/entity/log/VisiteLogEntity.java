/*
 * Holds one visit-table row as imported from the tracking log; funnel queries read sign, ctype,
 * pageName, keyCn and createTime from these rows.
 */
package cc.mirifen.bi.entity.log;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 埋点访问日志，表 t_data_visite：每个字段（serialVersionUID 除外）都是批量导入的一列
 */
@Data
public class VisiteLogEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Long, to match the key type VisiteLogMapper declares.
     */
    private Long id;
    // 日志文件各列
    private String dataVersion;
    private String uri;
    private String servers;
    private String remoteUser;
    private String params;
    private String status;
    private Long bodyBytes;
    private String userAgent;
    private String clientAddr;
    private String accessTime;
    private String cookieName;
    private Double timeStamp;
    // 解析、导入时填入
    private String city;
    /**
     * The funnel test orders a user's steps by this time and counts B only when it follows A.
     */
    private Date createTime;
    private Date createDate;
    private Date importTime;
    private String md5;
    // 埋点参数
    private Integer platformId;
    private String referrer;
    private String page;
    /**
     * A funnel step's page is compared with this name.
     */
    private String pageName;
    /**
     * Distinct signs are what the funnel test counts as visitors.
     */
    private String sign;
    /**
     * The funnel test expects ctype 3 rows to be left out of the counts.
     */
    private Integer ctype;
    private String wxVersion;
    private String miniVersion;
    private String pageParams;
    private String payPrice;
    private String customerId;
    private Integer youshuChannelId;
    private String keyEn;
    /**
     * A funnel step's event is compared with this value.
     */
    private String keyCn;
    private String ncpBat;
    private String orderMainNo;
    private String inviteId;
    // payPrice 拆出的金额
    private BigDecimal balanceAmount;
    private BigDecimal cardAmount;
    private BigDecimal couponAmount;
    private BigDecimal freight;
    private BigDecimal orderAmount;
    private BigDecimal payAmount;
    private BigDecimal shouldPayAmount;
    private BigDecimal vipAmount;
    private String cityClose;
    private String coldNoDeliver;
    private String soldOutPro;
    private String cardPayShow;
}
