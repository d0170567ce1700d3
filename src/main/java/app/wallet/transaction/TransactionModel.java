package app.wallet.transaction;

/**
 * Has no fields. The pay callback only checks the reply body for null.
 */
public class TransactionModel {
}
