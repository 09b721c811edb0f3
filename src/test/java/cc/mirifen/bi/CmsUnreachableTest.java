/*
 * Starts the application with both CMS addresses pointed at a local port that the test expects to
 * refuse calls. It then checks how each CMS route fails: the Feign client throws after its
 * fallback, and LoginInterface yields null.
 */
package cc.mirifen.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import cc.mirifen.bi.apiinvoke.cms.UserInvoke;
import cc.mirifen.bi.iservice.sy.LoginInterface;

import com.netflix.hystrix.exception.HystrixRuntimeException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest(properties = {
        "feign.bind.url.cms=http://localhost:9",
        "mirifen.cms.userListUrl=http://localhost:9/mall-cms/user/getMallUserList",
        "spring.datasource.url=jdbc:mariadb://localhost:3306/bi_test?useMysqlMetadata=true",
        "eureka.client.register-with-eureka=false",
        "eureka.client.fetch-registry=false"})
public class CmsUnreachableTest {

    @Autowired
    private UserInvoke userInvoke;

    @Autowired
    private LoginInterface loginInterface;

    @Test
    public void theFallbackEndsTheCall() {
        try {
            userInvoke.getLoginUser();
            fail("the CMS can't be reached");
        } catch (HystrixRuntimeException e) {
            Throwable t = e.getFallbackException();
            // The fallback's own exception may be wrapped, so causes are walked until the message
            // matches or the chain ends.
            while (t.getCause() != null && !"cms服务调不通了".equals(t.getMessage())) {
                t = t.getCause();
            }
            assertEquals("cms服务调不通了", t.getMessage());
        }
    }

    @Test
    public void theLoginUserIsNull() {
        // The same outage must show up here as null rather than as an exception.
        assertNull(loginInterface.getLoginUser());
    }
}
