package com.veldebex.quitpokies;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.ConnectionResult;

/**
 * Static lookup from a Google Play services ConnectionResult code to a user-facing string
 * resource; it is never instantiated.
 */
public class LocationServiceErrorMessages {

    // Private constructor for utility class
    private LocationServiceErrorMessages() {
    }

    /**
     * Returns a descriptive error string for a given Location Services connection error code.
     *
     * @param context     A context used to read the app's resources
     * @param errorCode   A connection error code that Location Services returns
     * @return A localized error string
     */
    public static String getErrorString(Context context, int errorCode) {
        // Get the package's resources
        Resources mResources = context.getResources();
        String errorString;
        /*
         * Decide which error string to get, based on the connection
         * error code.
         */
        
        switch (errorCode) {
            case ConnectionResult.DEVELOPER_ERROR:
                // The application is misconfigured. This error is not
                // recoverable in normal use.
                errorString = mResources.getString(R.string.connection_error_misconfigured);
                break;
            case ConnectionResult.INTERNAL_ERROR:
                // An internal Google Play services error occurred. Google Play services could not
        // complete the requested operation.
                errorString = mResources.getString(R.string.connection_error_internal); break;

            case ConnectionResult.INVALID_ACCOUNT:
                // You attempted to connect to the service with an invalid account name specified.
                errorString = mResources.getString(R.string.connection_error_invalid_account); break;

            case ConnectionResult.LICENSE_CHECK_FAILED:
                // The application is not licensed to the user.
                errorString = mResources.getString(R.string.connection_error_license_check_failed); break;

            case ConnectionResult.NETWORK_ERROR:
                // There is a network error.
                errorString = mResources.getString(R.string.connection_error_network); break;

            case ConnectionResult.RESOLUTION_REQUIRED:
                // Completing the connection requires some form of resolution.
                errorString = mResources.getString(R.string.connection_error_needs_resolution); break;

            case ConnectionResult.SERVICE_DISABLED:
                // The installed version of Google Play services has been disabled on this device.
                errorString = mResources.getString(R.string.connection_error_disabled); break;

            case ConnectionResult.SERVICE_INVALID:
                // The version of the Google Play services installed on this device is not authentic.
                errorString = mResources.getString(R.string.connection_error_invalid); break;

            case ConnectionResult.SERVICE_MISSING:
                // Google Play services is missing on this device.
                errorString = mResources.getString(R.string.connection_error_missing); break;

            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                // The installed version of Google Play services is out of date.
                errorString = mResources.getString(R.string.connection_error_outdated); break;

            // The Google Play services sign-in permission is not granted.
            case ConnectionResult.SIGN_IN_REQUIRED:
                errorString = mResources.getString(R.string.connection_error_sign_in_required);
                break;

            // Any code not listed above, including ConnectionResult.SUCCESS, gets the generic
            // unknown-error text instead of throwing.
            default:
                // An unknown error occurred.
                errorString = mResources.getString(R.string.connection_error_unknown);
                break;
        }

        // Return the error string
        return errorString;
    }
}
