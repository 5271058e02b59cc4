/*
 * Reads a directory listing when "data" is an array. Each element becomes a DocInfo wrapped in a
 * DirOrFile with a null first argument and is appended to the public list. When data is an object,
 * nothing is parsed here and callers read it through getData.
 */
package com.dornemex.eas.eclite.message.openaccess;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melvenix.android.model.DirOrFile;
import com.melvenix.android.model.DocInfo;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class DirectoryListResponse extends BaseResponse2
{
	public List<DirOrFile> dirOrFiles = new ArrayList<DirOrFile>();

	@Override
	protected void parseData(JSONObject response) throws Exception
	{
		// The startsWith test tells an array from an object by its text form; a missing data key
		// makes get throw.
		if (response != null && !response.get("data").toString().startsWith("{"))
		{
			JSONArray data = response.getJSONArray("data");
			if (data != null)
			{
				// Re-creates the list if a caller has set the public field to null.
				if (dirOrFiles==null)
				{
					dirOrFiles = new ArrayList<DirOrFile>();
				}
				for (int i = 0; i < data.length(); i++) {
					DocInfo docInfo = new DocInfo(data.optJSONObject(i));
						if (docInfo != null) {

							DirOrFile dirOrFile = new DirOrFile(null,
									docInfo);
							dirOrFiles.add(dirOrFile);
						}
				}
			}
		}
	}

	/**
	 * Same as getJsonData: the whole reply, whose "data" may be an object of folders and files
	 * that DocListResult reads.
	 */
	public JSONObject getData()
	{
		return getJsonData();
	}
}
