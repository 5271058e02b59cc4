/*
 * Builds request objects for the address book endpoints. Each static method creates a new
 * JsonRequest or FormPostRequest, sets its endpoint path and puts the call's arguments into its
 * params, then returns it without sending it. The methods share no state, so they can be called in
 * any order, and the caller is responsible for sending the request.
 */
package com.melvenix.android.addressbook;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.FormPostRequest;

public class AddressBookApi {
	public static JsonRequest getMemberListSimple(int page, int count) {
		JsonRequest request = new JsonRequest();
		request.mInterfaceUrl = "/addressbook/member_list_simple.json";
		request.params.put("page", String.valueOf(page));
		request.params.put("count", String.valueOf(count));

		return request;
	}

	public static JsonRequest getFavoriteListSimple(int page, int count) {
		JsonRequest request = new JsonRequest();
		request.mInterfaceUrl = "/addressbook/favorite_list_simple.json";
		request.params.put("page", String.valueOf(page));
		request.params.put("count", String.valueOf(count));

		return request;
	}

	public static JsonRequest getAddressBook(String addressBookId) {
		JsonRequest request = new JsonRequest();
		// The id goes into the path as given, with no encoding, so an id of 42 yields
		// /addressbook/42.json.
		request.mInterfaceUrl = String.format("/addressbook/%s.json", addressBookId);

		return request;
	}

	public static FormPostRequest favoriteAddressBook(String addressBookId) {
		FormPostRequest request = new FormPostRequest(true);
		request.mInterfaceUrl = "/addressbook/favorite.json";
		request.params.put("addressBookId", addressBookId);

		return request;
	}
	
	public static FormPostRequest unfavoriteAddressBook(String addressBookId) {
		FormPostRequest request = new FormPostRequest(true);
		request.mInterfaceUrl = "/addressbook/unfavorite.json";
		request.params.put("addressBookId", addressBookId);

		return request;
	}

	public static JsonRequest searchAddressBook(String q, int page, int count) {
		JsonRequest request = new JsonRequest();
		// A count of 0 is replaced by 20, so a call with count 0 sends count=20, while negative
		// counts pass through unchanged.
		if (count == 0) {
			count = 20;
		}
		request.mInterfaceUrl = "/addressbook/search_simple.json";
		request.params.put("q", q);
		request.params.put("page", String.valueOf(page));
		request.params.put("count", String.valueOf(count));

		return request;
	}

	public static JsonRequest searchAddressBookWithBlog(String q, int page, int count) {
		JsonRequest request = new JsonRequest();
		if (count == 0) {
			count = 20;
		}
		request.mInterfaceUrl = "/addressbook/search_simple.json";
		request.params.put("q", q);
		request.params.put("page", String.valueOf(page));
		request.params.put("count", String.valueOf(count));
		// Apart from the extra getblog=true parameter, this builds the same request on the same
		// endpoint as searchAddressBook.
		request.params.put("getblog", "true");
		return request;
	}
}
