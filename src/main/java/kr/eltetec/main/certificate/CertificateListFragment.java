/*
 * Lists the user certificates stored under the app's files folder and passes the chosen one on.
 * onResume runs loadCertificates, which refills the shared certs list in place and shows or hides
 * the message view. CertAdapter reads that same list, so onResume then calls notifyDataSetChanged
 * to redraw the rows. A row click goes to onCertClicked, which adds the certificate's fields to
 * the arguments this fragment was opened with and navigates on. messageView is looked up in
 * onViewCreated, which runs before onResume, so loadCertificates can rely on it.
 */
package kr.eltetec.main.certificate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendetra.android.core.Cert;
import com.fendetra.android.core.CertListMgr;
import com.fendetra.android.core.CertToolkitMgr;
import com.fendetra.android.core.CertUtil;
import com.fendetra.exception.InitializeException;

import java.util.ArrayList;

import app.function.AppState;
import kr.eltetec.R;
import kr.eltetec.app.AppFragment;

/**
 * Certificate list: the user certificates CertListMgr finds. The pick goes to the password screen
 * with the incoming bundle and the certificate keys; the import button opens the import screen.
 */
public class CertificateListFragment extends AppFragment {
    /**
     * Read directly by CertAdapter with no copy; it is cleared and refilled but never replaced, so
     * the adapter always sees the current contents.
     */
    private final ArrayList<Cert> certs = new ArrayList<>();
    private TextView messageView;

    private void loadCertificates() {
        // Cleared first so that a failed load leaves an empty list rather than the previous
        // certificates.
        certs.clear();
        try {
            // Refused while the toolkit has no licence.
            CertToolkitMgr.getInstance().getContext();
            // Set before the calls that can fail: an InitializeException swaps in the error text,
            // while any other exception leaves this empty-list text in place.
            messageView.setText(R.string.message_empty_cert_list);
            // Where the import screen saves them: <filesDir>/NPKI/<o>/USER/<dn>.
            CertListMgr.getInstance().initCertList(getHostActivity().getFilesDir().getAbsolutePath(), "NPKI");
            certs.addAll(CertListMgr.getInstance().getUserCertList());
        } catch (InitializeException e) {
            messageView.setText(R.string.error_initialize_cert_list);
        } catch (Exception e) {
            // No NPKI folder yet: nothing imported.
            e.printStackTrace();
        }
        // The message shows whenever the list ended up empty, whether nothing was found or loading
        // failed; with two certificates found it is hidden.
        messageView.setVisibility(certs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onCertClicked(Cert cert) {
        // When arguments exist, that same Bundle object is filled, so the certificate keys are
        // also written into this fragment's own arguments, and any keys the previous screen put
        // there travel on with them.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        bundle.putString("CERT_PATH", cert.getFilePath());
        // Only the cn part of the subject DN and the o part of the issuer DN are passed, the same
        // fields a row shows.
        bundle.putString("CERT_SUBJECT", CertUtil.parseDN(cert.getSubjectDN(), "cn"));
        bundle.putString("CERT_EXPIRE_DATE", cert.getCertValidityNotAfter());
        bundle.putString("CERT_ISSUER", CertUtil.parseDN(cert.getIssuerDN(), "o"));
        bundle.putString("CERT_USE", cert.getCertPolicy());
        navigateWithBundle(35, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_certificate_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageView = view.findViewById(R.id.message);
        // Import sends no bundle; the list picks up new certificates through onResume when this
        // screen returns.
        view.findViewById(R.id.import_button).setOnClickListener(v -> navigateTo(34));

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The adapter is set once while the list is still empty; rows appear when onResume loads
        // and notifies.
        recyclerView.setAdapter(new CertAdapter());

        setTitleRes(R.string.title_certificate_file);
        selectNavItem(AppState.selectedNavItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listed again on return, so a certificate the import screen just saved shows up.
        loadCertificates();
        // Looked up again because the fragment keeps no field for the RecyclerView; the null
        // checks cover a call with no view or no adapter.
        RecyclerView recyclerView = getView() != null ? getView().findViewById(R.id.recyclerView) : null;
        if (recyclerView != null && recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    private class CertAdapter extends RecyclerView.Adapter<CertHolder> {
        @NonNull
        @Override
        public CertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CertHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_certificate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CertHolder holder, int position) {
            Cert cert = certs.get(position);
            holder.subject.setText(CertUtil.parseDN(cert.getSubjectDN(), "cn"));
            holder.issuer.setText(CertUtil.parseDN(cert.getIssuerDN(), "o"));
            holder.date.setText(cert.getCertValidityNotAfter());
            holder.use.setText(cert.getCertPolicy());
            // Holders are recycled, so the click listener is set again on every bind to point at
            // the certificate now at this position.
            holder.itemView.setOnClickListener(v -> onCertClicked(cert));
        }

        @Override
        public int getItemCount() {
            return certs.size();
        }
    }

    private static class CertHolder extends RecyclerView.ViewHolder {
        final TextView subject, issuer, date, use;

        CertHolder(View view) {
            super(view);
            subject = view.findViewById(R.id.certificate_subject);
            issuer = view.findViewById(R.id.certificate_issuer);
            date = view.findViewById(R.id.certificate_date);
            use = view.findViewById(R.id.certificate_use);
        }
    }
}
