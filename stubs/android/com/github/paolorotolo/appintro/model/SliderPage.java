// Stand-in for com.github.paolorotolo.appintro.model.SliderPage (AppIntro 4.2+, not in the served AppIntro 4.1.0):
// the data of one intro slide.
package com.github.paolorotolo.appintro.model;

/**
 * Keeps only title, description, image and background colour, unlike AppIntro's SliderPage, which
 * also has title and description colours.
 */
public class SliderPage {
    private CharSequence title;
    private CharSequence description;
    private int imageDrawable;
    private int bgColor;

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getDescription() {
        return description;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
