package app.wallet.transaction;

public class ExpandableTransaction{

    /**
     * Null means never toggled. It is drawn collapsed and becomes TRUE on the first tap.
     */
    public Boolean expanded;

}
