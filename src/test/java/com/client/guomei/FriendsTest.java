/*
 * Drives the friend features end to end under Robolectric: searching users by mobile, sending,
 * accepting and deleting friend requests and contacts, the user's own QR card, and scanning codes.
 * Two users share one gateway, whose State the tests read and edit directly, so what one phone
 * sends shows up on the other once that user logs in through phone. The helpers chain screens:
 * fromContacts and search walk to a screen, Start.next returns the activity the last click
 * started, and Start.settle lets pending requests be answered before anything is asserted. The
 * scan helper builds a camera frame from a ZXing-encoded matrix, and decode reads a displayed
 * bitmap back to its text.
 */
package com.client.guomei;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.client.guomei.activity.AddFriendActivity;
import com.client.guomei.activity.AddFrinendDetailsActivity;
import com.client.guomei.activity.AddFriendVerificationActivity;
import com.client.guomei.activity.MainActivity;
import com.client.guomei.activity.MyQRcodeActivity;
import com.client.guomei.activity.NewFriendsActivity;
import com.client.guomei.activity.ScanActivity;
import com.client.guomei.activity.SearchFriendResultActivity;
import com.client.guomei.activity.TransferActivity;
import com.client.guomei.utils.DataHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.gateway.State;
import stubs.start.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts and friend requests, my QR business card, scanning a QR code. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * Fetched again on each call, so the helpers always read the gateway's current state rather
     * than a copy held by the test.
     */
    private static State state() throws Exception {
        return Start.gateway().state;
    }

    /**
     * The user's own phone, where nobody is remembered yet: from the launcher through the phone
     * login to home (the screens the other phone opened are left behind).
     */
    private static MainActivity phone(State.User user) throws Exception {
        // The loop condition pops each intent the application recorded as started, so the empty
        // body is enough. Afterwards, Start.next sees only screens this phone opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // a screen the other phone opened
        }
        // Forgets the remembered login name, so HomeTest.home finds the login screen with a
        // phone-name field to fill.
        DataHelper.getInstance(MainApplication.app).putString("login_name", "");
        return HomeTest.home(user);
    }

    /** Home's contacts tab, then the screen its view opens. */
    private static Activity fromContacts(MainActivity home, int view) throws Exception {
        // tab settles before the click, so the contacts fragment has loaded and the view can be
        // found.
        HomeTest.tab(home, R.id.radio_contact);
        home.findViewById(view).performClick();
        // Returns the activity the click started from home.
        return Start.next(home);
    }

    /** Taps the view and lets the request it sends be answered. */
    private static void tap(Activity screen, int view) throws Exception {
        screen.findViewById(view).performClick();
        // Without settling, assertions would run before the response reached the screen.
        Start.settle();
    }

    /** Each row's visible texts. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        // Passing null as convertView makes a fresh row for each position, so the result has one
        // string per adapter item. For example, a sent request gives "[删除, Bob(), 我是Alice, 等待验证]",
        // the list from Start.texts printed through String.valueOf.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(Start.texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    /** From home: add friend, search for the keyword; the search screen with its results. */
    private static SearchFriendResultActivity search(MainActivity home, String keyword) throws Exception {
        Activity add = fromContacts(home, R.id.add_friend);
        // Opens the search screen from the add-friend screen, which is the activity fromContacts
        // returned.
        add.findViewById(R.id.search_friend).performClick();
        SearchFriendResultActivity search = (SearchFriendResultActivity) Start.next(add);
        ((EditText) search.findViewById(R.id.search_text)).setText(keyword);
        tap(search, R.id.search);
        return search;
    }

    /** A found user's card, as the search result opens it. */
    private static AddFrinendDetailsActivity details(SearchFriendResultActivity search) throws Exception {
        // The results list is already filled, because tap settled the search request.
        ListView list = (ListView) search.findViewById(R.id.search_friend_list);
        // Clicks position 0; the list's item listener gets the position, so a null view and an id
        // of 0 are enough.
        list.performItemClick(null, 0, 0);
        AddFrinendDetailsActivity details = (AddFrinendDetailsActivity) Start.next(search);
        // Lets the card's own profile request answer before its texts are read.
        Start.settle();
        return details;
    }

    @Test
    public void requestAcceptedMakesContactsThenOneDeletesTheOther() throws Exception {
        // Each HomeTest.user call registers a user with a new mobile, so b.mobile matches exactly
        // one account.
        State.User a = HomeTest.user("Alice"), b = HomeTest.user("Bob");
        AddFrinendDetailsActivity card = details(search(phone(a), b.mobile));
        // The card shows the nickname and the wallet id with its label.
        assertTrue(Start.texts(card).containsAll(Arrays.asList("Bob", "钱包号：" + b.wallet_id)));
        card.findViewById(R.id.add_to_contacts).performClick();
        AddFriendVerificationActivity verify = (AddFriendVerificationActivity) Start.next(card);
        ((EditText) verify.findViewById(R.id.editText)).setText("我是Alice");
        // tap settles, so the request is in the gateway before the next screen is checked.
        tap(verify, R.id.head_right_text);
        // After sending, the verification screen opens the new-friends list, where the outgoing
        // request shows as waiting.
        NewFriendsActivity sent = (NewFriendsActivity) Start.next(verify);
        Start.settle();
        assertEquals(Arrays.asList("[删除, Bob(), 我是Alice, 等待验证]"), rows((ListView) sent.findViewById(R.id.new_friendlist)));

        // phone(b) drops the screens Alice's phone left, then logs Bob in, so his request list is
        // fetched from the shared gateway.
        NewFriendsActivity asked = (NewFriendsActivity) fromContacts(phone(b), R.id.new_friend);
        Start.settle();
        ListView requests = (ListView) asked.findViewById(R.id.new_friendlist);
        // The accept button is found in a freshly built view of row 0 and clicked there.
        requests.getAdapter().getView(0, null, requests).findViewById(R.id.add_accept_btn).performClick();
        Start.settle();
        // The same request row now shows the added status instead of the accept button.
        assertEquals(Arrays.asList("[删除, Alice(), 我是Alice, 已添加]"), rows(requests));
        asked.findViewById(R.id.head_TitleBackBtn).performClick();
        // Back from the requests starts home again rather than finishing into an earlier screen.
        MainActivity homeB = (MainActivity) Start.next(asked);
        HomeTest.tab(homeB, R.id.radio_contact);
        // Contact rows start with their section letter, here A for Alice.
        assertEquals(Arrays.asList("[A, Alice()]"), rows((ListView) homeB.findViewById(R.id.list_my_mentor)));

        // Alice logs in again on a fresh home, so her contacts are fetched after Bob's acceptance.
        MainActivity homeA = phone(a);
        HomeTest.tab(homeA, R.id.radio_contact);
        ListView contacts = (ListView) homeA.findViewById(R.id.list_my_mentor);
        assertEquals(Arrays.asList("[B, Bob()]"), rows(contacts));
        contacts.performItemClick(null, 0, 0);
        AddFrinendDetailsActivity friend = (AddFrinendDetailsActivity) Start.next(homeA);
        Start.settle();
        // The right icon opens a dialog whose delete button removes the friend.
        friend.findViewById(R.id.head_RightIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delect).performClick();
        Start.settle();
        // Deleting leaves the card for home.
        assertEquals(MainActivity.class, HomeTest.started(friend));
        // Deletion removes the contact on both sides in the gateway, not only from Alice's list.
        assertTrue(state().contacts(a).isEmpty() && state().contacts(b).isEmpty());

        // the request of a friend deleted since offers to add again
        NewFriendsActivity again = (NewFriendsActivity) fromContacts(homeA, R.id.new_friend);
        Start.settle();
        ListView rows = (ListView) again.findViewById(R.id.new_friendlist);
        // The status column now reads the add label in place of the added status.
        assertEquals(Arrays.asList("[删除, Bob(), 我是Alice, 添加]"), rows(rows));
        // Its add button opens the user's card again.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.add).performClick();
        assertEquals(AddFrinendDetailsActivity.class, HomeTest.started(again));
    }

    @Test
    public void deletingARequestDropsItsRow() throws Exception {
        State.User a = HomeTest.user("Ann"), b = HomeTest.user("Ben");
        // Search, card and verification follow the same path as above; only Bob's handling of the
        // request differs.
        AddFrinendDetailsActivity card = details(search(phone(a), b.mobile));
        card.findViewById(R.id.add_to_contacts).performClick();
        AddFriendVerificationActivity verify = (AddFriendVerificationActivity) Start.next(card);
        ((EditText) verify.findViewById(R.id.editText)).setText("hi");
        tap(verify, R.id.head_right_text);

        NewFriendsActivity asked = (NewFriendsActivity) fromContacts(phone(b), R.id.new_friend);
        Start.settle();
        ListView requests = (ListView) asked.findViewById(R.id.new_friendlist);
        // Deletes the request from Bob's side through the row's delete control.
        requests.getAdapter().getView(0, null, requests).findViewById(R.id.tv_delete).performClick();
        Start.settle();
        // The adapter is emptied after the delete reply, not only the row hidden.
        assertEquals(0, requests.getAdapter().getCount());
        // No request in the gateway still carries Ann's unique code, so the delete reached the
        // server side.
        for (State.Request request : state().requests) {
            assertFalse(request.user_unique_code.equals(a.user_unique_code));
        }
    }

    @Test
    public void addingOneselfAndASearchWithNoResult() throws Exception {
        State.User me = HomeTest.user("Solo");
        MainActivity home = phone(me);
        // Searching one's own mobile still finds a card.
        AddFrinendDetailsActivity card = details(search(home, me.mobile));
        card.findViewById(R.id.add_to_contacts).performClick();
        card.findViewById(R.id.transfer).performClick();
        // Neither adding oneself nor a transfer to oneself starts any screen.
        assertNull(shadowOf(card).getNextStartedActivity());

        // A keyword that matches no user leaves the list empty, rather than showing an error
        // screen.
        SearchFriendResultActivity none = search(home, "nobody@example.org");
        assertEquals(0, ((ListView) none.findViewById(R.id.search_friend_list)).getAdapter().getCount());
    }

    /** The QR code a screen's image shows. */
    static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills the array row by row, with the width as stride, one ARGB int per pixel.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The luminance source turns the pixels to grey and HybridBinarizer thresholds them to
        // black and white. MultiFormatReader then locates the code and throws NotFoundException if
        // it finds none, which fails the calling test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * Opens the scan screen's camera (the shadow camera, once its preview surface is there) and
     * hands it a preview frame (NV21) of its size holding the QR code of text.
     */
    private static void scan(ScanActivity scan, String text) throws Exception {
        // The fake holder keeps the callbacks the scan screen registered for its preview surface.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        // Iterates over a copy, so callbacks that register or unregister during surfaceCreated do
        // not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            // Stops calling callbacks once the activity's camera field is set, so the camera opens
            // only once.
            if (ReflectionHelpers.getField(scan, "camera") == null) {
                callback.surfaceCreated(holder);
            }
        }
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        // The frame has to match the preview size the camera was given, or it would be read with
        // the wrong stride.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR matrix is encoded at the full preview width and height, so matrix cells map one
        // to one onto frame pixels.
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 holds a width*height luma plane followed by interleaved VU bytes at quarter
        // resolution, half as many again. For example, 640×480 gives 307200 + 153600 = 460800
        // bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the VU plane is grey; the luma plane is overwritten below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Set modules become black luma 0 and unset ones white 255. The byte cast stores
                // 255 as -1, which is read back unsigned.
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // Delivers the frame to the preview callback the scan screen set on the camera, then
        // settles whatever request the decoded text triggers.
        shadowOf(camera).invokePreviewCallback(frame);
        Start.settle();
    }

    /** Hands the scan screen's result back to the screen that opened it. */
    private static void back(Activity from, ScanActivity scan, Intent opened) {
        // Replays the activity result as the system would once the scanner finishes, using the
        // intent that had opened it.
        shadowOf(from).receiveResult(opened, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    @Test
    public void myCardIsSavedAndScannedToTheProfile() throws Exception {
        State.User a = HomeTest.user("Amy"), b = HomeTest.user("Bill");
        Activity add = fromContacts(phone(a), R.id.add_friend);
        add.findViewById(R.id.linearLayout_myqr).performClick();
        MyQRcodeActivity card = (MyQRcodeActivity) Start.next(add);
        assertTrue(Start.texts(card).contains("Amy"));
        // The QR image is a BitmapDrawable whose bitmap decode reads back to text.
        String shown = decode(((BitmapDrawable) ((ImageView) card.findViewById(R.id.qr_code)).getDrawable()).getBitmap());
        assertEquals(a.user_qrcode, shown);
        // With the storage permission granted, saving goes ahead without a permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.head_RightIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_album).performClick();
        // The saved card lands under the public DCIM/Camera directory, and exactly one file is
        // expected there.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        assertEquals(1, saved.length);

        AddFriendActivity addB = (AddFriendActivity) fromContacts(phone(b), R.id.add_friend);
        addB.findViewById(R.id.linearLayout_qr).performClick();
        // Peeking keeps the intent for back while leaving it queued for Start.next.
        Intent opened = shadowOf(addB).peekNextStartedActivityForResult().intent;
        ScanActivity scan = (ScanActivity) Start.next(addB);
        scan(scan, shown);
        // A recognised card code makes the scanner finish itself.
        assertTrue(scan.isFinishing());
        back(addB, scan, opened);
        // The result handed back makes the add-friend screen open the scanned user's profile.
        AddFrinendDetailsActivity profile = (AddFrinendDetailsActivity) Start.next(addB);
        Start.settle();
        assertTrue(Start.texts(profile).containsAll(Arrays.asList("Amy", "钱包号：" + a.wallet_id)));
    }

    @Test
    public void collectionCodeScannedOnTheReceivePayTabOpensTheTransfer() throws Exception {
        State.User a = HomeTest.user("Andy"), b = HomeTest.user("Bea");
        MainActivity home = phone(b);
        // With the camera permission already granted, the scan button opens the scanner directly
        // instead of the permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.head_right_text1).performClick();
        Intent opened = shadowOf(home).peekNextStartedActivityForResult().intent;
        ScanActivity scan = (ScanActivity) Start.next(home);

        // Resetting makes the toast checked next the one this scan raised.
        ShadowToast.reset();
        scan(scan, "not a code of ours");
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        // An unrecognised code keeps the scanner open, so the same screen is used for the second
        // scan.
        assertFalse(scan.isFinishing());

        scan(scan, a.my_collection_qrcode);
        back(home, scan, opened);
        TransferActivity transfer = (TransferActivity) Start.next(home);
        // The transfer is addressed to the wallet of the collection code's owner.
        assertEquals(a.wallet_id, transfer.getIntent().getStringExtra("wallet_id"));
        // getIntExtra's default of 0 would show if the extra were missing.
        assertEquals(17, transfer.getIntent().getIntExtra("pay_type", 0));
        assertTrue(Start.texts(transfer).contains("向Andy转账"));
    }
}
