/*
 * Declares a Feign client for the mirifen-cms service. Its base URL comes from the
 * feign.bind.url.cms property, its request settings come from FeignConfig, and failed calls are
 * handled by UserFallback.
 */
package cc.mirifen.bi.apiinvoke.cms;

import cc.mirifen.bi.apiinvoke.fallback.cms.UserFallback;
import cc.mirifen.bi.config.FeignConfig;
import cc.mirifen.bi.entity.user.MallUserEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 用户调用接口
 */
@FeignClient(name = "mirifen-cms",url = "${feign.bind.url.cms}",fallbackFactory = UserFallback.class, configuration = FeignConfig.class)
public interface UserInvoke {

    /**
     * Issues GET /user/getLoginUser with no parameters and receives the login user wrapped in
     * BaseJsonVo.
     */
    @RequestMapping(value = "/user/getLoginUser", method = RequestMethod.GET)
    BaseJsonVo<MallUserEntity> getLoginUser();
}
