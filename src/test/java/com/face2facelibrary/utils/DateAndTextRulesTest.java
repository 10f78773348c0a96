/*
 * Checks the display rules of the date, number and input helpers. Relative post times are measured
 * from the server clock, which LibTestApp.serverTime carries as a millisecond string. Each case
 * therefore sets that clock first and states its inputs relative to it.
 */
package com.face2facelibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.face2facelibrary.LibTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The date and text rules screens show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class DateAndTextRulesTest {

    /**
     * Parses a second-precision timestamp in the default time zone to epoch milliseconds, the form
     * serverTime holds.
     */
    private static long at(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
    }

    @Test
    public void postTimesAreRelativeToTheServersNow() throws Exception {
        ((LibTestApp) RuntimeEnvironment.getApplication()).serverTime = String.valueOf(at("2024-05-10 12:00:00"));
        // Measured back from the server clock, 30 seconds gives the just-now label and 5 minutes
        // or 3 hours give counts. The previous day gives a prefix plus HH:mm, an earlier day this
        // year gives MM-dd HH:mm, and an earlier year gives only the date.
        assertEquals("刚刚", DateUtil.getLiveStrTime("2024-05-10 11:59:30"));
        assertEquals("5分钟前", DateUtil.getLiveStrTime("2024-05-10 11:55:00"));
        assertEquals("3小时前", DateUtil.getLiveStrTime("2024-05-10 09:00:00"));
        assertEquals("昨天 20:15", DateUtil.getLiveStrTime("2024-05-09 20:15:00"));
        assertEquals("03-01 08:00", DateUtil.getLiveStrTime("2024-03-01 08:00:00"));
        assertEquals("2023-12-31", DateUtil.getLiveStrTime("2023-12-31 08:00:00"));
        assertEquals("09:00", DateUtil.getSpeakTime("2024-05-10 09:00:00"));
        assertEquals("2024", StrUtils.getCurrentDate().substring(0, 4));
    }

    @Test
    public void datesCompareAcrossForms() {
        // compareDate answers -1, 0 or 1, and 2 when an argument is null; a time later on the same
        // day compares above the bare date.
        assertEquals(-1, StrUtils.compareDate("2024-05-09", "2024-05-10"));
        assertEquals(0, StrUtils.compareDate("2024-05-10", "2024-05-10"));
        assertEquals(1, StrUtils.compareDate("2024-05-10 08:00:00", "2024-05-10"));
        assertEquals(2, StrUtils.compareDate("2024-05-10", null));
        assertEquals(-1, DateUtil.compareToDate("2024.01.02", "2024.02.01", DateUtil.formatModel3));
        assertEquals("2024.05.10", DateUtil.converToDate("2024-05-10"));
        // 09:30 is after 9:15 but not after 10:00, because the hour and minute are compared
        // together.
        assertTrue(DateUtil.isafterTime("09:30", 9, 15));
        assertFalse(DateUtil.isafterTime("09:30", 10, 0));
    }

    @Test
    public void durationsAndNumbersAreWrittenOut() {
        // 3665 s is 1 h 1 min 5 s; 125000 ms is 2 min 5 s; 3665000 ms spells out the same 1 h 1
        // min 5 s.
        assertEquals("01:01:05", DateUtil.secToTime(3665));
        assertEquals("00:00:00", DateUtil.secToTime(0L));
        assertEquals("02:05", DateUtil.msToMS(125_000));
        assertEquals("1小时1分5秒", DateUtil.msToHMS(3_665_000));
        // 87.25 is exact in binary, so getting 87.3 shows half-up rounding to one place, and 90.0
        // drops its zero. 12345 becomes 1.2 ten-thousands, and 1536 bytes is 1.5 KB shown with two
        // places.
        assertEquals("87.3", StrUtils.decimalFormatScore(87.25));
        assertEquals("90", StrUtils.decimalFormatScore(90.0));
        assertEquals("1.2万", IntegralFormatUtils.getIntegral(12_345L));
        assertEquals("1.50KB", Utils.formetFileSize(1536));
    }

    @Test
    public void inputsAreChecked() {
        // A 138 prefix passes and a 128 prefix fails; a letters-only password fails where letters
        // with digits pass.
        assertTrue(StrUtils.isMobileNum("13812345678"));
        assertFalse(StrUtils.isMobileNum("12812345678"));
        assertTrue(StrUtils.isPassword("abc123"));
        assertFalse(StrUtils.isPassword("abcdef"));
        EditText blank = new EditText(RuntimeEnvironment.getApplication());
        blank.setText("   ");
        // Whitespace-only text must throw InputNullException carrying the given message; fail()
        // catches a missing throw.
        try {
            StrUtils.checkEditString(blank, "请输入内容");
            fail();
        } catch (InputNullException e) {
            assertEquals("请输入内容", e.getMessage());
        }
    }
}
