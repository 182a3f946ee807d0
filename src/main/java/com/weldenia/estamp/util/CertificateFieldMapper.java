/*
 * Rewrites numeric field codes in scanned certificate text into field labels through
 * ViewUtilsKt.replaceAll; CommonUtils.parseCertificate calls it before it splits the text into
 * key-value lines.
 */
package com.weldenia.estamp.util;

import kotlin.TuplesKt;

import kotlin.jvm.internal.Intrinsics;


public abstract class CertificateFieldMapper {
    // Replaces the numeric field codes of the scanned text with field labels.
    public static final String replaceFieldLabels(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Each pair is a code with a leading newline and its label, so a code is matched only
        // where it starts a line after the first one.
        return ViewUtilsKt.replaceAll(str, TuplesKt.to("\n27", "\nBase Certificate No"), TuplesKt.to("\n03", "\ncertNumber"), TuplesKt.to("\n04", "\nissuedDate"), TuplesKt.to("\n11", "\nfirstParty"), TuplesKt.to("\n18", "\nsecondParty"), TuplesKt.to("\n35", "\nRectified Additional Certificate No. "), TuplesKt.to("\n32", "\nIssued in Lieu of "), TuplesKt.to("\n28", "\nstampDutyAmount"), TuplesKt.to("\n128", "\nTotal Amount (Rs.) "), TuplesKt.to("\n103", "\nRectified Certificate No. "));
    }
}
