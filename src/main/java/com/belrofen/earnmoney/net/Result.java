/*
 * Generic envelope that Gson fills from every API reply: code and message describe the outcome,
 * is_show is carried as-is, and data holds the typed payload, left null when the reply has none.
 */
package com.belrofen.earnmoney.net;

/**
 * 接口统一返回的外壳: {code, message, is_show, data}，code 为 0 表示成功。
 */
public class Result<T> {

    private int code;
    private String message;
    private int is_show;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getIs_show() {
        return is_show;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", message=" + message + ", is_show=" + is_show + ", data=" + data + "}";
    }
}
