/*
 * Spring service for hopper detail rows; besides the inherited generic operations it removes all
 * details belonging to one hopper through the mapper.
 */
package cc.mirifen.bi.service.data;

import cc.mirifen.bi.dao.data.HopperDetailMapper;
import cc.mirifen.bi.entity.data.HopperDetailEntity;
import cc.mirifen.bi.iservice.data.HopperDetailInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * File Name : HopperDetailService
 * Project Name: bi
 * Package Name: cc.mirifen.bi.service.data
 */
@Service
public class HopperDetailService extends BaseService<HopperDetailEntity, Integer> implements HopperDetailInterface {

    @Resource
    private HopperDetailMapper hopperDetailMapper;

    @Override
    public BaseJsonVo deleteByHopperId(Integer hopperId) {
        // The success message is returned whatever the mapper deleted, including zero rows.
        hopperDetailMapper.deleteByHopperId(hopperId);
        return BaseJsonVo.success("删除成功");
    }
}
