// Stand-in for the maker's shared framework (cc.mirifen.framework), which is not part of this project.
package cc.mirifen.framework.common.utils.object;

public class BeanUtils {

    /**
     * 复制同名且类型相容的属性
     */
    public static void beanCopy(Object from, Object to) {
        org.springframework.beans.BeanUtils.copyProperties(from, to);
    }
}
