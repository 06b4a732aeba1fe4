/*
 * Static helpers for screens: dp/px conversion by display density, fade-based visibility
 * switching, keyboard hiding, MIME lookup, map and store intents, reformatting dates and times
 * from fixed English patterns, coloring text from an asterisk, standard alert dialogs, dotted
 * version comparison and raw resource reading. The methods keep no state and take what they need
 * from the Context or View passed in. Each date helper returns its input unchanged when parsing
 * fails.
 */
package com.cylerix.lame.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;

public class Util {

    public static int pxToDp(Context context, int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scale is the logical density, densityDpi / 160. At 320 dpi, 32 px becomes 16 dp.
        return Math.round(px / displayMetrics.density);
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scale is the logical density, densityDpi / 160. At 320 dpi, 16 dp becomes 32 px.
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * @param contentLayout  contentLayout
     * @param progressBar    progressBar
     * @param shown          isShown or not
     * @param animationShown animate or not
     */
    public static void setListShown(@Nullable View contentLayout,
                                    View progressBar, boolean shown, boolean animationShown) {
        // The comparison runs left to right, so it asks whether the content's visible state
        // already equals shown; if so, or if there is no content view, nothing changes. Content
        // counts as shown only when VISIBLE, so INVISIBLE content is treated as hidden.
        if (contentLayout == null || contentLayout.getVisibility() == View.VISIBLE == shown)
            return;

        Context context = contentLayout.getContext();
        // The progress bar and the content always take opposite states: one fades out while the
        // other fades in. Without animation, clearAnimation() stops any fade still running so the
        // new visibility shows at once.
        if (shown) {
            if (animationShown) {
                progressBar.startAnimation(AnimationUtils.loadAnimation(context,
                        android.R.anim.fade_out));
                contentLayout.startAnimation(AnimationUtils.loadAnimation(context,
                        android.R.anim.fade_in));
            } else {
                progressBar.clearAnimation();
                contentLayout.clearAnimation();
            }
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            if (animationShown) {
                progressBar.startAnimation(AnimationUtils.loadAnimation(context,
                        android.R.anim.fade_in));
                contentLayout.startAnimation(AnimationUtils.loadAnimation(context,
                        android.R.anim.fade_out));
            } else {
                progressBar.clearAnimation();
                contentLayout.clearAnimation();
            }
            progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @param view  view to be shown
     * @param shown shown or hidden, with a fade animation
     */
    public static void setViewShown(View view, boolean shown) {
        Context context = view.getContext();
        if (shown) {
            // Acts only on a GONE view when showing and on a VISIBLE view when hiding, so an
            // INVISIBLE view is left as it is in both cases.
            if (view.getVisibility() == View.GONE) {
                view.startAnimation(AnimationUtils.loadAnimation(context,
                        android.R.anim.fade_in));
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                view.startAnimation(AnimationUtils.loadAnimation(context,
                        android.R.anim.fade_out));
                view.setVisibility(View.GONE);
            }
        }
    }

    public static void hideKeyboard(@Nullable View view) {
        if (view != null) {
            // The window token ties the request to the window holding the view; a null view makes
            // this a no-op.
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getMimeType(String url) {
        // When the framework finds no extension, the text after the last dot is used instead, and
        // a string with no dot is tried whole. The result is lowercased before lookup, so "PDF"
        // and "pdf" match alike, and null is returned when no type is known.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension)) {
            String[] split = url.split("\\.");
            extension = split[split.length - 1];
        }
        String mimeType = null;
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return mimeType;
    }

    public static void showMap(Context context, Uri geoLocation) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(geoLocation);
        // Nothing happens when no installed app can handle the URI, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Turns 24-hour "HH:mm:ss" into a 12-hour clock with an English AM/PM marker, so "14:05:00"
     * becomes "02:05 PM". Input that fails to parse comes back unchanged.
     */
    public static String get12HourTime(String time) {
        try {
            SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            Date date = parseFormat.parse(time);
            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            return displayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Turns "yyyy-MM-dd" into the day, an English three-letter month and the year, as in "dd MMM
     * yyyy". Input that fails to parse comes back unchanged.
     */
    public static String getDisplayDate(String dateString) {
        try {
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date date = parseFormat.parse(dateString);
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            return displayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * The input is read as UTC. displayFormat is a new formatter, so it uses the device's default
     * zone, and the result is shown in local time: in a UTC+8 zone, 16:30 UTC shows as 12:30 AM on
     * the next day.
     */
    public static String getDisplayDateTime(String datetime) {
        try {
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            parseFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = parseFormat.parse(datetime);
            parseFormat.setTimeZone(TimeZone.getDefault());
            SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy MMM dd hh:mm aa", Locale.ENGLISH);
            return displayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datetime;
    }

    public static void colorMandatoryRed(TextView textView) {
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(textView.getText());
        // The span starts one character before the first '*'. For "Name *", indexOf gives 5, so "
        // *" (indices 4 to 6) is colored red. A leading '*' starts it at 0; without one, nothing is.
        int starIndex = textView.getText().toString().indexOf("*");
        if (starIndex < 0) {
            return;
        }
        int colorIndex = Math.max(starIndex - 1, 0);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // INCLUSIVE_EXCLUSIVE means text inserted at the start of the span takes the color, while
        // text added at the end does not.
        ssBuilder.setSpan(
                redSpan,
                colorIndex,
                ssBuilder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        textView.setText(ssBuilder);
    }

    public static void colorMandatory(@Nullable TextView textView, @ColorRes int colorRes) {
        if (textView == null) {
            return;
        }

        // colorRes is resolved to a color value through the view's Context, so theme or version
        // differences are handled by ContextCompat.
        int color = ContextCompat.getColor(textView.getContext(), colorRes);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(textView.getText());
        // Colors from the first '*' to the end of the text. Without one, nothing is colored.
        int colorIndex = textView.getText().toString().indexOf("*");
        if (colorIndex < 0) {
            return;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        ssBuilder.setSpan(
                colorSpan,
                colorIndex,
                ssBuilder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        textView.setText(ssBuilder);
    }

    public static void showYesNoAlertDialog(Context context, String title, String message,
                                            DialogInterface.OnClickListener okClickListener) {
        // Only the positive button runs the caller's listener. "No" just dismisses, and back or an
        // outside touch also closes the dialog, because it stays cancelable.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, okClickListener)
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    public static void showOkOnlyAlertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Not cancelable, so back and outside touches do nothing; the dialog ends only through "OK",
     * which runs okClickListener.
     */
    public static void showOkOnlyDisableCancelAlertDialog(Context context, String title,
                                                          String message,
                                                          DialogInterface.OnClickListener okClickListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okClickListener)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Not cancelable, so the user must pick "Yes" or "No", and each runs its own listener.
     */
    public static void showYesNoDisableCancelAlertDialog(Context context, String title, String message,
                                                         DialogInterface.OnClickListener okClickListener,
                                                         DialogInterface.OnClickListener cancelClickListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, okClickListener)
                .setNegativeButton(android.R.string.no, cancelClickListener)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Compares the given dotted version with the fixed current one part by part as integers.
     * "1.0.12" differs first at the third part (11 < 12), so it returns true. With "1.0" the
     * shared parts match and the current version has more parts, so it counts as newer and the
     * method returns false. Equal versions return false. A part that is not a number makes
     * Integer.valueOf throw NumberFormatException.
     */
    public static boolean hasNewVersion(String newVersion) {
        String currentVersion = "1.0.11";

        int comparisonResult = 0;

        String[] currentVersionTokens = currentVersion.split("\\.");
        String[] newVersionTokens = newVersion.split("\\.");
        int indexLength = Math.min(currentVersionTokens.length, newVersionTokens.length);
        for (int i = 0; i < indexLength; i++) {
            int currentVersionToken = Integer.valueOf(currentVersionTokens[i]);
            int newVersionToken = Integer.valueOf(newVersionTokens[i]);

            if (currentVersionToken < newVersionToken) {
                comparisonResult = -1;
                break;
            } else if (currentVersionToken > newVersionToken) {
                comparisonResult = 1;
                break;
            }
        }
        if (comparisonResult == 0) {
            // When every shared part matches, the version with more parts is the larger one.
            if (currentVersionTokens.length != newVersionTokens.length) {
                comparisonResult = currentVersionTokens.length > newVersionTokens.length ? 1 : -1;
            }
        }
        if (comparisonResult > 0) {
            //current version is bigger than new version
            return false;
        } else if (comparisonResult < 0) {
            //current version is less than new version
            return true;
        } else {
            return false;
        }
    }

    public static void OpenGooglePlayStore(Context context) {
        final String appPackageName = context.getPackageName();
        try {
            // Tries the store app's market: scheme first, and opens the web page of the same
            // listing when no activity handles that scheme.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Reads a raw resource as one string. The loop runs at most once because of the \A delimiter,
     * and an empty resource gives "". Closing the Scanner also closes the resource stream.
     */
    public static String readRawTextFile(Context ctx, int resId) {
        InputStream inputStream = ctx.getResources().openRawResource(resId);

        // The delimiter \A matches only at the start of input, so the whole resource is one token.
        Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");

        String result = "";
        try {
            while (scanner.hasNext()) {
                // The whole text, spaces and line breaks included.
                result += scanner.next();
            }
        } finally {
            scanner.close();
        }
        return result;
    }
}
