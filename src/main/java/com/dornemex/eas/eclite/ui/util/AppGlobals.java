package com.dornemex.eas.eclite.ui.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AppGlobals {
    public static Set<String> usersAppcontacts = new HashSet<String>();

    public static int unreadMessageCountA = 0;
    public static int unreadMessageCountB = 0;

    public static String userOpenId = ""; // 用户openID
    public static String userName = "";

    public static boolean isRunning = true; // 进程标记

    public static int defaultCount = 50;

    /** Ids of the messages sent and not yet answered by the server; a reply is handled once. */
    public static Set<String> pendingKeys = Collections.synchronizedSet(new HashSet<String>());
}
