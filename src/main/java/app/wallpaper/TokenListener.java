/*
 * Logs the messaging token, or the exception that stopped its retrieval; INSTANCE holds no state,
 * so the one object can serve every request.
 */
package app.wallpaper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads.AdUtils;

/**
 * Logs the messaging token.
 */
public class TokenListener implements OnCompleteListener<String> {
    public static final TokenListener INSTANCE = new TokenListener();

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            AdUtils.log("FCM token: " + task.getResult());
        } else {
            AdUtils.log("FCM token failed: " + task.getException());
        }
    }
}
