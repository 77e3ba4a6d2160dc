/*
 * Turns SDK milestones and payment steps into one-line messages and writes each through
 * DWLogUtil.i under the DWSDK tag, as every public method ends in setEvent. DWSDK sends plain
 * event names such as UnzipResStart and GameServerSelect, while the payment methods format their
 * arguments into the message.
 */
package cn.bravoto.framework.plugin;

import cn.bravoto.framework.bean.DWPayParam;
import cn.bravoto.framework.bean.DWRoleParam;
import cn.bravoto.framework.util.DWLogUtil;

/**
 * The SDK's event reports: each is recorded in the log, as this build sends them to no
 * analytics service.
 */
public class DWStatistics {
    private static final DWStatistics instance = new DWStatistics();

    public static DWStatistics getInstance() {
        return instance;
    }

    public void setEvent(String event) {
        DWLogUtil.i("DWStatistics " + event);
    }

    public void setPaymentStart(String orderId, String payType, String currency, float price) {
        // Price comes before currency, e.g. order A1, type card, price 6.0 and currency USD give
        // "PaymentStart A1 card 6.0 USD".
        setEvent("PaymentStart " + orderId + " " + payType + " " + price + " " + currency);
    }

    public void setPayment(String orderId, String payType, String currency, float price) {
        setEvent("Payment " + orderId + " " + payType + " " + price + " " + currency);
    }

    public void setGamePaymentStart(DWRoleParam role, DWPayParam param, String orderId, String payType, String currency,
                                    float price, int virtualCurrency, String productName, int count) {
        setEvent("GamePaymentStart " + gamePayment(role, param, orderId, payType, currency, price, virtualCurrency, productName, count));
    }

    public void setGamePayment(DWRoleParam role, DWPayParam param, String orderId, String payType, String currency,
                               float price, int virtualCurrency, String productName, int count) {
        setEvent("GamePayment " + gamePayment(role, param, orderId, payType, currency, price, virtualCurrency, productName, count));
    }

    private String gamePayment(DWRoleParam role, DWPayParam param, String orderId, String payType, String currency,
                               float price, int virtualCurrency, String productName, int count) {
        // Builds the shared tail of both game payment events, e.g. "A1 card 6.0 USD Gems x2 (60)
        // role r1@s1 product p1"; role and param are both dereferenced here, so neither may be
        // null.
        return orderId + " " + payType + " " + price + " " + currency + " " + productName + " x" + count
                + " (" + virtualCurrency + ") role " + role.getRoleId() + "@" + role.getServerId() + " product " + param.getProductId();
    }
}
