package com.common;

/**
 * The reply to an app download report (ReportApi.reportUrl); only its presence is checked.
 */
public class ReportResult {
}
