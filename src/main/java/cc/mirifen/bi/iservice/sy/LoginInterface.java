package cc.mirifen.bi.iservice.sy;

import cc.mirifen.bi.entity.user.MallUserEntity;

/**
 * 用户登录验证 接口
 */
public interface LoginInterface {

    /**
     * 获取当前用户信息
     * @return
     */
    MallUserEntity getLoginUser();
}
