/*
 * Static helpers that push model values into Android views, build strings with StringBuilder and
 * concatenation, and fill in model state. Text setters pass values through TextUtils2.formatText
 * before setting them. Color, drawable and toast helpers resolve resources from whichever activity
 * or fragment is passed in. Many builder helpers append to a caller-supplied StringBuilder and
 * return its full contents, so a reused builder keeps everything appended earlier. None of the
 * methods keep state between calls.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.app.account.EditProfile;
import com.dratara.app.account.model.UserModel;
import com.dratara.app.ad.PageAd;
import com.dratara.app.ad.adAd.CreateAdFragment;
import com.dratara.app.ad.adAd.edit.EditAdActivity;
import com.dratara.app.ad.adAd.edit.steps.LocationEditAdFragment;
import com.dratara.app.ad.adAd.steps.LocationAdFragment;
import com.dratara.app.main.PageMain;
import com.dratara.app.main.pageAds.model.AdsModel;
import com.dratara.app.main.pageAds.model.ItemMenuModel;
import com.dratara.app.main.pageAds.model.ListAdsModel;

import java.util.ArrayList;

import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;

import org.xmlpull.v1.XmlPullParser;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import vendor.request.info.RequestInfo;
import app.common.TextUtils2;

public class BindingAdapters {

    /**
     * The address is trimmed before formatting, so a null address throws NullPointerException here
     * rather than inside formatText.
     */
    public static void setAdsAddressText(AdsModel ads, EditText editText) {
        editText.setText(TextUtils2.formatText(ads.getAdsAddress().trim()));
    }

    public static void setAdTitle(AdsModel ads, TextView textView) {
        textView.setText(TextUtils2.formatText(ads.getTitle()));
    }

    public static void setMenuItemTitle(ItemMenuModel item, TextView textView) {
        textView.setText(TextUtils2.formatText(item.getTitle()));
    }

    /**
     * The pattern is expanded with String.format first; a pattern that does not match the
     * arguments throws IllegalFormatException before the view is touched.
     */
    public static void setFormattedText(String format, Object[] args, TextView textView) {
        textView.setText(TextUtils2.formatText(String.format(format, args)));
    }

    /**
     * Appends the fragment's toString to the builder and logs the whole builder at debug level, so
     * earlier contents of the builder are logged too.
     */
    public static void logFragment(StringBuilder stringBuilder, Fragment fragment, String tag) {
        stringBuilder.append(fragment);
        Log.d(tag, stringBuilder.toString());
    }

    /**
     * Writes prefix, separator and suffix with nothing between them, e.g. "a", ':', "b" appends
     * "a:b".
     */
    public static void appendJoined(StringBuilder builder, String prefix, char separator, String suffix) {
        builder.append(prefix);
        builder.append(separator);
        builder.append(suffix);
    }

    public static boolean isTextEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }

    /**
     * The capacity is only the builder's initial size; the result is base followed by the decimal
     * value, e.g. (16, "id=", 7) returns "id=7".
     */
    public static String buildString(int capacity, String base, int appendValue) {
        StringBuilder builder = new StringBuilder(capacity).append(base);
        builder.append(appendValue);
        return builder.toString();
    }

    /**
     * Appends one leading space and then the view, adapter, layout manager and context, each as
     * its toString; a missing adapter or layout manager prints "null".
     */
    public static String appendRecyclerState(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    public static String toJson(UserModel userModel) {
        return new Gson().toJson(userModel);
    }

    public static String appendRequestInfo(RequestInfo requestInfo, StringBuilder stringBuilder) {
        stringBuilder.append(requestInfo.describe());
        return stringBuilder.toString();
    }

    /**
     * The simple class name is written twice around a, e.g. class Foo with "(" and ")" appends
     * "Foo(Foo)".
     */
    public static String appendClassNames(Class<?> clazz, StringBuilder stringBuilder, String a, String b) {
        stringBuilder.append(clazz.getSimpleName());
        stringBuilder.append(a);
        stringBuilder.append(clazz.getSimpleName());
        stringBuilder.append(b);
        return stringBuilder.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    /**
     * Subtracts the offset, scales, then adds the pivot: (10 - 2) * 3 + 1 gives 25.
     */
    public static float scaleOffset(float value, float offset, float scale, float pivot) {
        return (value - offset) * scale + pivot;
    }

    /**
     * A list of 3 items with base 2 and add 1 gives 6.
     */
    public static int sumSizes(ArrayList<?> list, int base, int add) {
        return list.size() + base + add;
    }

    /**
     * String concatenation turns a null prefix or suffix into the text "null".
     */
    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatClass(String prefix, Class<?> clazz) {
        return prefix + clazz;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendTwo(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String appendPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilderChar(char value) {
        return new StringBuilder().append(value);
    }

    /**
     * The inflater comes from the parent's context, but the view is inflated against container;
     * with attach true, LayoutInflater returns the container instead of the new view.
     */
    public static View inflateLayout(ViewGroup parent, int layoutId, ViewGroup container, boolean attach) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layoutId, container, attach);
    }

    public static StringBuilder newBuilder(String newCreatedAt) {
        return new StringBuilder().append(newCreatedAt);
    }

    public static StringBuilder newBuilderWithInt(String active, int id, String suffix) {
        return new StringBuilder().append(active).append(id).append(suffix);
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderMarker(String prefix, SimpleTypeMarker marker, String suffix) {
        return new StringBuilder().append(prefix).append(marker).append(suffix);
    }

    /**
     * The page number is stored as its decimal string, e.g. 3 becomes "3".
     */
    public static void setPageState(int page, ListAdsModel model, Boolean state) {
        model.setPageNumber(String.valueOf(page));
        model.setState(state);
    }

    public static void setDrawableRes(Context context, int resId, ImageView imageView) {
        imageView.setBackground(context.getResources().getDrawable(resId));
    }

    /**
     * The message is looked up in the activity's resources, while the toast is shown on the
     * context argument.
     */
    public static void showProfileToast(EditProfile activity, int stringRes, EditProfile context, int length) {
        Toast.makeText(context, activity.getResources().getString(stringRes), length).show();
    }

    public static void setButtonText(PageAd ad, int stringRes, Button button) {
        button.setText(TextUtils2.formatText(ad.getString(stringRes)));
    }

    /**
     * The color is read through the fragment's getMainActivity() resources, so that method must
     * return an activity when this runs.
     */
    public static void setTextColorFromFragment(CreateAdFragment fragment, int colorRes, TextView textView) {
        textView.setTextColor(fragment.getMainActivity().getResources().getColor(colorRes));
    }

    public static void setTextColorFromActivity(EditAdActivity activity, int colorRes, TextView textView) {
        textView.setTextColor(activity.getResources().getColor(colorRes));
    }

    /**
     * Appends the base URL and the ad's image path to the given builder and loads the whole
     * builder text, e.g. "base/" then "a.jpg" loads "base/a.jpg"; leftover builder contents would
     * end up in front of the URL.
     */
    public static RequestBuilder<Drawable> buildImageRequest(StringBuilder builder, String baseUrl, AdsModel ads, RequestManager factory) {
        builder.append(baseUrl);
        builder.append(ads.getImagePath());
        return factory.load(builder.toString());
    }

    /**
     * The text comes from the fragment's resources and the toast is shown on the activity.
     */
    public static void showEditLocationToast(LocationEditAdFragment fragment, int stringRes, EditAdActivity activity, int length) {
        Toast.makeText(activity, fragment.getResources().getString(stringRes), length).show();
    }

    public static void showLocationToast(LocationAdFragment fragment, int stringRes, PageMain activity, int length) {
        Toast.makeText(activity, fragment.getResources().getString(stringRes), length).show();
    }
}
