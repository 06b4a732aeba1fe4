/*
 * Shows a set of image URLs as swipeable full-screen pages. start() packs the title, start index
 * and URLs into an Intent under the three key constants, and onCreate reads them back under the
 * same keys once the toolbar is set up. The pager adapter builds an ImageView for a page only when
 * the pager asks for it, passes it to ImageLoader with the URL at that position, and removes it in
 * destroyItem, so only the pages the pager keeps alive hold views.
 */
package com.cylerix.lame.widget;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityPhotoViewPagerBinding;
import com.cylerix.lame.util.ImageLoader;

/**
 * Full-screen photos, one per page, opened at startIndex with the title in the toolbar.
 */
public class PhotoViewPagerActivity extends BaseActivity {

    /**
     * Keys shared by start() and onCreate; ChatJobsTest also reads the title by the literal
     * "title", so renaming one breaks both sides.
     */
    private static final String TITLE = "title";
    private static final String START_INDEX = "start_index";
    private static final String IMAGE_URLS = "image_urls";
    private ActivityPhotoViewPagerBinding mBinding;

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    public static void start(Context context, String title, int startIndex, String... imageUrls) {
        Intent intent = new Intent(context, PhotoViewPagerActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(START_INDEX, startIndex);
        intent.putExtra(IMAGE_URLS, imageUrls);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_photo_view_pager);

        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        setToolbarTitle(getIntent().getStringExtra(TITLE));

        // Final so the anonymous adapter can read it; a launch without this extra gives null,
        // which getCount turns into zero pages.
        final String[] imageUrls = getIntent().getStringArrayExtra(IMAGE_URLS);
        mBinding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls == null ? 0 : imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough to match a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.glideImageLoadCenter(imageView, imageUrls[position]);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // With no index extra the first page opens. ViewPager clamps an index past either end into
        // range, and the call comes after setAdapter so the page count is known.
        mBinding.viewPager.setCurrentItem(getIntent().getIntExtra(START_INDEX, 0));
    }
}
