/*
 * Base activity that listens for update announcements while in the foreground and shows an update
 * dialog. onResume registers a receiver for the "myrec" broadcast and onPause unregisters it, so
 * the receiver is active only between those calls. The receiver parses the "myJson" extra into
 * updateModel, and showUpdateDialog reads that field to build the dialog's body, download links
 * and cancel flag.
 */
package app.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dratara.app.MyApp;
import com.dratara.app.R;
import com.dratara.app.update.model.UpdateModel;

import ir.heydarii.appupdater.AppUpdaterDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import v.a.a.i.a;
import v.a.a.i.b;
import v.a.a.i.c;

public abstract class UpdateActivity extends AppCompatActivity {
	public UpdateModel updateModel;
	public String updateJson;
	public BroadcastReceiver updateReceiver;
	
	public abstract int getLayoutResId();
	
	@Override
	public void onResume() {
		super.onResume();
		// A fresh receiver is created on each resume and removed on each pause, which keeps
		// exactly one registration while the activity is resumed.
		this.updateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				updateJson = intent.getStringExtra("myJson");
				if (updateJson != null) {
					final TypeToken<UpdateModel> typeToken = new TypeToken<UpdateModel>() {};
					updateModel = new Gson().fromJson(updateJson, typeToken.getType());
					// The version must be an integer string: "20" shows the dialog, "13" or lower
					// shows a toast, and a non-numeric value such as "1.2" makes parseInt throw
					// NumberFormatException.
					if (updateModel.getAppVersion() != null && !updateModel.getAppVersion().equals("")) {
						if (Integer.parseInt(updateModel.getAppVersion()) > 13) {
							if ((updateModel.getForceDownloadApp() != null)) {
								// The dialog appears in all three cases; MyApp.isLoggedIn is set
								// to true only when the force flag is false or missing.
								if ((updateModel.getForceDownloadApp())) {
									showUpdateDialog(UpdateActivity.this);
								} else {
									MyApp.isLoggedIn = true;
									showUpdateDialog(UpdateActivity.this);
								}
							} else {
								MyApp.isLoggedIn = true;
								showUpdateDialog(UpdateActivity.this);
							}
						} else {
							Toast.makeText(UpdateActivity.this, getString(R.string.label_about_update_kerayechi), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From API 33, a runtime-registered receiver must declare whether it is exported; this
			// one is not, so other apps cannot send to it.
			registerReceiver(this.updateReceiver, new IntentFilter("myrec"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(this.updateReceiver, new IntentFilter("myrec"));
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The null check covers a pause when no receiver was created; after any resume, the field
		// is set.
		if (this.updateReceiver == null) {
			return;
		}
		unregisterReceiver(this.updateReceiver);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Locale locale = new Locale("en", "US");
		Configuration configuration = getResources().getConfiguration();
		configuration.setLocale(locale);
		// Forces a left-to-right layout on the window regardless of the device language.
		getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
	}
	
	public static void showUpdateDialog(UpdateActivity activity) {
		final ArrayList<c> linkArray;
		boolean forceUpdate;
		final Typeface typeface;
		// Default body text, replaced below by the model's description when that is non-null.
		String body = activity.getString(R.string.descriptionVersion_dialog_Update);
		typeface = Typeface.createFromAsset(activity.getAssets(), "font/iran_sans_ultra_light.ttf");
		// forceUpdate is true only when the flag is present and true; null counts as not forced.
		forceUpdate = activity.updateModel.getForceDownloadApp() != null;
		if (forceUpdate) {
			forceUpdate = (activity.updateModel.getForceDownloadApp());
		} else {
			forceUpdate = false;
		}
		if (activity.updateModel.getDescriptionVersion() != null) {
			body = activity.updateModel.getDescriptionVersion();
		}
		linkArray = new ArrayList<>();
		if (activity.updateModel.getLinkDownloadApp() != null && !activity.updateModel.getLinkDownloadApp().equals("")) {
			// The link string is a comma list with optional spaces around the commas.
			// "GooglePlay:id1 , Bazzar:id2" splits into "GooglePlay:id1" and "Bazzar:id2", giving
			// values id1 and id2 taken after the first colon. Labels are matched with contains,
			// and entries matching no label are dropped.
			List<String> links = Arrays.asList(activity.updateModel.getLinkDownloadApp().split("\\s*,\\s*"));
			if (links.size() > 0) {
				for (int i = 0; i < links.size(); i++) {
					if (links.get(i).contains("Dratara:")) {
						linkArray.add(new c(a.DIRECT_URL, "\uD83D\uDC48 " + activity.getString(R.string.title_link_Update) + " \uD83D\uDC49", 0, links.get(i).substring(links.get(i).indexOf(":") + 1), "com.dratara.app"));
					} else if (links.get(i).contains("Bazzar:")) {
						linkArray.add(new c(a.CAFE_BAZAAR, activity.getString(R.string.title_link_Update_Bazzar), R.drawable.appupdater_ic_bazar, links.get(i).substring(links.get(i).indexOf(":") + 1), "com.dratara.app"));
					} else if (links.get(i).contains("Mayket:")) {
						linkArray.add(new c(a.MYKET, activity.getString(R.string.title_link_Update_Myket), R.drawable.appupdater_ic_myket, links.get(i).substring(links.get(i).indexOf(":") + 1), "com.dratara.app"));
					} else if (links.get(i).contains("GooglePlay:")) {
						linkArray.add(new c(a.GOOGLE_PLAY, activity.getString(R.string.title_link_Update_GooglePlay), R.drawable.appupdater_ic_google_play, links.get(i).substring(links.get(i).indexOf(":") + 1), "com.dratara.app"));
					}
				}
			}
		}
		String title = activity.getString(R.string.title_dialog_Update);
		v.a.a.k.a.b = typeface;
		Bundle bundle = new Bundle();
		// The last argument is !forceUpdate, so a forced update passes false.
		bundle.putParcelable("DATA_LIST", new b(title, body, linkArray, !forceUpdate));
		AppUpdaterDialog.t.setArguments(bundle);
		AppUpdaterDialog.t.show(activity.getSupportFragmentManager(), "update");
	}
}
