package app.wallet.transaction;

public class ExpandableTransaction{

    /**
     * Null means never toggled. It is drawn collapsed and becomes TRUE on the first tap.
     */
    public Boolean expanded;

    /** One wallet transaction as the server lists it; Credit is negative for money taken out. */
    public String Description, SalesOrderId, ReceiptNumber, OrderCreationDate;
    public Long Credit, CommissionAmount;

}
