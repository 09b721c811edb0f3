/*
 * Exposes an HTTP endpoint that changes how this instance appears in Eureka discovery. A status of
 * down shuts the Eureka client down entirely. Any other value is converted to an InstanceStatus
 * and set on the instance info held by ApplicationInfoManager.
 */
package cc.mirifen.bi.config;

import com.netflix.appinfo.ApplicationInfoManager;
import com.netflix.appinfo.InstanceInfo;
import com.netflix.discovery.EurekaClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class EurekaStatusConfig {

    @Autowired
    private ApplicationInfoManager applicationInfoManager;
    @Autowired
    private EurekaClient client;

    @RequestMapping("eurekaChangeStatus")
    public String change(@RequestParam("status") String status){
        if(status ==null || status.isEmpty()){
            return "Please Input："+"down/up";
        }
        // The comparison ignores case, and the down branch stops the client without touching the
        // instance status.
        if("down".equals(status.toLowerCase())){
            client.shutdown();
        } else {
            InstanceInfo.InstanceStatus instanceStatus = InstanceInfo.InstanceStatus.toEnum(status.toUpperCase());
            applicationInfoManager.getInfo().setStatus(instanceStatus);
        }

        // The reply echoes the status exactly as it was given, not the enum that was applied.
        return "Mall Service:"+status+"!";
    }
}
