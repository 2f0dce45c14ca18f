package com.u8.sdk;

/**
 * Stand-in for the U8 framework's analytics plug-in type.
 */
public interface IAnalytics {

    void startLevel(String level);

    void failLevel(String level);

    void finishLevel(String level);

    void startTask(String task, String type);

    void failTask(String task);

    void finishTask(String task);

    void payRequest(String orderId, String item, double amount, String currencyType);

    void pay(String orderId, double amount, int type);

    void buy(String item, int amount, double price);

    void use(String item, int amount, double price);

    void bonus(String item, int amount, double price, int reason);

    void login(String loginType);

    void logout();

    void levelup(int level);

    boolean isSupportMethod(String name);
}
