/*
 * Checks LocationServiceErrorMessages.getErrorString against every Play services ConnectionResult
 * code it maps, and that a code outside its list gets the unknown-error string.
 */
package com.veldebex.quitpokies;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceErrorMessagesTest
{
	@Test
	public void eachListedCodeGetsItsTextAndAnyOtherTheUnknownText()
	{
		Context context = RuntimeEnvironment.getApplication();
		// Each pair is a code and the string resource expected for it; SUCCESS stands for a code
		// without its own text, so it must give the unknown text.
		int[][] codeToText = {
				{ConnectionResult.DEVELOPER_ERROR, R.string.connection_error_misconfigured},
				{ConnectionResult.INTERNAL_ERROR, R.string.connection_error_internal},
				{ConnectionResult.INVALID_ACCOUNT, R.string.connection_error_invalid_account},
				{ConnectionResult.LICENSE_CHECK_FAILED, R.string.connection_error_license_check_failed},
				{ConnectionResult.NETWORK_ERROR, R.string.connection_error_network},
				{ConnectionResult.RESOLUTION_REQUIRED, R.string.connection_error_needs_resolution},
				{ConnectionResult.SERVICE_DISABLED, R.string.connection_error_disabled},
				{ConnectionResult.SERVICE_INVALID, R.string.connection_error_invalid},
				{ConnectionResult.SERVICE_MISSING, R.string.connection_error_missing},
				{ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, R.string.connection_error_outdated},
				{ConnectionResult.SIGN_IN_REQUIRED, R.string.connection_error_sign_in_required},
				{ConnectionResult.SUCCESS, R.string.connection_error_unknown}};
		for(int[] pair : codeToText)
		{
			assertEquals(context.getString(pair[1]), LocationServiceErrorMessages.getErrorString(context, pair[0]));
		}
		// Pins the actual wording of one entry, which the resource comparison above cannot catch
		// if the resource text itself changes.
		assertEquals("There is a network error.",
				LocationServiceErrorMessages.getErrorString(context, ConnectionResult.NETWORK_ERROR));
	}
}
