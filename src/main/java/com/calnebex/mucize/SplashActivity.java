/*
 * Decides where a launch goes and, on the splash path, prepares Firebase Remote Config before
 * moving on. A launch extra OPEN_APP hands an app id to AppUtils.openPlayStore, and OPEN_URL hands
 * a URL to AppUtils.openUrl; either one closes the screen at once. Outside a Turkish locale, the
 * app goes straight to PlayerActivity. Otherwise a full-screen splash shows. Each time it resumes
 * with Google Play Services available, it sets the config defaults, starts a fetch and opens
 * MainActivity whether the fetch succeeds or fails.
 */
package com.calnebex.mucize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import app.core.AppUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {

	/**
	 * Passed to fetch as the cache expiration: 6 * 60 * 60 = 21600 seconds, so values fetched less
	 * than that long ago are served from the cache.
	 */
	public static int cacheExpirationSeconds = 6 * 60 * 60; // 6 Saat
	public ProgressBar progressBar;
	public FirebaseRemoteConfig remoteConfig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getExtras() != null) {
			String appId = getIntent().getExtras().getString("OPEN_APP");
			String url = getIntent().getExtras().getString("OPEN_URL");

			// OPEN_APP wins when both extras are set. An empty string counts as absent, so the URL
			// is tried next.
			if (appId != null && !appId.isEmpty()) {
				AppUtils.openPlayStore(this, appId);
				finish();
				return;
			} else if (url != null && !url.isEmpty()) {
				AppUtils.openUrl(this, url);
				finish();
				return;
			}
		}
		if (!AppUtils.isTurkishLocale()) {
			Intent intent = new Intent(this, PlayerActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		// The title feature must be requested before setContentView, which is why these calls come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		enableFullScreen();
		setContentView(R.layout.activity_splash);
		progressBar = findViewById(R.id.splashProgressBar);
	}

	@Override
	public void onPostResume() {
		super.onPostResume();
		// Google Play Services uygulamanın çalışması için gereklidir
		if (AppUtils.checkPlayServices(this)) {
			// The values 20 and 40 are fixed steps set before and after setConfigDefaults, not
			// measured progress.
			progressBar.setProgress(20);
			setConfigDefaults();
			progressBar.setProgress(40);
			Task<Void> fetch = remoteConfig.fetch(cacheExpirationSeconds);
			// remoteConfig.activateFetched() runs only when the task succeeded. Of the two listeners below, one
			// takes the result and one the exception, so the main screen opens either way.
			fetch.addOnCompleteListener(this, (Task<Void> task) -> {
				if (task.isSuccessful()) {
					remoteConfig.activateFetched();
				}
			});
			// These listeners are bound to the activity, so they are dropped if it stops before
			// the fetch ends; the next onPostResume starts a new fetch.
			fetch.addOnSuccessListener(this, (Void unused) -> openMainActivity());
			fetch.addOnFailureListener(this, (Exception e) -> openMainActivity());
		} else {
			// Without Play Services the bar is hidden and the splash stays; nothing else is
			// started here.
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * These values apply until fetched values are activated. QUOTA_EXCEED_MSG is formatted with
	 * AppUtils.getDailyQuota() at the moment this runs.
	 */
	public final void setConfigDefaults() {
		remoteConfig = FirebaseRemoteConfig.getInstance();
		Map<String, Object> remoteConfigDefaults = new HashMap<>();
		//Uygulama versiyonu
		remoteConfigDefaults.put("CURRENT_VERSION", "1.8");
		//Eski uygulama sürümü mesajı
		remoteConfigDefaults.put("OLD_VERSION_MESSAGE", getString(R.string.oldVersion));
		//Uygulama içi değerlendirme
		remoteConfigDefaults.put("MIN_ACTION_TO_DISPLAY_RATE", 40);
		//Reklamlar
		remoteConfigDefaults.put("ADS_ACTIVE", false);
		//Şarkı indirme sınırı
		remoteConfigDefaults.put("QUOTA_ACTIVE", false);
		remoteConfigDefaults.put("QUOTA_AMOUNT", 10);
		//Çıkmadan önce onay iletisinin gösterilip gösterilmeyeceği
		remoteConfigDefaults.put("SHOW_EXIT_CONFIRM", true);
		//Şarkı indirme sınıra ulaşıldığında gösterilecek mesaj
		remoteConfigDefaults.put("QUOTA_EXCEED_MSG",
				getString(R.string.downloadQuotaExceededMessage, AppUtils.getDailyQuota()));
		remoteConfigDefaults.put("C1", "UWp2YupEiV8ePtc2jlGugdedD85cYnNC5EzL2TVoNUw=");
		remoteConfigDefaults.put("C2", "4SzrX+IJnHTBCiyFBYSDSg==");
		remoteConfigDefaults.put("C4", "aRxZ49my82/ANExSphqUDw==");
		remoteConfigDefaults.put("S0", "3m8NrL4kI+LvUhtQcztXqBVGJIvUADVf7UCHJzhB2Is=");
		remoteConfigDefaults.put("S1", "w/iBmSH8EaYFyAfVLxh8Rf45+S7mrD9wUJjYM0qDbxQ=");
		remoteConfigDefaults.put("S2", "CfZqx1QYWnmpQTTqmsgihiDh7du1i/Idfx/MArUOUFk=");
		remoteConfigDefaults.put("S3", "Q26gL8haoaPOIhCDiTetHodrp7y5lbFazvThq9E/43d74jMuMLazzOo2h27LohCt");
		remoteConfig.setDefaults(remoteConfigDefaults);
	}

	public final void enableFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public final void openMainActivity() {
		// Goes to MainActivity, and finish keeps the splash out of the back stack.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
		progressBar.setProgress(100);
	}
}
