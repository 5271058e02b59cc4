/*
 * Shows one address-book contact's mobile numbers, landlines and emails, and lets the user dial,
 * text, favorite, forward the details by SMS or save them to the device contacts. The contact
 * comes either serialized in the fragment arguments or, when only a lookup key is given, from a
 * network request whose callback receives this fragment. onViewCreated finds the views, then
 * onActivityCreated wires clicks and loads the arguments, and updateViews fills the rows from the
 * shared contact field. insertContact and mergeContact build the device-side insert and edit
 * intents; mergeContact compares against a record read with readContact.
 */
package com.melvenix.android.ui.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.addressbook.AddressBookApi;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.model.Contact;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiLabels;
import com.melvenix.client.R;

import java.util.ArrayList;

public class ContactInformationFragment extends KDBaseFragment implements
		View.OnClickListener {
	/**
	 * Contact being shown; it is set from the arguments in loadArguments, and every click branch
	 * except the row toggles and message buttons checks it for null first.
	 */
	Contact contact;
	/**
	 * Device contact id as a decimal string; empty means no match. matchContacts clears it,
	 * showAddContactDialog chooses its item list by it, and mergeContact parses it with
	 * Integer.parseInt, so it must hold digits by then.
	 */
	String contactId = "";
	String unusedText ;

	Handler mHandler = new ContactInfoHandler(this);

	private View mobile1Layout;
	View mobile2Layout,tel1Layout,mail1Layout;

	private TextView mobile1Text;

	private TextView mobile2Text;

	private TextView call1Text, message1Text; 

	private TextView call2Text, message2Text; 

	private ImageView mobile1CallIcon,mobile2CallIcon,mobile1CallSingleLine,mobile2CallSingleLine;
	
	private View moblieOperationLayout1,moblieOperationLayout2;

	private TextView tel1Text;

	private TextView tel2Text;

	private TextView mail1Text;

	private TextView mail2Text;

	LinearLayout bottomOperationLayout;

	TextView favOperation;

	private TextView saveOperation;

	private TextView reportOperation;

	LinearLayout loadingLayout;

	LinearLayout contentLayout;

	private NetworkManager networkManager;

	private JsonRequest contactRequest;

	/**
	 * Favorite state as last rendered by updateViews; onClick passes it to setFavorite to decide
	 * between the favorite and unfavorite requests.
	 */
	boolean favorite;

	private String lookupKey;

	private final String TAG = "UserInfoActivity";
	/**
	 * Value of the "step" argument; "fav" makes updateViews show the contact as favorited whatever
	 * contact.collect says.
	 */
	private String step = "";





	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Fetched here so the field is set before onActivityCreated can start a request through
		// it.
		networkManager = NetworkManager.getInstance();
		return inflater.inflate(R.layout.fag_user_contact_information, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Content and bottom bar start hidden and loadingLayout is shown in loadArguments, so
		// nothing half-filled is visible until the contact is known.
		contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
		contentLayout.setVisibility(View.GONE);
		loadingLayout = (LinearLayout) view.findViewById(R.id.loadingLayout);
		mobile1Text = (TextView) view.findViewById(R.id.tv_mobile1);
		mobile2Text = (TextView) view.findViewById(R.id.tv_mobile2);
		tel1Text = (TextView) view.findViewById(R.id.tv_tel);
		tel2Text = (TextView) view.findViewById(R.id.tv_tel_two);

		mail2Text = (TextView) view.findViewById(R.id.tv_mail_two);
		mail1Text = (TextView) view.findViewById(R.id.tv_mail);

		// Each mobile entry has two views: the outer row used for hiding and the inner mobilephone
		// layout that receives clicks and toggles the call/message strip.
		mobile1Layout = (RelativeLayout) view
				.findViewById(R.id.mobile_one_layout);
		mobilePhoneLayout1 = (RelativeLayout) view
				.findViewById(R.id.mobilephone_layout1);

		mobile2Layout = (RelativeLayout) view
				.findViewById(R.id.mobile_two_layout);
		mobilePhoneLayout2 = (RelativeLayout) view
				.findViewById(R.id.mobilephone_layout2);


		moblieOperationLayout1 = (LinearLayout) view.findViewById(R.id.mobile_operation_layout1);
		moblieOperationLayout2 = (LinearLayout) view.findViewById(R.id.mobile_operation_layout2);
		message1Text = (TextView) view.findViewById(R.id.message_text1);
		call1Text = (TextView) view.findViewById(R.id.call_text1);
		message2Text = (TextView) view.findViewById(R.id.message_text2);
		call2Text = (TextView) view.findViewById(R.id.call_text2);
		
		mobile1CallIcon = (ImageView) view.findViewById(R.id.tv_mobile_call1);
		mobile2CallIcon = (ImageView) view.findViewById(R.id.tv_mobile_call2);
		mobile1CallSingleLine = (ImageView) view.findViewById(R.id.call_single_line1);
		mobile2CallSingleLine = (ImageView) view.findViewById(R.id.call_single_line2);
		// 官方电话
		tel1Layout = (RelativeLayout) view.findViewById(R.id.tel_layout1);

		// 邮箱
		mail1Layout = (RelativeLayout) view.findViewById(R.id.mail_layout1);
		bottomOperationLayout = (LinearLayout) view
				.findViewById(R.id.bottom_operation_layout);
		bottomOperationLayout.setVisibility(View.GONE);
		favOperation = (TextView) view.findViewById(R.id.fav_operation);
		saveOperation = (TextView) view.findViewById(R.id.save_operation);
		reportOperation = (TextView) view.findViewById(R.id.report_operation);
	}

	/**
	 * Needs the views found in onViewCreated, which is why onActivityCreated calls it and not
	 * onCreateView. All the clicks go to onClick, which branches on the view id.
	 */
	private void bindClickListeners() {
		favOperation.setOnClickListener(this);
		saveOperation.setOnClickListener(this);
		reportOperation.setOnClickListener(this);
		mobilePhoneLayout1.setOnClickListener(this);
		mobilePhoneLayout2.setOnClickListener(this);

		tel1Text.setOnClickListener(this);
		tel2Text.setOnClickListener(this);

		message1Text.setOnClickListener(this);
		call1Text.setOnClickListener(this);
		message2Text.setOnClickListener(this);
		call2Text.setOnClickListener(this);

	}

	/**
	 * Fills at most two mobiles, landlines and emails from the contact arrays and renders the
	 * favorite state; it reads the contact field, so callers must set it first.
	 */
	final void updateViews() {

		if (contact.mobile_arry == null || contact.mobile_arry.length <= 0) {
			mobile2Layout.setVisibility(View.GONE);
		} else {
			mobile1Layout.setVisibility(View.VISIBLE);
			mobile1Text.setText(contact.mobile_arry[0]);
			mobile1CallIcon.setVisibility(View.VISIBLE);


			if (contact.mobile_arry.length <= 1) {
				mobile2Layout.setVisibility(View.GONE);
			} else {
				mobile2Text.setText(contact.mobile_arry[1]);
				mobile2CallIcon.setVisibility(View.VISIBLE);
			}
		}
		if (contact.phone_array == null || contact.phone_array.length <= 0) {
			tel1Layout.setVisibility(View.GONE);
		} else {
			tel1Text.setText(contact.phone_array[0]);
			if (contact.phone_array.length <= 1) {
				tel1Layout.setVisibility(View.GONE);
			} else {
				tel2Text.setText(contact.phone_array[1]);
			}
		}

		if (contact.email_arry == null || contact.email_arry.length <= 0) {
			mail1Layout.setVisibility(View.GONE);
		} else {
			mail1Text.setText(contact.email_arry[0]);
			if (contact.email_arry.length <= 1) {
				mail1Layout.setVisibility(View.GONE);
			} else {
				mail2Text.setText(contact.email_arry[1]);
			}
		}

		// A "fav" step overrides the server flag so the star shows as set.
		if ("fav".equals(step)) {
			favorite = true;
		}else{
			favorite = contact.collect;
		}
		int resId;
		if (!favorite)
			resId = R.drawable.user_btn_collect_normal;
		else
			resId = R.drawable.user_btn_collect_down;
		
		// setCompoundDrawables draws nothing for a drawable whose bounds are empty, so bounds are
		// set to its minimum size first; the icon goes in the left slot.
		Drawable topDrawable = EContactApplication.getContext().getResources().getDrawable(resId);
		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
		favOperation.setCompoundDrawables(topDrawable, null, null, null);
	}

	/**
	 * Opens the system insert screen prefilled with the first two mobiles, the first landline and
	 * the first two emails; only phone_array[0] is passed, since the extras hold three phone
	 * numbers in all.
	 */
	final void insertContact(Contact contact) {
		Intent addIntent = new Intent(Intent.ACTION_INSERT);
		addIntent.setType("vnd.android.cursor.dir/person");
		addIntent.putExtra("name", contact.name);
		if (contact.mobile_arry != null && contact.mobile_arry.length > 0) {
			addIntent.putExtra("phone", contact.mobile_arry[0]);
			addIntent.putExtra("phone_type", 2);
			if (contact.mobile_arry.length > 1) {
				addIntent.putExtra("secondary_phone", contact.mobile_arry[1]);
				addIntent.putExtra("secondary_phone_type", 2);
			}
		}

		if (contact.phone_array != null && contact.phone_array.length > 0) {
			addIntent.putExtra("tertiary_phone",
					contact.phone_array[0]);
			addIntent.putExtra("tertiary_phone_type", 3);
			if (contact.phone_array.length > 1) {
			}
		}
		// The first email must be non-null before either email extra is added.
		if (contact.email_arry != null) {
			if (contact.email_arry.length > 0 && contact.email_arry[0] != null) {
				addIntent
						.putExtra("email", contact.email_arry[0]);
				if (contact.email_arry.length > 1) {
					addIntent.putExtra("secondary_email",
							contact.email_arry[1]);
				}

			}
		}

		startActivity(addIntent);
	}

	/**
	 * Reads the matched device contact, compares it with the shown one, and opens the system edit
	 * screen only when something is missing on the device. Each absent value sets an extra, and
	 * later absent values overwrite the same key: with mobiles [A, B, C] where B and C are
	 * missing, tertiary_phone ends as C.
	 */
	final void mergeContact(Contact contact) {
		Boolean needMerge = false;
		int cId = Integer.parseInt(contactId);
		Contact memoContact = readContact(getActivity(), cId);
		Uri uri = Uri.parse("content://com.android.contacts/contacts/" + cId);
		Intent updateIntent = new Intent();
		updateIntent.setAction(Intent.ACTION_EDIT);
		updateIntent.setData(uri);

		// A device record without a name counts as a difference.
		if (memoContact.name == null || !memoContact.name.equals(contact.name)) {
			needMerge = true;
			updateIntent.putExtra("name", contact.name);
		}

		if (contact.mobile_arry != null && contact.mobile_arry.length > 0) {

			// 手机号码更新
			for (int i = 0; i < contact.mobile_arry.length; i++) {
				if (!memoContact.mobile_phone_array
						.contains(contact.mobile_arry[i])) {
					needMerge = true;
					if (i == 0) {
						updateIntent.putExtra("secondary_phone",
								contact.mobile_arry[i]);
						updateIntent.putExtra("phone_type", 7);
					} else {
						updateIntent.putExtra("tertiary_phone",
								contact.mobile_arry[i]);
					}

				}
			}
		}

		if (contact.phone_array != null && contact.phone_array.length > 0) {

			// 电话号码更新
			for (int i = 0; i < contact.phone_array.length; i++) {
				// Landlines are checked against mobile_phone_array as well, because readContact
				// puts every phone row there, whatever its type.
				if (!memoContact.mobile_phone_array
						.contains(contact.phone_array[i])) {
					needMerge = true;
					if (i == 0) {
						updateIntent.putExtra("phone",
								contact.phone_array[i]);
						updateIntent.putExtra("tertiary_phone_type", 7);
					}

				}
			}
		}

		if (contact.email_arry != null) {
			if (contact.email_arry.length > 0 && contact.email_arry[0] != null) {

				// 邮箱更新
				for (int i = 0; i < contact.email_arry.length; i++) {
					if (!memoContact.email_array.contains(contact.email_arry[i])) {
						needMerge = true;
						if (i == 0) {
							updateIntent.putExtra("email",
									contact.email_arry[i]);
						} else {
							updateIntent.putExtra("secondary_email",
									contact.email_arry[i]);
						}

					}
				}
			}
		}
		// With no differences no editor opens, and the user gets a toast.
		if (needMerge) {
			startActivity(updateIntent);
		} else {
			ToastUtils.showToastWithDuration(getActivity(),
					getString(R.string.no_need_merge), 0);
		}

	}

	/**
	 * The argument is the current state, so true sends an unfavorite request and false a favorite
	 * one; the progress dialog is handed to CollectToggleCallback along with this fragment.
	 */
	private void setFavorite(boolean isFavoriteAlready) {

		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.oprating));
		progressDialog.show();

		FormPostRequest request;
		if (!isFavoriteAlready) {
			request = AddressBookApi.favoriteAddressBook(contact.getId());
		} else {
			request = AddressBookApi.unfavoriteAddressBook(contact.getId());
		}
		networkManager.getLimitedEngine().execute(request, EContactApplication.getContext(),
				new CollectToggleCallback(this, progressDialog));
	}

	private void requestContact(final String lookupKey) {

		// Offline, the view skips the request and shows the empty content plus bottom bar right
		// away, with the second mobile, landline and email rows hidden.
		if (!NetworkUtils.isCmwapConnected(getActivity())) {
			ToastUtils.showToastSimple(getActivity(),
					getString(R.string.no_connection));

			loadingLayout.setVisibility(View.GONE);
			mobile2Layout.setVisibility(View.GONE);
			tel1Layout.setVisibility(View.GONE);
			mail1Layout.setVisibility(View.GONE);

			contentLayout.setVisibility(View.VISIBLE);
			bottomOperationLayout.setVisibility(View.VISIBLE);

		} else {

			// The request is kept in a field; its result goes to ContactInfoCallback, which is
			// given this fragment.
			contactRequest = AddressBookApi.getAddressBook(lookupKey);
			networkManager.getLimitedEngine().execute(contactRequest,
					EContactApplication.getContext(), new ContactInfoCallback(this));

		}
	}

	/**
	 * With no matched device contact the dialog offers two items; with one it offers three, each
	 * list having its own listener that gets this fragment.
	 */
	final void showAddContactDialog(String head) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		if (CommonUtils.isEmptyOrNull(contactId)) {
			String[] addContact = new String[] {
					this.getString(R.string.create_new_contact),
					this.getString(R.string.cancel), };
			dialog.setTitle(head).setItems(addContact,
					new ContactCallDialogListener(this));
		} else {
			String[] addContact = new String[] {
					this.getString(R.string.create_new_contact),
					this.getString(R.string.add_new_contact),
					this.getString(R.string.called), };
			dialog.setTitle(head).setItems(addContact,
					new ContactOptionsDialogListener(this));
		}
		dialog.create().show();
	}

	/**
	 * A serialized contact is rendered at once; otherwise a lookup key starts a network fetch and
	 * the loading layout stays up until that finishes.
	 */
	private void loadArguments() {
		loadingLayout.setVisibility(View.VISIBLE);

		contact = (Contact) getArguments().getSerializable(
				UiLabels.USER_STATUS_KEY);
		step = getArguments().getString("step");

		lookupKey = getArguments().getString(UiLabels.USER_ID_KEY);

		if (contact != null) {
			updateViews();

			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			bottomOperationLayout.setVisibility(View.VISIBLE);

		} else if (lookupKey != null) {
			requestContact(lookupKey);
		}
	}

	/**
	 * Returns the _id of the first device contact whose display name contains msisdn as a
	 * substring, or an empty string when none match or the query returns null. For example "138"
	 * matches a name such as "Li 1380".
	 */
	public String findContactId(Context context, String msisdn) {
		int id = 0;
		String sid = "";
		android.net.Uri uri = android.net.Uri
				.parse("content://com.android.contacts/contacts");
		String[] projection = new String[] { "_id", "display_name" };

		String selection = "display_name like ?";
		String[] selectionArgs = new String[] { "%" + msisdn + "%" };

		// 默认的排序
		String sortOrder = null;
		Cursor cursor = context.getContentResolver().query(uri, projection,
				selection, selectionArgs, sortOrder);

		// Only the first row is used, so several matches yield whichever the provider returns
		// first with no sort order.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			id = cursor.getInt(0);
			sid = id + "";
		}
		if (cursor != null) {
			cursor.close();
		}
		return sid;

	}

	/**
	 * Clears any id left from an earlier match, then runs ContactLookupRunnable on a new thread so
	 * the provider queries stay off the UI thread.
	 */
	public void matchContacts(final Context context, final String[] phoneNumbers) {
		contactId = "";
		new Thread(new ContactLookupRunnable(this, phoneNumbers, context)).start();

	}

	/**
	 * Builds a Contact from the device data rows of one contact id: the name row sets the name,
	 * and each phone and email row is appended to its list. Both lists start empty, so callers
	 * such as mergeContact can call contains even when the contact has no numbers.
	 */
	public Contact readContact(Context context, int contactId) {

		Uri uri = Uri.parse("content://com.android.contacts/contacts/"
				+ contactId + "/data");
		Contact contact = new Contact();

		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { "data1", "mimetype" }, null, null, null);
		contact.mobile_phone_array = new ArrayList<String>();
		contact.email_array = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String data = cursor.getString(0);
			String type = cursor.getString(1);
			if ("vnd.android.cursor.item/name".equals(type)) {
				// If several name rows exist, the last one read wins.
				contact.name = data;
			} else if ("vnd.android.cursor.item/phone_v2".equals(type)) {
				contact.mobile_phone_array.add(data);
			} else if ("vnd.android.cursor.item/email_v2".equals(type)) {
				contact.email_array.add(data);
			}

		}
		cursor.close();
		return contact;
	}
	
	private View mobilePhoneLayout1,mobilePhoneLayout2;
	
	/**
	 * Runs after onViewCreated, so the views are already found when clicks are bound and the
	 * arguments are rendered.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindClickListeners();
		loadArguments();
	}

	/**
	 * TargetApi covers Telephony.Sms.getDefaultSmsPackage, which is only reached behind the
	 * SDK_INT check below.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fav_operation) {
			if (contact != null) {
				setFavorite(favorite);
			}
		} else if (id == R.id.save_operation) {
			if (contact != null) {
				int mobile_length = contact.mobile_arry != null
						&& contact.mobile_arry.length > 0 ? contact.mobile_arry.length
						: 0;
				int tel_length = contact.phone_array != null
						&& contact.phone_array.length > 0 ? contact.phone_array.length
						: 0;
				// Mobiles first, then landlines: two mobiles and one landline give length 3 as
				// [m0, m1, t0]. With neither, an empty array is passed to matchContacts.
				String[] all_fone = new String[mobile_length + tel_length];
				if (mobile_length > 0) {
					System.arraycopy(contact.mobile_arry, 0, all_fone, 0,
							contact.mobile_arry.length);
					if (tel_length > 0) {
						System.arraycopy(contact.phone_array, 0, all_fone,
								contact.mobile_arry.length,
								contact.phone_array.length);
					}
				} else {
					if (tel_length > 0) {
						System.arraycopy(contact.phone_array, 0, all_fone, 0,
								contact.phone_array.length);
					}
				}
				matchContacts(getActivity(), all_fone);
			}
		} else if (id == R.id.report_operation) {
			if (contact != null) {
				// Message text is the name, then up to two mobiles, the first landline and the
				// first email, each line ending in CRLF except the last.
				StringBuilder sb = new StringBuilder();
				sb.append(contact.name + ":").append("\r\n");
				if (contact.mobile_arry != null && contact.mobile_arry.length > 0) {
					sb.append(getString(R.string.phone) + contact.mobile_arry[0])
							.append("\r\n");
					if (contact.mobile_arry.length > 1) {
						sb.append(
								getString(R.string.phone) + contact.mobile_arry[1])
								.append("\r\n");
					}
				}

				if (contact.phone_array != null && contact.phone_array.length > 0) {
					sb.append(getString(R.string.tellephone)
							+ contact.phone_array[0]).append("\r\n");
					
				}

				if (contact.email_arry != null && contact.email_arry.length > 0) {
					sb.append(getString(R.string.email) + contact.email_arry[0]);
				}

				// Below API 19, the text is passed as the sms_body extra to an ACTION_VIEW on the
				// SMS content type. From 19 on it is sent as plain text to the default SMS app, or
				// to an app the user picks when there is no default.
				if (Build.VERSION.SDK_INT < 19) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.putExtra("sms_body", sb.toString());
					intent.setType("vnd.android-dir/mms-sms");
					startActivity(intent);
				} else {
					String defSmsPackageName = android.provider.Telephony.Sms
							.getDefaultSmsPackage(getActivity());

					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());

					if (defSmsPackageName != null)// Can be null in case that
													// there is no default, then
													// the user would be able to
													// choose

					{
						sendIntent.setPackage(defSmsPackageName);
					}
					startActivity(sendIntent);
				}
			}

		} else if(id == R.id.mobilephone_layout1){
			if (contact != null) {
				if (contact.mobile_arry != null) {
					// Tapping a mobile row toggles its call/message strip, and the row icon and
					// divider line change with it.
					if(moblieOperationLayout1.getVisibility()==View.GONE){
						mobile1CallIcon.setImageResource(R.drawable.contact_info_operation_close_icon);
						mobile1CallSingleLine.setVisibility(View.VISIBLE);
						moblieOperationLayout1.setVisibility(View.VISIBLE);
					}else{
						mobile1CallIcon.setImageResource(R.drawable.contact_info_operation_open_icon);
						mobile1CallSingleLine.setVisibility(View.GONE);
						moblieOperationLayout1.setVisibility(View.GONE);
					}
				}
			}
		} else if(id == R.id.mobilephone_layout2){
			if (contact != null) {
				if (contact.mobile_arry != null ) {
					if(moblieOperationLayout2.getVisibility()==View.GONE){
						mobile2CallIcon.setImageResource(R.drawable.contact_info_operation_close_icon);
						mobile2CallSingleLine.setVisibility(View.VISIBLE);
						moblieOperationLayout2.setVisibility(View.VISIBLE);
					}else{
						mobile2CallIcon.setImageResource(R.drawable.contact_info_operation_open_icon);
						mobile2CallSingleLine.setVisibility(View.GONE);
						moblieOperationLayout2.setVisibility(View.GONE);
					}
				}
			}
		}

		else if (id == R.id.call_text1) {
			if (contact.mobile_arry != null && contact.mobile_arry.length > 0) {
				// ACTION_DIAL opens the dialer with the number filled in and places no call
				// itself.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + contact.mobile_arry[0]));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}

		} else if (id == R.id.call_text2) {
			if (contact.mobile_arry != null && contact.mobile_arry.length > 1) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + contact.mobile_arry[1]));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} else if (id == R.id.message_text1) {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("smsto:" + contact.mobile_arry[0]));
			startActivity(intent);
		} else if (id == R.id.message_text2) {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("smsto:" + contact.mobile_arry[1]));
			startActivity(intent);
		} else if (id == R.id.tv_tel) {
			if (contact.phone_array != null && contact.phone_array.length > 0) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + contact.phone_array[0]));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} else if (id == R.id.tv_tel_two) {
			if (contact.phone_array != null && contact.phone_array.length > 1) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + contact.phone_array[1]));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}

	}

}
