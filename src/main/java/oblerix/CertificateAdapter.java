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

/**
 * Shows label/value rows for one certificate. certificate may be null until setCertificate is
 * called.
 */
public final class CertificateAdapter
extends RecyclerView.Adapter<CertificateAdapter.LockCertificateViewHolder> {

    private final ArrayList<LockCertificateModel> items;
    private final ResultListener itemClick;
    private Certificate certificate;

    public final class LockCertificateViewHolder extends RecyclerView.ViewHolder {
        private final TwoTextItemBinding binding;

        public LockCertificateViewHolder(TwoTextItemBinding twoTextItemBinding) {
            super(twoTextItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(twoTextItemBinding, "certificateRowBinding");
            this.binding = twoTextItemBinding;
        }

        /**
         * Line n of the values pairs with line n of the dates, so the dates list needs at least as
         * many lines as the values.
         */
        private static final void onValueClick(List list, int n, List list2, ResultListener resultListener, View view) {
            String string = StringsKt.take((String)list.get(n), 5);
            String dateString = list2 != null ? (String)list2.get(n) : null;
            // A missing certificate or an empty date makes the click do nothing.
            if (dateString == null || dateString.length() == 0) return;
            // The callback receives the full value, the date converted from "yyyy-MM-dd HH:mm:ss"
            // to "dd-MM-yyyy", and the truncated value.
            resultListener.onValues((String)list.get(n), DateUtils.formatDate(DateUtils.parseDate(dateString, "yyyy-MM-dd HH:mm:ss"), "dd-MM-yyyy"), string);
        }

        private static final void onIssuedDateClick(String string, String string2, ResultListener resultListener, View view) {
            String string3 = StringsKt.take(string, 5);
            // An empty or missing issued date makes the click do nothing.
            if (string2 == null || string2.length() == 0) return;
            resultListener.onValues(string, DateUtils.formatDate(DateUtils.parseDate(string2, "yyyy-MM-dd HH:mm:ss"), "dd-MM-yyyy"), string3);
        }

        public final void bind(LockCertificateModel lockCertificateModel, ResultListener resultListener, Certificate certificate) {
            Intrinsics.checkNotNullParameter(lockCertificateModel, "lockCertificateModel");
            Intrinsics.checkNotNullParameter(resultListener, "itemClick");
            CharSequence object = lockCertificateModel.getCertificateLabel();
            // A null or empty label hides the title instead of showing blank space.
            if (object != null && object.length() > 0) {
                this.binding.titleText.setVisibility(View.VISIBLE);
                this.binding.titleText.setText((CharSequence)lockCertificateModel.getCertificateLabel());
            } else {
                this.binding.titleText.setVisibility(View.GONE);
            }
            // String.valueOf turns a null value into the text "null".
            this.binding.subtitleText.setText((CharSequence)String.valueOf(lockCertificateModel.getCertificateValue()));
            // Labels are matched case-insensitively against localized strings, so link behaviour
            // depends on the label text, not the row position.
            if (StringsKt.equals(lockCertificateModel.getCertificateLabel(), this.itemView.getContext().getString(R.string.txt_linked_document), true)) {
                // A multi-line value becomes one link per line, in line order.
                List list = StringsKt.split(String.valueOf(lockCertificateModel.getCertificateValue()), new String[]{"\n"}, false, 0);
                // The dates come from the certificate and follow the same line order. Without a
                // certificate the list is null.
                List value = certificate != null ? StringsKt.split(CommonUtils.INSTANCE.joinLinkedCertValues(certificate, "linkedCertDate"), new String[]{"\n"}, false, 0) : null;
                int size = list.size();
                // Each linked document line becomes its own clickable link.
                for (int i = 0; i < size; ++i) {
                    TextView textView = this.binding.subtitleText;
                    Intrinsics.checkNotNullExpressionValue((Object)textView, "certificateValue");
                    // The loop index is copied so each click handler keeps its own line.
                    int index = i;
                    ViewUtilsKt.makeLinks(textView, new Pair(list.get(i), (View.OnClickListener) view -> LockCertificateViewHolder.onValueClick(list, index, value, resultListener, view)));
                }
            }
            // Invoice, credit note and debit note numbers make the whole value one link that
            // reports the issued date.
            if (StringsKt.equals(lockCertificateModel.getCertificateLabel(), this.itemView.getContext().getString(R.string.txt_invoice_number), true) || StringsKt.equals(lockCertificateModel.getCertificateLabel(), this.itemView.getContext().getString(R.string.txt_credit_note_number), true) || StringsKt.equals(lockCertificateModel.getCertificateLabel(), this.itemView.getContext().getString(R.string.txt_debit_note_number), true)) {
                String string = String.valueOf(lockCertificateModel.getCertificateValue());
                String string2 = lockCertificateModel.getCertificateIssuedDate();
                TextView textView = this.binding.subtitleText;
                Intrinsics.checkNotNullExpressionValue((Object)textView, "certificateValue");
                ViewUtilsKt.makeLinks(textView, new Pair(string, (View.OnClickListener) view -> LockCertificateViewHolder.onIssuedDateClick(string, string2, resultListener, view)));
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
    public LockCertificateViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        TwoTextItemBinding twoTextItemBinding = TwoTextItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue((Object)twoTextItemBinding, "inflate(...)");
        return new LockCertificateViewHolder(twoTextItemBinding);
    }

    @Override
    public void onBindViewHolder(LockCertificateViewHolder lockCertificateViewHolder, int n) {
        Intrinsics.checkNotNullParameter(lockCertificateViewHolder, "lockCertificateViewHolder");
        LockCertificateModel lockCertificateModel = this.items.get(n);
        Intrinsics.checkNotNullExpressionValue((Object)lockCertificateModel, "get(...)");
        // The certificate is read at bind time. Rows already bound keep their old handlers until
        // they are bound again.
        lockCertificateViewHolder.bind(lockCertificateModel, this.itemClick, this.certificate);
    }

    public final void setCertificate(Certificate certificate) {
        // Unlike the constructor, this rejects null.
        Intrinsics.checkNotNullParameter(certificate, "certificate");
        this.certificate = certificate;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
