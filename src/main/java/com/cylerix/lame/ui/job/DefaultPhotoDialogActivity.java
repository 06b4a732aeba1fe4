/*
 * Lets the user pick one of the job images and hands it back to the caller. start() opens the
 * screen with startActivityForResult. The list is filled from the ConstantsHandler cache and
 * refilled when OnGetJobImage arrives. ImageAdapter turns each image into a DefaultPhotoItemView
 * row. A tap returns the chosen image as JSON under SELECTED_PHOTO with RESULT_OK and closes the
 * screen.
 */
package com.cylerix.lame.ui.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityDefaultPhotoBinding;
import com.cylerix.lame.databinding.FragmentListViewBinding;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.model.Image;
import com.cylerix.lame.util.ConstantsHandler;
import com.cylerix.lame.util.ImageLoader;
import com.cylerix.lame.util.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DefaultPhotoDialogActivity extends BaseActivity {
    /**
     * Result extra key. The caller reads the chosen image's JSON from it in onActivityResult.
     */
    public static final String SELECTED_PHOTO = "selected_photo";

    private FragmentListViewBinding mBinding;
    private ImageAdapter adapter;


    /**
     * The requestCode comes back unchanged to the caller's onActivityResult, together with the
     * result.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, DefaultPhotoDialogActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.fragment_list_view);

        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        setToolbarTitle(getString(R.string.select_photo));

        // Cached job images; an empty cache shows an empty list until OnGetJobImage refills it.
        ArrayList<Image> jobImages = ConstantsHandler.getJobImages(this);

        adapter = new ImageAdapter(this, jobImages);
        mBinding.listView.setAdapter(adapter);
        // Leaves an 8 dp gap between rows, converted to pixels for this screen's density.
        mBinding.listView.setDividerHeight(Util.dpToPx(this, 8));
        mBinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                // The tapped row's image is serialized to JSON, because an intent extra needs a
                // string here.
                intent.putExtra(SELECTED_PHOTO, adapter.getItem(position).toJson());
                // The result is set before finish(), so the caller receives RESULT_OK along with
                // the extra.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetJobImage event) {
        ArrayList<Image> jobImages = ConstantsHandler.getJobImages(this);
        // The stored list replaces the rows the adapter already holds.
        adapter.clear();
        adapter.addAll(jobImages);
    }


    @Override
    public String activityName() {
        return this.getClass().getSimpleName();
    }


    /**
     * The layout resource passed to ArrayAdapter is 0, because getView builds its own rows and
     * never uses it.
     */
    protected static class ImageAdapter extends ArrayAdapter<Image> {
        public ImageAdapter(@NonNull Context context, ArrayList<Image> images) {
            super(context, 0, images);
        }


        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view;
            // getView is the only place rows are created and it only makes DefaultPhotoItemView,
            // so a recycled convertView can always be cast to that type.
            if (convertView == null) {
                view = new DefaultPhotoItemView(getContext());
            } else {
                view = convertView;
            }
            ((DefaultPhotoItemView) view).update(getItem(position));
            return view;
        }
    }


    /**
     * List row that inflates the photo layout into itself and shows one image.
     */
    protected static class DefaultPhotoItemView extends FrameLayout {
        private ActivityDefaultPhotoBinding binding;


        public DefaultPhotoItemView(@NonNull Context context) {
            super(context);
            // The layout is inflated only when not shown in the layout editor.
            if (!isInEditMode()) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_default_photo, this, true);
            }
        }

        public void update(Image image) {
            // Loads the image URL through Glide, centered.
            ImageLoader.glideImageLoadCenter(binding.image, image.getImageUrl());
        }
    }
}
