package cc.mirifen.bi.iservice.log;

import cc.mirifen.bi.entity.data.PageBaseEntity;
import cc.mirifen.bi.entity.log.VisiteLogEntity;
import cc.mirifen.bi.entity.log.VisiteLogSeachVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import java.util.List;

/**
 * File Name : VisiteLogInterface
 * Project Name: bi
 * Package Name: cc.mirifen.bi.iservice.log
 */
public interface VisiteLogInterface extends BaseInterface<VisiteLogEntity, Long>{

    /**
     * 查询某个UPath下访问各个节点的数据
     *
     * @param seachVos
     * @param sdate
     * @param edate
     * @return
     */
    BaseJsonVo getHopper(List<VisiteLogSeachVo> seachVos, String sdate, String edate,Integer contactId,Integer customerLevel);

    /**
     * 查询某个UPath下访问各个节点的数据
     * @param seachVos
     * @param sdate
     * @param edate
     * @return
     */
    BaseJsonVo saveHopper(List<VisiteLogSeachVo> seachVos, String sdate, String edate,Integer contactId,Integer customerLevel,String hopperName,Integer id);

    /**
     * 查询某个UPath下访问各个节点的数据（包括日漏斗，月漏斗）
     *
     * @param seachVos
     * @param sdate
     * @param edate
     * @return
     */
    BaseJsonVo<List<VisiteLogSeachVo>> getHopperBaseNew(List<VisiteLogSeachVo> seachVos, String sdate, String edate,Integer contactId,Integer customerLevel);

    /**
     * Takes no filters and returns a plain list, unlike the hopper methods above, which wrap their
     * results in BaseJsonVo.
     */
    List<PageBaseEntity> getlogFieldList();
}
