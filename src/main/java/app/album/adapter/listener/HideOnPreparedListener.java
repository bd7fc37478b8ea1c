/*
 * Hides the given image view as soon as the media player reports it is prepared; GONE also removes
 * the view from layout.
 */
package app.album.adapter.listener;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

public final class HideOnPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ImageView imageView;

    public HideOnPreparedListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.imageView.setVisibility(View.GONE);
    }
}
