/*
 * Serves the REST endpoints behind page-funnel analysis of visit logs. A funnel arrives as a JSON
 * array of VisiteLogSeachVo steps, together with a date range, channel and customer level.
 * getHopper computes a funnel through VisiteLogInterface, while saveHopper numbers the steps and
 * stores the funnel. getHopperBySaved, getHopperPageList and deleteHopper work on stored funnels
 * through HopperInterface. The other endpoints start log processing, list the pages, page events,
 * contacts and log fields used to build funnels, and resolve an IP to a city through IpUtils.
 */
package cc.mirifen.bi.controller;

import cc.mirifen.bi.common.IpUtils;
import cc.mirifen.bi.common.SQLFilter;
import cc.mirifen.bi.entity.data.HopperEntity;
import cc.mirifen.bi.entity.data.PageEntity;
import cc.mirifen.bi.entity.data.PageEventEntity;
import cc.mirifen.bi.entity.log.VisiteLogSeachVo;
import cc.mirifen.bi.iservice.data.ContactInterface;
import cc.mirifen.bi.iservice.data.HopperInterface;
import cc.mirifen.bi.iservice.data.PageEventInterface;
import cc.mirifen.bi.iservice.data.PageInterface;
import cc.mirifen.bi.iservice.log.VisiteLogInterface;
import cc.mirifen.bi.iservice.logBatchProcess.LogVisiteInterface;
import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/log")
public class LogVisiteController {
    @Autowired
    private LogVisiteInterface logVisiteInterface;
    @Autowired
    private VisiteLogInterface visiteLogInterface;
    @Autowired
    private PageInterface pageInterface;
    @Autowired
    private PageEventInterface pageEventInterface;
    @Autowired
    private HopperInterface hopperInterface;
    @Autowired
    private ContactInterface contactInterface;

    @Autowired
    private IpUtils ipUtils;


    /**
     * Passes fileName with a fixed true flag to LogVisiteInterface.logVisite; the endpoint returns
     * no body.
     */
    @GetMapping("/logVisite")
    public void logVisite(String fileName) {
        logVisiteInterface.logVisite(true,fileName);
    }

    /**
     * <p>Description: [获取页面漏斗数据]</p>
     */
    @GetMapping("/getHopper")
    public BaseJsonVo getHopper(String seachStr,String sdate,String edate,Integer chanId,Integer customerLevel){

        List<VisiteLogSeachVo> seachVos = JsonUtils.getListByArray(VisiteLogSeachVo.class, seachStr);
        // A seachStr that parses to no steps is rejected before the dates are examined.
        if (seachVos == null || seachVos.size() == 0) {
            return BaseJsonVo.error("请选择页面漏斗步骤");
        }
        // Both date parameters must be present, though they may be empty; if either is absent the
        // request ends with the 请选择日期范围 error. An empty sdate defaults to seven days before now,
        // and an empty edate defaults to today.
        if(sdate != null && edate != null) {
            if(StringUtils.isEmpty(sdate))
            {
                sdate = DateUtils.getAddDateBySecond(new Date(), -7*24*60*60,"yyyy-MM-dd");
            }else if(sdate.indexOf("T") >=0)
            {
                // A value containing T keeps only the part before T and moves it one day forward,
                // so a timestamp whose date part is day D becomes day D+1 in yyyy-MM-dd form.
                sdate = DateUtils.getAddDateBySecond(DateUtils.getDateFromString(sdate.split("T")[0],"yyyy-MM-dd"), 24*60*60,"yyyy-MM-dd");
            }

            if(StringUtils.isEmpty(edate))
            {
                edate = DateUtils.date();
            }else if(edate.indexOf("T") >=0)
            {
                edate = DateUtils.getAddDateBySecond(DateUtils.getDateFromString(edate.split("T")[0],"yyyy-MM-dd"), 24*60*60,"yyyy-MM-dd");
            }
            // The format check runs after defaulting and T conversion, so it applies to the final
            // strings.
            if (!DateUtils.checkDate(sdate, "yyyy-MM-dd")) {
                return BaseJsonVo.error("起始日期格式错误，正确格式：" + "yyyy-MM-dd");
            }
            if (!DateUtils.checkDate(edate, "yyyy-MM-dd")) {
                return BaseJsonVo.error("结束日期格式错误，正确格式：" + "yyyy-MM-dd");
            }
            return visiteLogInterface.getHopper(seachVos,sdate,edate,chanId,customerLevel);
        }
        return BaseJsonVo.error("请选择日期范围");
    }

    @GetMapping("/getDataPages")
    public BaseJsonVo getDataPages(){
        return BaseJsonVo.success(pageInterface.getDataPage());
    }

    @GetMapping("/getDataPagesAndEvents")
    public BaseJsonVo getDataPagesAndEvents(){
        List<PageEntity> lst =pageInterface.getDataPage();
        // Builds a tree of entries shaped value=pagePath, label=pageName, children=events.
        List<Map> results =new ArrayList<>();
        for (PageEntity p: lst){
            Map map =new HashMap<>();
            map.put("value",p.getPagePath());
            map.put("label",p.getPageName());
            List<Map> events=new ArrayList<>();
            // Each page costs one more getPageEvent lookup with field KEY_CN, and each event's
            // eventCn serves as both value and label.
            for (PageEventEntity pp: pageEventInterface.getPageEvent(p.getPagePath(),"KEY_CN")){
                Map event =new HashMap<>();
                event.put("value",pp.getEventCn());
                event.put("label",pp.getEventCn());
                events.add(event);
            }
            map.put("children",events);
            results.add(map);
        }
        return BaseJsonVo.success(results);
    }

    @GetMapping("/getPageEvents")
    public BaseJsonVo getPageEvents(String pagePath,String field){
        return BaseJsonVo.success(pageEventInterface.getPageEvent(pagePath,field));
    }

    @GetMapping("/getContactList")
    public BaseJsonVo getContactList(){
        return BaseJsonVo.success(contactInterface.getAllContactList());
    }

    @GetMapping("/getVisiteLogProp")
    public BaseJsonVo getVisiteLogProp(){
        return BaseJsonVo.success(visiteLogInterface.getlogFieldList());
    }

    @GetMapping("/getVisiteLogPropValue")
    public BaseJsonVo getVisiteLogPropValue(String pagePath,String field){
        // Both inputs go through SQLFilter.filtrateSQL with mode 1 before the same lookup that
        // getPageEvents performs.
        field=SQLFilter.filtrateSQL(field,1);
        pagePath=SQLFilter.filtrateSQL(pagePath,1);
        return BaseJsonVo.success(pageEventInterface.getPageEvent(pagePath,field));
    }



    @GetMapping("/saveHopper")
    public BaseJsonVo saveHopper(String seachStr,String sdate,String edate, Integer chanId,Integer customerLevel, String hopperName, Integer id){
        List<VisiteLogSeachVo> seachVos = JsonUtils.getListByArray(VisiteLogSeachVo.class, seachStr);
        if (seachVos == null || seachVos.size() == 0) {
            return BaseJsonVo.error("请选择页面漏斗步骤");
        }
        // Unlike getHopper, a null or empty sdate or edate is defaulted rather than rejected,
        // because StringUtils.isEmpty treats null as empty.
        if(StringUtils.isEmpty(sdate))
        {
            sdate = DateUtils.getAddDateBySecond(new Date(), -7*24*60*60,"yyyy-MM-dd");
        }else if(sdate.indexOf("T") >=0)
        {
            sdate = DateUtils.getAddDateBySecond(DateUtils.getDateFromString(sdate.split("T")[0],"yyyy-MM-dd"), 24*60*60,"yyyy-MM-dd");
        }

        if(StringUtils.isEmpty(edate))
        {
            edate = DateUtils.date();
        }else if(edate.indexOf("T") >=0)
        {
            edate = DateUtils.getAddDateBySecond(DateUtils.getDateFromString(edate.split("T")[0],"yyyy-MM-dd"), 24*60*60,"yyyy-MM-dd");
        }
        if(DateUtils.getDateDiff(sdate,edate) > 30)
        {
        }
        if (!DateUtils.checkDate(sdate, "yyyy-MM-dd")) {
            return BaseJsonVo.error("起始日期格式错误，正确格式：" + "yyyy-MM-dd");
        }
        if (!DateUtils.checkDate(edate, "yyyy-MM-dd")) {
            return BaseJsonVo.error("结束日期格式错误，正确格式：" + "yyyy-MM-dd");
        }
        // Steps are renumbered from 1 in array order, overwriting any num sent by the client;
        // three steps get 1, 2 and 3.
        int i =0;
        for (VisiteLogSeachVo s1:seachVos){
            s1.setNum(i+1);
            i++;
        }

        return visiteLogInterface.saveHopper(seachVos,sdate,edate,chanId,customerLevel,hopperName,id);
    }

    @GetMapping("/getHopperBySaved")
    public BaseJsonVo getHopperBySaved(Integer hopperId){
        // Without an id there is nothing to load, so the request is answered with an error.
        if(hopperId==null){
            return BaseJsonVo.error("漏斗Id为空");
        }
        return hopperInterface.getHopper(hopperId);
    }

    /**
     * 分页获取漏斗列表
     */
    @RequestMapping("/getHopperPageList")
    @ResponseBody
    public BaseJsonVo getHopperPageList(int currentPage, int pageSize, HopperEntity hopperEntity)
    {
        // An empty name becomes null, meaning no name filter. Any other value is wrapped by
        // SqlUtils.sqlLike with sqlLike_All before the paged query, which is ordered by ID
        // descending.
        if("".equals(hopperEntity.getHopperName())){
            hopperEntity.setHopperName(null);
        }else {
            hopperEntity.setHopperName(SqlUtils.sqlLike(hopperEntity.getHopperName(), SqlLikeEnum.sqlLike_All));
        }
        return BaseJsonVo.success(hopperInterface.getPageList(currentPage,pageSize,hopperEntity,"ID desc"));
    }

    @GetMapping("/deleteHopper")
    public BaseJsonVo deleteHopper(Integer id){
        // A null id is rejected before any delete is attempted.
        if(id==null){
            return BaseJsonVo.error("漏斗Id为空");
        }
        return hopperInterface.deleteHopper(id);
    }


    /**
     * 获取ip对应城市
     */
    @GetMapping("/getCityInfoByIp")
    public BaseJsonVo getCityInfoByIp(String ip)
    {
        // A null or empty ip yields success with null data, and an invalid address yields success
        // with an empty string.
        return BaseJsonVo.success(ipUtils.getCityInfoByIp(ip));
    }

}
