// Stand-in for the maker's shared framework (cc.mirifen.framework), which is not part of this project.
package cc.mirifen.framework.common.vo;

/**
 * 接口统一返回对象
 */
public class BaseJsonVo<T> {

    private boolean success;
    private String message;
    private T value;

    public static BaseJsonVo success(Object value) {
        BaseJsonVo<Object> vo = new BaseJsonVo<>();
        vo.success = true;
        vo.value = value;
        return vo;
    }

    public static BaseJsonVo error(String message) {
        BaseJsonVo<Object> vo = new BaseJsonVo<>();
        vo.message = message;
        return vo;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
