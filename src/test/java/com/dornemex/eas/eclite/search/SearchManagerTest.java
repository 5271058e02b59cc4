package com.dornemex.eas.eclite.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.model.ChatSearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Contact search as the search screen runs it: persons stored in the person cache are indexed by
 * their pinyin and found by letters, keypad digits, Chinese name and phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchManagerTest {

    private final BlockingQueue<List<String>> answers = new ArrayBlockingQueue<List<String>>(8);
    private final SearchManager manager = new SearchManager(new SearchWorker.SearchCallback() {
        @Override
        public void onResult(List<ChatSearchResult> results, String input) {
            List<String> names = new ArrayList<String>();
            for (ChatSearchResult result : results) {
                names.add(result.person.name);
            }
            answers.add(names);
        }
    });

    @After
    public void release() {
        manager.release();
    }

    @Test
    public void findsColleaguesByPinyinKeypadNameAndPhone() throws Exception {
        store("p1", "张三", "zhang san", "13800001111", 1);
        store("p2", "李四", "li si", "13900002222", 1);
        store("p3", "赵六", "zhao liu", "13700003333", 1);
        store("p4", "王五", "wang wu", "13600004444", -1); // left the company: never found
        manager.setAllowPersonSearch(false); // the group flag, as the search screens set it
        manager.refresh();

        assertEquals(List.of("张三"), search("zs"));            // initials
        assertEquals(List.of("张三", "赵六"), search("94"));     // keypad: z/w + g/h/i
        assertEquals(List.of("赵六"), search("zhaol"));         // one syllable and the next's start
        assertEquals(List.of("李四"), search("李"));             // Chinese text: by name
        assertEquals(List.of("李四"), search("0000222"));        // 4 or more: by phone
        assertEquals(List.of(), search("w"));
    }

    private List<String> search(String keyword) throws InterruptedException {
        manager.search(keyword);
        List<String> names = answers.poll(10, TimeUnit.SECONDS);
        assertTrue("no answer for " + keyword, names != null);
        return names;
    }

    static void store(String id, String name, String pinyin, String phone, int hasOpened) {
        PersonDetail person = new PersonDetail();
        person.id = id;
        person.name = name;
        person.pinyin = pinyin;
        person.defaultPhone = phone;
        person.hasOpened = hasOpened;
        PersonCacheItem.insertOrUpdate(person);
    }
}
