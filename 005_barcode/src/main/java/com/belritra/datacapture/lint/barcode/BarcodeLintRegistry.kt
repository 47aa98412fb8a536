package com.belritra.datacapture.lint.barcode

import com.android.tools.lint.client.api.IssueRegistry
import com.android.tools.lint.client.api.Vendor
import com.android.tools.lint.detector.api.Issue

/**
 * Registry of the barcode lint rules.
 */
class BarcodeLintRegistry : IssueRegistry() {

    /**
     * Lint runs only the issues listed here, so a detector whose issue is left out never runs.
     */
    override val issues: List<Issue> = (
        ViewLifecycleNotForwarded.ISSUES +
            SessionKeptOutsideCallback.ISSUES +
            ViewLifecycleCallMisplaced.ISSUES +
            SessionResetOutsideCallback.ISSUES +
            BarcodeFindStoppedAfterViewPaused.ISSUE
        )

    /**
     * The lint API version this registry was compiled against.
     */
    override val api: Int = 16

    /**
     * The oldest lint API version this registry works with.
     */
    override val minApi: Int = 14

    /**
     * These vendor details are attached to every issue in this registry.
     */
    override val vendor: Vendor = Vendor(
        vendorName = "Example Vendor",
        identifier = "com.belritra.datacapture:barcode",
        feedbackUrl = "https://support.vendor.example",
    )
}
