/*
 * Checks the MD5 hex form, and that isYesterday accepts only yesterday's date text.
 */
package com.norteria.sdkpubliclib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void md5IsLowercaseHex() {
        // The known digest of abc, all in lowercase.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Cryptography.md5("abc"));
    }

    @Test
    public void isYesterdayMatchesOnlyTheDayBeforeToday() {
        // LocalDate.toString gives yyyy-MM-dd, the same text that TimeUtil formats.
        assertTrue(TimeUtil.isYesterday(LocalDate.now().minusDays(1).toString()));
        assertFalse(TimeUtil.isYesterday(TimeUtil.nowDay()));
        assertFalse(TimeUtil.isYesterday(LocalDate.now().minusDays(2).toString()));
    }
}
