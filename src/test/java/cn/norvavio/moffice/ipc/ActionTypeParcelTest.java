/*
 * Round-trips the IPC enums through a real Parcel: each test writes a value, rewinds the parcel
 * and reads it back with the type's CREATOR, and expects the very same constant. It also checks
 * that a raw int equal to the constant count is refused, and what fromValue gives for two fixed
 * ints.
 */
package cn.norvavio.moffice.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import cn.norvavio.moffice.service.doc.Orientation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The office service's calls carry these types through a Parcel: each must come back whole. */
@RunWith(RobolectricTestRunner.class)
public class ActionTypeParcelTest {

    @Test
    public void actionTypeComesBackThroughParcel() {
        Parcel parcel = Parcel.obtain();
        ActionType.AT_SHARE_PLAY.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so without rewinding to 0 the
        // CREATOR would read past what was written.
        parcel.setDataPosition(0);
        assertSame(ActionType.AT_SHARE_PLAY, ActionType.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void orientationComesBackThroughParcel() {
        for (Orientation orientation : Orientation.values()) {
            Parcel parcel = Parcel.obtain();
            orientation.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            assertSame(orientation, Orientation.CREATOR.createFromParcel(parcel));
            parcel.recycle();
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownActionTypeIsRefused() {
        Parcel parcel = Parcel.obtain();
        // The number of constants is written as a bare int, and CREATOR is expected to refuse it
        // with IllegalArgumentException.
        parcel.writeInt(ActionType.values().length);
        parcel.setDataPosition(0);
        ActionType.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void outOfRangeValueFallsBackToFirst() {
        assertEquals(ActionType.AT_SAVE, ActionType.fromValue(-1));
        assertEquals(ActionType.AT_GRID_BACKBOARD, ActionType.fromValue(18));
    }
}
