package cc.mirifen.bi.iservice.log;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Map;

/**
 * File Name : TrackInterface
 * Project Name: bi
 * Package Name: cc.mirifen.bi.iservice.log
 */
public interface TrackInterface {

    /**
     * 旧版本数据埋点
     *
     * @param platformId
     * @param referrer
     * @param page
     * @param sign
     * @param cType
     * @param dataMap
     * @return
     */
    BaseJsonVo trackData(Integer platformId, String referrer, String page, String sign, Integer cType, Map dataMap);

    /**
     * 新数据埋点
     *
     *
     * @param platformId
     * @param referrer
     * @param page
     * @param pageName
     * @param sign
     * @param cType
     * @param dataMap
     * @return
     */
    BaseJsonVo trackDataNew(Integer platformId, String referrer, String page, String pageName, String sign, Integer cType, Map dataMap);
}
