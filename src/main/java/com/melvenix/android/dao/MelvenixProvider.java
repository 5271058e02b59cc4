package com.melvenix.android.dao;

import android.net.Uri;

public class MelvenixProvider extends BaseProvider {

    public MelvenixProvider() {
        super();
    }

    /**
     * The last segment of each constant must equal a path given to registerUri below; otherwise
     * matching returns NO_MATCH and both lookup methods throw.
     */
    public static final Uri INBOX_URI = Uri.parse("content://"+AUTHORITY+"/inbox"); 
    public static final Uri GROUPS_URI = Uri.parse("content://"+AUTHORITY+"/groups");

    public static final Uri USER_URI = Uri.parse("content://"+AUTHORITY+"/user");
    public static final Uri TODO_URI = Uri.parse("content://"+AUTHORITY+"/todo");
    public static final Uri DRAFT_URI = Uri.parse("content://"+AUTHORITY+"/draft");
    public static final Uri TOPIC_URI = Uri.parse("content://"+AUTHORITY+"/topic");
    public static final Uri NETWORK_URI = Uri.parse("content://"+AUTHORITY+"/network");

    public static final Uri DMTHREAD_URI = Uri.parse("content://"+AUTHORITY+"/dmthread");
    public static final Uri DM_URI = Uri.parse("content://"+AUTHORITY+"/dm");
    public static final Uri SIGN_URI = Uri.parse("content://"+AUTHORITY+"/sign");

    public static final Uri DIRECTMESSAGELION_URI = Uri
            .parse("content://"+AUTHORITY+"/directmessagelion");

    public static final Uri EMOTION_URI = Uri.parse("content://"+AUTHORITY+"/Emotion");
    public static final Uri STATUS_URI = Uri.parse("content://"+AUTHORITY+"/status");
    public static final Uri GROUP_STATUS_URI = Uri.parse("content://"+AUTHORITY+"/groupstatus");
    public static final Uri MYCOMPANY_URI = Uri.parse("content://"+AUTHORITY+"/mycompany");

    static {
        // Runs once when this class is initialised, before any instance exists, so the static
        // matcher in BaseProvider is filled before getTableName or getType use it. The codes are
        // arbitrary but must stay in step with both switch statements.
        registerUri("status", 0);
        registerUri("groupstatus", 1);
        registerUri("groups", 2);
        registerUri("user", 3);
        registerUri("inbox", 4);
        registerUri("todo", 5);
        registerUri("draft", 6);
        registerUri("topic", 7);
        registerUri("network", 8);
        registerUri("dmthread", 9);
        registerUri("dm", 10);
        registerUri("sign", 11);
        registerUri("directmessagelion", 12);
        registerUri("Emotion", 13);
    }

    @Override
    protected String getTableName(Uri uri) {
        String tableName = "";
        switch (URI_MATCHER.match(uri)) {
            case 0:
                tableName = "status_timeline";
                break;
            case 1:
                tableName = "group_status_timeline";
                break;
            case 2:
                tableName = "groups";
                break;
            case 3:
                tableName = "users";
                break;
            case 8:
                tableName = "networks";
                break;
            case 4:
                tableName = "inbox";
                break;
            case 5:
                tableName = "todo";
                break;
            case 6:
                tableName = "";
                break;
            case 7:
                tableName = "";
                break;
            case 9:
                tableName = "";
                break;
            case 10:
                tableName = "";
                break;
            case 13:
                tableName = "Emotion";
                break;
            case 11:
                tableName = "";
                break;
            case 12:
                tableName = "dm_directmessagelion";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return tableName;

    }

    @Override
    public String getType(Uri uri) {
        String res = "";
        switch (URI_MATCHER.match(uri)) {
            case 0:
                res = "vnd.android.cursor.dir/vnd.melvenix.status";
                break;
            case 1:
                res = "vnd.android.cursor.dir/vnd.melvenix.groupstatus";
                break;
            case 2:
                res = "vnd.android.cursor.dir/vnd.melvenix.groups";
                break;
            case 3:
                res = "vnd.android.cursor.dir/vnd.melvenix.user";
                break;
            case 8:
                res = "vnd.android.cursor.dir/vnd.melvenix.network";
                break;
            case 4:
                res = "vnd.android.cursor.dir/vnd.melvenix.inbox";
                break;
            case 5:
                res = "vnd.android.cursor.dir/vnd.melvenix.todo";
                break;
            case 6:
                res = "vnd.android.cursor.dir/vnd.melvenix.draft";
                break;
            case 7:
                res = "vnd.android.cursor.dir/vnd.melvenix.topic";
                break;
            case 9:
                res = "vnd.android.cursor.dir/vnd.melvenix.dmthread";
                break;
            case 10:
                res = "vnd.android.cursor.dir/vnd.melvenix.dm";
                break;
            case 11:
                res = "vnd.android.cursor.dir/vnd.melvenix.sign";
                break;
            case 12:
                res = "vnd.android.cursor.dir/vnd.melvenix.DirectMessageLion";
                break;
            case 13:
                res = "vnd.android.cursor.dir/vnd.melvenix.Emotion";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);

        }
        return res;
    }
}
