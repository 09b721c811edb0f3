/*
 * User as the CMS service answers it: a numeric id and a user name.
 */
package cc.mirifen.bi.entity.user;

import lombok.Data;

/**
 * CMS 用户
 */
@Data
public class MallUserEntity {
    private Integer id;
    private String userName;
}
