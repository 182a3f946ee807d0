/*
 * Binds label and value pairs of a certificate into two-line RecyclerView rows and turns some
 * values into clickable links. Rows labelled as a linked document split the value into lines, and
 * each line is matched by index to a line of the certificate's linked dates. Rows labelled as an
 * invoice, credit note or debit note number link the whole value with the row's issued date. A
 * click reports the value, its date converted from yyyy-MM-dd HH:mm:ss to dd-MM-yyyy, and the
 * value's first five characters through the shared ResultListener.
 */
package oblerix;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.weldenia.estamp.R;
import com.weldenia.estamp.model.LockCertificateModel;
import com.weldenia.estamp.model.certificate.response.Certificate;
import com.weldenia.estamp.util.CommonUtils;
import com.weldenia.estamp.util.DateUtils;
import com.weldenia.estamp.util.ResultListener;
import com.weldenia.estamp.util.ViewUtilsKt;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

import app.binding.TwoTextItemBinding;

public final class CertificateAdapter
extends RecyclerView.Adapter<CertificateAdapter.LockCertificateViewHolder> {

    private final ArrayList<LockCertificateModel> items;
    private final ResultListener itemClick;
    /**
     * May be null, in which case linked document lines get no dates and their clicks do nothing.
     */
    private Certificate certificate;

    public final class LockCertificateViewHolder extends RecyclerView.ViewHolder {
        private final TwoTextItemBinding binding;

        public LockCertificateViewHolder(TwoTextItemBinding twoTextItemBinding) {
            super(twoTextItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(twoTextItemBinding, "certificateRowBinding");
            this.binding = twoTextItemBinding;
        }

        /**
         * Fires only when a date exists at the same index, and dates is null when no certificate
         * was set. For a value ABCDEFGH the third argument is ABCDE, while a value shorter than
         * five characters is passed whole.
         */
        private static final void onValueClick(List values, int index, List dates, ResultListener resultListener, View view) {
            String stateCode = StringsKt.take((String)values.get(index), 5);
            String dateString = dates != null ? (String)dates.get(index) : null;
            if (dateString == null || dateString.length() == 0) return;
            resultListener.onValues((String)values.get(index), DateUtils.formatDate(DateUtils.parseDate(dateString, "yyyy-MM-dd HH:mm:ss"), "dd-MM-yyyy"), stateCode);
        }

        /**
         * Works like onValueClick for a single value, and a null or empty issued date makes the
         * click do nothing.
         */
        private static final void onIssuedDateClick(String value, String issuedDate, ResultListener resultListener, View view) {
            String stateCode = StringsKt.take(value, 5);
            if (issuedDate == null || issuedDate.length() == 0) return;
            resultListener.onValues(value, DateUtils.formatDate(DateUtils.parseDate(issuedDate, "yyyy-MM-dd HH:mm:ss"), "dd-MM-yyyy"), stateCode);
        }

        public final void bind(LockCertificateModel lockCertificateModel, ResultListener resultListener, Certificate certificate) {
            Intrinsics.checkNotNullParameter(lockCertificateModel, "lockCertificateModel");
            Intrinsics.checkNotNullParameter(resultListener, "itemClick");
            // The title is hidden when the label is null or empty, so a recycled row never keeps
            // an old title.
            CharSequence label = lockCertificateModel.getCertificateLabel();
            if (label != null && label.length() > 0) {
                this.binding.titleText.setVisibility(View.VISIBLE);
                this.binding.titleText.setText(lockCertificateModel.getCertificateLabel());
            } else {
                this.binding.titleText.setVisibility(View.GONE);
            }
            // String.valueOf turns a null value into the text null, which is also what gets split
            // and linked below.
            this.binding.subtitleText.setText(String.valueOf(lockCertificateModel.getCertificateValue()));
            // Label checks ignore case and compare against localized strings from resources.
            if (StringsKt.equals(lockCertificateModel.getCertificateLabel(), this.itemView.getContext().getString(R.string.txt_linked_document), true)) {
                List values = StringsKt.split(String.valueOf(lockCertificateModel.getCertificateValue()), new String[]{"\n"}, false, 0);
                // Splitting on newline with limit 0 keeps every piece, including empty ones, so
                // line i of the dates belongs to line i of the values.
                List dates = certificate != null ? StringsKt.split(CommonUtils.INSTANCE.joinLinkedCertValues(certificate, "linkedCertDate"), new String[]{"\n"}, false, 0) : null;
                int size = values.size();
                // Each linked document line becomes its own clickable link.
                for (int i = 0; i < size; ++i) {
                    TextView textView = this.binding.subtitleText;
                    Intrinsics.checkNotNullExpressionValue(textView, "certificateValue");
                    // Copies the loop counter into an effectively final variable so that each
                    // lambda captures its own index.
                    int index = i;
                    ViewUtilsKt.makeLinks(textView, new Pair(values.get(i), (View.OnClickListener) view -> LockCertificateViewHolder.onValueClick(values, index, dates, resultListener, view)));
                }
            }
            // Any of the three number labels turns the full value into one link, using the row's
            // issued date rather than the certificate's dates.
            if (StringsKt.equals(lockCertificateModel.getCertificateLabel(), this.itemView.getContext().getString(R.string.txt_invoice_number), true) || StringsKt.equals(lockCertificateModel.getCertificateLabel(), this.itemView.getContext().getString(R.string.txt_credit_note_number), true) || StringsKt.equals(lockCertificateModel.getCertificateLabel(), this.itemView.getContext().getString(R.string.txt_debit_note_number), true)) {
                String value = String.valueOf(lockCertificateModel.getCertificateValue());
                String issuedDate = lockCertificateModel.getCertificateIssuedDate();
                TextView textView = this.binding.subtitleText;
                Intrinsics.checkNotNullExpressionValue(textView, "certificateValue");
                ViewUtilsKt.makeLinks(textView, new Pair(value, (View.OnClickListener) view -> LockCertificateViewHolder.onIssuedDateClick(value, issuedDate, resultListener, view)));
            }
        }
    }

    public CertificateAdapter(ArrayList<LockCertificateModel> arrayList, ResultListener resultListener, Certificate certificate) {
        Intrinsics.checkNotNullParameter(arrayList, "certificateList");
        Intrinsics.checkNotNullParameter(resultListener, "itemClick");
        this.items = arrayList;
        this.itemClick = resultListener;
        this.certificate = certificate;
    }

    @Override
    public LockCertificateViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        TwoTextItemBinding twoTextItemBinding = TwoTextItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(twoTextItemBinding, "inflate(...)");
        return new LockCertificateViewHolder(twoTextItemBinding);
    }

    @Override
    public void onBindViewHolder(LockCertificateViewHolder lockCertificateViewHolder, int position) {
        Intrinsics.checkNotNullParameter(lockCertificateViewHolder, "lockCertificateViewHolder");
        LockCertificateModel lockCertificateModel = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(lockCertificateModel, "get(...)");
        // Passes the adapter's current certificate, so a certificate set later affects only rows
        // bound after that.
        lockCertificateViewHolder.bind(lockCertificateModel, this.itemClick, this.certificate);
    }

    /**
     * Rejects null, so the certificate can become non-null but can never be set back to null
     * through this setter.
     */
    public final void setCertificate(Certificate certificate) {
        Intrinsics.checkNotNullParameter(certificate, "certificate");
        this.certificate = certificate;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
