/*
 * Exercises the Eureka status endpoint and the CMS user lookup on the running application. Status
 * changes are checked on the local ApplicationInfoManager, and down is checked on the Eureka
 * client's own shutdown flag. The CMS test expects a reachable CMS that answers admin with id 1.
 */
package cc.mirifen.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.mirifen.bi.apiinvoke.cms.UserInvoke;
import cc.mirifen.bi.entity.user.MallUserEntity;
import cc.mirifen.bi.iservice.sy.LoginInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.netflix.appinfo.ApplicationInfoManager;
import com.netflix.appinfo.InstanceInfo.InstanceStatus;
import com.netflix.discovery.EurekaClient;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

public class CmsAndEurekaTest extends AppTestBase {

    @Autowired
    private ApplicationInfoManager applicationInfoManager;
    @Autowired
    private EurekaClient eurekaClient;
    @Autowired
    private UserInvoke userInvoke;
    @Autowired
    private LoginInterface loginInterface;

    private String status(String status) {
        return rest.getForObject("/eurekaChangeStatus?status=" + status, String.class);
    }

    @Test
    public void statusChangesShowInTheInstance() {
        // The answer echoes the status as given. up moves the instance back to UP, and an empty
        // status only yields the usage text.
        assertEquals("Mall Service:OUT_OF_SERVICE!", status("OUT_OF_SERVICE"));
        assertEquals(InstanceStatus.OUT_OF_SERVICE, applicationInfoManager.getInfo().getStatus());
        assertEquals("Mall Service:up!", status("up"));
        assertEquals(InstanceStatus.UP, applicationInfoManager.getInfo().getStatus());
        assertEquals("Please Input：down/up", status(""));

        assertEquals("Mall Service:down!", status("down"));
        // The client may be a proxy, so the real object is unwrapped before its private isShutdown
        // flag is read.
        Object target = AopTestUtils.getUltimateTargetObject(eurekaClient);
        assertTrue(((AtomicBoolean) ReflectionTestUtils.getField(target, "isShutdown")).get());
    }

    @Test
    public void cmsUserThroughFeignAndHttp() {
        // Both routes are checked: the Feign client's raw BaseJsonVo, and LoginInterface, which
        // answers the user itself.
        BaseJsonVo<MallUserEntity> answer = userInvoke.getLoginUser();
        assertEquals(true, answer.isSuccess());
        assertEquals("admin", answer.getValue().getUserName());
        assertEquals(1, (int) loginInterface.getLoginUser().getId());
    }
}
