/*
 * Reads and writes four lists (action tokens, categories, states and job images), each under its
 * own key. Every setter goes through save, which serializes with Gson and commits. Every getter
 * goes through load and passes the JSON to that model class's deserializeList.
 */
package com.cylerix.lame.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cylerix.lame.model.ActionToken;
import com.cylerix.lame.model.Constant;
import com.cylerix.lame.model.Image;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches the reference lists as JSON in a preferences file of their own, which logging out
 * (UserHandler.clearAll) leaves alone. A null list is stored as empty, and every getter returns a
 * non-null list.
 */
public class ConstantsHandler {

    private static final String ACTION_TOKENS = "action_tokens";
    private static final String CATEGORY_LIST = "category_list";
    private static final String STATE_LIST = "state_list";
    private static final String JOB_IMAGES = "job_images";
    private static final String PREFERENCES = "constants";

    /**
     * Uses commit, not apply, so the boolean returned to the caller tells whether the write
     * succeeded before the method returns.
     */
    private static boolean save(Context context, String key, List<?> list) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putString(key, new Gson().toJson(list == null ? new ArrayList<>() : list))
                .commit();
    }

    private static String load(Context context, String key) {
        String json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
        // A missing or empty value becomes the JSON text of an empty array, so deserializeList is
        // always given an array to parse.
        return TextUtils.isEmpty(json) ? "[]" : json;
    }

    public static boolean setActionTokens(@NonNull Context context, ArrayList<ActionToken> actionTokens) {
        return save(context, ACTION_TOKENS, actionTokens);
    }

    public static ArrayList<ActionToken> getActionTokens(@NonNull Context context) {
        return ActionToken.deserializeList(load(context, ACTION_TOKENS));
    }

    public static boolean setCategoryList(@NonNull Context context, ArrayList<Constant> categories) {
        return save(context, CATEGORY_LIST, categories);
    }

    public static ArrayList<Constant> getCategoryList(@NonNull Context context) {
        return Constant.deserializeList(load(context, CATEGORY_LIST));
    }

    public static boolean setStateList(@NonNull Context context, ArrayList<Constant> states) {
        return save(context, STATE_LIST, states);
    }

    public static ArrayList<Constant> getStateList(@NonNull Context context) {
        return Constant.deserializeList(load(context, STATE_LIST));
    }

    /**
     * The state names in the order of the list, which is id order.
     */
    public static List<String> getStateNameList(@NonNull Context context) {
        // Builds a new list on each call from a fresh read, so changing it does not alter the
        // stored states.
        List<String> names = new ArrayList<>();
        // Names keep the stored order, so an index into this list matches the same index in
        // getStateList.
        for (Constant state : getStateList(context)) {
            names.add(state.getName());
        }
        return names;
    }

    /**
     * Replaces the whole stored list under one key; there is no per-item update.
     */
    public static boolean setJobImages(@NonNull Context context, ArrayList<Image> images) {
        return save(context, JOB_IMAGES, images);
    }

    public static ArrayList<Image> getJobImages(@NonNull Context context) {
        return Image.deserializeList(load(context, JOB_IMAGES));
    }
}
