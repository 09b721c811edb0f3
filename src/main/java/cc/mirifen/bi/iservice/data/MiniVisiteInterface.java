package cc.mirifen.bi.iservice.data;

import cc.mirifen.bi.entity.data.MiniVisiteEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

/**
 * File Name : MiniVisiteInterface
 * Project Name: bi
 * Package Name: cc.mirifen.bi.iservice.data
 */
public interface MiniVisiteInterface extends BaseInterface<MiniVisiteEntity, Integer> {
    /**
     * Imports Youshu report content of the given type into mini-visit records.
     */
    BaseJsonVo importYoushuData(Integer importType, String content);
}
