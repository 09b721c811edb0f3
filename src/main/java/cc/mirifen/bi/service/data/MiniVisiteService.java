/*
 * Imports pasted mini-program visit statistics into one table, upserting a row per date, page and
 * source levels. importYoushuData strips the brackets of a nested list text, splits it into rows
 * and quoted fields, and passes each field array to the parser for its import type. Each parser
 * fills the key fields, reuses the id of a matching row found with getSingle, then fills the
 * figures. Type 5 adds its own youshu columns to the type-1 row whose source levels are all "全部",
 * so it is stored as type 1.
 */
package cc.mirifen.bi.service.data;

import cc.mirifen.bi.dao.data.MiniVisiteMapper;
import cc.mirifen.bi.entity.data.MiniVisiteEntity;
import cc.mirifen.bi.iservice.data.MiniVisiteInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MiniVisiteService extends BaseService<MiniVisiteEntity, Integer> implements MiniVisiteInterface {
    @Resource
    private MiniVisiteMapper miniVisiteMapper;

    @Override
    public BaseJsonVo importYoushuData(Integer importType, String content) {
        // Parsing example: "[['a','b'],['c','d']]" loses its outer brackets to become
        // "'a','b'],['c','d'". Splitting on "]," gives two rows, and after brackets and spaces are
        // removed, "'a','b'" splits on "','" into "'a" and "b'". This is why the parsers strip
        // quotes from the first and last fields. Spaces inside values are removed too.
        content = content.replace("[[", "").replace("]]", "");
        String[] contentArray = content.split("],");
        MiniVisiteEntity visiteEntity = null;
        for (String c : contentArray) {
            c = c.replace("[", "").replace("]", "").replace(" ", "");
            String[] array = c.split("','");
            // With an import type other than 1, 2 or 5, the first row leaves visiteEntity null and
            // the method returns an error before anything is saved.
            switch (importType) {
                case 1:
                    visiteEntity = getPageAnalysis(array);
                    break;
                case 2:
                    visiteEntity = getAccessAnalysis(array);
                    break;
                case 5:
                    visiteEntity = getYoushuPageAnalysis(array);
                    break;
            }
            if (visiteEntity != null) {
                // Type 5 is stored as 1 so that it updates the same row a type-1 page import
                // writes.
                visiteEntity.setImportType(importType == 5 ? 1 : importType);
                // A non-null id means the parser found an existing row, so that row is updated
                // instead of a duplicate being inserted.
                if(visiteEntity.getId() != null){
                    updateByPrimaryKeySelective(visiteEntity);
                }
                else {
                    insertSelective(visiteEntity);
                }
            } else {
                return BaseJsonVo.error("importType不对应");
            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * 按页面来源统计数据
     */
    private MiniVisiteEntity getPageAnalysis(String[] array) {
        // Needs at least 12 fields: date (yyyyMMdd), page name, path, three source levels, then
        // uv, uv bounce rate, uv stay time, pv, pv bounce rate and pv stay time.
        MiniVisiteEntity visiteEntity = new MiniVisiteEntity();
        visiteEntity.setDate(DateUtils.getDateFromString(array[0].replace("'", ""), "yyyyMMdd"));//访问日期
        visiteEntity.setPagePath(array[2]);
        visiteEntity.setImportType(1);
        visiteEntity.setScene1(array[3]);//一级来源
        visiteEntity.setScene2(array[4]);//二级来源
        visiteEntity.setScene3(array[5]);//三级来源
        // Matches on date, path, type 1 and the three scene levels. The page name is set only for
        // new rows, so an existing name is kept.
        MiniVisiteEntity search = getSingle(visiteEntity);
        if (search != null) {
            visiteEntity.setId(search.getId());
        } else {
            visiteEntity.setPageName(array[1]);
        }
        visiteEntity.setUv(Integer.parseInt(array[6].replace(",", "").trim()));//访客数
        // Percent text becomes a fraction: "12.5%" → 12.5 / 100 = 0.125. Dividing by 100 always
        // terminates, so divide needs no scale.
        visiteEntity.setUvBounceRate(new BigDecimal(array[7].replace("%", "").trim()).divide(BigDecimal.valueOf(100)));//跳出率
        visiteEntity.setUvStayTime(new BigDecimal(array[8].replace(",", "").trim()));//平均停留时长
        visiteEntity.setPv(Integer.parseInt(array[9].replace(",", "").trim()));//访问次数
        visiteEntity.setPvBounceRate(new BigDecimal(array[10].replace("%", "").trim()).divide(BigDecimal.valueOf(100)));//跳出率
        visiteEntity.setPvStayTime(new BigDecimal(array[11].replace(",", "").replace("'", "").trim()));//平均停留时长
        return visiteEntity;
    }

    /**
     * 访问分析
     */
    private MiniVisiteEntity getAccessAnalysis(String[] array) {
        // Needs at least 9 fields. Page name and path are fixed to "全部", and field 4 is not read.
        MiniVisiteEntity visiteEntity = new MiniVisiteEntity();
        visiteEntity.setDate(DateUtils.getDateFromString(array[0].replace("'", ""), "yyyyMMdd"));//访问日期
        visiteEntity.setScene1(array[1]);//一级来源
        visiteEntity.setPageName("全部");//页面
        visiteEntity.setPagePath("全部");
        visiteEntity.setScene2(array[2]);//二级来源
        visiteEntity.setScene3(array[3]);//三级来源
        visiteEntity.setImportType(2);
        MiniVisiteEntity search = getSingle(visiteEntity);
        if (search != null) {
            visiteEntity.setId(search.getId());
        }
        visiteEntity.setUv(Integer.parseInt(array[5].replace(",", "").trim()));//访客数
        visiteEntity.setPv(Integer.parseInt(array[6].replace(",", "").trim()));//访问次数
        visiteEntity.setUvStayTime(new BigDecimal(array[7].replace(",", "").trim()));//平均停留时长
        visiteEntity.setPvStayTime(new BigDecimal(array[8].replace(",", "").replace("'", "").trim()));//平均停留时长
        return visiteEntity;
    }

    private MiniVisiteEntity getYoushuPageAnalysis(String[] array) {
        MiniVisiteEntity visiteEntity = new MiniVisiteEntity();
        // Dates in this format use dashes ("yyyy-MM-dd"), unlike the other two parsers.
        visiteEntity.setDate(DateUtils.getDateFromString(array[0].replace("'", ""), "yyyy-MM-dd"));//访问日期
        visiteEntity.setPagePath(array[2]);
        visiteEntity.setImportType(1);
        visiteEntity.setScene1("全部");//一级来源
        visiteEntity.setScene2("全部");//二级来源
        visiteEntity.setScene3("全部");//三级来源
        // Matches the page-source row whose three scene levels are all "全部".
        MiniVisiteEntity search = getSingle(visiteEntity);
        if (search != null) {
            visiteEntity.setId(search.getId());
        }
        // Blank youshu figures are stored as 0, whereas the other parsers would fail on a blank
        // number.
        String s = array[4].replace(",", "").trim();
        visiteEntity.setYoushuUv(Integer.parseInt(s.isEmpty() ? "0" : s));//访客数
        s = array[5].replace(",", "").trim();
        visiteEntity.setYoushuPv(Integer.parseInt(s.isEmpty() ? "0" : s));//浏览次数
        s = array[6].replace(",", "").trim();
        visiteEntity.setYoushuStayTime(new BigDecimal(s.isEmpty() ? "0" : s));//平均停留时长
        s = array[7].replace(",", "").replace("'", "").trim();
        visiteEntity.setYoushuShareCount(Integer.parseInt(s.isEmpty() ? "0" : s));//分享次数
        return visiteEntity;
    }
}
