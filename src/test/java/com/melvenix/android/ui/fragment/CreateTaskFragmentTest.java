package com.melvenix.android.ui.fragment;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.ui.activity.TimelineTest;
import com.melvenix.android.util.TempDataHolder;
import com.melvenix.client.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tasks against the server replacement: a task made on the create screen with a colleague picked
 * as executor, a finish date and one of the person's groups as its scope is stored by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTaskFragmentTest {

    private ServerMain server;

    @Before
    public void start() throws Exception {
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stop() throws Exception {
        TimelineTest.stop(server);
    }

    @Test
    public void taskIsCreatedForAColleague() throws Exception {
        CreateTaskFragment create = startScreen(CreateTaskFragment.class, new Intent());
        ((EditText) create.findViewById(R.id.content)).setText("Send the offer to Contoso");
        create.openPersonSelect();
        PersonDetail bob = new PersonDetail();
        bob.wbUserId = "p2";
        bob.name = "Bob Li";
        List<PersonDetail> picked = new ArrayList<PersonDetail>();
        picked.add(bob);
        TempDataHolder.getInstance().setData(picked);
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        create.findViewById(R.id.task_finish_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2031, 2, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        create.findViewById(R.id.task_scope).performClick();
        Intent pickScope = shadowOf(create).getNextStartedActivity();
        TaskScopeFragment scope = startScreen(TaskScopeFragment.class, pickScope);
        ListView groups = (ListView) scope.findViewById(R.id.lv_group);
        await("the person's groups", () -> text(groups).contains("Project Team"));
        groups.performItemClick(null, 0, 0);
        scope.findViewById(R.id.btn_right).performClick();
        shadowOf(create).receiveResult(pickScope, shadowOf(scope).getResultCode(), shadowOf(scope).getResultIntent());
        create.findViewById(R.id.btn_task_create).performClick();

        await("the task on the server", () -> !server.store.list("tasks").isEmpty());
        JsonObject task = server.store.list("tasks").get(0);
        assertEquals("Send the offer to Contoso", Store.str(task, "content"));
        assertEquals("p1", Store.str(task, "createUserId"));
        assertEquals("p2", Store.str(task.getAsJsonArray("executors").get(0).getAsJsonObject(), "id"));
        assertEquals("2031-03-14", new SimpleDateFormat("yyyy-MM-dd").format(new Date(task.get("needFinishDate")
                .getAsLong())));
        assertEquals("network g1", Store.str(task, "visibility") + " " + Store.str(task, "groupId"));
        await("the create screen closing", create::isFinishing);
    }
}
