/*
 * Robolectric tests for CertificateItemBuilder, which appends label/value rows built from a
 * Certificate to a caller-supplied list. Certificates are parsed from JSON with Gson, and rows
 * flattens each item to "label=value", so every expectation checks both order and content. Labels
 * come from app strings resolved through the context by resource ID. The count and the mode string
 * passed to buildItems, and the state prefix passed to addDetailItems, decide which rows appear.
 */
package com.weldenia.estamp.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.weldenia.estamp.R;
import com.weldenia.estamp.model.LockCertificateModel;
import com.weldenia.estamp.model.certificate.response.Certificate;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertificateItemBuilderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Certificate certificate(String json) {
        // Gson's fromJson parses leniently, which is why the test JSON can use single quotes and
        // unquoted names.
        return new Gson().fromJson(json, Certificate.class);
    }

    private static List<String> rows(ArrayList<LockCertificateModel> items) {
        List<String> rows = new ArrayList<>();
        for (LockCertificateModel item : items) {
            rows.add(item.getCertificateLabel() + "=" + item.getCertificateValue());
        }
        return rows;
    }

    @Test
    public void lockedCertificateRowsWithLinksAndLabels() {
        Certificate certificate = certificate("{certNumber:'IN-DL71850264390027L', certStatus:'SR_LOCK',"
                + " lockedBy:'dl.officer', lockedDate:'2024-07-01 14:05:00', baseCertID:'IN-DL71850264390012K',"
                + " linkedCerts:[{linkedCertNumber:'IN-DL71850264390012K', linkedCertDate:'2024-01-10 10:00:00'},"
                + " {linkedCertNumber:'IN-DL71850264390031M', linkedCertDate:'2024-01-10 10:00:00'}],"
                + " labelValue:[{dataKey:'First Party', dataVal:'Asha'}, {dataKey:'', dataVal:'skipped'},"
                + " {dataKey:'Second Party', dataVal:'Ravi'}, {dataKey:'Amount', dataVal:'beyond the count'}]}");
        ArrayList<LockCertificateModel> items = new ArrayList<>();

        // With a count of 3, only the first three label entries are read: First Party is kept, the
        // entry with an empty key is skipped, and Second Party is kept. Amount, at index 3, is
        // never reached.
        CertificateItemBuilder.INSTANCE.buildItems(items, certificate, context, 3, "verify");

        assertEquals(List.of(
                context.getString(2131951780) + "=dl.officer",
                context.getString(2131951782) + "=01-Jul-2024 02:05 PM",
                context.getString(2131951649) + "=IN-DL71850264390012K",
                // the adapter makes links of the row labelled as it labels linked documents
                context.getString(R.string.txt_linked_document) + "=IN-DL71850264390031M",
                "First Party=Asha",
                "Second Party=Ravi"), rows(items));
        // The base row, third in the list, carries the date of the linked entry with the same
        // number.
        assertEquals("2024-01-10 10:00:00", items.get(2).getCertificateIssuedDate());
    }

    @Test
    public void statusRowsAndFewerLabelValuesThanAsked() {
        ArrayList<LockCertificateModel> items = new ArrayList<>();
        CertificateItemBuilder.INSTANCE.buildItems(items, certificate("{certNumber:'X', certStatus:'SP_INVALID',"
                + " message:'Split invalid', isNewSplitCert:'Y', labelValue:[{dataKey:'K', dataVal:'V'}]}"),
                context, 3, "verify");
        // Under SP_INVALID with isNewSplitCert "Y", the message and the split and base notes come
        // first with empty labels. Only one label entry exists, so a count of 3 still yields one
        // row.
        assertEquals(List.of("=Split invalid", "=This is a split certificate", "=This is a base certificate", "K=V"),
                rows(items));

        items.clear();
        CertificateItemBuilder.INSTANCE.buildItems(items, certificate("{certStatus:'SP_INVALID', message:'m',"
                + " baseCertID:'B', certNumber:'B'}"), context, 3, "lockSearch");
        // The same status in "lockSearch" mode, with the base ID equal to the number, produces no
        // rows at all.
        assertEquals(List.of(), rows(items));

        items.clear();
        CertificateItemBuilder.INSTANCE.buildItems(items, certificate("{certStatus:'INVALID_ERRONEOUS',"
                + " actualCertId:'IN-MH52907316480033E', issuedDate:'2024-06-18 09:00:00', baseCertID:'B',"
                + " certNumber:'B'}"), context, 3, "verify");
        // INVALID_ERRONEOUS produces just one row: the actual certificate ID.
        assertEquals(List.of(context.getString(2131951644) + "=IN-MH52907316480033E"), rows(items));
    }

    @Test
    public void scannedFieldsPickTheAmountRowsByState() {
        Certificate certificate = certificate("{certNumber:'N', issuedDate:'14-Feb-2024', firstParty:'A',"
                + " stampDutyAmount:'500', totalAmount:'650', regFee:'100', surchargeInfraDev:'50'}");
        ArrayList<LockCertificateModel> other = new ArrayList<>();
        ArrayList<LockCertificateModel> bihar = new ArrayList<>();
        ArrayList<LockCertificateModel> rajasthan = new ArrayList<>();

        CertificateItemBuilder.INSTANCE.addDetailItems(other, certificate, context, "IN-KA");
        CertificateItemBuilder.INSTANCE.addDetailItems(bihar, certificate, context, "IN-BR");
        CertificateItemBuilder.INSTANCE.addDetailItems(rajasthan, certificate, context, "IN-RJ");

        List<String> common = List.of(context.getString(2131951669) + "=N", context.getString(2131951664) + "=14-Feb-2024",
                context.getString(2131951743) + "=A");
        // The state prefix picks the amount rows. A prefix other than IN-BR and IN-RJ adds only
        // stamp duty; IN-BR adds total and registration fee; IN-RJ adds total and surcharge. Each
        // of the three uses a different stamp-duty label.
        assertEquals(concat(common, context.getString(2131952026) + "=500"), rows(other));
        assertEquals(concat(common, context.getString(2131952028) + "=500", context.getString(2131952048) + "=650",
                context.getString(2131951987) + "=100"), rows(bihar));
        assertEquals(concat(common, context.getString(2131952029) + "=500", context.getString(2131952048) + "=650",
                context.getString(2131952038) + "=50"), rows(rajasthan));
    }

    private static List<String> concat(List<String> head, String... tail) {
        // Copies head into a new list, because List.of lists cannot be added to.
        List<String> all = new ArrayList<>(head);
        all.addAll(List.of(tail));
        return all;
    }
}
