/*
 * Turns a query-style string of key=value pairs into a visit log entity. Pairs are split on
 * ampersands, their values are URL-decoded and then mapped onto entity properties by key. The
 * page-params and pay-price fields are then decoded and parsed as JSON, and selected keys from
 * them are copied back onto the same entity. The private decode helper falls back to the raw text
 * whenever decoding fails.
 */
package cc.mirifen.bi.service.log;

import cc.mirifen.bi.entity.log.VisiteLogEntity;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LogProcessor {
    /**
     * 将日志中的参数分解
     *
     * @param urlparam
     * @return
     */
    public static VisiteLogEntity Split(String urlparam) {
        Map<String, String> map = new HashMap<String, String>();
        // The limit of 2 on the inner split keeps any '=' inside a value. Pairs with no '=', an
        // empty value or the literal text null are dropped, so 'a=x=y&b=&c=null' yields only a ->
        // 'x=y'. A later duplicate key overwrites an earlier one.
        String[] param = urlparam.split("&");
        for (String keyvalue : param) {
            String[] pair = keyvalue.split("=", 2);
            if (pair.length == 2 && StringUtils.isNotEmpty(pair[1]) && !"null".equals(pair[1])) {
                map.put(pair[0], decode(pair[1]));
            }
        }

        // The conversion may return null, and then all JSON handling is skipped and null is
        // returned.
        VisiteLogEntity entity = (VisiteLogEntity) ObjectConvert.mapConvertToObject(map, VisiteLogEntity.class);

        if (entity != null) {
            // Starts as an empty map and is replaced by the parsed page-params JSON when that
            // field is present, so the pay-price keys below are added to whichever map is current.
            Map pageParamMap = new HashMap();
            if (StringUtils.isNotEmpty(entity.getPageParams())) {
                entity.setPageParams(decode(entity.getPageParams()));
                pageParamMap = JsonUtils.stringToMap(entity.getPageParams());
                if (pageParamMap != null && pageParamMap.size() > 0) {
                    Object source = pageParamMap.get("source");
                    Object inviteId = pageParamMap.get("inviteId");
                    // When source is present and inviteId is missing or empty, source is copied
                    // into inviteId, so {source: 12} becomes {source: 12, inviteId: 12}.
                    if (source != null && (inviteId == null || inviteId.toString().equals("")))
                        inviteId = source;
                    if (inviteId != null) pageParamMap.put("inviteId", inviteId);
                }
            }
            try {
                if (StringUtils.isNotEmpty(entity.getPayPrice())) {
                    entity.setPayPrice(decode(entity.getPayPrice()));
                    Map payPrice = JsonUtils.stringToMap(entity.getPayPrice());
                    if (payPrice != null && payPrice.size() > 0) {
                        // Each pay-price amount or flag is stored as a string, and a key absent
                        // from the parsed JSON defaults to "0".
                        pageParamMap.put("balanceAmount", payPrice.get("balanceAmount") == null ? "0" : payPrice.get("balanceAmount").toString());
                        pageParamMap.put("cardAmount", payPrice.get("cardAmount") == null ? "0" : payPrice.get("cardAmount").toString());
                        pageParamMap.put("couponAmount", payPrice.get("couponAmount") == null ? "0" : payPrice.get("couponAmount").toString());
                        pageParamMap.put("freight", payPrice.get("freight") == null ? "0" : payPrice.get("freight").toString());
                        pageParamMap.put("orderAmount", payPrice.get("orderAmount") == null ? "0" : payPrice.get("orderAmount").toString());
                        pageParamMap.put("payAmount", payPrice.get("payAmount") == null ? "0" : payPrice.get("payAmount").toString());
                        pageParamMap.put("shouldPayAmount", payPrice.get("shouldPayAmount") == null ? "0" : payPrice.get("shouldPayAmount").toString());
                        pageParamMap.put("vipAmount", payPrice.get("vipAmount") == null ? "0" : payPrice.get("vipAmount").toString());
                        pageParamMap.put("cityClose", payPrice.get("cityClose") == null ? "0" : payPrice.get("cityClose").toString());
                        pageParamMap.put("coldNoDeliver", payPrice.get("coldNoDeliver") == null ? "0" : payPrice.get("coldNoDeliver").toString());
                        pageParamMap.put("soldOutPro", payPrice.get("soldOutPro") == null ? "0" : payPrice.get("soldOutPro").toString());
                        pageParamMap.put("cardPayShow", payPrice.get("cardPayShow") == null ? "0" : payPrice.get("cardPayShow").toString());
                    }
                }
                // Copies the collected map onto the existing entity. Any exception here or in the
                // pay-price parsing is printed and swallowed, so the entity is still returned.
                ObjectConvert.mapConvertToObject(pageParamMap, entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return entity;
    }

    /**
     * Returns the input unchanged when it is null, empty or not valid URL encoding. Otherwise it
     * is decoded as UTF-8, so 'a+b' becomes 'a b'.
     */
    private static String decode(String item) {
        if (StringUtils.isNotEmpty(item)) {
            try {
                return URLDecoder.decode(item, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return item;
            }
        } else {
            return item;
        }
    }
}
