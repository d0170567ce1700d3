package app.wallet.transaction;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * The reply of getTransactions and payFromWallet: a state, the server's message and the user's
 * transactions, newest first.
 */
@Keep
@KeepClassMembers
public class TransactionModel {
    public Boolean State;
    public String Message;
    public List<ExpandableTransaction> List;

    public Boolean getState() {
        return State;
    }

    public String getMessage() {
        return Message;
    }

    public List<ExpandableTransaction> getList() {
        return List;
    }
}
