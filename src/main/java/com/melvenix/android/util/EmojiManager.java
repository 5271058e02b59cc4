package com.melvenix.android.util;

import android.content.Context;
import android.os.Environment;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.network.AsyncExecutor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EmojiManager {

	/**
	 * Shared by the loader and every lookup; it stays empty until loadDefaultEmojis has run, and a
	 * non-empty list is never reloaded.
	 */
	public static List<EmojiGroup> emojiGroups = new ArrayList<EmojiGroup>();

	/**
	 * Element and attribute names that parseConfig compares case-insensitively.
	 */
	private static String expressionTag = "expression";
	private static String entryTag = "entry";
	private static String itemTag = "item";
	private static String nameTag = "name";
	private static String infoTag = "info";
	private static String pngTag = "png";
	private static String gifTag = "gif";
	private static String fileIdTag = "file_id";
	private static String logoTag = "logo";
	private static String countTag = "count";
	private static String indexTag = "index";
	/**
	 * Built-in emoji version; checkAndInit clears emojiDir whenever the value saved in AppSettings
	 * differs, for example a saved 1 against this 2.
	 */
	private static int version = 2;

	public static String emojiDir = Environment.getExternalStorageDirectory() + File.separator + "xmqg" + File.separator + "10201" + File.separator + "emoji" + File.separator;

	/**
	 * 从assets加载默认的emoji分组，已加载过则直接返回
	 */
	public static void loadDefaultEmojis() {

		// Acts as a load-once guard: a non-empty list returns at once, while an empty one,
		// including after a failed asset listing, lets a later call try again.
		if (emojiGroups == null || emojiGroups.isEmpty()) {
			emojiGroups = new ArrayList<EmojiGroup>();
		} else {
			return;
		}

		/**
		 * 根据表情包目录遍历，inputStream---dir name
		 */
		String groupDirs[] = null;
		try {
			groupDirs = EContactApplication.getContext().getAssets().list("default_emoji");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (groupDirs == null || groupDirs.length == 0) {
			return;
		}
		String emojiConfigPath = null;
		// Each asset subfolder is treated as one group; a folder whose config.xml cannot be opened
		// is logged and skipped.
		for (int i = 0; i < groupDirs.length; i++) {
			// 寻找assets/default_emoji/group_dir_name/config.xml
			InputStream in = null;
			emojiConfigPath = "default_emoji" + File.separator + groupDirs[i] + File.separator + "config.xml";
			try {
				in = EContactApplication.getContext().getAssets().open(emojiConfigPath);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (in != null) {
				EmojiGroup group;
				try {
					group = parseConfig(in);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// This URI uses the folder name, whereas the lookups below use the group's name
				// attribute, so the two must match for their URIs to resolve.
				group.setUri("file:///android_asset/default_emoji" + File.separator + groupDirs[i] + File.separator);
				emojiGroups.add(group);
			}
		}

		// 排序
		Collections.sort(emojiGroups, new GroupIndexComparator());
	}

	/**
	 * Returns capture group 1 of the first match whose group is non-empty, skipping empty ones;
	 * with only empty matches it returns the last empty string, and null when nothing matches. The
	 * regex must define at least one group. Example: content "a[xl:]b[xl:smile]" with regex
	 * "\[xl:(.*?)\]" skips the empty first match and returns "smile".
	 */
	public static String findFirstGroup(String content, String regex) {
		String firstGroup = null;
		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(content);

		while (m.find()) {
			firstGroup = m.group(1);
			if (!"".equalsIgnoreCase(firstGroup)) {
				break;
			}
		}

		return firstGroup;
	}

	/**
	 * Same as findFirstGroup.
	 */
	public static String findFirstMatch(String content, String regex) {
		return findFirstGroup(content, regex);
	}

	/**
	 * The version check runs on the calling thread before loading is queued, so the old folder is
	 * gone and the new version saved before any background work starts.
	 */
	public static void checkAndInit(Context ctx) {

		int cacheVer = AppSettings.getEmojiVersion();
		// 版本号有变化，就清除Emojis目录
		if (version != cacheVer) {
			deleteRecursively(new File(emojiDir));
			AppSettings.setEmojiVersion(version);
		}
		// Loading is queued on every call, not only after a version change; loadDefaultEmojis
		// itself returns early once groups are present.
		AsyncExecutor.executeDefault(null, new DeleteCallback());
	}

	/**
	 * Matches fileId case-insensitively in sorted group order and returns the PNG asset URI of the
	 * first hit, or null. Only the first getCount() items of each group are searched, so a group's
	 * count attribute must not exceed the items parsed. fileId must not be null.
	 */
	public static String getEmojiUriByFileId(String fileId) {
		EmojiGroup group;
		EmojiItem item;
		for (int i = 0; i < emojiGroups.size(); i++) {
			group = emojiGroups.get(i);
			for (int j = 0; j < group.getCount(); j++) {
				item = group.getItems().get(j);
				if (fileId.equalsIgnoreCase(item.getFileId())) {
					return "file:///android_asset/default_emoji" + File.separator + group.getName() + File.separator + item.getPng();
				}
			}
		}
		return null;
	}

	/**
	 * The asset URI of the first item whose name matches case-insensitively, in sorted group
	 * order, as written in "[xl:name]" messages. Returns null when nothing matches.
	 */
	public static String getEmojiPathByName(String name) {
		EmojiGroup group;
		EmojiItem item;
		for (int i = 0; i < emojiGroups.size(); i++) {
			group = emojiGroups.get(i);
			for (int j = 0; j < group.getCount(); j++) {
				item = group.getItems().get(j);
				if (name.equalsIgnoreCase(item.getName())) {
					return "file:///android_asset/default_emoji" + File.separator + group.getName() + File.separator + item.getPng();
				}
			}
		}
		return null;
	}

	/**
	 * Unlike the single-URI lookups this never returns null: with no match both paths stay null.
	 * The GIF path falls back to the PNG file when the item has no gif element.
	 */
	public static EmojiPaths getEmojiPathsByFileId(String fileId) {
		EmojiPaths emojiPaths = new EmojiPaths();
		EmojiGroup group;
		EmojiItem item;
		for (int i = 0; i < emojiGroups.size(); i++) {
			group = emojiGroups.get(i);
			for (int j = 0; j < group.getCount(); j++) {
				item = group.getItems().get(j);
				if (fileId.equalsIgnoreCase(item.getFileId())) {
					emojiPaths.setPng("file:///android_asset/default_emoji" + File.separator + group.getName() + File.separator + item.getPng());
					emojiPaths.setGif("file:///android_asset/default_emoji" + File.separator + group.getName() + File.separator + (item.getGif() != null ? item.getGif() : item.getPng()));
					return emojiPaths;
				}
			}
		}
		return emojiPaths;
	}

	public static String getEmojiUriByInfo(String info) {
		EmojiGroup group;
		EmojiItem item;
		boolean hasFinged = false;
		String uri = null;
		for (int i = 0; i < emojiGroups.size(); i++) {
			group = emojiGroups.get(i);
			for (int j = 0; j < group.getCount(); j++) {
				item = group.getItems().get(j);
				if (info.equalsIgnoreCase(item.getInfo())) {
					uri = "file://" + emojiDir + group.getName() + File.separator + item.getName();
					hasFinged = true;
					break;
				}
			}
			if (hasFinged) {
				break;
			}
		}

		return uri;
	}

	/**
	 * <expression extends="1.0"> <entry name="emoji01" logo="emoji01"
	 * count="1" index="0"> <item> <name>emoji</name> <png>emoji.png</png>
	 * <info>[微笑]</info> </item> </entry> </expression>
	 */
	public static EmojiGroup parseConfig(InputStream in) {
		// Streams the XML once: each entry start creates a fresh group, each item start a fresh
		// item, child elements fill the current item, and each item end appends it to the group.
		// With several entries only the last group is returned; with none, or a parse error before
		// the first entry, the result is null.
		EmojiGroup group = null;
		EmojiItem item = null;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (expressionTag.equalsIgnoreCase(tagName)) {

					}

					else if (entryTag.equalsIgnoreCase(tagName)) {
						group = new EmojiGroup();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							String attrName = parser.getAttributeName(i);
							if ("name".equalsIgnoreCase(attrName)) {
								group.setName(parser.getAttributeValue(i));
							} else if (logoTag.equalsIgnoreCase(attrName)) {
								// The logo attribute is stored with ".png" appended, so
								// logo="emoji01" becomes "emoji01.png".
								group.setLogo(parser.getAttributeValue(i) + ".png");
							} else if (countTag.equalsIgnoreCase(attrName)) {
								// count and index must be integers; a NumberFormatException is not
								// caught in this method and propagates to the caller.
								group.setCount(Integer.parseInt(parser.getAttributeValue(i)));
							} else if (indexTag.equalsIgnoreCase(attrName)) {
								group.setIndex(Integer.parseInt(parser.getAttributeValue(i)));
							}
						}
					}

					else if (itemTag.equalsIgnoreCase(tagName)) {
						item = new EmojiItem();
					}

					else if (nameTag.equalsIgnoreCase(tagName)) {
						if (item != null) {
							// nextText reads the element's text and moves the parser onto its end
							// tag, so the END_TAG case never sees these child elements.
							item.setName(parser.nextText());
						}
					}

					else if (pngTag.equalsIgnoreCase(tagName)) {
						if (item != null) {
							item.setPng(parser.nextText());
						}
					}

					else if (gifTag.equalsIgnoreCase(tagName)) {
						if (item != null) {
							item.setGif(parser.nextText());
						}
					}

					else if (infoTag.equalsIgnoreCase(tagName)) {
						if (item != null) {
							item.setInfo(parser.nextText());
						}
					}

					else if (fileIdTag.equalsIgnoreCase(tagName)) {
						if (item != null) {
							item.setFileId(parser.nextText());
						}
					}
					break;

				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					if (itemTag.equalsIgnoreCase(tagName)) {
						group.getItems().add(item);
					}

					else if (entryTag.equalsIgnoreCase(tagName)) {

					}

					else if (expressionTag.equalsIgnoreCase(tagName)) {

					}
					break;

				case XmlPullParser.START_DOCUMENT:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse and read errors are only logged; the group built so far is still returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return group;
	}

	/**
	 * Deletes depth-first so each folder is emptied before its own delete; a missing path does
	 * nothing, and a folder whose listing returns null is deleted directly. The results of delete
	 * are not checked.
	 */
	public static void deleteRecursively(File fileOrDirectory) {
		if (fileOrDirectory.exists()) {
			if (fileOrDirectory.isFile()) {
				fileOrDirectory.delete();
			} else if (fileOrDirectory.isDirectory()) {
				File child[] = fileOrDirectory.listFiles();

				if (child == null || child.length == 0) {
					fileOrDirectory.delete();
					return;
				}

				for (File f : child) {
					deleteRecursively(f);
				}
				fileOrDirectory.delete();
			}
		}
	}

	/**
	 * Result of getEmojiPathsByFileId; both fields stay null when nothing matched.
	 */
	public static class EmojiPaths {
		private String png;
		private String gif;

		public String getPng() {
			return png;
		}

		public String getGif() {
			return gif;
		}

		public void setPng(String png) {
			this.png = png;
		}

		public void setGif(String gif) {
			this.gif = gif;
		}

	}

	/**
	 * One entry element: name, logo, count and index come from its attributes, items from its item
	 * children, and uri is set by loadDefaultEmojis.
	 */
	public static class EmojiGroup {
		private String logo;
		private String name;
		private String uri;
		private int count;
		private int index;

		private List<EmojiItem> items = new ArrayList<EmojiItem>();

		public List<EmojiItem> getItems() {
			return items;
		}

		public String getLogo() {
			return logo;
		}

		public int getCount() {
			return count;
		}

		public int getIndex() {
			return index;
		}

		public String getName() {
			return name;
		}

		public String getUri() {
			return uri;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setUri(String uri) {
			this.uri = uri;
		}
	}

	/**
	 * One item element, each field filled from the child element of the same name, with file_id
	 * going into fileId.
	 */
	public static class EmojiItem {

		private String png;
		private String gif;
		private String fileId;
		private String info;
		private String name;

		public String getPng() {
			return png;
		}

		public String getGif() {
			return gif;
		}

		public String getFileId() {
			return fileId;
		}

		public String getInfo() {
			return info;
		}

		public String getName() {
			return name;
		}

		public void setPng(String png) {
			this.png = png;
		}

		public void setGif(String gif) {
			this.gif = gif;
		}

		public void setFileId(String fileId) {
			this.fileId = fileId;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public void setName(String name) {
			this.name = name;
		}

	}
}
