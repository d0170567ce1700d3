/*
 * Carries the SelectTypeSendListener so DialogTypeSend can reach the reserve dialog.
 */
package com.dratara.app.ad.dialog;

public class TypeSendSelectedCallback implements DialogTypeSend.TypeSendListener {

    public final SelectTypeSendListener listener;

    public TypeSendSelectedCallback(SelectTypeSendListener listener) {
        this.listener = listener;
    }
}
