/*
 * Saves and rebuilds conversion funnels, each stored as one header row plus one detail row per
 * step, linked only by hopperId. insertHopper rejects a name already held by another funnel,
 * writes the header, then replaces all of its details with the submitted steps. getHopper reads
 * the details back and reshapes them for display: a summary list from type-2 rows, column titles,
 * and one row per date from type-1 rows. deleteHopper removes the header and then its details.
 */
package cc.mirifen.bi.service.data;

import cc.mirifen.bi.dao.data.HopperMapper;
import cc.mirifen.bi.entity.data.HopperDetailEntity;
import cc.mirifen.bi.entity.data.HopperEntity;
import cc.mirifen.bi.entity.log.VisiteLogSeachVo;
import cc.mirifen.bi.iservice.data.HopperDetailInterface;
import cc.mirifen.bi.iservice.data.HopperInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HopperService extends BaseService<HopperEntity, Integer> implements HopperInterface {
    @Resource
    private HopperMapper hopperMapper;
    @Autowired
    private HopperDetailInterface hopperDetailInterface;

    @Override
    public BaseJsonVo<Integer> insertHopper(String hopperName, List<VisiteLogSeachVo> seachVos, Integer contactId, String sdate, String edate, Integer customerLevel,Integer id) {
        HopperEntity hopperEntity = new HopperEntity();
        hopperEntity.setHopperName(hopperName);
        // getSingle gets an entity with only the name set, and its result is treated as the funnel
        // that already uses that name, or null if there is none.
        hopperEntity = getSingle(hopperEntity);
        // On an edit (non-zero id), the name clash only counts when it belongs to a different
        // funnel, so renaming a funnel to its own name is allowed. On a create, any existing match
        // is a clash.
        if (id != null && id != 0) {
            if (hopperEntity != null && !id.equals(hopperEntity.getId())) {
                return BaseJsonVo.error("已经存在[" + hopperName + "],请换个名字");
            }
        } else if (hopperEntity != null){
            return BaseJsonVo.error("已经存在[" + hopperName + "],请换个名字");
        }
        //写hopper日志
        if (hopperEntity == null) {
            hopperEntity = new HopperEntity();
            hopperEntity.setCreateTime(new Date());
        }
        // Only type-2 steps go into the header filter JSON. All steps, of both types, become
        // detail rows further down.
        hopperEntity.setHopperFilter(JsonUtils.toJson(seachVos.stream().filter(c->c.getType()==2).collect(Collectors.toList()), false));
        hopperEntity.setHopperClass(hopperName);
        hopperEntity.setHopperName(hopperName);
        hopperEntity.setContactId(contactId);
        hopperEntity.setCustomerLevel(customerLevel);
        // Header dates are parsed as "yyyy-MM-dd", for example "2020-01-31".
        hopperEntity.setSdate(DateUtils.getDateFromString(sdate, "yyyy-MM-dd"));
        hopperEntity.setEdate(DateUtils.getDateFromString(edate, "yyyy-MM-dd"));

        if (id != null && id != 0) {
            hopperEntity.setId(id);
            hopperMapper.updateByPrimaryKeySelective(hopperEntity);
        } else {
            hopperMapper.insertSelective(hopperEntity);
            // After an insert, the id is read back from the entity and used as hopperId for the
            // details.
            id = hopperEntity.getId();
        }
        // If the id is not positive, no details are written and an error is returned.
        if (id > 0) {
            // Old details are removed first, so a re-save replaces the step list instead of
            // appending to it.
            hopperDetailInterface.deleteByHopperId(id);
            //写hopperDetail日志
            for (VisiteLogSeachVo v : seachVos) {
                HopperDetailEntity detailEntity = new HopperDetailEntity();
                detailEntity.setHopperClass(hopperEntity.getHopperClass());
                detailEntity.setContactId(contactId);
                detailEntity.setCustomerLevel(customerLevel);
                detailEntity.setSdate(DateUtils.getDateFromString(v.getSdate(), "yyyy-MM-dd"));
                detailEntity.setEdate(DateUtils.getDateFromString(v.getEdate(), "yyyy-MM-dd"));
                detailEntity.setHopperId(id);
                detailEntity.setNum(v.getNum());
                detailEntity.setPage(v.getPage());
                detailEntity.setEvent(v.getEvent());
                detailEntity.setUv(v.getUv());
                detailEntity.setRate(v.getRate());
                detailEntity.setType(v.getType());
                detailEntity.setNextRate(v.getNextRate());
                detailEntity.setFieldName(v.getFieldName());
                detailEntity.setFieldValue(v.getFieldValue());
                hopperDetailInterface.insertSelective(detailEntity);
            }
            return BaseJsonVo.success("保存成功");
        }
        return BaseJsonVo.error("保存失败");
    }

    @Override
    public BaseJsonVo getHopper(List<HopperDetailEntity> detailEntities) {
        // Steps are ordered by num, so titles, summary rows and daily columns all follow the
        // funnel's step order.
        detailEntities = detailEntities.stream().sorted((e, f) -> e.getNum().compareTo(f.getNum())).collect(Collectors.toList());
        //组装漏斗,三段式
        //第一段：筛选过程
        List<VisiteLogSeachVo> results = new ArrayList<>();
        List<Map> titles = new ArrayList<>();
        List<HopperDetailEntity> totalList = detailEntities.stream().filter(c -> c.getType().equals(2)).collect(Collectors.toList());
        VisiteLogSeachVo result;
        for (HopperDetailEntity d : totalList) {
            result = new VisiteLogSeachVo();
            result.setEvent(d.getEvent());
            result.setUv(d.getUv());
            result.setNum(d.getNum());
            // The display label is the page alone, or "page-event" when an event is set. The same
            // label is used as a key in the daily rows below, so a title's pagevalue can find its
            // column.
            result.setPage(d.getPage() + (StringUtils.isNotEmpty(d.getEvent()) ? "-" + d.getEvent() : ""));
            result.setRate(d.getRate());
            result.setEdate(DateUtils.formatDate(d.getEdate(), "yyyy-MM-dd"));
            result.setSdate(DateUtils.formatDate(d.getSdate(), "yyyy-MM-dd"));
            result.setType(d.getType());
            result.setNextRate(d.getNextRate());
            results.add(result);
            Map map = new HashMap<>();
            map.put("page", result.getPage());
            map.put("pagevalue", result.getPage());
            titles.add(map);
            // A "convert"+num title column is added only when nextRate is neither "0" nor empty.
            // The daily rows below apply the same test to create the matching key.
            if(!d.getNextRate().equals("0") && !d.getNextRate().isEmpty()) {
                map = new HashMap<>();
                map.put("page", "向下转化->");
                map.put("pagevalue", "convert" + result.getNum());
                titles.add(map);
            }
        }
        //第二段：详细过程
        List<Map> detail = new ArrayList<>();
        List<HopperDetailEntity> dailyList = detailEntities.stream().filter(c -> c.getType().equals(1)).collect(Collectors.toList());

        // Each distinct start date becomes one daily row, sorted ascending.
        List<Date> dates = dailyList.stream().map(c -> c.getSdate()).distinct().collect(Collectors.toList());
        dates = dates.stream().sorted((e, f) -> e.compareTo(f)).collect(Collectors.toList());
        Map m;
        for (Date d : dates) {
            m = new HashMap<>();
            m.put("date", DateUtils.formatDate(d, "yyyy-MM-dd"));
            // totalRate starts at 1 and is multiplied by each step's rate, taken as a fraction.
            // For rates "50%" then "40%": 1 × 50 / 100 = 0.5, then 0.5 × 40 / 100 = 0.2.
            float rate = 1;
            for (HopperDetailEntity h : dailyList.stream().filter(c -> c.getSdate().equals(d)).collect(Collectors.toList())) {
                rate = Float.parseFloat(h.getRate().replace("%", "")) * rate / 100;
                m.put(h.getPage() + (StringUtils.isNotEmpty(h.getEvent()) ? "-" + h.getEvent() : ""), h.getUv());
                if(!h.getNextRate().equals("0") && !h.getNextRate().isEmpty())
                m.put("convert" + h.getNum(), h.getNextRate());
            }
            // The product is turned back into a percent and rounded half-up to two places, so 0.2
            // becomes "20.00%".
            m.put("totalRate", new BigDecimal(rate * 100).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "%");
            detail.add(m);
        }
        // The response holds three keys: total (summary steps), detail (per-date rows) and titles
        // (column headers).
        Map map = new HashMap<>();
        map.put("total", results);
        map.put("detail", detail);
        map.put("titles", titles);
        return BaseJsonVo.success(map);
    }

    @Override
    public BaseJsonVo getHopper(Integer hopperId) {
        HopperDetailEntity detailEntity = new HopperDetailEntity();
        detailEntity.setHopperId(hopperId);
        // All details with this hopperId are loaded and reshaped by the list overload.
        List<HopperDetailEntity> detailEntities = hopperDetailInterface.getList(detailEntity, 0L);
        return getHopper(detailEntities);
    }

    @Override
    public BaseJsonVo deleteHopper(Integer id) {
        // The header is removed first, then its details. Success is reported without checking
        // either result.
        deleteByPrimaryKey(id);
        hopperDetailInterface.deleteByHopperId(id);
        return BaseJsonVo.success("删除成功");
    }

}
