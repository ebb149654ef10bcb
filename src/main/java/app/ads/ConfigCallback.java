package app.ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.solbevik.poppygame.customAd.MyApplication;

public class ConfigCallback implements OnCompleteListener<Boolean> {

    public ConfigCallback(MyApplication application) {
    }

    // Records whether the config fetch succeeded and marks loading as finished.
    @Override
    public void onComplete(Task<Boolean> configParams) {
        // isSuccessful() alone picks the outcome, and ready and failed are always set as opposites.
        if (configParams.isSuccessful()) {
            AdUtils.ready = true;
            AdUtils.failed = false;
        } else {
            AdUtils.ready = false;
            AdUtils.failed = true;
        }
        AdUtils.loading = false;
    }
}
