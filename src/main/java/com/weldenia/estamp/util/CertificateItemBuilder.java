/*
 * Turns a Certificate into display rows of LockCertificateModel and appends them in order to a
 * list the caller owns. Nothing is cleared, so each call only appends. addDetailItems adds the
 * plain field rows and ends with amount rows chosen by stateCode. buildItems adds status-driven
 * rows in a fixed order: status, split flag, base certificate, linked certificates, then up to
 * count label values. Every titled row goes through createLockItem, which resolves the label from
 * string resources and attaches a data value only when that value is non-empty.
 */
package com.weldenia.estamp.util;

import android.content.Context;

import com.weldenia.estamp.R;
import com.weldenia.estamp.model.LockCertificateModel;
import com.weldenia.estamp.model.certificate.response.Certificate;
import com.weldenia.estamp.model.certificate.response.LabelValue;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** CertificateStatus based Item grouping */
public final class CertificateItemBuilder {
    public static final CertificateItemBuilder INSTANCE = new CertificateItemBuilder();

    private CertificateItemBuilder() {}

    /**
     * Each field adds a row only when it is non-null, so an empty string still produces a row with
     * an empty value. The order of the statements below is the order of the rows on screen.
     */
    public final void addDetailItems(ArrayList items, Certificate certificate,
                                     Context context, String stateCode) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(certificate, "certificate");
        Intrinsics.checkNotNullParameter(context, "context");
        String certNumber = certificate.getCertNumber();
        if (certNumber != null) {
            items.add(createLockItem(context, R.string.certificate_no, certNumber, null));
        }
        String issuedDate = certificate.getIssuedDate();
        if (issuedDate != null) {
            items.add(createLockItem(context, R.string.certificate_issued_date, issuedDate, null));
        }
        String accountRef = certificate.getAccountRef();
        if (accountRef != null) {
            items.add(createLockItem(context, R.string.account_reference, accountRef, null));
        }
        String uniqueDocRef = certificate.getUniqueDocRef();
        if (uniqueDocRef != null) {
            items.add(createLockItem(context, R.string.unique_doc_reference, uniqueDocRef, null));
        }
        String purchasedBy = certificate.getPurchasedBy();
        if (purchasedBy != null) {
            items.add(createLockItem(context, R.string.purchased_by, purchasedBy, null));
        }
        String descOfDocument = certificate.getDescOfDocument();
        if (descOfDocument != null) {
            items.add(createLockItem(context, R.string.description_of_document, descOfDocument, null));
        }
        String propertyDesc = certificate.getPropertyDesc();
        if (propertyDesc != null) {
            items.add(createLockItem(context, R.string.property_description, propertyDesc, null));
        }

        String considerationPrice = certificate.getConsiderationPrice();
        if (considerationPrice != null) {
            items.add(createLockItem(context, R.string.consideration_price, considerationPrice, null));
        }
        String firstParty = certificate.getFirstParty();
        if (firstParty != null) {
            items.add(createLockItem(context, R.string.first_party, firstParty, null));
        }
        String secondParty = certificate.getSecondParty();
        if (secondParty != null) {
            items.add(createLockItem(context, R.string.second_party, secondParty, null));
        }

        String stampDutyPaidBy = certificate.getStampDutyPaidBy();
        if (stampDutyPaidBy != null) {
            items.add(createLockItem(context, R.string.stamp_duty_paid_by, stampDutyPaidBy, null));
        }

        // areEqual tolerates a null stateCode, which falls to the default branch. "IN-BR" gets
        // addAmountFields and "IN-RJ" gets addSurchargeFields, and each uses its own stamp duty
        // label in place of stamp_duty_amount.
        if (Intrinsics.areEqual(stateCode, "IN-BR")) {
            addAmountFields(items, certificate, context);
        } else if (Intrinsics.areEqual(stateCode, "IN-RJ")) {
            addSurchargeFields(items, certificate, context);
        } else {
            String stampDutyAmount = certificate.getStampDutyAmount();
            if (stampDutyAmount != null) {
                items.add(createLockItem(context, R.string.stamp_duty_amount, stampDutyAmount, null));
            }
        }
    }

    /**
     * The call order sets the row order. addStatusItems can add zero, one or two rows depending on
     * the status, and label values come last, so count limits only them.
     */
    public final void buildItems(ArrayList items, Certificate certificate,
                                 Context context, int count, String type) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(certificate, "certificate");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "type");

        addStatusItems(items, certificate, context, type);
        addSplitCertItem(items, certificate);
        addBaseCertificate(items, certificate, context);
        addLinkedCerts(items, certificate, context);
        addLabelValues(items, certificate, count);

    }

    private final void addStatusItems(ArrayList list, Certificate certificate,
                                      Context context, String type) {
        String certStatus = certificate.getCertStatus();

        // A null or blank status adds no rows at all, not even the erroneous certificate row.
        if (certStatus != null && !StringsKt.isBlank(certStatus)) {

            // Status-specific items
            String certStatusVal = certificate.getCertStatus();

            if (certStatusVal != null) {
                // The switch matches on hashCode first and then confirms with equals, so a
                // different string with a colliding hash breaks out and is treated like any other
                // status.
                switch (certStatusVal.hashCode()) {

                    case -1208938741:
                        if (certStatusVal.equals("SR_LOCK")) {
                            addLockFields(list, certificate, context);
                            return;
                        }
                        break;

                    case 839004228:
                        if (certStatusVal.equals("INVALID_ERRONEOUS")) {
                            addInvalidErroneous(list, certificate, context);
                            return;
                        }
                        break;

                    case -1252163083:
                        if (certStatusVal.equals("SP_INVALID")) {

                            // Only include message if type == "verify" and message non-empty
                            if (Intrinsics.areEqual(type, "verify")) {
                                CharSequence msg = certificate.getMessage();
                                if (msg != null && msg.length() != 0) {
                                    list.add(createTextItem(certificate.getMessage()));
                                }
                            }
                            return;
                        }
                        break;
                }
            }

            // Any other status: show the erroneous certificate id, if present
            CharSequence erroneousId = certificate.getErroneousCertId();
            if (erroneousId != null && erroneousId.length() != 0) {
                list.add(
                        createLockItem(context,
                                R.string.erroneous_certificate,
                                certificate.getErroneousCertId(),
                                certificate.getIssuedDate()
                        )
                );
            }
        }
    }

    /**
     * There are three outcomes. A missing base id adds a text row; a missing certificate number,
     * or a base id equal to the certificate number, adds nothing; otherwise a titled row is added
     * with the base id and a date looked up among the linked certificates.
     */
    private final void addBaseCertificate(ArrayList list, Certificate certificate, Context context
    ) {
        CharSequence baseCertId = certificate.getBaseCertID();

        // If base certificate ID is missing → show "This is a base certificate"
        if (baseCertId == null || baseCertId.length() == 0) {
            list.add(createTextItem("This is a base certificate"));
            return;
        }

        // If certificate number is missing → nothing to add
        CharSequence certNum = certificate.getCertNumber();
        if (certNum == null || certNum.length() == 0) {
            return;
        }

        // If baseCertId and certificate number are the same → skip
        if (Intrinsics.areEqual(certificate.getBaseCertID(), certificate.getCertNumber())) {
            return;
        }

        // Date of the base certificate, looked up among the linked certificates
        String baseCertDate = CommonUtils.INSTANCE.findLinkedCertDate(
                certificate.getLinkedCerts(), certificate.getBaseCertID()
        );

        // Add base certificate entry
        list.add(
                createLockItem(
                        context,
                        R.string.base_certificate_no,
                        certificate.getBaseCertID(),
                        baseCertDate
                )
        );
    }


    private final void addSplitCertItem(ArrayList list, Certificate certificate) {
        // Only the exact string "Y" adds the row, so "y", "N" or a blank value add nothing.
        String splitFlag = certificate.isNewSplitCert();
        if (splitFlag != null && !StringsKt.isBlank(splitFlag)) {
            if (Intrinsics.areEqual(certificate.isNewSplitCert(), "Y")) {
                list.add(createTextItem("This is a split certificate"));
            }
        }
    }


    private final void addLinkedCerts(ArrayList list, Certificate certificate, Context context) {
        Collection linkedCerts = certificate.getLinkedCerts();
        if (linkedCerts != null && !linkedCerts.isEmpty()) {
            // Passes the field name "linkedCertNumber" to joinLinkedCertValues, and the row is
            // skipped when the joined text is empty.
            String linkedCertNumbers = CommonUtils.INSTANCE.joinLinkedCertValues(certificate, "linkedCertNumber");
            if (linkedCertNumbers.length() > 0) {

                list.add(
                        createLockItem(context, R.string.other_linked_certificates_txt, linkedCertNumbers, null));
            }
        }
    }


    /**
     * Walks only the first count entries, and skipped entries still use up the count. With count 3
     * and entries A:x, B:empty, C:z, D:w, rows come from A and C only. A count of zero or less
     * adds nothing, and getLabelValue must not return null, because size() is called on it
     * directly.
     */
    private final void addLabelValues(ArrayList list, Certificate certificate, int count) {

        ArrayList<LabelValue> labelValues = certificate.getLabelValue();

        if (labelValues.size() > 0) {
            for (int i = 0; i < count && i < labelValues.size(); i++) {

                CharSequence keyCs = labelValues.get(i).getDataKey();
                if (keyCs == null || keyCs.length() == 0) {
                    continue;
                }

                CharSequence valCs = labelValues.get(i).getDataVal();
                if (valCs == null || valCs.length() == 0) {
                    continue;
                }

                // These rows take their title straight from the data key rather than from a string
                // resource, and they carry no data.
                list.add(new LockCertificateModel(labelValues.get(i).getDataKey(), labelValues.get(i).getDataVal(), null, 4, null));
            }
        }
    }

    /**
     * SR_LOCK always yields exactly two rows, locked by and locked date, each with an empty value
     * when its field is empty.
     */
    private final void addLockFields(ArrayList list, Certificate certificate, Context context) {

        // SR_LOCK specific LOCK fields
        CharSequence lockedBy = certificate.getLockedBy();
        if (lockedBy != null && lockedBy.length() != 0) {
            list.add(createLockItem(context, R.string.locked_by, certificate.getLockedBy(), null));
        } else {
            list.add(createLockItem(context, R.string.locked_by, "", null));
        }

        CharSequence lockedDate = certificate.getLockedDate();
        if (lockedDate != null && lockedDate.length() != 0) {
            // The stored date is read with a 24-hour pattern and rewritten with an English month
            // abbreviation and a 12-hour clock with AM/PM. Text that does not match makes
            // parseDate throw, and nothing here catches it.
            list.add(createLockItem(context, R.string.locked_date, DateUtils.formatDate(DateUtils.parseDate(certificate.getLockedDate(), "yyyy-MM-dd HH:mm:ss"), "dd-MMM-yyyy hh:mm a"), null));
        } else {
            list.add(createLockItem(context, R.string.locked_date, "", null));
        }


    }

    /**
     * INVALID_ERRONEOUS always yields one row, and the issued date is attached as data only when
     * the actual id is present.
     */
    private final void addInvalidErroneous(ArrayList list, Certificate certificate, Context context) {
        // Add mandatory certificate id item
        CharSequence actualCertId = certificate.getActualCertId();
        if (actualCertId != null && actualCertId.length() != 0) {
            list.add(createLockItem(context, R.string.actual_certificate_no, certificate.getActualCertId(), certificate.getIssuedDate()));
        } else {
            list.add(createLockItem(context, R.string.actual_certificate_no, "", null));
        }
    }

    /**
     * Null or empty data picks the constructor form without a data value, so an empty string and
     * null behave the same. The title is looked up from titleResId on every call.
     */
    private final LockCertificateModel createLockItem(Context context, int titleResId, String value, String data) {
        if (data == null || data.length() == 0) {
            return new LockCertificateModel(context.getResources().getString(titleResId), value, null, 4, null);
        } else {
            return new LockCertificateModel(context.getResources().getString(titleResId), value, data);
        }
    }

    /**
     * An untitled row: the title is empty and the message is the value. It is used for the fixed
     * notices and the SP_INVALID message.
     */
    private final LockCertificateModel createTextItem(String message) {
        return new LockCertificateModel("", message, null, 4, null);
    }

    /**
     * Rows for the "IN-BR" case, in this order, each added only when non-null; stamp duty uses the
     * stamp_duty_br label.
     */
    private final void addAmountFields(ArrayList list, Certificate certificate, Context context) {
        String stampDutyAmount = certificate.getStampDutyAmount();
        if (stampDutyAmount != null) {
            list.add(createLockItem(context, R.string.stamp_duty_br, stampDutyAmount, null));
        }

        String totalAmount = certificate.getTotalAmount();
        if (totalAmount != null) {
            list.add(createLockItem(context, R.string.total_amount, totalAmount, null));
        }

        String regFee = certificate.getRegFee();
        if (regFee != null) {
            list.add(createLockItem(context, R.string.reg_fee_txt, regFee, null));
        }

        String llrAndPFee = certificate.getLlrAndPFee();
        if (llrAndPFee != null) {
            list.add(createLockItem(context, R.string.llr_and_p_fee, llrAndPFee, null));
        }

        String miscellaneousFee = certificate.getMiscellaneousFee();
        if (miscellaneousFee != null) {
            list.add(createLockItem(context, R.string.miscellaneous_fee, miscellaneousFee, null));
        }

        String discoreSC = certificate.getDiscoreSC();
        if (discoreSC != null) {
            list.add(createLockItem(context, R.string.discore_sc, discoreSC, null));
        }
    }

    /**
     * Rows for the "IN-RJ" case: stamp duty under stamp_duty_rj, then the total and the two
     * surcharges, each skipped only when null.
     */
    private final void addSurchargeFields(ArrayList list, Certificate certificate, Context context) {
        String stampDutyAmount = certificate.getStampDutyAmount();
        if (stampDutyAmount != null) {
            list.add(createLockItem(context, R.string.stamp_duty_rj, stampDutyAmount, null));
        }

        String totalAmount = certificate.getTotalAmount();
        if (totalAmount != null) {
            list.add(createLockItem(context, R.string.total_amount, totalAmount, null));
        }

        String surchargeInfraDev = certificate.getSurchargeInfraDev();
        if (surchargeInfraDev != null) {
            list.add(createLockItem(context, R.string.surcharge_infra_dev, surchargeInfraDev, null));
        }

        String surchargeCowPropagation = certificate.getSurchargeCowPropagation();
        if (surchargeCowPropagation != null) {
            list.add(createLockItem(context, R.string.surcharge_cow_propagation, surchargeCowPropagation, null));
        }
    }
}
