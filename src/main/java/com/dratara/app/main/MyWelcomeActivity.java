/*
 * Intro screen built on AppIntro: onCreate adds four slides and configures navigation. Both
 * skipping and finishing record the WelcomePage flag in shared preferences, open PageMain and
 * close this activity. prefs is created in onCreate and read by both exit handlers, so it must
 * exist before either of them runs.
 */
package com.dratara.app.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;
import com.dratara.app.R;
import app.common.PrefsHelper;

public class MyWelcomeActivity extends AppIntro {
    public PrefsHelper prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PrefsHelper(this);
        // Uses AppIntro's depth transition between slides.
        setDepthAnimation();
        // Default slides: title, description, image and background color
        SliderPage sliderPage1 = new SliderPage();
        sliderPage1.setTitle(getString(R.string.title1_Introduction));
        sliderPage1.setDescription(getString(R.string.dec1_Introduction));
        sliderPage1.setImageDrawable(R.drawable.ic_handshake);
        sliderPage1.setBgColor(getResources().getColor(R.color.textColorAnswer));
        // The slide is built from the values read back from the SliderPage, which serves only as a
        // holder; every slide uses the same background color.
        addSlide(AppIntroFragment.newInstance(sliderPage1.getTitle(), sliderPage1.getDescription(), sliderPage1.getImageDrawable(), sliderPage1.getBgColor()));

        SliderPage sliderPage2 = new SliderPage();
        sliderPage2.setTitle(getString(R.string.title2_Introduction));
        sliderPage2.setDescription(getString(R.string.dec2_Introduction));
        sliderPage2.setImageDrawable(R.drawable.ic_revenue);
        sliderPage2.setBgColor(getResources().getColor(R.color.textColorAnswer));
        addSlide(AppIntroFragment.newInstance(sliderPage2.getTitle(), sliderPage2.getDescription(), sliderPage2.getImageDrawable(), sliderPage2.getBgColor()));

        SliderPage sliderPage3 = new SliderPage();
        sliderPage3.setTitle(getString(R.string.title3_Introduction));
        sliderPage3.setDescription(getString(R.string.dec3_Introduction));
        sliderPage3.setImageDrawable(R.drawable.ic_price_tag);
        sliderPage3.setBgColor(getResources().getColor(R.color.textColorAnswer));
        addSlide(AppIntroFragment.newInstance(sliderPage3.getTitle(), sliderPage3.getDescription(), sliderPage3.getImageDrawable(), sliderPage3.getBgColor()));

        SliderPage sliderPage4 = new SliderPage();
        sliderPage4.setTitle(getString(R.string.title4_Introduction));
        sliderPage4.setDescription(getString(R.string.dec4_Introduction));
        sliderPage4.setImageDrawable(R.drawable.ic_businessman);
        sliderPage4.setBgColor(getResources().getColor(R.color.textColorAnswer));
        addSlide(AppIntroFragment.newInstance(sliderPage4.getTitle(), sliderPage4.getDescription(), sliderPage4.getImageDrawable(), sliderPage4.getBgColor()));
        // Makes the separator above the buttons invisible.
        setSeparatorColor(Color.TRANSPARENT);
        showSkipButton(true);
        // Enables the next and done buttons alongside the skip button.
        setProgressButtonEnabled(true);
        // Turns on vibration feedback for button presses, at the intensity set on the next line.
        setVibrate(true);
        setVibrateIntensity(30);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Remember that the intro was shown
        SharedPreferences.Editor mEditor = prefs.preferences.edit();
        // Skip and done write the same key, so either exit counts as having seen the intro.
        mEditor.putBoolean("WelcomePage" , true);
        // apply saves asynchronously, so the activity can move on without waiting for the disk
        // write.
        mEditor.apply();
        Intent intent = new Intent(MyWelcomeActivity.this, PageMain.class);
        startActivity(intent);
        // finish comes before overridePendingTransition so that the fade applies to this
        // close-and-open transition.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Remember that the intro was shown
        SharedPreferences.Editor mEditor = prefs.preferences.edit();
        // These are the same steps as in onSkipPressed, so any change to the exit flow has to be
        // made in both handlers.
        mEditor.putBoolean("WelcomePage", true);
        mEditor.apply();
        Intent intent = new Intent(MyWelcomeActivity.this, PageMain.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Only delegates to AppIntro and adds no behavior.
     */
    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    /**
     * Adds nothing beyond the base finish.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
