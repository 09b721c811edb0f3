package cc.mirifen.bi.iservice.data;

import cc.mirifen.bi.entity.data.HopperDetailEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

/**
 * File Name : HopperDetailInterface
 * Project Name: bi
 * Package Name: cc.mirifen.bi.iservice.data
 */
public interface HopperDetailInterface extends BaseInterface<HopperDetailEntity, Integer> {

    /**
     * Removes all detail rows that belong to one hopper id.
     */
    BaseJsonVo deleteByHopperId(Integer hopperId);
}
