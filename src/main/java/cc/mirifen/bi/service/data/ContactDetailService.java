/*
 * Imports per-day report rows for codes from a bracketed text export, turning each row into a
 * ContactDetailEntity and writing it through insertOrUpdate. importYoushuData splits the text into
 * rows and fields, and getYoushuContact maps fields by position, first looking up a stored record
 * with the same date and code id so that its id is carried into the write.
 */
package cc.mirifen.bi.service.data;

import cc.mirifen.bi.dao.data.ContactDetailMapper;
import cc.mirifen.bi.entity.data.ContactDetailEntity;
import cc.mirifen.bi.iservice.data.ContactDetailInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * File Name : ContactDetailService
 * Project Name: bi
 * Package Name: cc.mirifen.bi.service.data
 * <p>
 * Description : 码数据历史Service
 */
@Service
public class ContactDetailService extends BaseService<ContactDetailEntity, Integer> implements ContactDetailInterface {

    @Resource
    private ContactDetailMapper contactDetailMapper;

    @Override
    public BaseJsonVo importYoushuData(Integer importType, String content) {
        content = content.replace("[[", "").replace("]]", "");
        // Example: "[['a','b'],['c','d']]" becomes "'a','b'" and "['c','d'" here; the later
        // bracket stripping leaves the opening quote on the first field and the closing quote on
        // the last.
        String[] contentArray = content.split("],");
        for (String c : contentArray) {
            c = c.replace("[", "").replace("]", "").replace(" ", "");
            String[] array = c.split("','");
            if (array.length == 1) {
                // Falls back to double-quoted fields when no single-quote separator was found in
                // the row.
                array = c.split("\",\"");
            }
            //有合计行
            if ("5_1".equals(array[2])) {
                continue;
            }
            ContactDetailEntity contactDetailEntity = getYoushuContact(array);
            insertOrUpdate(contactDetailEntity);
        }
        return BaseJsonVo.success("");
    }

    /**
     * @param array
     * @return ContactDetailEntity
     */
    private ContactDetailEntity getYoushuContact(String[] array) {
        ContactDetailEntity contactDetailEntity = new ContactDetailEntity();
        // Only double quotes are stripped from field 0 before it is parsed as yyyy-MM-dd; together
        // with the code id in field 2 it forms the lookup key for an existing row.
        contactDetailEntity.setCreateDate(DateUtils.getDateFromString(array[0].replace("\"", ""), "yyyy-MM-dd"));
        contactDetailEntity.setContactId(Integer.parseInt(array[2]));
        ContactDetailEntity search = contactDetailMapper.getSingle(contactDetailEntity);

        if (search != null) {
            contactDetailEntity.setId(search.getId());
        }
        contactDetailEntity.setContactName(array[1]);
        // Counts may carry thousands separators, so "1,234" becomes 1234; a field that is still
        // not numeric makes parseInt throw NumberFormatException out of importYoushuData.
        contactDetailEntity.setPv(Integer.parseInt(array[3].replace(",", "").trim()));
        contactDetailEntity.setUv(Integer.parseInt(array[4].replace(",", "").trim()));
        contactDetailEntity.setAddcartUv(Integer.parseInt(array[5].replace(",", "").trim()));
        contactDetailEntity.setAddcartPv(Integer.parseInt(array[6].replace(",", "").trim()));
        contactDetailEntity.setOrderUv(Integer.parseInt(array[7].replace(",", "").trim()));
        contactDetailEntity.setOrderCount(Integer.parseInt(array[8].replace(",", "").trim()));
        contactDetailEntity.setOrderProductCount(Integer.parseInt(array[9].replace(",", "").trim()));
        contactDetailEntity.setOrderAmount(new BigDecimal(array[10].replace("\"", "").replace(",", "").trim()));

        return contactDetailEntity;
    }
}
