package com.google.zxing.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app draws QR codes (invites, profile cards) and reads them from pictures. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    @Test
    public void drawnCodeReadsBackAndBlankPictureReadsAsNull() {
        String text = "https://127.0.0.1/invite?id=42&name=张三";
        Bitmap code = QrCodeHelper.getInstance().encode(text);

        Result result = QrCodeHelper.decode(code);
        assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());
        assertEquals(text, result.getText());
        // An invite code whose finder patterns the reader's search missed.
        String invite = "http://localhost:8089/invite/c/mxoxqcan";
        assertEquals(invite, QrCodeHelper.decode(QrCodeHelper.getInstance().encode(invite)).getText());

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertNull(QrCodeHelper.decode(blank));
    }
}
