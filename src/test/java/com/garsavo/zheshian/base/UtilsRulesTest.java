/*
 * Checks three helper rules that the screens' input checks call. The tests run under Robolectric
 * so that CommonUtils.checkAuthority can read the application's shared preferences, where the
 * permission list is stored under the key "code". The other two tests pass hour:minute pairs to
 * TimeComPareUtil.timeCompare1 and phone and ID-card numbers to ValidatorUtil, with no state
 * shared between calls.
 */
package com.garsavo.zheshian.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.TimeComPareUtil;
import com.garsavo.zheshian.utils.ValidatorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;

/** The rules the screens' checks rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void checkAuthorityMatchesWholeCodesOfTheStoredList() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is stored under "code" yet, so even a known code is refused.
        assertFalse(CommonUtils.checkAuthority(context, "code", Constants.appcom_sample));
        SharedPrefUtils.setString(context, "code", "[\"appcom_sample_delete\",\"appcom_warn\"]");
        assertTrue(CommonUtils.checkAuthority(context, "code", Constants.appcom_warn));
        // Refused although the stored list holds a longer code, so an entry must match in whole.
        assertFalse(CommonUtils.checkAuthority(context, "code", Constants.appcom_sample));
        assertFalse(CommonUtils.checkAuthority(context, "code", ""));
    }

    @Test
    public void timeCompareNeedsALaterEndAndRejectsBadTimes() throws ParseException {
        assertTrue(TimeComPareUtil.timeCompare1("08:00", "08:30"));
        // An end equal to the start is not later; only a strictly later end passes.
        assertFalse(TimeComPareUtil.timeCompare1("08:30", "08:30"));
        // An earlier end is not read as falling on the next day.
        assertFalse(TimeComPareUtil.timeCompare1("18:00", "07:00"));
        // Each bad end value must throw ParseException; if a call returns normally, the
        // AssertionError fails the test.
        for (String bad : new String[]{"", "25:00", "8点"}) {
            try {
                TimeComPareUtil.timeCompare1("08:00", bad);
                throw new AssertionError("accepted " + bad);
            } catch (ParseException expected) {
                // the screens show their message on this
            }
        }
    }

    @Test
    public void validatorChecksPhoneAndIdCardNumbers() {
        assertTrue(ValidatorUtil.isPhone("13812345678"));
        assertFalse(ValidatorUtil.isPhone("12812345678"));
        assertFalse(ValidatorUtil.isPhone("1381234567"));
        assertTrue(ValidatorUtil.isIdCard("11010519491231002X"));
        // These are the same 17 digits with a different last character, so the last character is
        // checked against the rest.
        assertFalse(ValidatorUtil.isIdCard("110105194912310021"));
        // The birth month here is 13.
        assertFalse(ValidatorUtil.isIdCard("110105194913310023"));
        // Null yields false rather than an exception.
        assertFalse(ValidatorUtil.isIdCard(null));
    }
}
