/*
 * Generic callback: onSuccess receives the typed result, onError a message string.
 */
package unnamed;

/**
 * 回调接口定义，作为参数传递给异步请求，用于返回结果或错误信息。
 */
public interface Callbacks {
    interface Callback<T> {
        void onSuccess(T response);
        void onError(String message);
    }
}
