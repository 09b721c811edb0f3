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
     * @param id
     * @param contact
     * @param visitId
     * @param url
     * @param browse
     * @param ipOrKey
     * @return
     */
    BaseJsonVo trackData(Integer id, String contact, String visitId, String url, Integer browse, Map ipOrKey);

    /**
     * 新数据埋点
     *
     *
     * @param id
     * @param contact
     * @param visitId
     * @param visitorId
     * @param url
     * @param browse
     * @param ipOrKey
     * @return
     */
    BaseJsonVo trackDataNew(Integer id, String contact, String visitId, String visitorId, String url, Integer browse, Map ipOrKey);
}
