/*
 * Supplies the fallback that Feign uses when a UserInvoke call fails. create receives the failure
 * cause and returns a UserInvoke whose getLoginUser throws rather than returning a default user.
 */
package cc.mirifen.bi.apiinvoke.fallback.cms;

import cc.mirifen.bi.apiinvoke.cms.UserInvoke;
import cc.mirifen.bi.entity.user.MallUserEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

/**
 * 处理CMS服务接口异常
 */
@Component
public class UserFallback implements FallbackFactory<UserInvoke> {

    @Override
    public UserInvoke create(Throwable throwable) {
        return new UserInvoke() {

            @Override
            public BaseJsonVo<MallUserEntity> getLoginUser() {
                // The cause passed to create is not attached, so the thrown exception carries only
                // this message.
                throw new RuntimeException( "cms服务调不通了");
            }
        };
    }

}
