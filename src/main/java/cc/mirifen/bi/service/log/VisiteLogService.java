/*
 * Builds and runs conversion-funnel queries over the t_data_visite table. getHopperSql assembles
 * one SQL text for an ordered list of funnel steps, counting the distinct signs that reach each
 * step. Reaching step n requires having hit every earlier step at a time no later than the step-n
 * row. getHopperBaseNew runs the per-day and whole-range versions in a single query and computes
 * step-to-step rates. getHopper and saveHopper convert or persist those results through the hopper
 * service, and a private variant issues one count query per step instead.
 */
package cc.mirifen.bi.service.log;

import cc.mirifen.bi.common.SQLFilter;
import cc.mirifen.bi.dao.log.VisiteLogMapper;
import cc.mirifen.bi.entity.data.HopperDetailEntity;
import cc.mirifen.bi.entity.data.PageBaseEntity;
import cc.mirifen.bi.entity.log.SQLAdapter;
import cc.mirifen.bi.entity.log.VisiteLogEntity;
import cc.mirifen.bi.entity.log.VisiteLogSeachVo;
import cc.mirifen.bi.iservice.data.HopperInterface;
import cc.mirifen.bi.iservice.data.PageBaseInterface;
import cc.mirifen.bi.iservice.log.VisiteLogInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VisiteLogService extends BaseService<VisiteLogEntity,Long> implements VisiteLogInterface {

    @Resource
    private VisiteLogMapper visiteLogMapper;
    @Autowired
    private HopperInterface hopperInterface;
    @Autowired
    private PageBaseInterface pageBaseInterface;

    // 过滤拼入sql的字符串值，null保持原样
    private static String filterValue(String value) {
        // Passes non-null values through the SQL filter in mode 1 and keeps null, which
        // String.format then prints as 'null'.
        return value == null ? null : SQLFilter.filtrateSQL(value, 1);
    }

    /**
     * 获取sql
     * @param seachVos 查询vo
     * @param sdate 开始日期
     * @param edate 结束日期
     * @param contactId 渠道id
     * @param customerLevel 客户等级
     * @param type 类型(1:按天,2:汇总)
     * @return sql
     */
    private String getHopperSql(List<VisiteLogSeachVo> seachVos, String sdate, String edate, Integer contactId, Integer customerLevel, Integer type) {
        // The first %s is the step number and the quoted %s slots carry the step labels. With type
        // 2 the date columns are the filtered literal sdate and edate, and with type 1 they are
        // t.CREATE_DATE, giving per-day rows.
        String sql = "select %s as num,"+type+" as type,"+(type==2?"'"+ SQLFilter.filtrateSQL(sdate,1)+"'":"t.CREATE_DATE")+" as sdate,"+(type==2?"'"+SQLFilter.filtrateSQL(edate,1)+"'":"t.CREATE_DATE")+" as edate,'%s' as page,'%s' as event,'%s' as pagePath,'%s' as fieldName,'%s' as fieldValue,count(DISTINCT t.SIGN) uv from t_data_visite t  ";
        // Per-step subquery that finds each sign's earliest CREATE_TIME among the rows matching
        // that step's where clause.
        String innerSql = "select SIGN,min(CREATE_TIME) CREATE_TIME from t_data_visite t %s group by SIGN";
        // Base filter shared by every step: ctype 1 or 2 and the step's page name, plus an
        // optional channel and inclusive date bounds. A contactId of 0 or null adds no channel
        // filter.
        String where = "where t.ctype in(1,2) and t.PAGE_NAME='%s'";
        if (contactId != null && contactId != 0) {
            where += " and t.YOUSHU_CHANNEL_ID=" + contactId;
        }
        if (sdate != null) {
            where += " and t.create_date>='"+SQLFilter.filtrateSQL(sdate,1)+"'";
        }
        if (edate != null) {
            where += " and t.create_date<='"+SQLFilter.filtrateSQL(edate,1)+"'";
        }
        int i=0;
        String lastSql="";
        String currentSql = "";
        String currentWhere = "";
        String stepSql="";
        String resultSql="";
        // Steps without a page are skipped and do not advance i, so the join aliases t0, t1 and so
        // on, and the union placement, stay consecutive.
        for (VisiteLogSeachVo seachVo:seachVos){
            if (StringUtils.isEmpty(seachVo.getPage())) continue;
            String event = "";
            if (StringUtils.isNotEmpty(seachVo.getEvent())) {
                event = " and KEY_CN='" + SQLFilter.filtrateSQL(seachVo.getEvent().trim(),1) + "'";
            }
            String defineWhere = "";
            if (StringUtils.isNotEmpty(seachVo.getFieldName())&&StringUtils.isNotEmpty(seachVo.getFieldValue())) {
                defineWhere = " and " + SQLFilter.filtrateSQL(seachVo.getFieldName(),1)+ "='" + SQLFilter.filtrateSQL(seachVo.getFieldValue(),1) + "'";
            }
            // The event and field name/value conditions are added only when present, and the field
            // name is inserted as a column name.
            currentWhere = String.format(where, SQLFilter.filtrateSQL(seachVo.getPage().trim(),1))+event+defineWhere;
            stepSql = String.format(sql,seachVo.getNum(),filterValue(seachVo.getPage()),filterValue(seachVo.getEvent()),filterValue(seachVo.getPagePath()),filterValue(seachVo.getFieldName()),filterValue(seachVo.getFieldValue()));
            if (StringUtils.isNotEmpty(lastSql)) {
                // A step's count joins the subqueries of all earlier steps. For three steps, the
                // third counts signs matching step 3 whose rows are not earlier than their first
                // hits on steps 1 and 2.
                currentSql = stepSql+ lastSql + currentWhere;//将漏斗相关的每一个节点的属性记录下来
            }else{
                currentSql = stepSql + currentWhere;//将漏斗相关的每一个节点的属性记录下来
            }
            // Appended only after the current step's SQL is built, so a step's own subquery
            // constrains later steps only.
            lastSql += " inner join (" + String.format(innerSql,currentWhere) + ") t" + i + " on t.sign=t" + i + ".sign and t.CREATE_TIME>=t" + i + ".CREATE_TIME ";//拼接for each 的join sql
            // Per-day mode groups each step's count by CREATE_DATE, while whole-range mode yields
            // one row per step.
            if(type==1){
                currentSql += " group by t.CREATE_DATE";
            }
            if(i>0){
                resultSql+=" union ";
            }
            resultSql += currentSql;
            i++;
        }
        return resultSql;
    }

    /**
     * 获取漏斗
     * @param seachVos 查询vo
     * @param sdate 开始日期
     * @param edate 结束日期
     * @param contactId 渠道id
     * @param customerLevel 客户等级
     * @return
     */
    @Override
    public BaseJsonVo<List<VisiteLogSeachVo>> getHopperBaseNew(List<VisiteLogSeachVo> seachVos,String sdate,String edate,Integer contactId,Integer customerLevel){
        List<VisiteLogSeachVo> results=new ArrayList<>();
        BigDecimal lastUv = BigDecimal.ZERO;
        BigDecimal currentUv=BigDecimal.ZERO;
        // When no step has a page the SQL is empty and an empty list is returned. Otherwise the
        // per-day and whole-range rows are unioned, then ordered with the range rows (type 2)
        // first, followed by date and step number.
        String sql = getHopperSql(seachVos,sdate,edate,contactId,customerLevel,1);
        if (StringUtils.isNotEmpty(sql)) {
            sql+=" union "+getHopperSql(seachVos,sdate,edate,contactId,customerLevel,2);
            sql="select * from ("+sql+") t order by type desc,sdate,num";
        }
        logger.info("漏斗："+sql);
        if (StringUtils.isNotEmpty(sql)) {
            results=visiteLogMapper.findHopperNew(new SQLAdapter(sql));
            // Rows are grouped by type plus sdate, and key marks the current group. lastUv resets
            // to zero at each new group, so the group's first step has no predecessor to divide
            // by.
            String key = results.get(0).getType()+results.get(0).getSdate();
            int i=0;
            for (VisiteLogSeachVo s:results){
                currentUv = BigDecimal.valueOf(s.getUv());
                if(!key.equals(s.getType()+s.getSdate())){
                        lastUv = BigDecimal.ZERO;
                        key = s.getType()+s.getSdate();
                    }
                    // The rate is this step's uv over the previous step's uv in the group, rounded
                    // to four decimals before multiplying by 100, so 30 of 120 gives 25.0%. The
                    // previous row also receives this value as its nextRate.
                    if (lastUv != null && lastUv.intValue() > 0) {
                    s.setRate(currentUv.divide(lastUv, 4, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(100)).doubleValue() + "%");
                    if(i>=1){
                        results.get(i-1).setNextRate(s.getRate());
                    }
                        } else {
                    // Without a positive previous uv, a row with the same step number as the first
                    // row gets 100%. Any other row gets 0.0%, which is also stored as the previous
                    // row's nextRate.
                    if(s.getNum().equals(results.get(0).getNum())){
                        s.setRate("100%");
                    }else{
                        s.setRate("0.0%");
                        results.get(i-1).setNextRate(s.getRate());
                    }
                }
                // After the key update above this always holds, so lastUv always becomes the
                // current row's uv.
                if(key.equals(s.getType()+s.getSdate())){
                    lastUv = currentUv;
                }
                i++;
            }
        }
        return BaseJsonVo.success(results);
    }

    /**
     * Per-step variant that runs one count query per step through findHopper, copying the step
     * number, dates and type into each result. A query that throws leaves that step's uv and rate
     * unset, but the step is still added to the results.
     */
    private BaseJsonVo<List<VisiteLogSeachVo>> getHopperBase(List<VisiteLogSeachVo> seachVos,String sdate,String edate,Integer contactId,Integer customerLevel,Integer type){
        String sql = "select count(DISTINCT t.SIGN) from t_data_visite t  ";
        String innerSql = "select SIGN,min(CREATE_TIME) CREATE_TIME from t_data_visite t {0} group by SIGN";
        String where = "where t.ctype in(1,2) and t.PAGE_NAME='{0}'";
        if (contactId != null && contactId != 0) {
            where += " and t.YOUSHU_CHANNEL_ID=" + contactId;
        }
        if (sdate != null) {
            where += " and t.create_date>='"+SQLFilter.filtrateSQL(sdate,1)+"'";
        }
        if (edate != null) {
            where += " and t.create_date<='"+SQLFilter.filtrateSQL(edate,1)+"'";
        }
        if (seachVos==null) return BaseJsonVo.error("没有选择条件");
        int i=0;
        String lastSql="";
        BigDecimal lastUv = BigDecimal.ZERO;
        String currentSql = "";
        String currentWhere = "";
        BigDecimal currentUv=BigDecimal.ZERO;
        String event="";
        List<VisiteLogSeachVo> results=new ArrayList<>();
        for (VisiteLogSeachVo seachVo:seachVos){
            VisiteLogSeachVo s=new VisiteLogSeachVo();
            BeanUtils.beanCopy(seachVo,s);
            s.setEdate(edate);
            s.setSdate(sdate);
            s.setType(type);
            s.setNum(i+1);
            // num is assigned before the empty-page check, but i advances only for steps that are
            // kept.
            if (StringUtils.isEmpty(s.getPage())) continue;
            if (StringUtils.isNotEmpty(s.getEvent())) {
                event = " and KEY_CN='" + SQLFilter.filtrateSQL(s.getEvent().trim(),1) + "'";
            }
            currentWhere = where.replace("{0}",SQLFilter.filtrateSQL(s.getPage().trim(),1))+event;
            if(StringUtils.isNotEmpty(lastSql)){
                currentSql=sql+lastSql+currentWhere;//将漏斗相关的每一个节点的属性记录下来
            }else{
                currentSql=sql+currentWhere;//将漏斗相关的每一个节点的属性记录下来
            }
            lastSql+=" inner join ("+innerSql.replace("{0}",currentWhere)+") t"+i+" on t.sign=t"+i+".sign and t.CREATE_TIME>=t"+i+".CREATE_TIME ";//拼接for each 的join sql
            try {
                logger.info("漏斗："+currentSql);
                currentUv =BigDecimal.valueOf(visiteLogMapper.findHopper(new SQLAdapter(currentSql)));
                s.setUv(currentUv.intValue());
                if(lastUv!=null&&lastUv.intValue()>0){
                    s.setRate(currentUv.divide(lastUv,4,BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(100)).doubleValue()+"%");
                    if(i>=1){
                        results.get(i-1).setNextRate(s.getRate());
                    }
                }else{
                    if(i==0){
                        s.setRate("100%");
                    }else{
                        s.setRate("0.0%");
                        results.get(i-1).setNextRate(s.getRate());
                    }
                }
                lastUv=currentUv;
            }catch (Exception e){
                ;
            }
            results.add(s);
            i++;
        }
        return BaseJsonVo.success(results);
    }
    /**
     * Builds the funnel with getHopperBaseNew and converts each row to a detail entity, parsing
     * dates as yyyy-MM-dd and defaulting a missing nextRate to "0". The list is then passed to the
     * hopper service.
     */
    @Override
    public BaseJsonVo getHopper(List<VisiteLogSeachVo> seachVos,String sdate,String edate,Integer contactId,Integer customerLevel) {
        BaseJsonVo<List<VisiteLogSeachVo>> results=getHopperBaseNew(seachVos, sdate, edate, contactId, customerLevel);
        if (!results.isSuccess())
            return results;
        List<HopperDetailEntity> lst=new ArrayList<>();
        for (VisiteLogSeachVo v:results.getValue()){
            HopperDetailEntity detailEntity=new HopperDetailEntity();
            BeanUtils.beanCopy(v,detailEntity);
            detailEntity.setSdate(DateUtils.getDateFromString(v.getSdate(),"yyyy-MM-dd"));
            detailEntity.setEdate(DateUtils.getDateFromString(v.getEdate(),"yyyy-MM-dd"));
            if (detailEntity.getNextRate()==null)
                detailEntity.setNextRate("0");
            lst.add(detailEntity);
        }
        return hopperInterface.getHopper(lst);
    }

    @Override
    public BaseJsonVo saveHopper(List<VisiteLogSeachVo> seachVos,String sdate,String edate,Integer contactId,Integer customerLevel,String hopperName,Integer id){
        BaseJsonVo<List<VisiteLogSeachVo>> results=getHopperBaseNew(seachVos, sdate, edate, contactId, customerLevel);
        if (!results.isSuccess())
            return results;
        // Persists the computed steps under hopperName together with the query parameters and id.
        // On success, the funnel result becomes the value of the returned object.
        BaseJsonVo js=hopperInterface.insertHopper(hopperName, results.getValue(), contactId, sdate, edate, customerLevel, id);
        if (js.isSuccess())
            js.setValue(results);
        return js;
    }

    @Override
    public List<PageBaseEntity> getlogFieldList(){
        return pageBaseInterface.getPageBaseList();
    }

}
