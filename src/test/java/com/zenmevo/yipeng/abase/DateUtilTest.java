/*
 * Checks DateUtil's screen texts against times built from the running clock, so the today and
 * yesterday cases hold on whatever day the tests run; the expected strings are the words the
 * screens show.
 */
package com.zenmevo.yipeng.abase;

import static org.junit.Assert.assertEquals;

import com.zenmevo.abase.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The times screens show: session and chat lists (calculate), club topics and comments (switchClubTime), news, schedules. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void listTimesReadAsTodayYesterdayOrTheDate() {
        long now = System.currentTimeMillis();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // A fixed time of day on yesterday's date gives switchClubTime a known clock text to
        // expect.
        yesterday.set(Calendar.HOUR_OF_DAY, 12);
        yesterday.set(Calendar.MINUTE, 5);
        Calendar earlierYear = Calendar.getInstance();
        earlierYear.set(2023, Calendar.MARCH, 4, 9, 30, 0);

        // Today's expected text is built with the same HH:mm pattern, so it matches whatever
        // minute the clock reads.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(now)), DateUtil.calculate(now));
        assertEquals("昨天", DateUtil.calculate(yesterday.getTimeInMillis()));
        assertEquals("2023-03-04", DateUtil.calculate(earlierYear.getTimeInMillis()));

        // the server sends club times as milliseconds in text
        assertEquals("刚刚", DateUtil.switchClubTime(String.valueOf(now - 10 * 1000)));
        // Here 5*60*1000+1000 = 301000 ms back is expected to read as 5 minutes.
        assertEquals("5分钟前", DateUtil.switchClubTime(String.valueOf(now - 5 * 60 * 1000 - 1000)));
        assertEquals("昨天 12:05", DateUtil.switchClubTime(String.valueOf(yesterday.getTimeInMillis())));
        assertEquals("2023-03-04", DateUtil.switchClubTime(String.valueOf(earlierYear.getTimeInMillis())));

        assertEquals("2023-03-04", DateUtil.switchTime("2023-03-04 09:30:00"));
    }

    @Test
    public void pickedDatesKeepTheirDayAndWeekday() {
        // 2024-02-29 is a leap day, so adding one day must cross into March.
        long day = DateUtil.toLong("2024-02-29");
        assertEquals("2024-02-29", DateUtil.toString(day));
        assertEquals("周四", DateUtil.weekDay(DateUtil.getWeekday(day)));
        assertEquals("2024-03-01", DateUtil.toString(DateUtil.afterDay(day, 1)));
        // voice lengths on club topics
        assertEquals("01:15", DateUtil.secToTime(75));
    }
}
