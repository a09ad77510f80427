/*
 * Stand-in for the ads' consent checker (com.ixidev.gdpr), which no registry here serves. No
 * consent server or form can be reached, so no consent is ever given: check() decides
 * NON_PERSONALIZED (in test mode the user counts as in the EEA). Before check() there is no request.
 */
package com.ixidev.gdpr;

import android.content.Context;

public class GDPRChecker {
    public enum Request {
        NON_PERSONALIZED
    }

    private static Request request;

    public GDPRChecker withContext(Context context) {
        return this;
    }

    public GDPRChecker withPrivacyUrl(String privacyUrl) {
        return this;
    }

    public GDPRChecker withPublisherIds(String... publisherIds) {
        return this;
    }

    public GDPRChecker withTestMode() {
        return this;
    }

    public void check() {
        request = Request.NON_PERSONALIZED;
    }

    public static Request getRequest() {
        return request;
    }
}
