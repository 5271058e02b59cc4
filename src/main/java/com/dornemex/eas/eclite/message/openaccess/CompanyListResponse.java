/*
 * Turns a reply whose "data" object holds "companys" and "authstrCompanys" arrays into two lists
 * of id/name models. The static parse builds a fresh instance and skips either array when it is
 * absent or JSON null. On a JSONException it logs and returns whatever was filled so far.
 * parseData fills this instance instead, also reads openId, and lets exceptions reach its caller.
 * Both paths append to the lists without clearing them, so parsing twice duplicates entries.
 */
package com.dornemex.eas.eclite.message.openaccess;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

/**
 * 解析公司列表
 */
public class CompanyListResponse extends BaseResponse2 {

	/**
	 * Both lists start empty, so the getters never return null even when data is missing.
	 */
	private ArrayList<OpenContactModel> companies = new ArrayList<OpenContactModel>();
	private ArrayList<OpenContactModel> authstrCompanies = new ArrayList<OpenContactModel>();

	private String openId;

	public static CompanyListResponse parse(JSONObject serverResponse) {
		CompanyListResponse companyListResponse = new CompanyListResponse();
		try {
			// Parsing goes ahead only when data exists and StringUtil.isBlank finds its text not
			// blank; otherwise an empty response is returned.
			if (serverResponse.has("data")
					&& !StringUtil.isBlank(serverResponse.getString("data"))) {
				JSONObject dataResponse = serverResponse.getJSONObject("data");
				if (dataResponse.has("companys")
						&& !dataResponse.isNull("companys")) {
					JSONArray companysResponse = dataResponse
							.getJSONArray("companys");
					if (companysResponse != null) {
						// Each element must be a JSON object, or getJSONObject throws and the loop
						// ends early. Example: with three companys where index 1 is a number,
						// companies keeps only the first entry.
						for (int i = 0; i < companysResponse.length(); i++) {
							OpenContactModel company = new OpenContactModel();
							JSONObject dataCompany = companysResponse
									.getJSONObject(i);
							company.setId(dataCompany.optString("id"));
							company.setName(dataCompany.optString("name"));
							companyListResponse.companies.add(company);
						}
					}
				}
				if (dataResponse.has("authstrCompanys")
						&& !dataResponse.isNull("authstrCompanys")) {
					JSONArray authstrCompanys = dataResponse
							.getJSONArray("authstrCompanys");
					if (authstrCompanys != null) {
						for (int i = 0; i < authstrCompanys.length(); i++) {
							OpenContactModel authstrCompany = new OpenContactModel();
							JSONObject dataCompany = authstrCompanys
									.getJSONObject(i);
							authstrCompany.setId(dataCompany.optString("id"));
							authstrCompany.setName(dataCompany
									.optString("name"));
							companyListResponse.authstrCompanies
									.add(authstrCompany);
						}
					}
				}
			}

		} catch (JSONException e) {
			// Only the message is logged; the partly filled response below is still returned.
			DebugLog.error("OpenSetPwdResponse", "OpenSetPwdResponse:"
					+ e.getMessage());
		}

		return companyListResponse;
	}

	@Override
	protected void parseData(JSONObject response) throws Exception {

		if (response.has("data")
				&& !StringUtil.isBlank(response.getString("data"))) {
			JSONObject data = response.getJSONObject("data");
			// optString gives an empty string when openId is missing.
			openId = data.optString("openId");
			// Only presence is checked here, so a JSON null companys value makes getJSONArray
			// throw, and the exception leaves parseData.
			if (data.has("companys")) {
				JSONArray companys = data.getJSONArray("companys");
				for (int i = 0; i < companys.length(); i++) {
					OpenContactModel company = new OpenContactModel();
					JSONObject dataCompany = companys.getJSONObject(i);
					company.setId(dataCompany.optString("id"));
					company.setName(dataCompany.optString("name"));
					companies.add(company);
				}
			}
			if (data.has("authstrCompanys")
					&& !data.isNull("authstrCompanys")) {
				JSONArray authstrCompanys = data
						.getJSONArray("authstrCompanys");
				if (authstrCompanys != null) {
					for (int i = 0; i < authstrCompanys.length(); i++) {
						OpenContactModel authstrCompany = new OpenContactModel();
						JSONObject dataCompany = authstrCompanys
								.getJSONObject(i);
						authstrCompany.setId(dataCompany.optString("id"));
						authstrCompany.setName(dataCompany.optString("name"));
						authstrCompanies.add(authstrCompany);
					}
				}
			}
		}

	}

	public ArrayList<OpenContactModel> getCompanies() {
		return companies;
	}

	public ArrayList<OpenContactModel> getAuthstrCompanies() {
		return authstrCompanies;
	}

}
