package app.ads;

import c.c.b.b.j.h_2;

import com.solbevik.poppygame.customAd.MyApplication;

public class ConfigCallback implements c.c.b.b.j.c_2<Boolean> {

    public ConfigCallback(MyApplication application) {
    }

    // Records whether the config fetch succeeded and marks loading as finished.
    @Override
    public void a(h_2<Boolean> configParams) {
        // n() alone picks the outcome, and ready and failed are always set as opposites.
        if (configParams.n()) {
            AdUtils.ready = true;
            AdUtils.failed = false;
        } else {
            AdUtils.ready = false;
            AdUtils.failed = true;
        }
        AdUtils.loading = false;
    }
}
