/*
 * Wraps a JSON object so that everything the page sent passes through unchanged, with user and
 * device fields added by the setters. The class-level JsonAdapter makes Gson use Json in both
 * directions. deserialize keeps the incoming object itself as args, and serialize writes args back
 * out, so the class declares no data fields. Call the setters after parsing; addProperty replaces
 * any key of the same name the page already sent.
 */
package com.belrofen.earnmoney.ui.box.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * 高额任务提交参数：由 H5 传来的 params 解析，再补上用户与设备字段后作为 args 发出。
 * Gson reads and writes it as the page's whole object, so every field the page sent is kept.
 */
@JsonAdapter(GaoeDetailSumit.Json.class)
public class GaoeDetailSumit {

    /**
     * Starts empty, so the setters also work on an instance made with new; deserialize replaces it
     * with the parsed object.
     */
    private JsonObject args = new JsonObject();

    public void setUserId(String userId) {
        args.addProperty("userId", userId);
    }

    public void setImei(String imei) {
        args.addProperty("imei", imei);
    }

    public void setOaid(String oaid) {
        args.addProperty("oaid", oaid);
    }

    public void setDeviceid(String deviceid) {
        args.addProperty("deviceid", deviceid);
    }

    public void setChannel(String channel) {
        args.addProperty("channel", channel);
    }

    public void setCdid(String cdid) {
        args.addProperty("cdid", cdid);
    }

    static class Json implements JsonSerializer<GaoeDetailSumit>, JsonDeserializer<GaoeDetailSumit> {
        @Override
        public JsonElement serialize(GaoeDetailSumit src, Type typeOfSrc, JsonSerializationContext context) {
            return src.args;
        }

        @Override
        public GaoeDetailSumit deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            GaoeDetailSumit sumit = new GaoeDetailSumit();
            // getAsJsonObject throws if params is not a JSON object, such as an array or a string.
            sumit.args = json.getAsJsonObject();
            return sumit;
        }
    }
}
