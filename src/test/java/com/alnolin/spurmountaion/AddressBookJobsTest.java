/*
 * Drives the address book on desk tile 6 against the server that Screens.server() sets up, reading
 * what the screens show and checking the stored rows through Screens.row and Screens.findRow. The
 * tests log in, use the public list and the private page of groups, manage groups, and add, edit
 * and delete contacts. The private page is rebuilt on resume, so its ExpandableListView is looked
 * up again through currentGroups each time the page is polled, and is never held across such a
 * change. awaitGroup, awaitRow and awaitTexts poll with Screens.await because the lists fill
 * asynchronously. menu clicks a button on the private page and then an entry of the latest popup,
 * so the private page must be selected first.
 */
package com.alnolin.spurmountaion;

import static com.alnolin.spurmountaion.Screens.awaitFinish;
import static com.alnolin.spurmountaion.Screens.findRow;
import static com.alnolin.spurmountaion.Screens.row;
import static com.alnolin.spurmountaion.Screens.swipeLeft;
import static com.alnolin.spurmountaion.Screens.text;
import static com.alnolin.spurmountaion.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alnolin.spurmountaion.activitys.AddressBookActivity;
import com.alnolin.spurmountaion.activitys.AddressBookDetailActivity;
import com.alnolin.spurmountaion.activitys.AddressBookEditActivity;
import com.alnolin.spurmountaion.activitys.GroupManageActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.views.pulldownview.PullToRefreshListView;

/** The address book (lists, groups, a new contact) and a contact's card, on desk tile 6. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookJobsTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test; the tests reach the server's tables through the Screens helpers
		// rather than through this return value.
		Screens.server();
	}

	@Test
	public void listsByNameAndByGroupAddAGroupAndAContactWithPhoto() throws Exception {
		final Activity book = addressBook("lina");
		// the public book lists everyone's contacts by name
		final ViewGroup everyone = (ViewGroup) book.findViewById(R.id.listView);
		// The list fills asynchronously, so all three names are awaited before their order is
		// read.
		awaitTexts(everyone, "陈静", "孙涛", "张敏");
		List<String> names = shown(everyone);
		// indexOf would give -1 for a missing name, but awaitTexts has already proved all three
		// are present, so this compares only their display order.
		assertTrue(names.indexOf("陈静") < names.indexOf("孙涛") && names.indexOf("孙涛") < names.indexOf("张敏"));

		// the private book lists my groups with their contacts; its menu adds a group
		final ExpandableListView groups = privateBook(book);
		// A group header shows the group's contact count in full-width parentheses; the new group
		// below goes from （0） to （1） once a contact is saved into it.
		awaitGroup(book, "同事（1）");
		menu(book, R.id.layout_add_group);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.adressbookgroup_name)).setText("老同学");
		// The same dialog layout, with adressbookgroup_name and bt_adressbookgroup_submit, is also
		// used for renaming and adding groups in the group manager.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_adressbookgroup_submit).performClick();
		awaitGroup(book, "老同学（0）");

		// a new contact in that group, with a birthday and a photo from the gallery
		menu(book, R.id.layout_add_friend);
		// Screens.next returns the activity that the book screen has just started, here the edit
		// screen opened from the menu entry.
		final Activity edit = Screens.next(book);
		assertEquals(AddressBookEditActivity.class, edit.getClass());
		final Spinner spinner = (Spinner) edit.findViewById(R.id.spinner_address);
		// The spinner's groups arrive asynchronously; two entries are the old group and the one
		// just added, and index 1 is the new group, as the GroupID check below confirms.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return spinner.getAdapter() != null && spinner.getAdapter().getCount() == 2;
			}
		}));
		spinner.setSelection(1);
		// Gives the selection time to be handled before the fields are typed.
		Screens.settle(100);
		type(edit, R.id.edt_maillist_name, "周宁");
		type(edit, R.id.edt_maillist_phones, "13800000099");
		// The birthday field opens a date dialog; confirming it fills the field, and only
		// non-emptiness is checked, so the chosen date does not matter.
		edit.findViewById(R.id.edt_maillist_birthday).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_annualsubmit).performClick();
		assertFalse(text(edit, R.id.edt_maillist_birthday).isEmpty());
		// The chooser's gallery entry starts a pick for result. Answering it with a content URI
		// makes the screen start a crop, which is answered with an 8x8 bitmap in the "data" extra.
		// The two getNextStartedActivityForResult calls consume the started intents in this order.
		edit.findViewById(R.id.img_maillist_photos).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera_gogallery).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		edit.findViewById(R.id.btn_maillist_submit).performClick();
		// Waits until the edit screen finishes, which happens after a successful save.
		awaitFinish(edit);
		JSONObject stored = row("friends", "NAME", "周宁");
		assertEquals(row("friend_groups", "GroupName", "老同学").getString("ID"), stored.getString("GroupID"));
		assertEquals("2", stored.getString("Logo"));
		assertTrue(stored.getString("Picture").startsWith("http://"));
		// Coming back resumes the book, which rebuilds the private page, so the count is awaited
		// on the fresh list.
		Screens.backTo(book);
		awaitGroup(book, "老同学（1）");
		// A group's contacts are laid out as rows only after the group is expanded, so the new
		// name can be found only once all groups are open.
		expandAll(book);
		awaitGroup(book, "周宁");
	}

	@Test
	public void groupManagementRenamesAndDeletesGroups() throws Exception {
		Activity book = addressBook("zhangwei");
		privateBook(book);
		menu(book, R.id.layout_edit_group);
		Activity manage = Screens.next(book);
		assertEquals(GroupManageActivity.class, manage.getClass());
		// PullToRefreshListView wraps the real list; the group rows are the children of
		// getRefreshableView.
		final ViewGroup list = ((PullToRefreshListView) manage.findViewById(R.id.item_group_listview)).getRefreshableView();
		View family = awaitRow(list, "家人");

		// a swipe reveals rename and delete; rename goes through EditAddressDialog
		swipeLeft(family);
		// After the swipe, the row's second child has moved left of its parent's edge, which
		// uncovers the edit and delete buttons.
		assertTrue(((ViewGroup) family).getChildAt(1).getLeft() < 0);
		family.findViewById(R.id.btn_Group_edit).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.adressbookgroup_name)).setText("亲属");
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_adressbookgroup_submit).performClick();
		View relatives = awaitRow(list, "亲属");
		// The rename is checked in the stored table too, on the group whose ID is "2".
		assertEquals("亲属", row("friend_groups", "ID", "2").getString("GroupName"));

		// a group that still holds a contact is not deleted
		relatives.findViewById(R.id.btn_Group_delete).performClick();
		// The toast refuses the delete, and the row is still there afterwards, so the group was
		// kept.
		assertTrue(Screens.await(Screens.toast("分组下还有联系人，不能删除")));
		assertNotNull(find(list, "亲属"));

		// an empty one is
		manage.findViewById(R.id.imgbtn_search).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.adressbookgroup_name)).setText("临时");
		// The button clicked just before opens the same name dialog; here it adds a new group,
		// which has no contacts and so can be deleted.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_adressbookgroup_submit).performClick();
		awaitRow(list, "临时").findViewById(R.id.btn_Group_delete).performClick();
		// The row goes away only after the list is refreshed, so its absence is polled rather than
		// checked once.
		assertTrue(Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return find(list, "临时") == null;
			}
		}));
	}

	@Test
	public void aContactsCardCallsTextsEditsAndDeletes() throws Exception {
		Activity book = addressBook("zhangwei");
		ExpandableListView groups = privateBook(book);
		// zhangwei's group starts with two contacts; the delete at the end drops the count to one.
		awaitGroup(book, "同事（2）");

		// details: the card with the group's name, and the call and SMS actions
		contact(book, "赵磊");
		// Tapping a contact opens a dialog with entries for its details, editing and deleting;
		// this entry opens the detail card.
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_Leave_Xiangqing).performClick();
		final Activity card = Screens.next(book);
		assertEquals(AddressBookDetailActivity.class, card.getClass());
		assertTrue(Screens.await(Screens.shows(card, R.id.tv_maillist_name, "赵磊")));
		assertEquals("13800000012", text(card, R.id.tv_maillist_phone));
		assertEquals("同事", text(card, R.id.tv_maillist_group));
		// The call and SMS actions each start an activity; getNextStartedActivity returns them in
		// that order, with tel: and smsto: URIs carrying the same number.
		card.findViewById(R.id.layout_callphone).performClick();
		Intent call = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000012", call.getDataString());
		card.findViewById(R.id.layout_sms).performClick();
		Intent sms = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000012", sms.getDataString());

		// edit: the contact's values are loaded and saved back
		contact(book, "赵磊");
		// The second entry of the same dialog opens the edit screen, prefilled with the contact,
		// which is awaited before the phone is overwritten.
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_Leave_Bianji).performClick();
		final Activity edit = Screens.next(book);
		assertTrue(Screens.await(Screens.shows(edit, R.id.edt_maillist_name, "赵磊")));
		type(edit, R.id.edt_maillist_phones, "13800000021");
		edit.findViewById(R.id.btn_maillist_submit).performClick();
		awaitFinish(edit);
		assertEquals("13800000021", row("friends", "NAME", "赵磊").getString("PhoneNum"));
		// Only the phone was changed, so GroupID staying "1" shows that the save kept the
		// contact's group.
		assertEquals("1", row("friends", "NAME", "赵磊").getString("GroupID"));

		// delete: the contact leaves the list
		contact(book, "陈静");
		// The third entry deletes at once; the header count and the stored table both confirm it.
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_Leave_Shanchu).performClick();
		awaitGroup(book, "同事（1）");
		assertNull(findRow("friends", "NAME", "陈静"));
	}

	@Test
	public void anEmptyNameIsRefused() throws Exception {
		Activity book = addressBook("zhangwei");
		privateBook(book);
		menu(book, R.id.layout_add_friend);
		Activity edit = Screens.next(book);
		// Only the phone is typed, so the name field stays empty.
		type(edit, R.id.edt_maillist_phones, "13800000077");
		edit.findViewById(R.id.btn_maillist_submit).performClick();
		// showedToast is checked right after the click with no waiting, so the refusal happens
		// before any request; the screen stays open and no row holds the phone number.
		assertTrue(ShadowToast.showedToast("姓名不能为空"));
		assertFalse(edit.isFinishing());
		assertNull(findRow("friends", "PhoneNum", "13800000077"));
	}

	// ---- helpers ----

	private static Activity addressBook(String account) {
		// Every account here uses the password "123456"; tile 6 of the desk must open
		// AddressBookActivity.
		Activity book = Screens.tile(Screens.login(account, "123456"), 6);
		assertEquals(AddressBookActivity.class, book.getClass());
		return book;
	}

	private static ExpandableListView privateBook(Activity book) {
		// Switches to the private page and waits 200 ms so the page can be built before its list
		// is looked up.
		book.findViewById(R.id.rbt_privateaddressbook).performClick();
		Screens.settle(200);
		return currentGroups(book);
	}

	/** The private page's group list shown now (the pages are rebuilt on resume). */
	private static ExpandableListView currentGroups(Activity book) {
		// Collects every ExpandableListView in the window depth-first in child order and returns
		// the last one found, so a rebuilt page has to come after any stale one in the view tree.
		// With none found, get(-1) throws IndexOutOfBoundsException.
		List<View> found = new ArrayList<View>();
		collect(book.getWindow().getDecorView(), found);
		return (ExpandableListView) found.get(found.size() - 1);
	}

	private static void collect(View v, List<View> out) {
		// The walk also goes into an ExpandableListView's own children, so nested lists would be
		// collected too.
		if (v instanceof ExpandableListView)
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** Opens the private page's menu and picks one of its entries. */
	private static void menu(Activity book, int entry) {
		book.findViewById(R.id.imgbtn_search_work).performClick();
		// The entry is looked up in the latest popup window Robolectric recorded for the
		// application, so the popup opened by the click above must be the newest one.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
	}

	/** Opens every group of the private page, as a user taps their headers. */
	private static ExpandableListView expandAll(Activity book) {
		ExpandableListView groups = currentGroups(book);
		// Expands groups 0 through getGroupCount()-1, so each group's children can be laid out as
		// rows.
		for (int i = 0; i < groups.getExpandableListAdapter().getGroupCount(); i++)
			groups.expandGroup(i);
		return groups;
	}

	/** Expands every group and taps the contact with that name, which opens its AddressBookDialog. */
	private static void contact(Activity book, final String name) {
		ExpandableListView groups = expandAll(book);
		View row = awaitRow(groups, name);
		// getPositionForView gives the row's flat position among headers and children; an id of 0
		// is passed with the click.
		groups.performItemClick(row, groups.getPositionForView(row), 0);
	}

	/** Waits until the private page shown now (it is rebuilt on resume) lists the text. */
	private static void awaitGroup(final Activity book, final String text) {
		// currentGroups is called on every poll, so the check follows the page even if it is
		// rebuilt while waiting; the awaited text is the failure message.
		assertTrue(text, Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return shown(currentGroups(book)).contains(text);
			}
		}));
	}

	private static void awaitTexts(final ViewGroup list, final String... texts) {
		// Passes only when every text is present; the failure message lists them all.
		assertTrue(java.util.Arrays.toString(texts), Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				List<String> shown = shown(list);
				for (String t : texts)
					if (!shown.contains(t))
						return false;
				return true;
			}
		}));
	}

	private static View awaitRow(final ViewGroup list, final String text) {
		assertTrue(text, Screens.await(new Callable<Boolean>() {
			public Boolean call() {
				return find(list, text) != null;
			}
		}));
		// The row is looked up again after the wait, which returns the row shown at that moment.
		return find(list, text);
	}

	/** The list's row that shows the text, or null. */
	private static View find(ViewGroup list, String text) {
		// Only the list's direct children are checked, which are the rows laid out now, so a row
		// scrolled out of view is not found. List.contains uses equals, so one of the row's texts
		// must match the whole string, not a part of it.
		for (int i = 0; i < list.getChildCount(); i++)
			if (shown(list.getChildAt(i)).contains(text))
				return list.getChildAt(i);
		return null;
	}

	/**
	 * The texts a list's rows show. The pager's second page is checked off screen: under
	 * Robolectric the pager's smooth scroll does not run, so Screens.texts would skip it.
	 */
	private static List<String> shown(View view) {
		List<String> out = new ArrayList<String>();
		// A view that is INVISIBLE or GONE contributes nothing, and neither do its children.
		if (view.getVisibility() != View.VISIBLE)
			return out;
		// Any TextView counts, including subclasses such as EditText and Button; texts come out in
		// depth-first order.
		if (view instanceof TextView)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(shown(((ViewGroup) view).getChildAt(i)));
		return out;
	}
}
