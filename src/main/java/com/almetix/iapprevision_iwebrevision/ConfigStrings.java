/*
 * Holds the document parameters as mutable static fields shared by the whole process; iAppRevision
 * writes docName, docData and revisionId here before creating each ServerRequest, and the values
 * stay until the next write.
 */
package com.almetix.iapprevision_iwebrevision;

final class ConfigStrings {
	protected static String sessionKey;
	protected static String queryKey;
	protected static String messageTag;
	protected static String pageTag;

	// 请求服务端时使用的文档参数
	protected static String docName = "";
	/**
	 * createDoc sets this to the current time in milliseconds, while updateDoc sets it to the id
	 * the caller passes.
	 */
	protected static String revisionId = "";
	protected static String signerName = "";
	protected static String docDirectory = "";
	protected static String detailText = "";
	protected static String docData = "";
	protected static String groupName = "";
	protected static String headerText = "";
	protected static String imageName = "";
	protected static String imageSuffix = ".jpg";
	protected static String dialogTitle = "关于XXX的决定";
	protected static String decisionText = "决定";
	protected static String versionNo = "1";
	protected static String productCode = "SAMPLE-NC-2011-XX";
	protected static String generalLabel = "一般";
	protected static String draftDoneStatus = "已起草完成";
	protected static String processingStatus = "处理中...";
	protected static String marketDept = "市场部";
	protected static String copiesText = "10份";

	protected static byte[] imageBytes = null;
}
