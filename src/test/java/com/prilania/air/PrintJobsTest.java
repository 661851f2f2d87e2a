/*
 * Robolectric tests that drive the screens end to end. They cover the launcher's routing, the card
 * screen's path from pick through editor to print detail, the two-sided screen's page save with
 * its storage-permission step, and the print-detail hand-off to PrintManager. setUp registers a
 * fresh content provider under the media authority and stores one 60x30 PNG in it; the album lists
 * that image and the tests compare against it. The helpers click through the popup list and
 * dialog, run the main looper so queued work completes, then read the next started intent or the
 * latest toast.
 */
package com.prilania.air;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.MANAGE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;
import com.lib.picture_editor.EditorActivity;
import com.prilania.air.ui.mime.main.MainActivity;
import com.prilania.air.ui.mime.print.PrintDetailActivity;
import com.prilania.air.ui.mime.print.card.BankCardActivity;
import com.prilania.air.ui.mime.print.card.IdCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PrintJobsTest {

    /**
     * The extra key under which the editor reads the picture to edit; the tests read it off
     * intents started toward the editor.
     */
    private static final String INPUT_URI = "com.lib.picture_editor.InputUri";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The provider set up for the media authority; its files list backs album queries and the
     * print-detail test.
     */
    private MediaProvider media;
    /**
     * Uri of the one image inserted in setUp, row id 0, which is also the album's first entry.
     */
    private Uri photo;
    /**
     * Set by each test so the helpers act on the screen under test.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // FileProvider caches its roots statically; Robolectric gives each test new folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection has to open it before the map can be cleared.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Utils.init stores the application for utilcode helpers such as ImageUtils.
        Utils.init(app);
        // MediaStore content uris use the authority media, so inserts and queries on them reach
        // this provider.
        media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Granted before any screen starts, so camera and storage requests succeed unless a test
        // revokes one.
        shadowOf(app).grantPermissions(MANAGE_EXTERNAL_STORAGE, CAMERA);
        // Inserting adds row 0 and returns its uri; MediaProvider ignores the null values.
        photo = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        try (OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            // Width 60 lets the print-detail test check that this exact file was decoded.
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launcherOpensEachPrintScreenWithItsType() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] entries = {R.id.tv_bank, R.id.tv_license, R.id.tv_id, R.id.tv_car};
        String[] types = {"bank", "license", "id", "car"};
        // Entries 0 and 1 must open BankCardActivity and entries 2 and 3 IdCardActivity, each with
        // the type at the same index.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals((i < 2 ? BankCardActivity.class : IdCardActivity.class).getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("type"));
        }
    }

    @Test
    public void bankCardPhotoGoesThroughTheEditorToThePrintDetail() {
        activity = Robolectric.buildActivity(BankCardActivity.class, new Intent().putExtra("type", "bank")).setup().get();
        assertEquals("打印银行卡", text(R.id.tv_title));
        assertEquals("点击上传银行卡图片", text(R.id.textView23));
        // getCreatedFromResId tells which drawable resource the picture was set from.
        assertEquals(R.mipmap.ic_03, shadowOf(((ImageView) activity.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId());

        // Picking the album's first photo must open the editor on that same uri.
        Intent editor = pick(R.id.con_01);
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getParcelableExtra(INPUT_URI));
        // Feeds back an editor result carrying a path; the screen must then open the print detail
        // with exactly that path.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("imagePath", "/edited.jpg"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrintDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("打印图片", detail.getStringExtra("title"));
        assertEquals("/edited.jpg", detail.getStringExtra("imagePath"));

        // Entry 1 is the camera; the test reports success with no data intent, as a TakePicture
        // result allows.
        choose(R.id.con_01, 1);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // Runs posted main-thread work so the result callback and the editor start finish before
        // the intent is read.
        ShadowLooper.idleMainLooper();
        // The editor must receive the same uri that the camera was told to write to.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shadowOf(activity).getNextStartedActivity().getParcelableExtra(INPUT_URI));
    }

    @Test
    public void idCardPrintsBothSidesOnOnePageOnceStorageIsGranted() {
        activity = Robolectric.buildActivity(IdCardActivity.class, new Intent().putExtra("type", "id")).setup().get();
        assertEquals("打印身份证", text(R.id.tv_title));
        assertEquals("点击上传身份证人像面", text(R.id.tv01));
        assertEquals("开始打印", text(R.id.tv_title_right));

        // Only the first side is chosen here, so printing must refuse and prompt for images first.
        pick(R.id.con_01);
        assertEquals("请先选择需要打印的图片", print());
        pick(R.id.con_02);
        // With both sides picked, the second one's image must fill the item_pingjie_three slot.
        assertNotNull(((ImageView) activity.findViewById(R.id.item_pingjie_three)).getDrawable());
        // With storage revoked, the print tap must ask for it; the reply -1 is PackageManager's
        // denied value and must produce the failure toast.
        shadowOf(app).denyPermissions(MANAGE_EXTERNAL_STORAGE);
        print();
        // The shadow records the code and permissions of the latest request, so the reply can go
        // back through onRequestPermissionsResult.
        var request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertEquals("获取存储权限失败，请手动授予", toast());

        // Once storage is granted again, the next print tap must save the page and report that it
        // did.
        shadowOf(app).grantPermissions(MANAGE_EXTERNAL_STORAGE);
        assertEquals("作品已保存到相册", print());
        // The saved page goes on to the editor as a FileProvider uri.
        Uri saved = shadowOf(activity).getNextStartedActivity().getParcelableExtra(INPUT_URI);
        assertEquals("com.lxds.xsdeqhjhvdfqwsdfe.fileprovider", saved.getAuthority());
    }

    /**
     * ShadowPrintManager replaces PrintManager.print for this test only, so the job is recorded
     * rather than sent to the print service.
     */
    @Test
    @Config(shadows = ShadowPrintManager.class)
    public void printDetailShowsTheImageAndHandsItToThePrintFramework() {
        // Started from the application, the intent only joins its queue, and the test takes it
        // back to build the screen with the same extras.
        PrintDetailActivity.startActivity(app, media.files.get(0).getPath(), "打印图片");
        activity = Robolectric.buildActivity(PrintDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("打印图片", text(R.id.tv_title));
        // A width of 60 shows that the file written in setUp was decoded and displayed.
        assertEquals(60, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_image)).getDrawable()).getBitmap().getWidth());

        // PrintHelper.printBitmap calls PrintManager.print, which the shadow catches, so the title
        // must arrive as the job name.
        activity.findViewById(R.id.tv_title_right).performClick();
        // Shadow.extract returns the shadow bound to this activity's PrintManager, which holds the
        // recorded name.
        ShadowPrintManager printManager = Shadow.extract(activity.getSystemService(PrintManager.class));
        assertEquals("打印图片", printManager.jobName);
    }

    /** Entry 0 is the album, 1 the camera. */
    private void choose(int id, int entry) {
        // The tap must open a popup whose content is a ListView; clicking an item position chooses
        // that entry.
        activity.findViewById(id).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, entry, entry);
        ShadowLooper.idleMainLooper();
    }

    private Intent pick(int id) {
        // Chooses the album entry, then the dialog's first photo, the image inserted in setUp.
        choose(id, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        // Returns the intent that the pick led to, or null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String print() {
        // tv_title_right is the bar's right-hand text, which is the print action on these screens.
        activity.findViewById(R.id.tv_title_right).performClick();
        ShadowLooper.idleMainLooper();
        return toast();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Reads the message TextView inside the latest toast's view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Host stand-in for Android's media store, which Robolectric's refuses to write: each row is a file. */
    public static class MediaProvider extends ContentProvider {

        /**
         * Row i is the file at index i; delete removes nothing, so indexes stay stable.
         */
        final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The current size names the next file, so rows get 0.img, 1.img and so on in external
            // storage; values are ignored.
            files.add(new File(Environment.getExternalStorageDirectory(), files.size() + ".img"));
            // The id is the new row's index: the first insert returns id 0.
            return ContentUris.withAppendedId(uri, files.size() - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String id = uri.getLastPathSegment();
            for (int i = 0; i < files.size(); i++) {
                if (!id.matches("\\d+") || id.equals("" + i)) {
                    // RowBuilder.add fills only columns present in the projection, so names that
                    // were not asked for are skipped.
                    cursor.newRow().add("_id", i).add("_data", files.get(i).getPath());
                }
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The last segment is the row index; a non-numeric one throws NumberFormatException,
            // and an index past the end throws IndexOutOfBoundsException.
            return ParcelFileDescriptor.open(files.get(Integer.parseInt(uri.getLastPathSegment())), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Reports one row updated without changing anything.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Host stand-in: records the job handed to Android's print framework. */
    @Implements(PrintManager.class)
    public static class ShadowPrintManager {

        /**
         * Name of the last job passed to print; null until print is called.
         */
        String jobName;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            // No job object is returned; the test reads only jobName.
            jobName = printJobName;
            return null;
        }
    }
}
