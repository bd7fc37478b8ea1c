package internal.aes.pagetrack.autolog.floatview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;
import com.alibaba.aes.autolog.visual.AesFloatView;

/**
 * What a tap on the tracking float view does: it opens the tracking settings screen.
 */
public class FloatViewClickHandler {
    public final AesFloatView floatView;

    public FloatViewClickHandler(AesFloatView floatView) {
        this.floatView = floatView;
    }

    public void onFloatViewClick(View view) {
        Context context = view.getContext();
        Intent intent = new Intent(context, AutoLogSettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
