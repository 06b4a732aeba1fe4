/*
 * Walks every layout constant in R.layout by reflection and keeps those whose "layout/<name>_0"
 * tag the mapper resolves back to the same id. Each kept layout is inflated through
 * DataBindingUtil into a throwaway FrameLayout, and the result must be an instance of the binding
 * class derived from the layout name, with every public instance field non-null. The test also
 * counts the mapped layouts, so adding or removing a mapping must be matched in the expected
 * total.
 */
package com.cylerix.lame.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cylerix.lame.DataBinderMapperImpl;
import com.cylerix.lame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Inflates every layout that DataBinderMapperImpl maps, through DataBindingUtil, and checks that
 * it gives its own binding class with every view field set: a wrong id or view type in a
 * hand-written pair fails here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {

    @Test
    public void everyMappedLayoutGivesItsBindingWithAllFields() throws Exception {
        // The AppCompat theme has to be set before setup runs onCreate, because AppCompatActivity
        // refuses to start under a non-AppCompat theme.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int mapped = 0;
        for (Field layout : R.layout.class.getFields()) {
            String name = layout.getName();
            int layoutId = layout.getInt(null);
            // A layout whose tag the mapper does not resolve to this very id is not data-bound and
            // is skipped.
            if (mapper.getLayoutId("layout/" + name + "_0") != layoutId) {
                continue;
            }
            mapped++;
            // The parent only provides layout params for inflation; with attachToRoot false, the
            // views are not added to it.
            FrameLayout parent = new FrameLayout(activity);
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layoutId, parent, false);
            assertNotNull(name, binding);
            // The binding class is looked up in this test's package, which is also where the
            // generated bindings live.
            Class<?> bindingClass = Class.forName(getClass().getPackage().getName() + "." + className(name));
            assertTrue(name + " gave " + binding.getClass(), bindingClass.isInstance(binding));
            for (Field field : bindingClass.getDeclaredFields()) {
                // Only public instance fields are checked, which are the view references; a wrong
                // id or view type in the pair leaves one null or fails the cast.
                if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                    assertNotNull(name + "." + field.getName(), field.get(binding));
                }
            }
        }
        // Exactly 50 layouts are data-bound; this number must change whenever a mapping is added
        // or removed.
        assertEquals(50, mapped);
    }

    /** activity_tn_cweb_view gives ActivityTnCwebViewBinding. */
    private static String className(String layout) {
        // Each underscore-separated part is capitalised and joined, for example "item_chat"
        // becomes "ItemChatBinding". A leading or doubled underscore produces an empty part, and
        // charAt(0) then throws.
        StringBuilder name = new StringBuilder();
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return name.append("Binding").toString();
    }
}
