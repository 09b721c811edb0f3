package cc.mirifen.bi.iservice.data;

import cc.mirifen.bi.entity.data.HopperDetailEntity;
import cc.mirifen.bi.entity.data.HopperEntity;
import cc.mirifen.bi.entity.log.VisiteLogSeachVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import java.util.List;

/**
 * File Name : HopperInterface
 * Project Name: bi
 * Package Name: cc.mirifen.bi.iservice.data
 */
public interface HopperInterface extends BaseInterface<HopperEntity, Integer> {

    /**
     * 插入D+3漏斗
     *
     * @param des
     * @param hopperNodes
     * @param userid
     * @param uname
     * @param upath
     * @param type
     * @param managerId
     * @return BaseJsonVo<Integer>
     */
    BaseJsonVo<Integer> insertHopper(String des, List<VisiteLogSeachVo> hopperNodes, Integer userid, String uname, String upath,Integer type,Integer  managerId);


    /**
     *  查询某个UPath下的所有 D+3 漏斗
     *
     * @param userid
     * @return
     */
    BaseJsonVo getHopper(Integer userid);

    /**
     * 删除D+3漏斗
     * @param hopperId
     * @return
     */
    BaseJsonVo deleteHopper(Integer hopperId);

    /**
     * 查询某个UPath下的所有 D+3 漏斗
     *
     * @param newVisiteLogSeachVos
     * @return
     */
    BaseJsonVo getHopper(List<HopperDetailEntity> newVisiteLogSeachVos);
}
