package com.melvenix.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melvenix.android.dao.StatusTimelineDao;
import com.melvenix.android.base2.TimelineType;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A timeline page from the server is parsed into statuses, kept in the timeline store and read
 * back for the list, as the timeline fragment does on refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    private static final String PAGE = "["
            + "{\"id\":\"102\",\"text\":\"转发一下\",\"created_at\":\"Mon Dec 14 08:30:00 +0000 2026\","
            + "\"comments_count\":\"3\",\"favorited\":true,"
            + "\"user\":{\"id\":\"u1\",\"name\":\"张三\",\"screen_name\":\"zhangsan\"},"
            + "\"pictures\":[{\"thumbnail_pic\":\"t1.jpg\",\"bmiddle_pic\":\"m1.jpg\",\"original_pic\":\"o1.jpg\"},"
            + "{\"thumbnail_pic\":\"t2.jpg\"}],"
            + "\"attachment\":[{\"fileId\":\"f1\",\"fileName\":\"plan.doc\"}],"
            + "\"retweeted_status\":{\"id\":\"90\",\"text\":\"原文\",\"user\":{\"id\":\"u2\",\"name\":\"李四\"}}},"
            + "{\"id\":\"101\",\"text\":\"bad date\",\"created_at\":\"yesterday\"},"
            + "{\"id\":\"100\",\"text\":\"first\",\"created_at\":\"Sun Dec 13 23:59:59 +0000 2026\"}"
            + "]";

    @Test
    public void timelinePageIsParsedStoredAndReadBack() throws Exception {
        List<Status> page = Status.listFromJson(new JSONArray(PAGE));
        assertEquals(2, page.size()); // the entry whose date can't be read is left out

        StatusTimelineDao dao = new StatusTimelineDao(RuntimeEnvironment.getApplication(), TimelineType.friendsTimeline);
        dao.saveAll(page);
        List<Status> shown = dao.getStatuses(20);

        assertEquals(2, shown.size());
        Status post = shown.get(0).id.equals("102") ? shown.get(0) : shown.get(1);
        assertEquals("转发一下", post.text);
        assertEquals("张三", post.getUser().name);
        assertEquals(page.get(0).createdAt, post.createdAt);
        assertEquals(post.createdAt, post.updateAt);
        assertEquals("3", post.replyCount);
        assertEquals("0", post.postCount);
        assertEquals(true, post.isFavorited);
        assertEquals(2, post.pictures.size());
        assertEquals("m1.jpg", post.bmiddle_pic);
        assertEquals(1, post.attachmentCount);
        assertEquals("plan.doc", post.attachment.get(0).getFileName());
        assertEquals("原文", post.getRetweeted_status().text);
        assertEquals("李四", post.getRetweeted_status().getUser().name);
        assertNull(post.getRetweeted_status().createdAt);
    }
}
