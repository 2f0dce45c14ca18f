package com.gism.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the UC (Gism) analytics event builders; an event is its name and its values.
 */
public class GismEventBuilder {

    private final String name;
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    private GismEventBuilder(String name) {
        this.name = name;
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    public static GismEventBuilder onRoleEVent() {
        return new GismEventBuilder("role");
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public static GismEventBuilder onUpgradeEvent() {
        return new GismEventBuilder("upgrade");
    }

    private GismEventBuilder put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        return put("isRegisterSuccess", success);
    }

    public GismEventBuilder registerType(String type) {
        return put("registerType", type);
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        return put("isPaySuccess", success);
    }

    public GismEventBuilder payAmount(int amount) {
        return put("payAmount", amount);
    }

    public GismEventBuilder contentID(int contentID) {
        return put("contentID", contentID);
    }

    public GismEventBuilder contentName(String contentName) {
        return put("contentName", contentName);
    }

    public GismEventBuilder contentType(String contentType) {
        return put("contentType", contentType);
    }

    public GismEventBuilder contentNum(int contentNum) {
        return put("contentNum", contentNum);
    }

    public GismEventBuilder payChannelName(String payChannelName) {
        return put("payChannelName", payChannelName);
    }

    public GismEventBuilder moneyType(String moneyType) {
        return put("moneyType", moneyType);
    }

    public GismEventBuilder level(int level) {
        return put("level", level);
    }

    public String build() {
        return name + values;
    }
}
