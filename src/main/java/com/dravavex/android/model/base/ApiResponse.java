package com.dravavex.android.model.base;

import java.io.Serializable;

/**
 * 接口统一返回结构：result 为结果码，msg 为提示信息，info 为单个对象，list 为列表，hasMore 表示是否还有下一页。
 * Subclasses (EventDetailModel, LoginUserModel, ...) add their own fields beside these.
 */
public class ApiResponse<T> implements Serializable {

    public static final int SUCCESS = 0; // 成功

    public static final int FAILURE = 1; // 失败，msg 为原因

    public static final int LOGIN_OTHER_PLATFORM = 2; // 未登录，或已在其他设备登录

    /**
     * Compare with the constants above. A response with no result field leaves 0, which reads as
     * SUCCESS.
     */
    private int result;

    private String msg;

    private T info;

    /**
     * An array, not a List: adapters take it as it is.
     */
    private T[] list;

    /**
     * False when the field is missing, so a missing flag ends paging.
     */
    private boolean hasMore;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public T getInfo() {
        return info;
    }

    public T[] getList() {
        return list;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
