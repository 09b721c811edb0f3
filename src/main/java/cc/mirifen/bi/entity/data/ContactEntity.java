/*
 * Contact point definition: name, class, tag, landing page with scheme and short link, plus
 * creator, creation time, source and send type.
 */
package cc.mirifen.bi.entity.data;

import java.util.Date;

import lombok.Data;

/**
 * 触点，表 t_data_contact
 */
@Data
public class ContactEntity {
    private Integer id;
    private String contactName;
    private String contactClass;
    private String contactTag;
    private String contactPage;
    private String scheme;
    private String shortUrl;
    private String remark;
    private String createPerson;
    private Date createTime;
    private String createSource;
    private String sendType;
}
