package com.weldenia.estamp.util;

import x2.l_2;

/**
 * Maps the numeric codes in scanned certificate text to field names that parseCertificate can look
 * up.
 */
public abstract class CertificateFieldMapper {
    // Replaces the numeric field codes of the scanned text with field labels.
    public static final String replaceFieldLabels(String str) {
        l_2.e(str, "<this>");
        // Codes match only at the start of a line (after "\n"), so a code on the first line is
        // never replaced. "\n128" starts with "\n12" but no pair uses "\n12", so the two cannot
        // collide.
        return ViewUtilsKt.replaceAll(str, j2.o_2.a("\n27", "\nBase Certificate No"), j2.o_2.a("\n03", "\ncertNumber"), j2.o_2.a("\n04", "\nissuedDate"), j2.o_2.a("\n11", "\nfirstParty"), j2.o_2.a("\n18", "\nsecondParty"), j2.o_2.a("\n35", "\nRectified Additional Certificate No. "), j2.o_2.a("\n32", "\nIssued in Lieu of "), j2.o_2.a("\n28", "\nstampDutyAmount"), j2.o_2.a("\n128", "\nTotal Amount (Rs.) "), j2.o_2.a("\n103", "\nRectified Certificate No. "));
    }
}
