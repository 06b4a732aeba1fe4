/*
 * Keeps the signed-in user's session in the app's default SharedPreferences. This covers the
 * access token, user id, employer flag, photo path, notification switch, and the user and company
 * stored as JSON. Each setter writes synchronously with commit() and returns whether the write
 * succeeded. clearAll() wipes the whole default preferences file asynchronously, so every getter
 * then returns its default. getUserId() also queues a background fetch of the profile or company
 * when no id is stored yet.
 */
package com.cylerix.lame.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cylerix.lame.MyApplication;
import com.cylerix.lame.job.GetMyCompanyJob;
import com.cylerix.lame.job.GetUserProfileJob;
import com.cylerix.lame.model.Company;
import com.cylerix.lame.model.User;

public class UserHandler {

    /**
     * Preference keys; any other code that reads the same default preferences with these strings
     * shares these values.
     */
    private static final String IS_EMPLOYER = "is_employer";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String USER_ID = "user_id";
    private static final String COMPANY = "company";
    private static final String PROFILE_PHOTO = "profile_photo";
    private static final String NOTIFICATION = "notification";
    private static final String USER_PROFILE = "user_profile";

    /**
     * A user counts as logged in when a non-empty access token is stored; the empty default means
     * not logged in.
     */
    public static boolean isLogin(@NonNull Context context) {
        return !TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(context).getString(ACCESS_TOKEN, ""));
    }

    public static boolean setEnabledNotification(@NonNull Context context, boolean enabled) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(NOTIFICATION, enabled)
                .commit();
    }

    public static boolean getEnabledNotification(@NonNull Context context) {
        // Notifications default to enabled when nothing has been stored, including after
        // clearAll().
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(NOTIFICATION, true);
    }

    /**
     * user must not be null, since toJson() is called on it; the profile is stored as one JSON
     * string.
     */
    public static boolean setUserProfile(@NonNull Context context, User user) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(USER_PROFILE, user.toJson())
                .commit();
    }

    /**
     * Returns null when no profile JSON is stored, so callers must handle null before the profile
     * has been saved.
     */
    public static User getUserProfile(@NonNull Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(USER_PROFILE, "");
        if (!TextUtils.isEmpty(json)) {
            return User.deserialize(json);
        }
        return null;
    }

    public static boolean setUserId(@NonNull Context context, int id) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(USER_ID, id)
                .commit();
    }

    /**
     * An id of 0 means "not stored yet". The method then enqueues a company job for employers or a
     * profile job for other users, but still returns 0 at once. Callers must read again later, and
     * each call made while the id is 0 enqueues another job.
     */
    public static int getUserId(@NonNull Context context) {
        int id = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(USER_ID, 0);
        if (id == 0) {
            if (getIsEmployer(context)) {
                MyApplication.addJobInBackground(new GetMyCompanyJob());
            } else {
                MyApplication.addJobInBackground(new GetUserProfileJob());
            }
        }
        return id;
    }

    public static boolean setProfilePhoto(@NonNull Context context, String profilePhoto) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PROFILE_PHOTO, profilePhoto)
                .commit();
    }

    public static String getProfilePhoto(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PROFILE_PHOTO, "");
    }

    public static boolean setCompany(@NonNull Context context, Company company) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(COMPANY, company.toJson())
                .commit();
    }

    /**
     * Returns null when no company JSON is stored.
     */
    public static Company getCompany(@NonNull Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(COMPANY, "");
        if (!TextUtils.isEmpty(json)) {
            return Company.deserialize(json);
        }
        return null;
    }

    /**
     * Complete only when address, contact person, contact number and email are non-empty and a
     * state is set. The state is only checked for null, and a missing company counts as
     * incomplete.
     */
    public static boolean isCompanyInfoComplete(@NonNull Context context) {
        Company company = getCompany(context);
        if (company != null) {
            return !TextUtils.isEmpty(company.getAddress()) &&
                    company.getState() != null &&
                    !TextUtils.isEmpty(company.getContactPerson()) &&
                    !TextUtils.isEmpty(company.getContactNumber()) &&
                    !TextUtils.isEmpty(company.getEmail());
        }
        return false;
    }

    public static boolean setAccessToken(@NonNull Context context, String token) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(ACCESS_TOKEN, token)
                .commit();
    }

    /**
     * Returns the empty string when no token is stored, the same value isLogin() treats as logged
     * out.
     */
    public static String getAccessToken(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(ACCESS_TOKEN, "");
    }

    public static boolean setIsEmployer(@NonNull Context context, boolean isEmployer) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(IS_EMPLOYER, isEmployer)
                .commit();
    }

    /**
     * Defaults to false, so getUserId() fetches the user profile rather than the company until
     * this flag is set.
     */
    public static boolean getIsEmployer(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_EMPLOYER, false);
    }

    /**
     * Removes every key in the default preferences, the notification switch included, and uses
     * apply(), so the wipe is written in the background and nothing is returned.
     */
    public static void clearAll(@NonNull Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .clear()
                .apply();
    }
}
