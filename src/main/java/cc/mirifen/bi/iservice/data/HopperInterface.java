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
     * @param hopperName
     * @param seachVos
     * @param contactId
     * @param sdate
     * @param edate
     * @param customerLevel
     * @param id
     * @return BaseJsonVo<Integer>
     */
    BaseJsonVo<Integer> insertHopper(String hopperName, List<VisiteLogSeachVo> seachVos, Integer contactId, String sdate, String edate,Integer customerLevel,Integer  id);


    /**
     *  查询某个UPath下的所有 D+3 漏斗
     *
     * @param hopperId
     * @return
     */
    BaseJsonVo getHopper(Integer hopperId);

    /**
     * 删除D+3漏斗
     * @param hopperId
     * @return
     */
    BaseJsonVo deleteHopper(Integer hopperId);

    /**
     * 查询某个UPath下的所有 D+3 漏斗
     *
     * @param detailEntities
     * @return
     */
    BaseJsonVo getHopper(List<HopperDetailEntity> detailEntities);
}
