// Stand-in for the maker's shared framework (cc.mirifen.framework), which is not part of this project.
package cc.mirifen.framework.common.utils.object;

import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class ObjectConvert {

    /**
     * 新建对象并按 Map 的键填入同名属性
     */
    public static Object mapConvertToObject(Map map, Class clazz) {
        Object target = BeanUtils.instantiateClass(clazz);
        mapConvertToObject(map, target);
        return target;
    }

    /**
     * Map 的键填入同名的可写属性，类型按需转换；没有的属性和转换不了的值跳过
     */
    public static void mapConvertToObject(Map map, Object target) {
        BeanWrapper wrapper = new BeanWrapperImpl(target);
        for (Object key : map.keySet()) {
            String name = String.valueOf(key);
            if (wrapper.isWritableProperty(name)) {
                try {
                    wrapper.setPropertyValue(name, map.get(key));
                } catch (Exception e) {
                    // keep the property as it was
                }
            }
        }
    }
}
