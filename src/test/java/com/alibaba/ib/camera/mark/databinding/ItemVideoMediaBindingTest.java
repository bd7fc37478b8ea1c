package com.alibaba.ib.camera.mark.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.ib.camera.mark.R;
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel;
import com.alibaba.ib.camera.mark.core.model.entity.MediaUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ItemVideoMediaBindingTest {
    @Test
    public void galleryVideoFollowsItsPlayStatus() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.item_video_media, null);
        ItemVideoMediaBinding binding = new ItemVideoMediaBindingImpl(null, root);
        binding.setLifecycleOwner(activity);
        MediaStoreModel media = new MediaStoreModel();
        media.setAccessUrl(new MediaUrl("https://localhost/v.mp4", "v", ""));
        // 20 is the binding id of the row's media, as GalleryAdapter sets it
        binding.setVariable(20, media);
        binding.executePendingBindings();
        assertEquals(View.INVISIBLE, binding.videoView.getVisibility());

        media.get_playStatus().setValue(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, binding.videoView.getVisibility());
        assertEquals("https://localhost/v.mp4", binding.videoView.getTag());
    }
}
