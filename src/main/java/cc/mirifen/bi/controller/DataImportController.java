/*
 * Receives JSON content from wedata and youshu exports and hands it to the import service that
 * matches importType, using the codes in ImportTypeConfig. Page analysis and access data go to
 * MiniVisiteInterface, contacts go to ContactInterface, and contact details go to
 * ContactDetailInterface. All three are called through importYoushuData with the raw type and
 * content. A second endpoint forwards a contact's send type to ContactInterface.
 */
package cc.mirifen.bi.controller;

import cc.mirifen.bi.config.ImportTypeConfig;
import cc.mirifen.bi.iservice.data.ContactDetailInterface;
import cc.mirifen.bi.iservice.data.ContactInterface;
import cc.mirifen.bi.iservice.data.MiniVisiteInterface;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/dataImport")
public class DataImportController {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private MiniVisiteInterface miniVisiteInterface;

    @Autowired
    private ContactInterface contactInterface;

    @Autowired
    private ContactDetailInterface contactDetailInterface;


    @RequestMapping("importString")
    @ResponseBody
    public BaseJsonVo importString(HttpServletRequest request, Integer importType, String jsonContent)
    {
        // Empty or missing content is rejected before any logging or routing.
        if(StringUtils.isEmpty(jsonContent))
        {
            return BaseJsonVo.error("jsonContent变量内容为空");
        }
        logger.info(jsonContent);
        // Codes 1, 2 and 5 share one service. A null or unknown importType fails every equals test
        // and gets the error reply.
        if(ImportTypeConfig.wedata_page_analysis.equals(importType) || ImportTypeConfig.wedata_access_data.equals(importType) || ImportTypeConfig.youshu_page_analysis.equals(importType))
        {
            return miniVisiteInterface.importYoushuData(importType, jsonContent);
        }else if(ImportTypeConfig.youshu_contact.equals(importType))
        {
            return contactInterface.importYoushuData(importType, jsonContent);
        }else if(ImportTypeConfig.youshu_contact_detail.equals(importType))
        {
            return contactDetailInterface.importYoushuData(importType, jsonContent);
        }else
            return BaseJsonVo.error("没有匹配到importType类型");

    }


    @RequestMapping("markYoushuContactType")
    @ResponseBody
    public BaseJsonVo markYoushuContactType(Integer contactId, String sendType)
    {
        // Neither argument is checked here; contactId and sendType reach the service as received,
        // including null.
        return contactInterface.markYoushuContactType(contactId, sendType);
    }
}
