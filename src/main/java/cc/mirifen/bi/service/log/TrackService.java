/*
 * Records a tracking event in one of two ways. trackData builds a URL-encoded parameter string and
 * sends it with an HTTP GET to a configured tracking address. trackDataNew builds the same string,
 * parses it back into a visit log entity with LogProcessor, fills in request details and fixed
 * fields, and inserts the entity through the visit log service. Both default the platform id and
 * sign, require a ctype and a non-empty data map, and map the environment setting to one of two
 * tags.
 */
package cc.mirifen.bi.service.log;

import cc.mirifen.bi.common.IpUtils;
import cc.mirifen.bi.entity.log.VisiteLogEntity;
import cc.mirifen.bi.iservice.log.TrackInterface;
import cc.mirifen.bi.iservice.log.VisiteLogInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.web.RequestDetail;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 日志追踪：上报到追踪地址，或保存到日志表
 */
@Service
public class TrackService implements TrackInterface {

    /**
     * Tracking endpoint, which the mirifen.track.url property can override.
     */
    @Value("${mirifen.track.url:https://track.example/ca.gif}")
    String url;
    /**
     * Fixed version tags appended to every parameter string and, in trackDataNew, also written
     * onto the saved entity.
     */
    String dataversion="v1";
    String wxVersion="8.0.16x";
    String miniVersion="2.21.1x";

    @Value("${mirifen.environment}")
    private String env;

    @Autowired
    private IpUtils ipUtils;
    @Autowired
    private VisiteLogInterface visiteLogInterface;


    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    public BaseJsonVo trackData(Integer platformId, String referrer, String page, String sign, Integer cType, Map dataMap) {
        // A null platform id falls back to 4, while a null ctype returns an error before anything
        // is sent.
        if (platformId == null) platformId = 4;
        if (StringUtils.isEmpty(sign))
            sign = "";
        if (cType == null)
            return BaseJsonVo.error("ctype类型未知，不能保存");
        String ver = env;
        // An unset or production environment maps to one tag and any other value maps to the test
        // tag, so env=dev sends the test tag.
        if (StringUtils.isEmpty(env) || "production".equals(env)) {
            ver = "acme";
        } else {
            ver = "acmeTest";
        }

        if (StringUtils.isEmpty(page)) page = "";
        if (StringUtils.isEmpty(referrer)) referrer = "";
        // Referrer, page and data map values are URL-encoded, while the version tags, platform id,
        // sign and ctype are appended as given.
        String params =
                "dataversion=" + this.dataversion +
                        "&wxVersion=" + this.wxVersion +
                        "&miniVersion=" + this.miniVersion +
                        "&platformId=" + platformId +
                        "&referrer=" + encode(referrer) +
                        "&page=" + encode(page) +
                        "&sign=" + sign +
                        "&ctype=" + cType +
                        "&env=" + ver;
        // The empty check runs after the base string is built, so an empty map returns an error
        // and nothing is sent. Map entries are appended in the map's iteration order, and a key
        // equal to a base key appears twice in the string.
        if (dataMap == null || dataMap.size() == 0) return BaseJsonVo.error("Map内容为空，不能保存");
        for (Object s : dataMap.keySet()) {
            params += "&" + s + "=" + encode(String.valueOf(dataMap.get(s)));
        }
        logger.info("write track log:platformId:" + params);
        // The GET response is not inspected, and success is reported once the call returns.
        HttpRequest.get(url, params);
        return BaseJsonVo.success("保存SUCCESS");
    }

    @Override
    public BaseJsonVo trackDataNew(Integer platformId, String referrer, String page,String pageName, String sign, Integer cType, Map dataMap) {
        if (platformId == null) platformId = 4;
        if (StringUtils.isEmpty(sign))
            sign = "";
        if (cType == null)
            return BaseJsonVo.error("ctype类型未知，不能保存");
        String ver = env;
        if (StringUtils.isEmpty(env) || "production".equals(env)) {
            ver = "acme";
        } else {
            ver = "acmeTest";
        }
        if (StringUtils.isEmpty(page)) page = "";
        if (StringUtils.isEmpty(referrer)) referrer = "";
        String params =
                "dataversion=" + this.dataversion +
                        "&wxVersion=" + this.wxVersion +
                        "&miniVersion=" + this.miniVersion +
                        "&platformId=" + platformId +
                        "&referrer=" + encode(referrer) +
                        "&page=" + encode(page) +
                        "&sign=" + sign +
                        "&ctype=" + cType +
                        "&env=" + ver;
        if (dataMap == null || dataMap.size() == 0) return BaseJsonVo.error("Map内容为空，不能保存");
        for (Object s : dataMap.keySet()) {
            params += "&" + s + "=" + encode(String.valueOf(dataMap.get(s)));
        }

        // Reparsing the string lets LogProcessor map the base parameters and data map entries onto
        // entity fields by name, and it URL-decodes the values encoded above.
        VisiteLogEntity visiteLogEntity = LogProcessor.Split(params);
        if (visiteLogEntity == null) visiteLogEntity = new VisiteLogEntity();
        HttpServletRequest request = RequestDetail.getCurrentRequest();
        // Request URI, server, query string, user agent, client address and the city looked up
        // from that address are filled in only when a current servlet request is available.
        if (request != null) {
            visiteLogEntity.setUri(request.getRequestURI());
            visiteLogEntity.setServers(request.getServerName());
            visiteLogEntity.setParams(request.getQueryString());
            visiteLogEntity.setUserAgent(request.getHeader("User-Agent"));
            visiteLogEntity.setClientAddr(request.getRemoteAddr());
            visiteLogEntity.setCity(ipUtils.getCityInfoByIp(visiteLogEntity.getClientAddr()));
        }
        // The setters below overwrite whatever the parsed string set. They write fixed
        // placeholders for remote user, status, body bytes and cookie name, the unencoded referrer
        // and page, and an empty JSON object for page params. The md5 column receives a random
        // UUID.
        visiteLogEntity.setCreateTime(new Date());
        visiteLogEntity.setDataVersion(this.dataversion);
        visiteLogEntity.setRemoteUser("-");
        visiteLogEntity.setStatus("200");
        visiteLogEntity.setBodyBytes(100L);
        visiteLogEntity.setAccessTime(DateUtils.now("yyyy-MM-dd HH:mm:ss"));
        visiteLogEntity.setCookieName("-");
        visiteLogEntity.setPlatformId(platformId);
        visiteLogEntity.setReferrer(referrer);
        visiteLogEntity.setPage(page);
        visiteLogEntity.setSign(sign);
        visiteLogEntity.setCtype(cType);
        visiteLogEntity.setWxVersion(this.wxVersion);
        visiteLogEntity.setMiniVersion(this.miniVersion);
        visiteLogEntity.setPageParams("{}");
        visiteLogEntity.setImportTime(new Date());
        visiteLogEntity.setMd5(UUID.randomUUID().toString());
        // Current epoch milliseconds stored as a double.
        visiteLogEntity.setTimeStamp( (double)(new Date().getTime()));
        visiteLogEntity.setCreateDate(new Date());
        visiteLogEntity.setPageName(pageName);
        visiteLogInterface.insertSelective(visiteLogEntity);
        logger.info("write track log:platformId:" + params);
        return BaseJsonVo.success("保存SUCCESS");
    }

    /**
     * URL编码，使用UTF-8编码格式
     *
     * @param source 待编码的源字符串
     * @return 编码结果，为空或出错时返回空串
     */
    private String encode(String source) {

        // Null or empty input and any encoding failure all yield the empty string, so callers
        // never receive null. Spaces are encoded as '+'.
        String result = "";
        if (StringUtils.isEmpty(source))
            return result;
        try {
            result = URLEncoder.encode(source, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }
}
