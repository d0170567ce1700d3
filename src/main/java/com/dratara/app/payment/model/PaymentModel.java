/*
 * Carries a payment result as public boxed fields: a state, a price, a balance, a message, several
 * type and status codes, an order id, a bank name and a reference id. Each getter and setter reads
 * or writes one field with no checks. The Keep annotations preserve the names through ProGuard
 * shrinking.
 */
package com.dratara.app.payment.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class PaymentModel {

    public Boolean  State;
    public Long     Price;
    public Long     balance;
    public String   Message;
    public Integer  Type;
    public Integer  PaymentType;
    public Integer  PanelTypeId;
    public Integer  orderId;
    public Integer  Status;
    public Integer  TypePeyment;
    public String   BankName;
    public String   RefID;

    public Long getBalance() {
        return balance;
    }

    public String getBankName() {
        return BankName;
    }

    public String getMessage() {
        return Message;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getPanelTypeId() {
        return PanelTypeId;
    }

    public Integer getPaymentType() {
        return PaymentType;
    }

    /**
     * Unboxes Price to a primitive long, so it throws NullPointerException when Price was never
     * set; setPrice boxes the long it is given.
     */
    public long getPrice() {
        return Price;
    }

    /**
     * getRefCode and setRefCode read and write the RefID field, so the accessor name does not
     * match the field name.
     */
    public String getRefCode() {
        return RefID;
    }

    public Boolean getState() {
        return State;
    }

    public Integer getStatus() {
        return Status;
    }

    public Integer getTypePeyment() {
        return TypePeyment;
    }

    /**
     * getTypes and setTypes work on the Type field, which is separate from both PaymentType and
     * TypePeyment.
     */
    public Integer getTypes() {
        return Type;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setPanelTypeId(Integer panelTypeId) {
        PanelTypeId = panelTypeId;
    }

    public void setPaymentType(Integer paymentType) {
        PaymentType = paymentType;
    }

    public void setPrice(long price) {
        Price = price;
    }

    public void setRefCode(String refCode) {
        RefID = refCode;
    }

    public void setState(Boolean state) {
        State = state;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public void setTypePeyment(Integer typePeyment) {
        TypePeyment = typePeyment;
    }

    public void setTypes(Integer types) {
        Type = types;
    }
}
