/*
 * Shows locked certificates as cards in a RecyclerView, filling each card with the certificate
 * number, first party, stamp duty amount and registration number. Clicks go to an optional
 * Function1 listener that receives the clicked LockedCertificate. The listener is looked up at
 * click time, so setting or clearing it later also affects cards already bound.
 */
package synera;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.weldenia.estamp.model.certificate.response.LockedCertificate;

import java.util.ArrayList;

import app.binding.CardDetailBinding;

import kotlin.jvm.functions.Function1;

public final class CertificateAdapter extends RecyclerView.Adapter<CertificateAdapter.CertificateViewHolder> {

    private final ArrayList<LockedCertificate> items;
    /**
     * Null until setListener is called, and with no listener clicks are ignored.
     */
    private Function1 listener;

    public final class CertificateViewHolder extends RecyclerView.ViewHolder {
        private final CardDetailBinding binding;

        public CertificateViewHolder(CardDetailBinding cardDetailBinding) {
            super(cardDetailBinding.getRoot());
            Intrinsics.checkNotNullParameter(cardDetailBinding, "certificateRow");
            this.binding = cardDetailBinding;
        }

        private static final void onItemClick(CertificateAdapter certificateAdapter, LockedCertificate lockedCertificate, View view) {
            Function1 listener = certificateAdapter.getListener();
            if (listener != null) {
                listener.invoke(lockedCertificate);
            }
        }

        public final void bind(LockedCertificate lockedCertificate) {
            Intrinsics.checkNotNullParameter(lockedCertificate, "lockedCertificate");
            // Fields and view names differ here: the certificate number goes into dateText and the
            // first party into statusText.
            this.binding.dateText.setText((CharSequence)lockedCertificate.getCertNumber());
            this.binding.statusText.setText((CharSequence)lockedCertificate.getFirstParty());
            TextView textView = this.binding.amountText;
            Integer num = lockedCertificate.getStampDutyAmount();
            // A null amount shows as the text null. Otherwise the int passes through double and
            // back unchanged, so 1500 shows as 1500.
            textView.setText((CharSequence)String.valueOf((num != null) ? Integer.valueOf((int)(double)num.intValue()) : null));
            this.binding.detailText.setText((CharSequence)lockedCertificate.getRegNumber());
            // The click handler is replaced on every bind, so a recycled card always reports the
            // certificate it currently shows.
            this.itemView.setOnClickListener(view -> CertificateViewHolder.onItemClick(CertificateAdapter.this, lockedCertificate, view));
        }
    }

    public CertificateAdapter(ArrayList<LockedCertificate> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "certificate");
        this.items = arrayList;
    }

    public final Function1 getListener() {
        return this.listener;
    }

    /**
     * Accepts null, which turns off click reporting.
     */
    public final void setListener(Function1 observerFunction) {
        this.listener = observerFunction;
    }

    @Override
    public CertificateViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        CardDetailBinding cardDetailBinding = CardDetailBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()),
                viewGroup,
                false);
        Intrinsics.checkNotNullExpressionValue(cardDetailBinding, "inflate(...)");
        return new CertificateViewHolder(cardDetailBinding);
    }

    @Override
    public void onBindViewHolder(CertificateViewHolder certificateViewHolder, int n) {
        Intrinsics.checkNotNullParameter(certificateViewHolder, "certificateViewHolder");
        // There is no bounds check here, since RecyclerView supplies positions below getItemCount,
        // which is the list's current size.
        LockedCertificate lockedCertificate = this.items.get(n);
        Intrinsics.checkNotNullExpressionValue(lockedCertificate, "get(...)");
        certificateViewHolder.bind(lockedCertificate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
