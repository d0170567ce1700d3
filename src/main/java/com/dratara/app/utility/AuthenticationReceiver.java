/*
 * Reads the PDUs of an incoming SMS broadcast, puts the digits found in them into the GetCode code
 * field and triggers verification.
 */
package com.dratara.app.utility;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.dratara.app.account.GetCode;

import app.common.TextUtils2;

public class AuthenticationReceiver extends BroadcastReceiver {

	@Override
	@TargetApi(23)
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String format = bundle.getString("format");
		Object[] pdus = (Object[]) bundle.get("pdus");

		if (pdus != null) {
			// From API 23 the format extra is passed to createFromPdu; older versions use the
			// one-argument form.
			boolean isVersionM = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
			SmsMessage[] msge = new SmsMessage[pdus.length];
			String str = "";

			// For each PDU the body is appended and stripped to digits, then the field is filled
			// and verifyCode runs. A text split into PDUs "12" and "34" therefore verifies "12"
			// and then "1234".
			for (int i = 0; i < msge.length; i++) {
				if (isVersionM){
					msge[i] = SmsMessage.createFromPdu((byte[])pdus[i], format);
				}else {
					msge[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
				}
				// Keep only the digits of the received text as the verification code
				str += msge[i].getMessageBody();
				str = str.replaceAll("[^0-9]", "");
				// GetCode.instance must already be set, since it is used without a check.
				GetCode.instance.codeField.setText(TextUtils2.formatDigits(str));
				GetCode.instance.verifyCode();
			}
		}
	}
}
